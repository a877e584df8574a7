package com.oblerix.zhihuibao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oblerix.zhihuibao.database.AccountStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * Runs stubs/server.py on data a test writes, and waits for what the app does in the background.
 */
public class StubServer {

	private static Process process;

	public static void start(String json) throws Exception {
		stop();
		File data = File.createTempFile("data", ".json");
		data.deleteOnExit();
		FileOutputStream out = new FileOutputStream(data);
		out.write(json.replace('\'', '"').getBytes("UTF-8"));
		out.close();
		process = new ProcessBuilder("python3", "stubs/server.py", data.getPath()).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/server.log"))).start();
		for (int i = 0; i < 200; i++) {
			try {
				new Socket("127.0.0.1", 18080).close();
				return;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("stubs/server.py did not start");
	}

	public static void stop() throws InterruptedException {
		if (process != null) {
			process.destroy();
			process.waitFor();
			process = null;
		}
	}

	/**
	 * Runs the main looper until the condition holds; fails after ten seconds.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * AccountStore keeps its instance across Robolectric's per-test applications: each test starts
	 * on a fresh database.
	 */
	public static AccountStore freshStore() throws Exception {
		Field instance = AccountStore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((AccountStore) instance.get(null)).close();
		}
		instance.set(null, null);
		return AccountStore.getInstance(MyApplication.context);
	}
}
