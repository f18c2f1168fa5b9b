/*
 * Room entity whose primary key is the lastUpdated string, with an ads list that Gson can fill
 * from JSON but Room does not store.
 */
package com.ow.worldvpn.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//Audience POJO object class
@Entity
public class Audience {

    /**
     * Primary key, so each stored row needs a distinct non-null lastUpdated string.
     */
    @NonNull
    @PrimaryKey
    @SerializedName("lastUpdated")
    private String lastUpdated;

    /**
     * Skipped by Room, so an Audience loaded from the database has ads null.
     */
    @Ignore
    @SerializedName("ads")
    private List<AdsItem> ads;

    public void setLastUpdated(String lastUpdated){
        this.lastUpdated = lastUpdated;
    }

    public String getLastUpdated(){
        return lastUpdated;
    }

    public void setAds(List<AdsItem> ads){
        this.ads = ads;
    }

    public List<AdsItem> getAds(){
        return ads;
    }

    @Override
    public String toString(){
        return
                "Audience{" +
                        "lastUpdated = '" + lastUpdated + '\'' +
                        ",ads = '" + ads + '\'' +
                        "}";
    }
}
