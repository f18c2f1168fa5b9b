package com.ow.worldvpn.db;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * class for query both adItem and adSource
 */
public class AdItemsAndSource {

    @Embedded
    public AdsItem adsItem;
    /**
     * Room loads every AdSourcesItem whose adId equals this AdsItem's adId. If none match, the
     * list is empty.
     */
    @Relation(
            parentColumn = "adId",
            entityColumn = "adId"
    )
    public List<AdSourcesItem> adSourcesItems;
}
