/*
 * Shows where the current public IP address appears to be located, with text fields, a country
 * flag and a map marker. A Retrofit lookup stores its result in MainViewModel, and the LiveData
 * observer registered in onResume draws it. The lookup first runs when the bound VpnStateService
 * connects. It uses the VPN profile's gateway while the state is CONNECTED and the default query
 * otherwise. Users without a subscription also get a native ad, built from the third entry of the
 * view model's ad source list.
 */
package com.ow.worldvpn;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ow.worldvpn.db.AdItemsAndSource;
import com.ow.worldvpn.model.IpApiModel;
import com.ow.worldvpn.network.Network;
import com.ow.worldvpn.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.logic.VpnStateService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckIpActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    private MainViewModel mainViewModel;
    private TextView tvlon, twLat, tvCityName, tvTrgionName, tvCountryName, tvIp;
    private ImageView iv_flag;
    private ImageView iv_Back, ivSync;
    private VpnStateService mService;
    private VpnProfile profile;
    private SessionManager sessionManager;
    private MapView mapView;
    private InterstitialAd interstitialAd;
    PrefHandler prefHandler;

    AdLoader adLoader;
    private UnifiedNativeAd nativeAd;
    /**
     * Static, so the unit id read in onCreate is shared by every instance of this screen until the
     * next onCreate overwrites it.
     */
    private static String ADMOB_AD_UNIT_ID;

    private List<AdItemsAndSource> adSourcesItems;
    private int previousActivity = -1;
    AdLoader.Builder builder = null;
    private boolean isEventConsume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_my);
        interstitialAd = new InterstitialAd(this);
        sessionManager = SessionManager.getInstance(getApplicationContext());
        prefHandler = new PrefHandler(getApplicationContext());
        ADMOB_AD_UNIT_ID = prefHandler.getWhatMyIPNative();
        Log.i("CHECKIP==>", prefHandler.getWhatMyIPInterstial() + " SPLASH==>" + prefHandler.getSplashscreenid());
        if (getIntent().getExtras() != null) {
            // getInt returns -1 when the extras lack the PRA key, matching the field's default.
            previousActivity = getIntent().getExtras().getInt("PRA", -1);
        }
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        adSourcesItems = mainViewModel.getAdsAndSourceList();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady, and mMap stays null until then, so setMarkerOnMap
        // skips any result that comes earlier.
        mapFragment.getMapAsync(this);
        sessionManager = SessionManager.getInstance(getApplicationContext());
        twLat = findViewById(R.id.twLat);
        iv_flag = findViewById(R.id.iv_flag);
        tvlon = findViewById(R.id.tvlon);
        tvCityName = findViewById(R.id.tvCityName);
        tvTrgionName = findViewById(R.id.tvTrgionName);
        tvCountryName = findViewById(R.id.tvCountryName);
        tvIp = findViewById(R.id.tvIp);
        // Binding is asynchronous. BIND_AUTO_CREATE creates the service if it is not running, and
        // onServiceConnected later starts the first lookup through updateView.
        bindService(new Intent(this, VpnStateService.class), mServiceConnection, BIND_AUTO_CREATE);
        iv_Back = findViewById(R.id.iv_Back);
        ivSync = findViewById(R.id.ivSync);
        iv_Back.setOnClickListener(v -> {
            onBackPressed();
        });
        // Runs the lookup again and chooses the gateway or default query from the service state at
        // the time of the tap.
        ivSync.setOnClickListener(v->{
            loadIpDetails();
        });
        if (!sessionManager.isSubsActivated()) {
            try {
                // Ad settings come from index 2 of the list. A null list or one with fewer than
                // three entries throws a RuntimeException, which the catch absorbs, and the screen
                // then has no ad.
                loadAd(adSourcesItems.get(2), HomeActivity.AD_TYPE.ADV_NAV);
            } catch (RuntimeException re) {
                re.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The observer is tied to this activity's lifecycle, so it receives values only while the
        // activity is at least started. Every response from loadIpDetails reaches it through
        // setIpApiModel.
        mainViewModel.ipApiModelObserve().observe(this, new Observer<IpApiModel>() {
            @Override
            public void onChanged(IpApiModel ipApiModel) {
                // Null arrives when a response had no body, and the values already shown then
                // stay.
                if (ipApiModel == null) {
                    return;
                }

                twLat.setText("Latitude : " + (ipApiModel.getLat()));
                tvlon.setText("Longitude : " + ipApiModel.getLon());
                tvCityName.setText(ipApiModel.getCity());
                tvTrgionName.setText(ipApiModel.getRegionName());
                tvCountryName.setText(ipApiModel.getCountry());
                tvIp.setText(ipApiModel.getQuery());
                // Before the map is ready this adds no marker, but the text fields above are still
                // filled.
                setMarkerOnMap(ipApiModel.getLat(), ipApiModel.getLon(), ipApiModel.getCity());
                // For a flag_url prefix P and country code DE, the image address is P +
                // "DE/flat/64.png".
                String flagURL = getString(R.string.flag_url) + ipApiModel.getCountryCode() + "/flat/64.png";
                Log.d("Flag", flagURL);
                MultiTransformation multitransformation = new MultiTransformation(new FitCenter());
                Glide.with(iv_flag).load(flagURL).transform(multitransformation).into(iv_flag);
            }
        });
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for a binder from VpnStateService's LocalBinder, which this
            // connection receives because it was bound to that service.
            mService = ((VpnStateService.LocalBinder) service).getService();
            updateView();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After an unexpected disconnect mService is null again, so loadIpDetails falls back
            // to the default lookup.
            mService = null;
        }
    };
    /**
     * In this class it runs only from onServiceConnected, after mService is set, so getProfile
     * below has a service. The isFinishing check covers a connection that completes after the
     * screen began closing.
     */
    public void updateView() {
        if (isFinishing()) {
            return;
        }
        loadIpDetails();
        profile = mService.getProfile();
        if (profile != null){
            // The gateway shows at once. When the lookup started above returns, the observer
            // replaces tvIp with the address the service reports.
            tvIp.setText(profile.getGateway());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Until a lookup result arrives, a placeholder marker titled Unknown is shown at 0,0.
        LatLng location = new LatLng(0, 0);
        mMap.addMarker(new MarkerOptions().position(location).title("Unknown"));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
    }

    public void loadIpDetails() {

        Call<IpApiModel> ipApiModelCall;
        // Before the service has connected, or without a connected state and a profile, the
        // default lookup is used.
        if (mService != null && mService.getState() == VpnStateService.State.CONNECTED && mService.getProfile() != null) {
            ipApiModelCall = Network.getRetrofitService().getIpInfo(mService.getProfile().getGateway());
        } else {
            ipApiModelCall = Network.getRetrofitService().getIpInfoDefault();
        }

        // Retrofit runs the request in the background and, on Android, calls back on the main
        // thread, so the view model can be set directly.
        ipApiModelCall.enqueue(new Callback<IpApiModel>() {
            @Override
            public void onResponse(Call<IpApiModel> call, Response<IpApiModel> response) {
                // body() is null for a non-successful HTTP status, and the observer ignores that
                // null.
                IpApiModel ipApiModel = response.body();
                mainViewModel.setIpApiModel(ipApiModel);
            }

            @Override
            public void onFailure(Call<IpApiModel> call, Throwable t) {
            }
        });
    }

    private void setMarkerOnMap(double lat, double lon, String text) {
        // A result that arrives before the map is ready gets no marker.
        if (mMap == null) {
            return;
        }
        LatLng location = new LatLng(lat, lon);
        // addMarker adds a marker each time. Earlier markers, including the placeholder, stay on
        // the map.
        mMap.addMarker(new MarkerOptions().position(location).title(text));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14));
    }

    private void showAd() {
        if (nativeAd != null) {
            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.report_medium_native_ad, null);
            populateUnifiedNativeAdView(nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }

    }

    enum AD_TYPE {
        ADV_NAV,
        INT,
    }

    /**
     * Each asset view is registered with the ad view before setNativeAd, so the SDK knows which
     * views belong to the ad.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_native_media_view);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_native_title));
        adView.setBodyView(adView.findViewById(R.id.ad_native_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_native_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_native_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            // A missing body or call to action is made INVISIBLE, which keeps its space. A missing
            // icon below is made GONE, which collapses it.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds a native ad loader for the stored unit id, shows the loaded ad in fl_adplaceholder
     * with the configured background colour, and requests it again after a failure.
     */
    private void loadAd(AdItemsAndSource adItemsAndSource, HomeActivity.AD_TYPE ad_type) {
        // The view model decides whether ads are shown at all, and when it says no, no loader is
        // built.
        if (!mainViewModel.isAdShow()) {
            return;
        }
        List adSourcesItemList = new ArrayList<>();
        for (int j = 0; j < adItemsAndSource.adSourcesItems.size() - 1; j++) {
            if (adItemsAndSource.adSourcesItems.get(j).getAdId() == adItemsAndSource.adsItem.getAdId()) {
                adSourcesItemList.add(adItemsAndSource.adSourcesItems.get(j));
            }
        }

        int adViewByAdType = -1;

        switch (ad_type) {
            case ADV_NAV:
                builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
                break;
            case INT:
                builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
                break;
        }

        // Only ad ids 3, 4 and 6 select a layout. Any other id leaves the value at -1, and the
        // loaded ad is kept but not shown.
        switch (adItemsAndSource.adsItem.getAdId()) {
            case 3:
            case 4:
                adViewByAdType = R.layout.report_medium_native_ad;
                break;
            case 6:
                adViewByAdType = R.layout.report_medium_native_ad;
                break;
        }
        final int finalAdViewByAdType = adViewByAdType;
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            Log.i("KEVIN==>", "NativeAds==>" + nativeAd);
            // Only one native ad is kept. The previous ad is destroyed before it is replaced, and
            // onDestroy releases the last one.
            if (CheckIpActivity.this.nativeAd != null) {
                CheckIpActivity.this.nativeAd.destroy();
            }
            CheckIpActivity.this.nativeAd = unifiedNativeAd;
            // With no layout chosen, the ad is kept in the field but nothing is inflated.
            if (finalAdViewByAdType == -1) {
                return;
            }

            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(finalAdViewByAdType, null);
            // Color.parseColor throws IllegalArgumentException unless the configured value is a
            // colour string such as #RRGGBB or a known colour name.
            adView.setBackgroundColor(Color.parseColor(adItemsAndSource.adsItem.getBackGroundColor()));
            populateUnifiedNativeAdView(unifiedNativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // After a failure the same source is requested again with the INT type, which
                // builds a loader with the same unit id.
                loadAd(adItemsAndSource, HomeActivity.AD_TYPE.INT);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("ADLOADED===>", "ADLOADED");
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // The binding stays until it is unbound, also before it completes and after a disconnect.
        unbindService(mServiceConnection);
        // Releases the last native ad this screen received.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
