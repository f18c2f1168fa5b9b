/*
 * Holds main-screen state as LiveData, reading the database through AppDb and the subscription
 * flag through SessionManager. On construction it loads the server list and ad items and derives
 * the ad flag from the subscription state. Screens observe the read-only getters, while other code
 * pushes VPN state, IP details and connect-button events through the setters. Some lookups return
 * plain lists straight from the DAOs instead of LiveData.
 */
package com.ow.worldvpn;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.ow.worldvpn.db.AdItemsAndSource;
import com.ow.worldvpn.db.AdSourcesItem;
import com.ow.worldvpn.db.AdsItem;
import com.ow.worldvpn.db.AppDb;
import com.ow.worldvpn.db.ServersItem;
import com.ow.worldvpn.model.IpApiModel;
import com.ow.worldvpn.utils.SessionManager;

import java.util.List;

public class MainViewModel extends AndroidViewModel {

    private BillingClient _mBillingClient;
    private MutableLiveData<Boolean> _mIsSubscribe = new MutableLiveData<>();
    private  MutableLiveData<Boolean> _mIsAddShow = new MutableLiveData<>();
    /**
     * True marks a pending connect-button press. createBtnEvent raises it and consumeBtnEvent
     * clears it, so an observer that sees true can handle the press once and reset it.
     */
    MutableLiveData<Boolean> _mConnectBtnEvent = new MutableLiveData<>();
    private MutableLiveData<VPNSTATE> _mVpnState = new MutableLiveData<>();
    private MutableLiveData<List<ServersItem>> _mServerList = new MutableLiveData<>();

    private MutableLiveData<String> _mAdPlaceID = new MutableLiveData<>();
    private MutableLiveData<List<AdItemsAndSource>> _mAdItemsAndSourcelive = new MutableLiveData<>();
    private MutableLiveData<IpApiModel> _mIpApiModel = new MutableLiveData<>();

    private SessionManager _mSessionManager;
    private AppDb appDb;


    public MainViewModel(@NonNull Application application) {
        super(application);
        // appDb must be assigned before setInitial runs below, since every list in setInitial is
        // read through it.
        appDb =AppDb.getAppDB();
        _mConnectBtnEvent.postValue(false);
        _mSessionManager = new SessionManager(application);

        setInitial();
    }



    private void setInitial(){
        // getServerList returns a plain list from the DAO, so serverList holds a snapshot from
        // construction time. getServerListLive is the version that follows table changes.
        _mServerList.setValue(getServerList());
        // This reads the DAO LiveData's current value once and does not observe it, so later
        // changes to the ad tables do not reach this field through this line.
        _mAdItemsAndSourcelive.postValue(appDb.adsItemDao().getAdsListAndAdSourceLive().getValue());
        updateSubscriptionStatus();
    }

    public LiveData<Boolean> isAdShowObserve(){
            return _mIsAddShow;
    }

    public LiveData<IpApiModel> ipApiModelObserve(){
        return _mIpApiModel;
    }

    public LiveData<MainViewModel.VPNSTATE> isVpnStateObserve(){
        return _mVpnState;
    }

    public LiveData<List<ServersItem>> serverList(){
        return _mServerList;
    }

    public LiveData<List<AdItemsAndSource>> adItemsAndSourceLive(){
        return _mAdItemsAndSourcelive;
    }

    /**
     * Returns the value last set by updateSubscriptionStatus. The constructor sets it
     * synchronously, so a value is present right after construction.
     */
    public  Boolean isAdShow(){
        return  _mIsAddShow.getValue();
    }


    /**
     * setValue must be called on the main thread, and observers see the new model before it
     * returns.
     */
    public  void setIpApiModel( IpApiModel ipApiModel){
        _mIpApiModel.setValue(ipApiModel);
    }


    /**
     * postValue can be called from any thread and delivers on the main thread later. If several
     * states are posted quickly, observers may see only the last one.
     */
    public  void setIsVpnConnected( MainViewModel.VPNSTATE isVpnConnectd){
         _mVpnState.postValue(isVpnConnectd);
    }

    /**
     * Ads are shown exactly when the subscription is inactive: an active subscription stores true
     * and false, an inactive one stores false and true. Calling this again after a purchase
     * refreshes both flags.
     */
    public void updateSubscriptionStatus() {
        Boolean isActive = _mSessionManager.isSubsActivated();
        _mIsSubscribe.setValue(isActive);
        _mIsAddShow.setValue(!isActive);
    }

    public List<AdSourcesItem> getAdSourcesListByID(Integer source_ID){
       return appDb.adsSourceDao().getAdSourceListById(source_ID);
    }

    public List<AdsItem> getAdsList(){
        return appDb.adsItemDao().getAdsList();
    }
    public List<AdItemsAndSource> getAdsAndSourceList(){
        return appDb.adsItemDao().getAdsListAndAdSource();
    }

    /**
     * Unlike getServerList, this returns the DAO's LiveData directly, so an observer follows later
     * changes to the servers table.
     */
    public LiveData<List<ServersItem>> getServerListLive(){
        return  appDb.serverDao().getServersLive();
    }
    public List<ServersItem> getServerList(){
        return  appDb.serverDao().getServers();
    }


    /**
     * Uses setValue, so this and createBtnEvent belong on the main thread.
     */
    public  void consumeBtnEvent(){
        _mConnectBtnEvent.setValue(false);
    }

    public  void createBtnEvent(){
        _mConnectBtnEvent.setValue(true);
    }


    /**
     * The VPN states posted through setIsVpnConnected and read through isVpnStateObserve.
     */
    public enum VPNSTATE {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }
}
