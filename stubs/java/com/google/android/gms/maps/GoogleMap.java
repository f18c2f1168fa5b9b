// Stand-in for the Google Maps GoogleMap: a plain stand-in that keeps markers and camera and shows the latest marker as text (no real map service).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws no map: addMarker and moveCamera only rewrite the fragment's text, and addMarker returns
 * the options given instead of the SDK's Marker.
 */
public final class GoogleMap {

    private final SupportMapFragment fragment;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public MarkerOptions addMarker(MarkerOptions options) {
        markers.add(options);
        fragment.showText(describe());
        return options;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        fragment.showText(describe());
    }

    String describe() {
        StringBuilder text = new StringBuilder();
        if (!markers.isEmpty()) {
            MarkerOptions marker = markers.get(markers.size() - 1);
            LatLng position = marker.getPosition();
            text.append(marker.getTitle()).append('\n')
                    .append(position.latitude).append(", ").append(position.longitude);
        }
        if (camera != null) {
            text.append("\nCamera: ").append(camera.target.latitude).append(", ")
                    .append(camera.target.longitude).append(" zoom ").append(camera.zoom);
        }
        return text.toString();
    }
}
