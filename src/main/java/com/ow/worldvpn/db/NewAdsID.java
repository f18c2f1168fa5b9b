/*
 * Room entity for one ad placement row: a title, an enabled flag, a network and a placement id,
 * keyed by an int id.
 */
package com.ow.worldvpn.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class NewAdsID {

    /**
     * When adId is left at 0, Room assigns it on insert. When it is set, the dao's REPLACE
     * overwrites the row with that id.
     */
    @PrimaryKey(autoGenerate = true)
    private int adId;

    private String AdsTitle;

    public boolean enable;

    public String network;

    public String placementId;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getAdsTitle() {
        return AdsTitle;
    }

    public void setAdsTitle(String adsTitle) {
        AdsTitle = adsTitle;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
