// Stand-in for the Google Maps OnMapReadyCallback: a plain stand-in (no real map service).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
