/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device:
 * only the members that CardFragment calls. Not the real API.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** Keeps its markers, its camera target and its marker click listener. */
public class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    final LinearLayout markerButtons;
    final UiSettings uiSettings = new UiSettings();
    OnMarkerClickListener markerClickListener;
    CameraPosition camera = new CameraPosition(null, 0);

    GoogleMap(LinearLayout markerButtons) {
        this.markerButtons = markerButtons;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getPosition(), options.getTitle());
        Button button = new Button(markerButtons.getContext());
        button.setText(options.getTitle());
        if (options.getIcon() != null)
            button.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().resourceId, 0, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // As on a real map, a listener that returns false leaves the default: the info
                // window opens and the camera moves to the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                    moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }
            }
        });
        markerButtons.addView(button);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, update.zoom < 0 ? camera.zoom : update.zoom);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null)
            callback.onFinish();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }
}
