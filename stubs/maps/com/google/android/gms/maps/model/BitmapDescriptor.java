// Stand-in for Google Play services Maps (not served here): only what the app calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
