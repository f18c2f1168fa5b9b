/*
 * A Room entity and Gson-mapped record for one ad source, stored as a row of the AdSourcesItem
 * table. It links to its AdsItem through a shared adId, and AdItemsAndSource joins the two on that
 * column.
 */
package com.ow.worldvpn.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Entity for Ad Source
 */
@Entity
public class AdSourcesItem {

    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next key, so a source parsed
     * without "id" still gets a unique row.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @SerializedName("id")
    private int id;

    @SerializedName("adFormatType")
    @Nullable
    private String adFormatType;

    /**
     * This is the join column to AdsItem.adId, so it must equal the parent's stored key or the
     * relation query will not find this source.
     */
    @SerializedName("adId")
    @NonNull
    private int adId;

    @SerializedName("adScreen")
    @Nullable
    private String adScreen;

    /**
     * Primitive ints such as this one map to NOT NULL INTEGER columns, and they stay 0 when the
     * JSON key is missing.
     */
    @SerializedName("adStatus")
    @Nullable
    private int adStatus;

    @SerializedName("adPlaceID")
    @Nullable
    private String adPlaceID;

    @SerializedName("adSize")
    @Nullable
    private String adSize;

    @SerializedName("adSourceName")
    @Nullable
    private String adSourceName;

    @SerializedName("adWeight")
    @Nullable
    private int adWeight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAdFormatType(String adFormatType) {
        this.adFormatType = adFormatType;
    }

    public String getAdFormatType() {
        return adFormatType;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdScreen(String adScreen) {
        this.adScreen = adScreen;
    }

    public String getAdScreen() {
        return adScreen;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public String getAdSize() {
        return adSize;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public void setAdWeight(int adWeight) {
        this.adWeight = adWeight;
    }

    public int getAdWeight() {
        return adWeight;
    }

    /**
     * The id is left out, so two rows that differ only by key print the same.
     */
    @Override
    public String toString() {
        return
                "AdSourcesItem{" +
                        "adFormatType = '" + adFormatType + '\'' +
                        ",adId = '" + adId + '\'' +
                        ",adScreen = '" + adScreen + '\'' +
                        ",adStatus = '" + adStatus + '\'' +
                        ",adPlaceID = '" + adPlaceID + '\'' +
                        ",adSize = '" + adSize + '\'' +
                        ",adSourceName = '" + adSourceName + '\'' +
                        ",adWeight = '" + adWeight + '\'' +
                        "}";
    }
}
