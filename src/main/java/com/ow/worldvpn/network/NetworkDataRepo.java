/*
 * Downloads three encrypted files through Retrofit, decrypts each with AES using the fixed key and
 * iv, parses the JSON, and stores the results in the Room database; ad placement ids also go into
 * preferences. refreshData starts all three requests. Each is enqueued, so they finish in no set
 * order and their callbacks run independently. An exception while handling a response is caught
 * and printed, and processing of that file stops at the failing step. Other helpers read bundled
 * assets, write encrypted copies to private app files, and load bundled ad settings into the
 * database from a background task.
 */
package com.ow.worldvpn.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.ow.worldvpn.PrefHandler;
import com.ow.worldvpn.db.AdsItem;
import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.db.Audience;
import com.ow.worldvpn.db.NewAdsID;
import com.ow.worldvpn.db.Servers;
import com.ow.worldvpn.utils.AES;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.strongswan.android.logic.StrongSwanApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkDataRepo {

    /**
     * Every AES.encrypt and AES.decrypt call in this class uses these same two values, so
     * downloaded files must be encrypted with exactly this key and iv to decode.
     */
    public static final String key = "KEY_PLACEHOLDER_";
    public static final String iv = "IV_PLACEHOLDER__";


    private DBManager dbManager;

    PrefHandler prefHandler;

    /**
     * Starts the three downloads without waiting and returns before any response arrives.
     */
    public static void refreshData() {
        downloadServersFile();
        downloadAudienceFile();

        downloadAdsIdFile();
    }

    /**
     * Mirrors decryptString with the same key and iv; addAdsData passes a string through both in
     * turn.
     */
    private static String encryptString(String dataToEncrypt) {
        return AES.encrypt(key, iv, dataToEncrypt);
    }

    private static String decryptString(String dataToDecrypt) {
        return AES.decrypt(key, iv, dataToDecrypt);
    }

    private static void downloadServersFile() {


        // enqueue returns at once; the response is handled later in the callback.
        NetworkService networkService = Network.getRetrofitService();
        Call<ResponseBody> call = networkService.downloadServersFile();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit's body() is null for an unsuccessful HTTP status. The resulting
                    // exception is caught below, so a failed download leaves the server table
                    // unchanged.
                    InputStream inputStream = response.body().byteStream();
                    String responseData = convertInputStreamToString(inputStream);

                    //Call gson to parse the json and write it to database
                    Servers serverList;
                    Gson gson = new Gson();
                    // The whole body is decrypted first, and the plaintext must be JSON matching
                    // Servers.
                    serverList = gson.fromJson(AES.decrypt(key, iv, responseData), Servers.class);
                    // Rows are written with replace-on-conflict. Servers absent from the new file
                    // are not removed.
                    AppDb.getAppDB().serverDao().insert(serverList.getServers());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    private static void downloadAudienceFile() {
        NetworkService networkService = Network.getRetrofitService();
        Call<ResponseBody> call = networkService.downloadAudienceFile();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    Log.i("RESPONSE==>", response.body().byteStream() + "");
                    InputStream inputStream = response.body().byteStream();
                    String responseDataAudience = convertInputStreamToString(inputStream);
                    Log.i("CHECKFILE==>", "AUDENSEFILE==>" + responseDataAudience);
                    //Call gson to parse the json and write it to database
                    Audience audience;
                    Gson gson = new Gson();
                    audience = gson.fromJson(AES.decrypt(key, iv, responseDataAudience), Audience.class);
                    Log.i("CHECKFILE==>", "Audienceaudience=>" + audience);


                    // Flattens the sources of every AdsItem into one list in ad order. For
                    // example, two ads with 2 and 3 sources give 5 entries.
                    List<AdsItem> adsItems = audience.getAds();
                    List adSourcesItems = new ArrayList<>();
                    for (int i = 0; i < adsItems.size(); i++) {
                        adSourcesItems.addAll(adsItems.get(i).getAdSources());
                    }
                    Log.i("CHECKFILE==>", "audience==>" + audience);
                    Log.i("CHECKFILE==>", "audienceADS==>" + audience.getAds());
                    Log.i("CHECKFILE==>", "audienceADS==>" + adSourcesItems);


                    // Inserts run parent first, then ads, then sources. An exception at any step
                    // skips the later inserts.
                    AppDb.getAppDB().audienceDao().insert(audience);
                    AppDb.getAppDB().adsItemDao().insert(audience.getAds());
                    AppDb.getAppDB().adsSourceDao().insert(adSourcesItems);


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.d("TEST", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TEST", t.getMessage(), t);
            }
        });
    }

    private static void downloadAdsIdFile() {

        NetworkService networkService = Network.getRetrofitService();
        Call<ResponseBody> call = networkService.downloadAdsIdFile();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Built from the application context each time a response arrives.
                PrefHandler prefHandler = new PrefHandler(StrongSwanApplication.getContext());
                // Declared outside the try so the decrypted text can still be logged after JSON
                // parsing.
                String s = null;
                try {
                    InputStream inputStream = response.body().byteStream();
                    String responseData = convertInputStreamToString(inputStream);
                    s = AES.decrypt(key, iv, responseData);


                    JSONObject jsonObject;

                    try {


                        // getJSONObject throws JSONException if any of the six section keys is
                        // missing. One missing section stops all preference updates and inserts
                        // for this file.
                        jsonObject = new JSONObject(s);

                        JSONObject jsonObjectTag1 = jsonObject.getJSONObject("splash_interstitial");
                        JSONObject jsonObjectTag2 = jsonObject.getJSONObject("connect_interstitial");
                        JSONObject jsonObjectTag3 = jsonObject.getJSONObject("disconnect_interstitial");
                        JSONObject jsonObjectTag4 = jsonObject.getJSONObject("connection_report_native");



                        JSONObject jsonObjectTag5 = jsonObject.getJSONObject("whatmyip_interstitial");
                        JSONObject jsonObjectTag6 = jsonObject.getJSONObject("whatmyip_native");

                        Log.i("JORDAN==>","whatmyipinterstial-->"+jsonObjectTag5);
                        Log.i("JORDAN==>","whatmyip_native-->"+jsonObjectTag6);


                        boolean enable1 = jsonObjectTag1.getBoolean("enabled");

                        String network1 = jsonObjectTag1.getString("network");
                        String ads_title_id1 = jsonObjectTag1.getString("placementId");

                        boolean enable2 = jsonObjectTag2.getBoolean("enabled");
                        String network2 = jsonObjectTag2.getString("network");
                        String ads_title_id2 = jsonObjectTag2.getString("placementId");

                        boolean enable3 = jsonObjectTag3.getBoolean("enabled");
                        String network3 = jsonObjectTag3.getString("network");
                        String ads_title_id3 = jsonObjectTag3.getString("placementId");

                        boolean enable4 = jsonObjectTag4.getBoolean("enabled");
                        String network4 = jsonObjectTag4.getString("network");
                        String ads_title_id4 = jsonObjectTag4.getString("placementId");



                        boolean enable5 = jsonObjectTag5.getBoolean("enabled");
                        String network5 = jsonObjectTag5.getString("network");
                        String ads_title_id5 = jsonObjectTag5.getString("placementId");

                        boolean enable6 = jsonObjectTag6.getBoolean("enabled");
                        String network6 = jsonObjectTag6.getString("network");
                        String ads_title_id6 = jsonObjectTag6.getString("placementId");



                        // Four parallel lists share index order 0 to 5: position i in each
                        // describes the same placement. A new placement must be added to all four
                        // at the same index.
                        List<String> Ads_TITLE = new ArrayList<>();
                        Ads_TITLE.add("splash_interstitial");
                        Ads_TITLE.add("connect_interstitial");
                        Ads_TITLE.add("disconnect_interstitial");
                        Ads_TITLE.add("connection_report_native");

                        Ads_TITLE.add("whatmyip_interstitial");
                        Ads_TITLE.add("whatmyip_native");

                        List<Boolean> ENABLE = new ArrayList<>();
                        ENABLE.add(enable1);
                        ENABLE.add(enable2);
                        ENABLE.add(enable3);
                        ENABLE.add(enable4);
                        ENABLE.add(enable5);
                        ENABLE.add(enable6);

                        List<String> NETWORK = new ArrayList<>();
                        NETWORK.add(network1);
                        NETWORK.add(network2);
                        NETWORK.add(network3);
                        NETWORK.add(network4);

                        NETWORK.add(network5);
                        NETWORK.add(network6);

                        List<String> AD_TITLE_ID = new ArrayList<>();

                        AD_TITLE_ID.add(ads_title_id1);
                        AD_TITLE_ID.add(ads_title_id2);
                        AD_TITLE_ID.add(ads_title_id3);
                        AD_TITLE_ID.add(ads_title_id4);

                        AD_TITLE_ID.add(ads_title_id5);
                        AD_TITLE_ID.add(ads_title_id6);

                        // Only enabled placements overwrite their stored preference id. A disabled
                        // one leaves any earlier id in place.
                        if (enable1) {
                            prefHandler.setSplashscreenid(ads_title_id1);

                        }
                        if (enable2) {
                            prefHandler.setVPNConnectid(ads_title_id2);

                        }
                        if (enable3) {
                            prefHandler.setVPNDISConnectid(ads_title_id3);

                        }
                        if (enable4) {
                            prefHandler.setVPNNativeid(ads_title_id4);

                        }

                        if (enable5) {
                            Log.i("NETWORK==>",ads_title_id5);

                            prefHandler.setWhatMyIPInterstial(ads_title_id5);
                        }
                        if (enable6) {
                            prefHandler.setWhatMyIPNative(ads_title_id6);
                        }

                        // One NewAdsID object is refilled and inserted on each pass, giving six
                        // inserts in total.
                        NewAdsID newAdsID=new NewAdsID();
                        for (int i = 0; i < Ads_TITLE.size(); i++) {
                            String AdsTitle = Ads_TITLE.get(i);
                            boolean status = ENABLE.get(i);
                            String Network = NETWORK.get(i);
                            String AdTitleId = AD_TITLE_ID.get(i);

                            newAdsID.setAdsTitle(AdsTitle);
                            newAdsID.setEnable(status);
                            newAdsID.setNetwork(Network);
                            newAdsID.setPlacementId(AdTitleId);


                            AppDb.getAppDB().newAdsIdDao().insert(newAdsID);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    Log.i("S-->", s + "");


                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("TEST", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TEST", t.getMessage(), t);
            }
        });
    }

    /**
     * Encrypts the bundled servers.json asset and writes it to a private app file of the same
     * name. MODE_PRIVATE replaces any existing file.
     */
    private static void getServerFileFromAssets() {
        String encrypt = encryptString(loadJSONFromAsset("servers.json"));

        try {
            FileOutputStream outputStream;
            outputStream = StrongSwanApplication.getContext().openFileOutput("servers.json", Context.MODE_PRIVATE);
            outputStream.write(encrypt.getBytes());

        } catch (Exception e) {
        }
    }

    /**
     * Does the same for the audience asset, and also opens a DBManager on the application context
     * first.
     */
    private static void getAudienceFileFromAssets() {
        String jsonData = loadJSONFromAsset("Cherry_ads_Json.json");
        Log.i("ENCRYPTIONSTRING==>", "1==>" + jsonData);
        String encryptAud = encryptString(jsonData);
        Log.i("ENCRYPTIONSTRING==>", "2==>" + encryptAud);
        DBManager dbManager = new DBManager(StrongSwanApplication.getContext());
        dbManager.open();


        try {
            FileOutputStream outputStream;
            outputStream = StrongSwanApplication.getContext().openFileOutput("Cherry_ads_Json.json", Context.MODE_PRIVATE);
            outputStream.write(encryptAud.getBytes());

        } catch (Exception e) {
        }
    }


    /**
     * Sizes a buffer from available() and fills it with one read, then decodes it as UTF-8.
     * Returns null when the asset cannot be opened or read.
     */
    static String loadJSONFromAsset(String assetName) {
        String json = null;
        InputStream is = null;
        try {
            is = StrongSwanApplication.getContext().getAssets().open(assetName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Reads until end of stream, taking at most 1024 bytes per read, and decodes all bytes as
     * UTF-8 only at the end, so multi-byte characters split across reads still decode. For
     * example, a 2500-byte body might arrive as 1024, 1024 and 452 bytes.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }
        return result.toString(StandardCharsets.UTF_8.name());

    }

    /**
     * Background task that loads the bundled ad JSON and stores four placements as NewAdsID rows.
     * Unlike downloadAdsIdFile, it reads only the first four sections and sets no preferences.
     */
    static class addAdsData extends AsyncTask<Void,Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {

            String server = loadJSONFromAsset("Cherry_ads_Json.json");
            String encrypt = encryptString(server);
            Log.i("EJSONSTRING==>",encrypt);

            String decrypt = decryptString(encrypt);
            Log.i("EJSONSTRING==>",decrypt);

            try {

                // Parses the plain asset text; the encrypt and decrypt results above are only
                // logged.
                JSONObject jsonObject = new JSONObject(server);

                JSONObject jsonObjectTag1 = jsonObject.getJSONObject("splash_interstitial");
                JSONObject jsonObjectTag2 = jsonObject.getJSONObject("connect_interstitial");
                JSONObject jsonObjectTag3 = jsonObject.getJSONObject("disconnect_interstitial");
                JSONObject jsonObjectTag4 = jsonObject.getJSONObject("connection_report_native");

                boolean enable1 = jsonObjectTag1.getBoolean("enabled");
                String network1 = jsonObjectTag1.getString("network");
                String ads_title_id1 = jsonObjectTag1.getString("placementId");

                boolean enable2 = jsonObjectTag2.getBoolean("enabled");
                String network2 = jsonObjectTag2.getString("network");
                String ads_title_id2 = jsonObjectTag2.getString("placementId");

                boolean enable3 = jsonObjectTag3.getBoolean("enabled");
                String network3 = jsonObjectTag3.getString("network");
                String ads_title_id3 = jsonObjectTag3.getString("placementId");

                boolean enable4 = jsonObjectTag4.getBoolean("enabled");
                String network4 = jsonObjectTag4.getString("network");
                String ads_title_id4 = jsonObjectTag4.getString("placementId");

                List<String> Ads_TITLE = new ArrayList<>();
                Ads_TITLE.add("splash_interstitial");
                Ads_TITLE.add("connect_interstitial");
                Ads_TITLE.add("disconnect_interstitial");
                Ads_TITLE.add("connection_report_native");

                List<Boolean> ENABLE = new ArrayList<>();
                ENABLE.add(enable1);
                ENABLE.add(enable2);
                ENABLE.add(enable3);
                ENABLE.add(enable4);

                List<String> NETWORK = new ArrayList<>();
                NETWORK.add(network1);
                NETWORK.add(network2);
                NETWORK.add(network3);
                NETWORK.add(network4);

                List<String> AD_TITLE_ID = new ArrayList<>();

                AD_TITLE_ID.add(ads_title_id1);
                AD_TITLE_ID.add(ads_title_id2);
                AD_TITLE_ID.add(ads_title_id3);
                AD_TITLE_ID.add(ads_title_id4);

                NewAdsID newAdsID=new NewAdsID();
                // As in the download path, a single NewAdsID object is refilled for each of the
                // four placements.
                for (int i = 0; i < Ads_TITLE.size(); i++) {
                    String AdsTitle = Ads_TITLE.get(i);
                    boolean status = ENABLE.get(i);
                    String Network = NETWORK.get(i);
                    String AdTitleId = AD_TITLE_ID.get(i);
                    Log.i("TITLE-->",AdsTitle+" ENABLE==>"+status);
                    newAdsID.setAdsTitle(AdsTitle);
                    newAdsID.setEnable(status);
                    newAdsID.setNetwork(Network);
                    newAdsID.setPlacementId(AdTitleId);

                    AppDb.getAppDB().newAdsIdDao().insert(newAdsID);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("ADSDATA==>",decrypt);
            }

            // Returns null as the task's Void result.
            return null;
        }
    }
}
