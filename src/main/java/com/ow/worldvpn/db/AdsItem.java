/*
 * A Room entity and Gson-mapped record for one ad configuration, stored as a row of the AdsItem
 * table. Every persisted field is a column, and ints map to NOT NULL columns. The two text fields,
 * backGroundColor and adPlaceID, are the only nullable columns. Its ad sources come with it from
 * JSON, but they are stored as separate AdSourcesItem rows keyed by the same adId and read back
 * together through AdItemsAndSource.
 */
package com.ow.worldvpn.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Entity for Ad Item
 */
@Entity
public class AdsItem {
    /**
     * Fields that Gson finds no key for keep Java's defaults: 0 for ints and null for strings.
     */
    @SerializedName("cacheCount")
    private int cacheCount;

    @SerializedName("adStatus")
    private int adStatus;

    @SerializedName("adStyle")
    private int adStyle;

    @SerializedName("showTime")
    private int showTime;

    @SerializedName("adSources")
    @Ignore
    private List<AdSourcesItem> adSources;

    @SerializedName("isBack")
    private int isBack;

    /**
     * Room treats a 0 key as unset and assigns one on insert. A nonzero adId from JSON is kept,
     * and sources that reference it can then be linked.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("adId")
    @NonNull
    private int adId;

    @SerializedName("priorMode")
    private int priorMode;

    /**
     * This field is nullable text, unlike the int fields, which are stored NOT NULL.
     */
    @SerializedName("backGroundColor")
    private String backGroundColor;

    @SerializedName("cacheMode")
    private int cacheMode;

    /**
     * "limit" is an SQL keyword, so any hand-written query on this column must quote it with
     * backticks, as the table's create statement does.
     */
    @SerializedName("limit")
    private int limit;

    @SerializedName("adPlaceID")
    private String adPlaceID;

    @SerializedName("interval")
    private int interval;

    @SerializedName("showCloseSize")
    private int showCloseSize;

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setAdSources(List<AdSourcesItem> adSources) {
        this.adSources = adSources;
    }

    public List<AdSourcesItem> getAdSources() {
        return adSources;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public int getIsBack() {
        return isBack;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdId() {
        return adId;
    }

    public void setPriorMode(int priorMode) {
        this.priorMode = priorMode;
    }

    public int getPriorMode() {
        return priorMode;
    }

    public void setBackGroundColor(String backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setAdPlaceID(String adPlaceID) {
        this.adPlaceID = adPlaceID;
    }

    public String getAdPlaceID() {
        return adPlaceID;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    public void setShowCloseSize(int showCloseSize) {
        this.showCloseSize = showCloseSize;
    }

    public int getShowCloseSize() {
        return showCloseSize;
    }

    /**
     * The source list is printed through its own toString, so the output nests each
     * AdSourcesItem's text, or prints null when the list is unset.
     */
    @Override
    public String toString() {
        return
                "AdsItem{" +
                        "cacheCount = '" + cacheCount + '\'' +
                        ",adStatus = '" + adStatus + '\'' +
                        ",adStyle = '" + adStyle + '\'' +
                        ",showTime = '" + showTime + '\'' +
                        ",adSources = '" + adSources + '\'' +
                        ",isBack = '" + isBack + '\'' +
                        ",adId = '" + adId + '\'' +
                        ",priorMode = '" + priorMode + '\'' +
                        ",backGroundColor = '" + backGroundColor + '\'' +
                        ",cacheMode = '" + cacheMode + '\'' +
                        ",limit = '" + limit + '\'' +
                        ",adPlaceID = '" + adPlaceID + '\'' +
                        ",interval = '" + interval + '\'' +
                        ",showCloseSize = '" + showCloseSize + '\'' +
                        "}";
    }
}
