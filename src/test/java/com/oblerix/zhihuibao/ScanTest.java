/*
 * Robolectric tests of product scanning: ScanningActivity gets a tag and its product from
 * StubServer, then shows the name, details and trace records and saves the scan, or ends with a
 * message. The data given to StubServer.start supplies the tag and the answer, covering a known
 * tag, an unknown one, a fail flag and an empty tag. ScanHomeActivity starts a scan only while a
 * network is active.
 */
package com.oblerix.zhihuibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblerix.zhihuibao.racmobile.ScanHomeActivity;
import com.oblerix.zhihuibao.racmobile.ScanningActivity;
import com.oblerix.zhihuibao.racmobile.model.ProductInfo;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@Before
	public void allowImei() {
		shadowOf((Application) MyApplication.context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void stopServer() throws Exception {
		StubServer.stop();
	}

	/**
	 * Parses in the JVM's default zone to epoch milliseconds, the form the records carry; the
	 * checks below expect the same clock times back with seconds added.
	 */
	static long at(String time) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
	}

	@Test
	public void aKnownTagShowsTheProductWithItsRecordsNewestFirstAndIsSaved() throws Exception {
		// Warehouse, transport and sale records fall at 09:00, 15:00 and 11:00, so the screen must
		// merge and sort across the three lists.
		StubServer.start("{'tag':'T1','products':{'T1':{'name':'绿茶','manufacturer':'西湖茶厂','welcomeStr':'欢迎',"
				+ "'ProductDetails':{'产地':'杭州'},'WareDetails':{'details':[{'time':" + at("2026-12-01 09:00")
				+ ",'isOut':true,'name':'杭州仓'}]},'TransDetails':{'details':[{'time':" + at("2026-12-01 15:00")
				+ ",'name':'顺路','location':'上海'}]},'SaleDetails':{'details':[{'time':" + at("2026-12-01 11:00")
				+ ",'name':'华联','location':'上海'}]}}}}");
		final ScanningActivity scan = Robolectric.setupActivity(ScanningActivity.class);
		// records appears only once the answer is shown, so its presence marks the end of loading.
		StubServer.waitFor(() -> scan.findViewById(R.id.records) != null);
		assertEquals("产品名称：绿茶", ((TextView) scan.findViewById(R.id.productName_item)).getText().toString());
		assertEquals("产地：杭州", ((TextView) ((LinearLayout) scan.findViewById(R.id.products)).getChildAt(0)).getText().toString());
		LinearLayout records = (LinearLayout) scan.findViewById(R.id.records);
		// Records sit at every other child, newest first: 15:00, 11:00, then 09:00.
		assertEquals("2026-12-01 15:00:00  ", ((TextView) records.getChildAt(0)).getText().toString());
		assertEquals("2026-12-01 11:00:00  ", ((TextView) records.getChildAt(2)).getText().toString());
		assertEquals("2026-12-01 09:00:00  ", ((TextView) records.getChildAt(4)).getText().toString());
		// The saved scan is a tab-separated line holding tag, name and manufacturer in a file
		// under the files directory.
		String history = new String(Files.readAllBytes(new File(scan.getFilesDir(), ProductInfo.HISTORY_FILE).toPath()), "UTF-8");
		assertTrue(history.contains("\tT1\t绿茶\t西湖茶厂"));
	}

	@Test
	public void anUnknownTagShowsNotFoundAndRetryScansAgain() throws Exception {
		StubServer.start("{'tag':'T2','products':{}}");
		final ScanningActivity scan = Robolectric.setupActivity(ScanningActivity.class);
		// scan_load leaves the layout once the lookup is done.
		StubServer.waitFor(() -> scan.findViewById(R.id.scan_load) == null);
		// Closing the not-found result starts a fresh ScanningActivity and finishes this one,
		// which is the retry.
		scan.findViewById(R.id.result_close).performClick();
		assertEquals(ScanningActivity.class.getName(), StartTest.started(scan));
		assertTrue(scan.isFinishing());
	}

	@Test
	public void noTagAndAFailingServerEachEndTheScanWithAMessage() throws Exception {
		StubServer.start("{'tag':'T1','fail':true}");
		final ScanningActivity failed = Robolectric.setupActivity(ScanningActivity.class);
		// With fail set the fetch fails; the screen shows its fixed message and finishes.
		StubServer.waitFor(() -> failed.isFinishing());
		assertEquals("服务器获取数据失败，请重新尝试", ShadowToast.getTextOfLatestToast());

		StubServer.start("{'tag':''}");
		final ScanningActivity none = Robolectric.setupActivity(ScanningActivity.class);
		// Both parts are checked together, as the latest toast is still the failure's until this
		// screen posts its own.
		StubServer.waitFor(() -> none.isFinishing() && none.getString(R.string.scan_no_tag).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theHomeScreenScansOnlyWithANetworkAndItsMenuShowsHelpAndFeedback() {
		ScanHomeActivity home = Robolectric.setupActivity(ScanHomeActivity.class);
		home.findViewById(R.id.product_scan_button).performClick();
		assertEquals(ScanningActivity.class.getName(), StartTest.started(home));
		// The first click had a network; with none active the click starts nothing and toasts
		// instead.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.findViewById(R.id.product_scan_button).performClick();
		assertNull(StartTest.started(home));
		assertEquals("无法连接网络,请进行相关配置", ShadowToast.getTextOfLatestToast());

		// Menu item 1 opens a dialog and item 2 logs the feedback entry.
		shadowOf(home).clickMenuItem(1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(home).clickMenuItem(2);
		assertTrue(StartTest.logged("feedback: opens"));
	}
}
