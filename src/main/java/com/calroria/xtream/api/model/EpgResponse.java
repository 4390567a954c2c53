package com.calroria.xtream.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer of get_short_epg and get_simple_data_table. */
public class EpgResponse {
    @SerializedName("epg_listings")
    private List<Epg> epgListings;

    public List<Epg> getEpg_listings() {
        return epgListings;
    }
}
