package com.brilerex.h2oakron;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stories: the video rows that LTGFragment.refreshVideos builds, on a page without the LTG
 * picture and stages (their views are hidden in vimeo_fragment).
 */
public class VimeoFragment extends LTGFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.vimeo_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshVideos();
	}
}
