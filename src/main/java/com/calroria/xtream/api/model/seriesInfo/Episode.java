package com.calroria.xtream.api.model.seriesInfo;

import app.xtream.store.Account;

import com.calroria.xtream.api.model.StreamUrls;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One episode of get_series_info. */
public class Episode {
    @SerializedName("id")
    private String id;
    @SerializedName("episode_num")
    private Integer episodeNum;
    @SerializedName("title")
    private String title;
    @SerializedName("container_extension")
    private String containerExtension;
    @SerializedName("season")
    private Integer season;
    // Free-form details: movie_image, plot, duration, rating, ...
    @SerializedName("info")
    private Map<String, Object> info;

    /**
     * Returns the episode URL {server}/series/{user}/{pass}/{id}.{ext} for the account as a
     * one-item list; a null account gives an empty list.
     */
    public List<String> buildUrls(Account account) {
        List<String> list = new ArrayList<>();
        if (account != null) {
            list.add(StreamUrls.vodUrl(account, "series", id, containerExtension));
        }
        return list;
    }

    /** Stream id of the episode, used in its URL. */
    public String getId() {
        return id;
    }

    public Integer getEpisodeNum() {
        return episodeNum;
    }

    public String getTitle() {
        return title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public Integer getSeason() {
        return season;
    }

    public Map<String, Object> getInfo() {
        return info;
    }
}
