/*
 * SQLite store, one per process through getInstance, with two tables. The keys table holds each
 * key by its id, with a 1 or 0 enabled flag. The account table holds rows tagged by kind.
 * saveAccount rewrites the account table in one transaction. getPayments and getRecords turn the
 * rows of a kind into text lines, and getCards turns them into CardInfo objects. Reads come back
 * in insertion order. The database is used only while the instance lock is held, through
 * synchronized methods or the private getAccount they call.
 */
package com.oblerix.zhihuibao.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblerix.zhihuibao.key.model.KeyItem;
import com.oblerix.zhihuibao.pay.model.CardInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's keys, and the payments, cards and records of the last account query.
 */
public class AccountStore extends SQLiteOpenHelper {

	private static AccountStore instance;

	public static synchronized AccountStore getInstance(Context context) {
		if (instance == null) {
			// Built on the application context, so the long-lived instance holds no activity.
			instance = new AccountStore(context.getApplicationContext());
		}
		return instance;
	}

	private AccountStore(Context context) {
		// Database file account.db at schema version 1.
		super(context, "account.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, so a second key with the same id can't be inserted; updateKey
		// updates first for that reason.
		db.execSQL("CREATE TABLE keys (id TEXT PRIMARY KEY, name TEXT, expire_date TEXT, enabled INTEGER)");
		db.execSQL("CREATE TABLE account (kind TEXT, id TEXT, name TEXT, detail TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized List getKeys() {
		List keys = new ArrayList();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT id, name, expire_date, enabled FROM keys ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			// Any non-zero enabled value reads as true.
			keys.add(new KeyItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) != 0));
		}
		cursor.close();
		return keys;
	}

	/**
	 * Adds the key, or rewrites the stored key with the same id.
	 */
	public synchronized void updateKey(KeyItem keyItem) {
		ContentValues values = new ContentValues();
		values.put("id", keyItem.id);
		values.put("name", keyItem.name);
		values.put("expire_date", keyItem.expireDate);
		values.put("enabled", keyItem.enabled ? 1 : 0);
		// update returns the number of rows changed; 0 means no key has this id yet, so the key is
		// inserted.
		if (getWritableDatabase().update("keys", values, "id = ?", new String[] { keyItem.id }) == 0) {
			getWritableDatabase().insert("keys", null, values);
		}
	}

	public synchronized void deleteKey(KeyItem keyItem) {
		getWritableDatabase().delete("keys", "id = ?", new String[] { keyItem.id });
	}

	/**
	 * Replaces the stored account with the payments, cards and records of a query's answer.
	 */
	public synchronized void saveAccount(JSONObject account) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Clears all kinds first, so a kind missing from the answer ends up empty.
			db.delete("account", null, null);
			String[] kinds = { "payments", "cards", "records" };
			for (int k = 0; k < kinds.length; k++) {
				// optJSONArray gives null for a missing or non-array field, and the loop condition
				// then skips that kind.
				JSONArray items = account.optJSONArray(kinds[k]);
				for (int i = 0; items != null && i < items.length(); i++) {
					JSONObject item = items.optJSONObject(i);
					ContentValues values = new ContentValues();
					values.put("kind", kinds[k]);
					// optString gives an empty string for a missing field.
					values.put("id", item.optString("id"));
					values.put("name", item.optString("name"));
					values.put("detail", item.optString("detail"));
					db.insert("account", null, values);
				}
			}
			// Without this mark endTransaction rolls back, so an exception midway keeps the old
			// account rows.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public List getPayments() {
		return getLines("payments");
	}

	public List getRecords() {
		return getLines("records");
	}

	public synchronized List getCards() {
		List cards = new ArrayList();
		Cursor cursor = getAccount("cards");
		while (cursor.moveToNext()) {
			cards.add(new CardInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return cards;
	}

	private synchronized List getLines(String kind) {
		List lines = new ArrayList();
		Cursor cursor = getAccount(kind);
		while (cursor.moveToNext()) {
			// Joins name and detail with two spaces: name "Fee" and detail "12.00" give "Fee
			// 12.00".
			lines.add(cursor.getString(1) + "  " + cursor.getString(2));
		}
		cursor.close();
		return lines;
	}

	private Cursor getAccount(String kind) {
		// getCards and getLines read the columns by position, so their order id, name, detail must
		// stay.
		return getReadableDatabase().rawQuery("SELECT id, name, detail FROM account WHERE kind = ? ORDER BY rowid", new String[] { kind });
	}
}
