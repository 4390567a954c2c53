package com.calroria.xtream.api.model;

import app.xtream.store.Account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One entry of get_vod_streams, as stored in the vod_streams table. */
public class SimpleVodStream implements IBaseStream, Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("stream_id")
    private int streamId;
    @SerializedName("stream_icon")
    private String streamIcon;
    @SerializedName("rating")
    private String rating;
    @SerializedName("rating_5based")
    private String rating5based;
    @SerializedName("is_adult")
    private int isAdult;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName(value = "tmdb", alternate = {"tmdb_id"})
    private String tmdb;
    @SerializedName("container_extension")
    private String containerExtension;
    @SerializedName("added")
    private String added;
    @SerializedName("youtube_trailer")
    String youtubeTrailer;
    // Filled by the app from the category, not by the server.
    private String categoryName;
    String url;

    public SimpleVodStream() {
    }

    /** Builds the movie URL for the account; a null account leaves it unchanged. */
    public void buildUrl(Account account) {
        if (account == null) {
            return;
        }
        this.url = StreamUrls.vodUrl(account, "movie", streamId, containerExtension);
    }

    /** Playback URL from buildUrl; null before. */
    public String getUrl() {
        return url;
    }

    @Override
    public int getId() {
        return streamId;
    }

    @Override
    public String getPoster() {
        return streamIcon;
    }

    @Override
    public String getType() {
        return "VOD";
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /** Never null: a missing rating reads as "". */
    public String getRating5based() {
        return rating5based != null ? rating5based : "";
    }

    public void setRating5based(String rating5based) {
        this.rating5based = rating5based;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    /** Never null: a missing category id reads as "". */
    @Override
    public String getCategoryId() {
        return categoryId != null ? categoryId : "";
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /** Never null: many servers leave tmdb out of the list, which reads as "". */
    public String getTmdb() {
        return tmdb != null ? tmdb : "";
    }

    public void setTmdb(String tmdb) {
        this.tmdb = tmdb;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
