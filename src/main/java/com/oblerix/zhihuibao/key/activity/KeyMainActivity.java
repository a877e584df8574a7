/*
 * Main key screen: it draws MyApplication.keyList as two key cards per row, and refreshes that
 * list from the store, a load task or a sync task depending on Wi-Fi state. Each task reports back
 * through its own KeyCallback built with this activity, and refreshHandler exposes a Handler
 * statically. The accelerometer listener is registered in onResume and removed in onPause.
 */
package com.oblerix.zhihuibao.key.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.oblerix.base.util.AppUtil;
import com.oblerix.base.util.DateUtil;
import com.oblerix.zhihuibao.MyApplication;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;
import com.oblerix.zhihuibao.base.KeyCallback;
import com.oblerix.zhihuibao.database.AccountStore;
import com.oblerix.zhihuibao.key.model.KeyItem;
import com.oblerix.zhihuibao.key.task.AddKeyTask;
import com.oblerix.zhihuibao.key.task.LoadKeysTask;
import com.oblerix.zhihuibao.key.task.SyncKeysTask;

import java.util.Date;

public class KeyMainActivity extends BaseActivity {
	
	private SensorManager sensorManager;
	Vibrator vibrator;
	
	int counter;
	/**
	 * This field is separate from MyApplication.wifiMode, which is the one the refresh branch
	 * reads.
	 */
	boolean wifiMode = true;
	public static Handler refreshHandler;
	
	private KeyCallback scanCallback = new AddKeyCallback(this);
	KeyCallback addKeyCallback = new ListRefreshCallback(this);
	private KeyCallback loadCallback = new LoadKeysCallback(this);
	private KeyCallback refreshCallback = new SyncKeysCallback(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1000 redraws from the in-memory keyList whatever resultCode is; other codes
		// do nothing.
		if (requestCode == 1000) {
			reloadKeys();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_key_main);
		showLoading();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		refreshHandler = new KeyHandler(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.activity_key_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == R.id.action_scan) {
			new AddKeyTask(scanCallback).execute();
		} else if (item.getItemId() == R.id.action_refresh) {
			
			// Reads the scan results five times; the results are not used
			for (int i = 0; i < 5; i++) {
				MyApplication.wifiManager.getScanResults();
			}
			
			// The two branches use different Wi-Fi checks. In wifiMode, the TYPE_WIFI NetworkInfo
			// decides, and a lost connection also disables every cached key. Otherwise
			// networkHelper decides and the keys keep their flags. Either way, connected leads to
			// SyncKeysTask, and disconnected clears the list and starts LoadKeysTask.
			if (MyApplication.wifiMode) {
				
				ConnectivityManager conman = MyApplication.networkHelper.connectivityManager;
				NetworkInfo  wifiInfo = conman.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				
				if (!wifiInfo.isConnected()) {
					//WIFI断开
					((LinearLayout) findViewById(R.id.key_list_layout)).removeAllViews();
					
					for (int i = 0; i < MyApplication.keyList.size(); i++) {
						((KeyItem) MyApplication.keyList.get(i)).enabled = false;
					}
					fetchKeys();
				} else {
					//WIFI正常，同步
					new SyncKeysTask(refreshCallback).execute();
				}
			} else {
				
				if (MyApplication.networkHelper.isWifiConnected()) {
					//WIFI正常，同步
					new SyncKeysTask(refreshCallback).execute();
				} else {
					//WIFI不正常
					((LinearLayout) findViewById(R.id.key_list_layout)).removeAllViews();
					fetchKeys();
				}
				
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Each card gets weight 1 with 16 px right and bottom margins, so two cards split a row
	 * evenly. createEmptyItem and createSpacer use the same params, so a lone card still takes
	 * half the row.
	 */
	private LinearLayout createKeyView(KeyItem keyItem) {
		View view = inflater.inflate(R.layout.view_lock, null);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.rightMargin = 16;
		lp.bottomMargin = 16;
		view.setLayoutParams(lp);
		
		ImageView keyIcon = (ImageView) view.findViewById(R.id.key_icon);
		TextView keyName = (TextView) view.findViewById(R.id.key_name);
		TextView keyStatus = (TextView) view.findViewById(R.id.key_status);
		TextView keyExpiry = (TextView) view.findViewById(R.id.key_expiry);
		TextView lockIcon = (TextView) view.findViewById(R.id.lock_icon);
		
		// keyList entries must not be null: only this text block checks, while isExpired and the
		// enabled test below read keyItem directly. An expired key always shows the expired icon
		// and the off lock.
		if (keyItem != null) {
			keyName.setText(keyItem.name);
			
			keyStatus.setText(MyApplication.context.getString(R.string.key_status_success));
			Drawable drawable = getResources().getDrawable(R.drawable.ic_key_status_success);
			keyStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			
			if (AppUtil.isNotEmpty(keyItem.expireDate))
				keyExpiry.setText(MyApplication.context.getString(R.string.key_expiry) + keyItem.expireDate);
		}
		
		if (isExpired(keyItem)) {
			keyIcon.setImageResource(R.drawable.ic_lock_expired);
			lockIcon.setBackgroundResource(R.drawable.lock_off_normal);
		} else {
			if (keyItem.enabled) {
				keyIcon.setImageResource(R.drawable.ic_lock);
				lockIcon.setBackgroundResource(R.drawable.lock_on_normal);
			} else {
				keyIcon.setImageResource(R.drawable.ic_lock_expired);
				lockIcon.setBackgroundResource(R.drawable.lock_off_normal);
			}
		}
		
		view.setOnClickListener(new KeyItemClickListener(this, keyItem));
		lockIcon.setOnClickListener(new KeyToggleClickListener(this, keyItem));
		
		return (LinearLayout) view;
	}
	
	/**
	 * Compares today and expireDate as integers in DateUtil.COMPACT_DATE form, so expireDate must
	 * be all digits in that form. A key counts as expired only when today is strictly greater, so
	 * equal values mean still valid. A blank or "null" expireDate never expires, and a non-numeric
	 * one makes parseInt throw.
	 */
	final boolean isExpired(KeyItem keyItem) {
		String now = DateUtil.format(new Date(System.currentTimeMillis()), DateUtil.COMPACT_DATE);
		return AppUtil.isNotEmpty(keyItem.expireDate) && Integer.parseInt(now) > Integer.parseInt(keyItem.expireDate);
	}
	
	private void showLoading() {
		showProgress(getString(R.string.loading_default));
	}
	
	/**
	 * Rebuilds the view from scratch. Even indexes start a new horizontal row and odd ones join
	 * it, so five keys give rows of 2, 2 and 1. The odd last row gets a spacer to keep its card
	 * half-width. A null or empty keyList shows one empty card plus a spacer.
	 */
	final void refreshKeyList() {
		
		LinearLayout keyListLayout = (LinearLayout) findViewById(R.id.key_list_layout);
		keyListLayout.removeAllViews();
		
		if (MyApplication.keyList != null && MyApplication.keyList.size() > 0) {
			int size = MyApplication.keyList.size();
			LinearLayout layout = null;
			for (int i = 0; i < size; i++) {
				// Two keys per row
				if (i % 2 == 0) {
					layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.addView(createKeyView((KeyItem) MyApplication.keyList.get(i)));
					keyListLayout.addView(layout);
				} else {
					if (layout != null)
						layout.addView(createKeyView((KeyItem) MyApplication.keyList.get(i)));
				}
			}
			
			if (size % 2 != 0)
				((LinearLayout) keyListLayout.getChildAt(keyListLayout.getChildCount() - 1)).addView(createSpacer());
			
		} else {
			
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.addView(createEmptyItem());
			layout.addView(createSpacer());
			keyListLayout.addView(layout);
		}
	}
	
	private LinearLayout createEmptyItem() {
		View view = inflater.inflate(R.layout.view_lock_empty, null);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.rightMargin = 16;
		lp.bottomMargin = 16;
		view.setLayoutParams(lp);
		
		return (LinearLayout) view;
	}
	
	private View createSpacer() {
		View view = new View(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.rightMargin = 16;
		lp.bottomMargin = 16;
		view.setLayoutParams(lp);
		return view;
	}
	
	public void fetchKeys() {
		new LoadKeysTask(loadCallback).execute();
	}
	
	/**
	 * Only redraws the current in-memory keyList; it neither rereads the store nor starts a task.
	 */
	public void reloadKeys() {
		refreshKeyList();
	}

	@Override
	public void onResume()
    {
        super.onResume();
        
        // keyList is reread from the store on every resume, and size() needs getKeys to return a
        // list. If there are keys and no refresh was requested, LoadKeysTask updates them.
        // Otherwise the list is drawn at once and the request flag is cleared.
        MyApplication.keyList = AccountStore.getInstance(context).getKeys();
        if (MyApplication.keyList.size() > 0 && !MyApplication.refreshRequested) {
        	fetchKeys();
        } else {
        	refreshKeyList();
        	MyApplication.refreshRequested = false;
        }
        
        if (sensorManager != null)//注册监听器  
        {  
            sensorManager.registerListener(shakeListener,   
            		sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),   
            		SensorManager.SENSOR_DELAY_NORMAL);  
             //第一个参数是监听器，第二个是传感器类型，第三个是传感器的频率  
             //通过getDefaultSensor获得加速度传感器  
        }
    }
    
    /**
     * Field initializers run at construction, so this listener exists before onResume registers
     * it, even though it is declared below.
     */
    private SensorEventListener shakeListener = new ShakeListener(this);
    
    Handler uiHandler = new ShakeHandler(this);
    
    @Override
    public void onPause()//在Activity暂停的时候，取消注册监听器  
    {  
        super.onPause();
        // Leaving the screen also sets the shared MyApplication.wifiMode to false. The activity's
        // own wifiMode field is left unchanged.
        sensorManager.unregisterListener(shakeListener);  //取消注册
        MyApplication.wifiMode = false;
    }
}
