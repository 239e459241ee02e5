/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device:
 * only the members that CardFragment calls. Not the real API.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A new camera target; zoom -1 keeps the zoom. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
