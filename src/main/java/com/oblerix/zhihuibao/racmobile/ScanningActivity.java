/*
 * Runs one product scan and shows its result. onCreate starts a loading animation, builds the
 * ResultHandler and starts a ReaderTask, a TagReadRunnable and a ScanTimeoutRunnable, each on its
 * own thread. readRfidTag reads a tag, and startNetworkThread starts a NetworkTask with the
 * handler, productCode and the device id. handleResponse turns the server reply into one of three
 * outcomes: a product screen drawn by showProduct from buildRecords' sorted history, a not-found
 * screen, or a toast followed by finish.
 */
package com.oblerix.zhihuibao.racmobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;
import com.oblerix.zhihuibao.racmobile.model.ProductInfo;
import com.oblerix.zhihuibao.racmobile.network.NetworkChecker;
import com.oblerix.zhihuibao.racmobile.rfid.reader.RfidReader;
import com.oblerix.zhihuibao.racmobile.thread.NetworkTask;
import com.oblerix.zhihuibao.racmobile.thread.ReaderTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanningActivity extends BaseActivity {
	String productCode;
	private Handler handler;
	private Thread networkThread;
	private Thread readerThread;
	/**
	 * stage 0 means scanning, and the back key is swallowed. handleResponse sets it to 1 once a
	 * product or the not-found screen is shown.
	 */
	int stage = 0;// status
	/**
	 * Reset to 0 in onCreate; readRfidTag sets it to 1, together with errorFlag, when no tag is
	 * read.
	 */
	int noTagFlag;
	int errorFlag = 0;

	/**
	 * Merges the details arrays of the three optional objects into one list. It rewrites each
	 * record's millisecond time as "yyyy-MM-dd HH:mm:ss" text and tags the record "ware", "trans"
	 * or "sale" so showProduct can choose its wording. A null argument adds nothing, but a
	 * non-null one without details throws JSONException. Records are edited in place, so the
	 * caller's objects change too.
	 */
	private ArrayList buildRecords(JSONObject wareDetails,
			JSONObject transDetails, JSONObject saleDetails)
			throws JSONException {
		ArrayList records = new ArrayList();// 新建存储记录的列表
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 添加入库记录
		if (wareDetails != null) {
			JSONArray details = wareDetails.getJSONArray("details");
			int length = details.length();
			for (int i = 0; i < length; i++) {
				JSONObject record = details.getJSONObject(i);// 存储相应记录
				long time = record.getLong("time");
				java.util.Date date = new java.util.Date(time);
				record.put("time", format.format(date));
				record.put("type", "ware");
				records.add(record);
			}
		}
		// 添加运输记录
		if (transDetails != null) {
			JSONArray details = transDetails.getJSONArray("details");
			int length = details.length();
			for (int i = 0; i < length; i++) {
				JSONObject record = details.getJSONObject(i);// 存储相应记录
				long time = record.getLong("time");
				java.util.Date date = new java.util.Date(time);
				record.put("time", format.format(date));
				record.put("type", "trans");
				records.add(record);
			}
		}
		// 添加销售记录
		if (saleDetails != null) {
			JSONArray details = saleDetails.getJSONArray("details");
			int length = details.length();
			for (int i = 0; i < length; i++) {
				JSONObject record = details.getJSONObject(i);// 存储相应记录
				long time = record.getLong("time");
				java.util.Date date = new java.util.Date(time);
				record.put("time", format.format(date));
				record.put("type", "sale");
				records.add(record);
			}
		}
		// The comparator receives the same formatter that wrote the time strings; Collections.sort
		// is stable, so records with equal keys keep their merge order.
		RecordComparator comparator = new RecordComparator(this, format);
		if (records.size() > 0)
			Collections.sort(records, comparator);
		return records;
	}

	private void initHandler() {
		handler = new ResultHandler(this);
	}

	@SuppressLint("ResourceAsColor")
	private void showProduct(ProductInfo product, String welcome,
			JSONObject wareDetails, JSONObject productDetails,
			JSONObject transDetails, JSONObject saleDetails) {
		// This replaces the whole scanning layout, including the loading animation set up in
		// onCreate.
		setContentView(R.layout.activity_scan_result_first);
		TextView productNameView = (TextView) findViewById(R.id.productName_item);
		TextView manufacturerView = (TextView) findViewById(R.id.manufacturer_item);
		productNameView.setText("产品名称：" + product.getName());
		manufacturerView.setText("生产商：" + product.getManufacturer());
		findViewById(R.id.result_close).setOnClickListener(new CloseClickListener(this));
		try {
			// welcome_str
			if (welcome != null)
				((TextView) findViewById(R.id.welcome_str)).setText(welcome);
			Log.d("pro", "test");

			// 添加商品相关信息
			if (productDetails != null) {
				Log.d("pro", "s");
				LinearLayout products = (LinearLayout) findViewById(R.id.products);
				// Each key of productDetails becomes one medium-text line "key：value", in the
				// object's iteration order, and a fixed logistics heading line follows them.
				Iterator<?> keys = productDetails.keys();
				while (keys.hasNext()) {
					String key = keys.next().toString();
					String value = productDetails.getString(key);
					TextView info = new TextView(this);
					info.setTextAppearance(this,
							android.R.style.TextAppearance_Medium);
					info.setMaxEms(12);
					info.setText(key + "：" + value);
					info.setGravity(Gravity.TOP);
					products.addView(info);
				}
				TextView info = new TextView(this);
				info.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				info.setMaxEms(12);
				info.setText("物流信息：");
				info.setGravity(Gravity.TOP);
				products.addView(info);
			}
			Log.d("details", "all info");
			ArrayList details = buildRecords(wareDetails, transDetails,
					saleDetails);
			LinearLayout recentDetails = (LinearLayout) findViewById(R.id.records);
			for (Object o : details) {
				JSONObject detail = (JSONObject) o;
				String type = detail.getString("type");
				if (type.equals("ware")) {// 添加入库信息
					Log.d("test", "a_ware");
					// Warehouse records are shown only when isOut is true; other warehouse records
					// add no lines.
					if (detail.getBoolean("isOut")) {// 添加出库信息
						TextView time = new TextView(this);
						time.setText(detail.getString("time") + "  ");
						recentDetails.addView(time);
						// 设置颜色
						String name = detail.getString("name");
						String str = "商品已从" + name + "出库";
						int len = name.length();
						SpannableStringBuilder span = new SpannableStringBuilder(
								str);
						// The four-character prefix and the two-character suffix are greyed,
						// leaving the name in the default colour. For example, a 3-character name
						// gives grey spans 0–4 and 7–9, with the name at 4–7.
						span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 4,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						span.setSpan(new ForegroundColorSpan(Color.GRAY),
								len + 4, len + 6,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						TextView detailView = new TextView(this);
						detailView.setText(span);
						recentDetails.addView(detailView);

					}
				} else if (type.equals("trans")) {// 添加运输信息
					TextView time = new TextView(this);
					time.setText(detail.getString("time") + "  ");
					recentDetails.addView(time);
					String name = detail.getString("name");
					String loc = detail.getString("location");
					String str = name + "已将商品运到" + loc;
					int len = name.length();
					TextView detailView = new TextView(this);
					// 设置颜色
					SpannableStringBuilder span = new SpannableStringBuilder(
							str);
					// Greys the fixed six-character middle text between name and location. For
					// example, a 2-character name gives a grey span from 2 to 8.
					span.setSpan(new ForegroundColorSpan(Color.GRAY), len, len
							+ 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					detailView.setText(span);
					recentDetails.addView(detailView);
				} else {// 添加出售信息
					TextView time = new TextView(this);
					time.setText(detail.getString("time") + "  ");
					recentDetails.addView(time);
					String name = detail.getString("name");
					String loc = detail.getString("location");
					String str = name + "于" + loc + "将商品入库";
					int len = name.length();
					TextView detailView = new TextView(this);
					// 设置颜色
					SpannableStringBuilder span = new SpannableStringBuilder(
							str);
					// Greys the one character after the name and the five characters after the
					// location. For example, with a 2-character name and a 3-character location,
					// the grey spans are 2–3 and 6–11 of an 11-character string.
					span.setSpan(new ForegroundColorSpan(Color.GRAY), len,
							len + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					span.setSpan(new ForegroundColorSpan(Color.GRAY), len
							+ loc.length() + 1, len + loc.length() + 6,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					detailView.setText(span);
					recentDetails.addView(detailView);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ret and result are both required. ret 0 with result true shows and saves the product, ret 0
	 * with result false shows the not-found screen with a retry listener, and ret 3 shows a toast
	 * and finishes. Any other ret leaves the scanning screen unchanged. A missing name or
	 * manufacturer in the success case also throws.
	 */
	void handleResponse(JSONObject response) throws JSONException {
		int ret = response.getInt("ret");
		boolean result = response.getBoolean("result");
		if (ret == 0 && result) {// 正常获得数据
			// ///////////////////获取信息//////////////////////
			String welcome = response.optString("welcomeStr", null);
			String wareStr = response.optString("WareDetails", null);
			String productStr = response.optString("ProductDetails", null);
			String transStr = response.optString("TransDetails", null);
			String saleStr = response.optString("SaleDetails", null);
			JSONObject wareDetails = wareStr != null ? new JSONObject(wareStr)
					: null;
			if (wareStr != null)
				Log.i("ware", "ware!=null");
			JSONObject productDetails = productStr != null ? new JSONObject(
					productStr) : null;
			if (productStr != null)
				Log.i("pro", "pro!=null");
			JSONObject transDetails = transStr != null ? new JSONObject(
					transStr) : null;
			if (transStr != null)
				Log.i("trans", "trans!=null");
			JSONObject saleDetails = saleStr != null ? new JSONObject(saleStr)
					: null;
			if (saleStr != null)
				Log.i("sale", "sale!=null");
			// /////////////////以上是获取参数,下面为渲染UI///////////////
			ProductInfo product = new ProductInfo(productCode,
					response.getString("name"),
					response.getString("manufacturer"), null);
			// Set before the result screen is drawn, so the back key works again from this point
			// on.
			stage = 1;
			showProduct(product, welcome, wareDetails, productDetails,
					transDetails, saleDetails);
			ProductInfo.save(getFilesDir(), product);
		} else if (ret == 0 && !result) {
			stage = 1;
			setContentView(R.layout.activity_scan_product_not_found);
			findViewById(R.id.result_close).setOnClickListener(new RetryClickListener(this));
		} else if (ret == 3) {
			Toast.makeText(getApplicationContext(), "服务器获取数据失败，请重新尝试",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Returns the tag from an RfidReader built with 5000L, or null. Network type 1 reads directly,
	 * and type 0 places the read between prepareNetwork and restoreNetwork. Any other type shows a
	 * toast and finishes, still returning null and setting both flags.
	 */
	final String readRfidTag() {
		RfidReader reader = new RfidReader(getApplicationContext(), 5000L);
		NetworkChecker checker = new NetworkChecker(getApplicationContext());
		String rfidTag = null;
		Log.i("debug", "1");
		if (checker.getNetworkType() == 1) {
			rfidTag = reader.readTag();
		} else if (checker.getNetworkType() == 0) {
			Log.i("debug", "2");
			checker.prepareNetwork();
			Log.i("debug", "3");
			rfidTag = reader.readTag();
			Log.i("debug", "4");
			checker.restoreNetwork();
			Log.i("debug", "5");
		} else {
			Toast.makeText(this, "无法连接网络,请进行相关配置", Toast.LENGTH_LONG).show();
			Log.i("network", "no enable network");
			finish();
		}
		Log.i("debug", "6" + rfidTag);
		if (rfidTag == null) {
			Log.i("network", "no rfid tag detected");
			noTagFlag = 1;
			errorFlag = 1;
		}
		Log.i("rfidTag", "7" + rfidTag);
		return rfidTag;
	}

	/**
	 * productCode must be set before this call, because NetworkTask receives its value when it is
	 * constructed.
	 */
	final void startNetworkThread() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		networkThread = new NetworkTask(handler, productCode, imei);
		networkThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanning);
		setupActionBar(getString(R.string.chanped), true);
		ImageView loading = (ImageView) findViewById(R.id.scan_load);
		Animation operatingAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.tip);
		operatingAnim.setInterpolator(new LinearInterpolator());
		loading.startAnimation(operatingAnim);
		stage = 0;
		noTagFlag = 0;
		// The handler must exist before ReaderTask is built, because ReaderTask receives the
		// handler at construction.
		initHandler();
		readerThread = new ReaderTask(handler);
		readerThread.start();
		new Thread(new TagReadRunnable(this)).start();
		new Thread(new ScanTimeoutRunnable(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (stage == 0)
				return true;
		}
		Log.d("backFlag", stage + "");
		return super.onKeyDown(keyCode, event);
	}
}
