package com.calroria.xtream.api.model;

import app.xtream.store.Account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** One entry of get_live_streams, as stored in the live_streams table. */
public class SimpleLiveStream implements IBaseStream, Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("stream_id")
    private int streamId;
    @SerializedName("stream_icon")
    private String streamIcon;
    @SerializedName("epg_channel_id")
    private String epgChannelId;
    @SerializedName("is_adult")
    private int isAdult;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("tv_archive")
    private int tvArchive;
    @SerializedName("added")
    private String added;
    // Filled by the app from the category, not by the server.
    private String categoryName;
    List<String> urls;

    public SimpleLiveStream() {
    }

    /** Builds the playback URLs for the account; a null account leaves them unchanged. */
    public void buildUrls(Account account) {
        if (account == null) {
            return;
        }
        this.urls = StreamUrls.liveUrls(account, streamId);
    }

    /** Playback URLs from buildUrls, first to play and the rest as fallbacks; null before. */
    public List<String> getUrls() {
        return urls;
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
        return "LIVE";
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

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public void setEpgChannelId(String epgChannelId) {
        this.epgChannelId = epgChannelId;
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

    public int getTvArchive() {
        return tvArchive;
    }

    public void setTvArchive(int tvArchive) {
        this.tvArchive = tvArchive;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
