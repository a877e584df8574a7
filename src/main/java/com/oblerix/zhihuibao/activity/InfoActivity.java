/*
 * Shows a web page whose title, URL and JavaScript flag come from the launching intent's extras.
 * onCreate must call readIntent before setupWebView, because readIntent finds the WebView and
 * stores the URL that setupWebView loads. The spinner dialog opened in readIntent is dismissed in
 * onDestroy.
 */
package com.oblerix.zhihuibao.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.oblerix.zhihuibao.R;
import com.oblerix.zhihuibao.base.BaseActivity;

public class InfoActivity extends BaseActivity {
	
	private WebView webView;

	private boolean javaScriptEnabled = true;
	private String url;

	private void readIntent() {
    	// The launching intent must carry extras, because bundle is used without a null check.
    	Bundle bundle = getIntent().getExtras();
    	String title = bundle.getString("title");
    	url = bundle.getString("url");
    	setupActionBar(title, true);
    	
    	webView = (WebView) findViewById(R.id.web_view);
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage("页面载入中，请稍候...");
		loadingDialog.show();
		
		// This value is read before setupWebView applies it. If the flag is missing, JavaScript
		// stays enabled.
		javaScriptEnabled = bundle.getBoolean("isJavaScript", true);
    }
    
    private void setupWebView() {
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		WebSettings ws = webView.getSettings();  
		ws.setJavaScriptEnabled(javaScriptEnabled);  
		ws.setPluginState(WebSettings.PluginState.ON);  
		ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
		
		webView.requestFocus();
		webView.loadUrl(url);
		
		webView.setWebViewClient(new WebClient(this));
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_info);
		
		readIntent();
		setupWebView();
	}
	
	@Override
	protected void onDestroy() {
		if (loadingDialog != null) loadingDialog.dismiss();
		super.onDestroy();
	}
}
