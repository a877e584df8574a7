package com.oblerix.zhihuibao.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in this screen's WebView and hides the loading dialog once a page is done.
 */
class WebClient extends WebViewClient {

	private InfoActivity activity;

	WebClient(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.hideProgress();
	}
}
