/*
 * Tests the key screens against an empty store and a stub server. It covers drawing the key grid,
 * adding scanned wifi networks as keys, syncing from the server only on wifi, reloading on a
 * strong shake, toggling and renaming keys, and the alarm-started check service. The helpers read
 * the grid back from the view tree, which holds two cells per row.
 */
package com.oblerix.zhihuibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.key.activity.KeyDetailActivity;
import com.oblerix.zhihuibao.key.activity.KeyMainActivity;
import com.oblerix.zhihuibao.key.model.KeyItem;
import com.oblerix.zhihuibao.key.service.CheckKeyService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class KeyTest {

	/**
	 * Server answer for the sync tests. Key a gains an expiry date, and key b is new with an empty
	 * expireDate.
	 */
	static final String SERVER_KEYS = "{'keys':[{'id':'a','name':'server name','expireDate':'20991231'},{'id':'b','name':'车库','expireDate':''}]}";

	AccountStore store;

	@Before
	public void freshStore() throws Exception {
		// Every test starts from an empty store; the first test relies on this when it sees no
		// keys.
		store = StubServer.freshStore();
	}

	@After
	public void stopServer() throws Exception {
		// JUnit runs this after each test, including a failing one.
		StubServer.stop();
	}

	/**
	 * Replaces the wifi NetworkInfo in the ConnectivityManager shadow. The refresh tests use it to
	 * block or allow the server sync.
	 */
	static void setWifi(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/**
	 * Counts cells that hold a key_name view across all rows. With no keys, the layout still has
	 * one child but the count is 0.
	 */
	static int keysShown(KeyMainActivity activity) {
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.key_list_layout);
		int shown = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				shown += row.getChildAt(j).findViewById(R.id.key_name) != null ? 1 : 0;
			}
		}
		return shown;
	}

	static View cell(KeyMainActivity activity, int index) {
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.key_list_layout);
		// Cells fill rows of two, so index 3 is row 1, column 1.
		return ((LinearLayout) rows.getChildAt(index / 2)).getChildAt(index % 2);
	}

	static int iconOf(View cell) {
		// Returns the resource id the icon drawable was created from, so tests can compare it with
		// R.drawable constants.
		return shadowOf(((ImageView) cell.findViewById(R.id.key_icon)).getDrawable()).getCreatedFromResId();
	}

	static SensorEvent acceleration(float x) {
		// An accelerometer event with gravity on z and the given x. As the shake test shows, x of
		// 9.8 does not reload the list but 25 does.
		return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, 0, 9.8f }).build();
	}

	@Test
	public void drawsNoKeyOrSeveralWithExpiredAndDisabledOnesMarked() throws Exception {
		KeyMainActivity empty = Robolectric.setupActivity(KeyMainActivity.class);
		assertEquals(0, keysShown(empty));
		assertEquals(1, ((LinearLayout) empty.findViewById(R.id.key_list_layout)).getChildCount());

		store.updateKey(new KeyItem("a", "办公室", "20991231", true));
		// b expired in the past and c is disabled with no date. Both get the expired icon, while a
		// keeps the normal one.
		store.updateKey(new KeyItem("b", "旧门", "20200101", true));
		store.updateKey(new KeyItem("c", "车库", "", false));
		final KeyMainActivity three = Robolectric.setupActivity(KeyMainActivity.class);
		// Drawing is asynchronous, so the test waits for three cells before checking icons.
		StubServer.waitFor(() -> keysShown(three) == 3);
		assertEquals(R.drawable.ic_lock, iconOf(cell(three, 0)));
		assertEquals(R.drawable.ic_lock_expired, iconOf(cell(three, 1)));
		assertEquals(R.drawable.ic_lock_expired, iconOf(cell(three, 2)));
		assertEquals("办公室", ((TextView) cell(three, 0).findViewById(R.id.key_name)).getText().toString());
	}

	@Test
	public void scanAddsNewNetworksRefreshSyncsOnWifiOnlyAndAShakeReloads() throws Exception {
		store.updateKey(new KeyItem("a", "办公室", "", true));
		// Two scan results: SSID office with BSSID a matches the stored key a, and the second,
		// with BSSID h, is new.
		shadowOf(MyApplication.wifiManager).setScanResults(Arrays.asList(
				ShadowScanResult.newInstance("office", "a", "", 0, 2412), ShadowScanResult.newInstance("家", "h", "", 0, 2412)));
		shadowOf((SensorManager) MyApplication.context.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		final KeyMainActivity keys = Robolectric.setupActivity(KeyMainActivity.class);
		StubServer.waitFor(() -> keysShown(keys) == 1);
		shadowOf(keys).clickMenuItem(R.id.action_scan);
		StubServer.waitFor(() -> keysShown(keys) == 2);
		// The existing key keeps its stored name rather than the scanned SSID, and only h is
		// added.
		assertEquals("办公室", ((KeyItem) store.getKeys().get(0)).name);

		StubServer.start(SERVER_KEYS);
		// With wifi down, refresh leaves the two keys. Once wifi is up, the server's b is added as
		// the third key.
		setWifi(false);
		shadowOf(keys).clickMenuItem(R.id.action_refresh);
		StubServer.waitFor(() -> keysShown(keys) == 2);
		setWifi(true);
		shadowOf(keys).clickMenuItem(R.id.action_refresh);
		StubServer.waitFor(() -> keysShown(keys) == 3);
		// Syncing keeps a's local name but takes the server's expiry date.
		assertEquals("办公室", ((KeyItem) store.getKeys().get(0)).name);
		assertEquals("20991231", ((KeyItem) store.getKeys().get(0)).expireDate);

		// d is stored without a redraw, so only a reload can show it.
		store.updateKey(new KeyItem("d", "仓库", "", true));
		SensorManager sensors = (SensorManager) keys.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(acceleration(9.8f));
		StubServer.waitFor(() -> true);
		// The weak reading did not reload, so d is still not shown.
		assertEquals(3, keysShown(keys));
		shadowOf(sensors).sendSensorEventToListeners(acceleration(25));
		StubServer.waitFor(() -> keysShown(keys) == 4);
		// The shake reload also vibrates for 200 ms.
		assertEquals(200, shadowOf((Vibrator) keys.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void theLockTogglesAndStoresAndAKeyOpensItsDetails() throws Exception {
		store.updateKey(new KeyItem("a", "办公室", "", true));
		final KeyMainActivity keys = Robolectric.setupActivity(KeyMainActivity.class);
		StubServer.waitFor(() -> keysShown(keys) == 1);
		// Clicking the lock disables the key in the store right away and swaps the lock background
		// to the off image.
		cell(keys, 0).findViewById(R.id.lock_icon).performClick();
		assertFalse(((KeyItem) store.getKeys().get(0)).enabled);
		assertEquals(R.drawable.lock_off_normal,
				shadowOf(cell(keys, 0).findViewById(R.id.lock_icon).getBackground()).getCreatedFromResId());

		cell(keys, 0).performClick();
		// The detail screen is started for a result and carries the key as a serializable extra
		// under "key".
		Intent detail = shadowOf(keys).getNextStartedActivityForResult().intent;
		assertEquals(KeyDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("a", ((KeyItem) detail.getSerializableExtra("key")).id);
	}

	/**
	 * Opens the detail screen for key a. With a name given, it clicks edit, types the name and
	 * clicks edit again to save.
	 */
	static KeyDetailActivity detail(String name) {
		Intent intent = new Intent(MyApplication.context, KeyDetailActivity.class).putExtra("key", new KeyItem("a", "办公室", "", true));
		KeyDetailActivity activity = Robolectric.buildActivity(KeyDetailActivity.class, intent).setup().get();
		if (name != null) {
			shadowOf(activity).clickMenuItem(R.id.edit);
			((EditText) activity.findViewById(R.id.name_edit)).setText(name);
			shadowOf(activity).clickMenuItem(R.id.edit);
		}
		return activity;
	}

	@Test
	public void theDetailScreenSavesANewNameKeepsTheOldForABlankOneAndDeletes() {
		store.updateKey(new KeyItem("a", "办公室", "", true));
		// A blank name finishes the screen and keeps the stored name.
		assertTrue(detail(" ").isFinishing());
		assertEquals("办公室", ((KeyItem) store.getKeys().get(0)).name);
		detail("前门");
		assertEquals("前门", ((KeyItem) store.getKeys().get(0)).name);

		KeyDetailActivity activity = detail(null);
		activity.findViewById(R.id.delete_button).performClick();
		assertEquals(0, store.getKeys().size());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());

		// Started with no key extra, saving a name still finishes the screen.
		KeyDetailActivity none = Robolectric.setupActivity(KeyDetailActivity.class);
		shadowOf(none).clickMenuItem(R.id.edit);
		((EditText) none.findViewById(R.id.name_edit)).setText("后门");
		shadowOf(none).clickMenuItem(R.id.edit);
		assertTrue(none.isFinishing());
	}

	@Test
	public void theScheduledAlarmRunsTheCheckAndTheOpenListRedraws() throws Exception {
		store.updateKey(new KeyItem("a", "办公室", "", true));
		final KeyMainActivity keys = Robolectric.setupActivity(KeyMainActivity.class);
		StubServer.waitFor(() -> keysShown(keys) == 1);
		StubServer.start(SERVER_KEYS);
		setWifi(true);

		AlarmManager alarms = (AlarmManager) keys.getSystemService(Context.ALARM_SERVICE);
		// Fires the PendingIntent of the alarm the open list scheduled, as AlarmManager would when
		// it goes off.
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		StubServer.waitFor(() -> true);
		// The shadow only records the started service, so the test builds and starts
		// CheckKeyService itself from that intent.
		Intent start = shadowOf((android.app.Application) MyApplication.context).getNextStartedService();
		assertEquals(CheckKeyService.class.getName(), start.getComponent().getClassName());
		ServiceController<CheckKeyService> service = Robolectric.buildService(CheckKeyService.class, start).create().startCommand(0, 1);
		// The service syncs from the server, and the open list redraws with b added.
		StubServer.waitFor(() -> keysShown(keys) == 2);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// When the check is done, the service stops itself and no wake lock is left held.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
