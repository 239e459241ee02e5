/*
 * Loads MainActivity.watchLiveLink into the WebView of the watch live layout once the activity
 * exists, with JavaScript turned on.
 */
package com.brilerex.h2oakron;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows MainActivity.watchLiveLink in a WebView; the links it follows stay in the view.
 */
public class WatchLiveFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.watch_live_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		WebView webView = (WebView) getView().findViewById(R.id.watchLiveWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes the WebView load the links it follows itself instead of
		// handing them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(MainActivity.watchLiveLink);
	}

	public void backIntercepted() {
		// The WebView is looked up through the activity, not this fragment's view.
		getActivity().findViewById(R.id.watchLiveWebView).setVisibility(View.VISIBLE);
	}
}
