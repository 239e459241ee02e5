/*
 * Stand-in for Google Maps (play-services-maps), which needs Google Play services on a device:
 * only the members that CardFragment calls. Not the real API.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** Nothing to set up for the placeholder map; 0 is success. */
    public static int initialize(Context context) {
        return 0;
    }
}
