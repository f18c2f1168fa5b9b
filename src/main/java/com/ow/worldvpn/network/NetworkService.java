/*
 * Retrofit endpoints: the three backend files come back as raw response bodies, and the two IP
 * lookups, one with an address and one without, are parsed into IpApiModel.
 */
package com.ow.worldvpn.network;

import com.ow.worldvpn.model.IpApiModel;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NetworkService {

    @GET("servers")
    Call<ResponseBody> downloadServersFile();

    @GET("audience")
    Call<ResponseBody> downloadAudienceFile();

    @GET("adsid")
    Call<ResponseBody> downloadAdsIdFile();

    @GET("json/{ip}")
    Call<IpApiModel> getIpInfo(@Path("ip") String ip);

    @GET("json/")
    Call<IpApiModel> getIpInfoDefault();
}
