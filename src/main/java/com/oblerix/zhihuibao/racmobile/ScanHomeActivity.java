/*
 * Start screen for product scanning. onCreate prepares ProductInfo storage in the app's files
 * directory and gives the scan button a StartScanListener. checkNetworkAndScan opens
 * ScanningActivity only when NetworkChecker reports a network; otherwise it shows a toast and
 * logs. The options menu adds help, feedback and exit items with ids 1 to 3.
 */
package com.oblerix.zhihuibao.racmobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;
import com.oblerix.zhihuibao.racmobile.model.ProductInfo;
import com.oblerix.zhihuibao.racmobile.network.NetworkChecker;
import com.umeng.fb.a_2;

public class ScanHomeActivity extends BaseActivity {
	final void checkNetworkAndScan() {
		NetworkChecker checker = new NetworkChecker(getApplicationContext());
		if (checker.isNetworkAvailable()) {
			startActivity(new Intent(this, ScanningActivity.class));
		} else {
			Toast.makeText(this, "无法连接网络,请进行相关配置", Toast.LENGTH_SHORT).show();
			Log.i("network", "no enable network");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_home);
		setupActionBar(getString(R.string.chanped), true);
		Button scanButton = (Button) findViewById(R.id.product_scan_button);
		ProductInfo.initStorage(getFilesDir());
		scanButton.setOnClickListener(new StartScanListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// These ids must match the cases in onOptionsItemSelected; any other id falls through to
		// the superclass.
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.menu_help);
		menu.add(Menu.NONE, 2, Menu.NONE, R.string.menu_feedback);
		menu.add(Menu.NONE, 3, Menu.NONE, R.string.menu_exit);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			HelpDialog dialog = new HelpDialog(this, R.style.NoFrame);
			Window window = dialog.getWindow();
			Display d = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = new WindowManager.LayoutParams();
			// The help dialog takes 80% of the display width and a fixed height of 300 pixels, so
			// a 720-pixel-wide screen gives 576 by 300.
			p.width = (int) (d.getWidth() * 0.8);
			p.height = 300;
			window.setAttributes(p);
			dialog.show();
			break;
		case 2:
			showFeedback();
			break;
		case 3:
			// This ends the whole process, not just this activity.
			System.exit(0);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	private void showFeedback() {
		a_2 feedback = new a_2(context);
		feedback.e();
	}
}
