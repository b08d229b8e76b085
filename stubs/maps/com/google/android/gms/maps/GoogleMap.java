// Stand-in for Google Play services Maps (not served here): only what the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps the camera and markers it is given; the fragment shows them as text. */
public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    final List<Marker> markers = new ArrayList<Marker>();
    LatLng target = new LatLng(0, 0);
    float zoom;
    OnMapClickListener clickListener;
    private final SupportMapFragment fragment;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        fragment.refresh();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        fragment.refresh();
        return marker;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }
}
