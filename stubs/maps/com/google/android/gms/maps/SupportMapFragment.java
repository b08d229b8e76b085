// Stand-in for Google Play services Maps (not served here): only what the app calls.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

/** A plain coloured view listing the camera target and markers; a tap reports a map click. */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap(this);
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.rgb(200, 230, 201));
        frame.setMinimumHeight(200);
        textView = new TextView(inflater.getContext());
        textView.setTextColor(Color.rgb(33, 33, 33));
        textView.setGravity(Gravity.CENTER);
        frame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map.clickListener != null) {
                    // A tap anywhere on the frame reports the current camera target in this stub,
                    // unlike Google Maps, which passes the ground point under the tap to
                    // onMapClick.
                    map.clickListener.onMapClick(map.target);
                }
            }
        });
        refresh();
        return frame;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    void refresh() {
        if (textView == null) {
            return;
        }
        StringBuilder text = new StringBuilder("Map: " + map.target.latitude + ", " + map.target.longitude);
        for (Marker marker : map.markers) {
            text.append("\n").append(marker.getTitle() != null ? marker.getTitle() : "Marker")
                    .append(" (").append(marker.getPosition().latitude).append(", ")
                    .append(marker.getPosition().longitude).append(")");
        }
        textView.setText(text.toString());
    }
}
