#!/usr/bin/env python3
"""Stand-in for the app's server and its RFID reader, which can't be had here.

python3 stubs/server.py DATA.json serves what DATA.json holds: HTTP on 127.0.0.1:18080 (/push,
/keys, /account, /product, /contact) and the reader on TCP 127.0.0.1:18081, which answers each
connection with one line: DATA's "tag", or an empty line for none. With "fail": true in DATA,
every HTTP request answers 500.
"""
import json
import socketserver
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

with open(sys.argv[1], encoding="utf-8") as f:
    DATA = json.load(f)


def push(query):
    last = int(query.get("lastId", "0"))
    after = query.get("direction", "up") == "up"
    messages = [m for m in DATA.get("messages", []) if (int(m["id"]) > last) == after and int(m["id"]) != last]
    return {"messages": messages[: int(query.get("pageSize", "20"))]}


def product(query):
    if "code" not in query:
        return {"ret": 3, "result": False}
    found = DATA.get("products", {}).get(query["code"])
    return dict(found, ret=0, result=True) if found else {"ret": 0, "result": False}


ROUTES = {
    "/push": push,
    "/keys": lambda query: {"keys": DATA.get("keys", [])},
    "/account": lambda query: {k: DATA.get(k, []) for k in ("payments", "cards", "records")},
    "/product": product,
}


class Api(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/contact":
            body, kind = "<html><body><h1>联系我们</h1></body></html>", "text/html"
        elif url.path in ROUTES and not DATA.get("fail"):
            body, kind = json.dumps(ROUTES[url.path](query), ensure_ascii=False), "application/json"
        else:
            self.send_error(500 if DATA.get("fail") else 404)
            return
        data = body.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


class Reader(socketserver.StreamRequestHandler):
    def handle(self):
        self.wfile.write((DATA.get("tag", "") + "\n").encode("utf-8"))


socketserver.ThreadingTCPServer.allow_reuse_address = True
reader = socketserver.ThreadingTCPServer(("127.0.0.1", 18081), Reader)
threading.Thread(target=reader.serve_forever, daemon=True).start()
ThreadingHTTPServer(("127.0.0.1", 18080), Api).serve_forever()
