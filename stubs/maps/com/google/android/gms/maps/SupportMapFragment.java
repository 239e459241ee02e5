/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device:
 * only the members that CardFragment calls. Not the real API.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** A plain placeholder map: a green strip on which each marker is a button to tap. */
public class SupportMapFragment extends Fragment {

    GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout markers = new LinearLayout(getActivity());
        map = new GoogleMap(markers);
        HorizontalScrollView view = new HorizontalScrollView(getActivity());
        view.setBackgroundColor(Color.rgb(200, 230, 201));
        view.addView(markers);
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
