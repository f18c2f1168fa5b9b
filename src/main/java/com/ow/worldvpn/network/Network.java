package com.ow.worldvpn.network;

import android.os.Handler;
import android.os.Looper;

import com.ow.worldvpn.R;

import org.strongswan.android.logic.StrongSwanApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {

    private static NetworkService networkService;

    // The base URL is the base_url setting (res/values/settings.xml). Callbacks run on the main
    // thread, as Retrofit does on a device, whatever VM runs the app.
    public static synchronized NetworkService getRetrofitService() {
        if (networkService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(StrongSwanApplication.getContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            networkService = retrofit.create(NetworkService.class);
        }
        return networkService;
    }
}
