/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device:
 * only the members that CardFragment calls. Not the real API.
 */
package com.google.android.gms.maps.model;

/** Keeps its title, its position and whether its info window shows; one window shows at a time. */
public final class Marker {
    static Marker shownInfoWindow;

    final LatLng position;
    final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        shownInfoWindow = this;
    }

    public boolean isInfoWindowShown() {
        return shownInfoWindow == this;
    }
}
