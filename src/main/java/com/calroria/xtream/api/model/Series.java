package com.calroria.xtream.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A series as opened; a list item is copied into one with the copy constructor. */
public class Series extends SimpleSeries implements Serializable {
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

    public Series() {
    }

    /** Copies every field; the trailer only when the item is itself a Series. */
    public Series(SimpleSeries series) {
        setName(series.getName());
        setSeriesId(series.getSeriesId());
        setCover(series.getCover());
        setRating(series.getRating());
        setRating5based(series.getRating5based());
        setTmdb(series.getTmdb());
        setCategoryId(series.getCategoryId());
        setReleaseDate(series.getReleaseDate());
        setLast_modified(series.getLast_modified());
        setCategoryName(series.getCategoryName());
        if (series instanceof Series) {
            this.youtubeTrailer = ((Series) series).youtubeTrailer;
        }
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }
}
