package com.garmenix.lib.api.model;

import com.calroria.xtream.api.model.Series;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;

/**
 * A series in the watch history or favorites, with the watched episodes in the order they were
 * added.
 */
public class SeriesHistory implements IBaseHistory {
    @SerializedName("series_id")
    private int seriesId;
    @SerializedName("category_id")
    private String categoryId;
    private String name;
    private String cover;
    private LinkedHashSet<EpisodeHistory> episodes;

    /**
     * Copies the history fields onto a new Series. Series need no stream URL, so no account is
     * taken.
     */
    public static Series buildStream(SeriesHistory history) {
        Series series = new Series();

        series.setSeriesId(history.getSeriesId());
        series.setCategoryId(history.getCategoryId());
        series.setName(history.getName());
        series.setCover(history.getCover());
        return series;
    }

    @Override
    public int getId() {
        // Same value as getSeriesId.
        return seriesId;
    }

    @Override
    public String getCategoryId() {
        // A missing category id reads as "".
        return categoryId != null ? categoryId : "";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPoster() {
        return cover;
    }

    @Override
    public String getType() {
        return "SERIES";
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getCover() {
        return cover;
    }

    /** May be null or empty when no episode has been watched. */
    public LinkedHashSet<EpisodeHistory> getEpisodes() {
        return episodes;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisodes(LinkedHashSet<EpisodeHistory> episodes) {
        this.episodes = episodes;
    }
}
