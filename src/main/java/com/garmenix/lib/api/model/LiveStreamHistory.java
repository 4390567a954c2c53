/*
 * Holds one live channel entry exchanged with the live-stream history and favorites endpoints.
 * Each field is annotated with a snake_case b_2 key. Through IBaseHistory the entry can be listed
 * beside other history kinds, and its type is always LIVE. buildStream copies the fields into a
 * new LiveStream and then has that stream build its URLs from the account.
 */
package com.garmenix.lib.api.model;

import com.calroria.xtream.api.model.LiveStream;

import q9.b_2;

import app.xtream.store.Account;

public class LiveStreamHistory implements IBaseHistory {
    @b_2("stream_id")
    private int streamId;
    @b_2("category_id")
    private String categoryId;
    @b_2("name")
    private String name;
    @b_2("stream_icon")
    private String streamIcon;
    @b_2("epg_channel_id")
    private String epgChannelId;
    @b_2("tv_archive")
    private int tvArchive;
    @b_2("is_adult")
    private int isAdult;

    public static LiveStream buildStream(LiveStreamHistory history, Account account) {
        LiveStream strm = new LiveStream();

        strm.setStreamId(history.getStreamId());
        strm.setCategoryId(history.getCategoryId());
        strm.setName(history.getName());
        strm.setStreamIcon(history.getStreamIcon());
        strm.setEpgChannelId(history.getEpgChannelId());
        strm.setTvArchive(history.getTvArchive());
        strm.setIsAdult(history.getIsAdult());
        // This runs after every setter, so any field buildUrls reads has already been copied.
        strm.buildUrls(account);
        return strm;
    }

    @Override
    public int getId() {
        // This returns the same value as getStreamId.
        return streamId;
    }

    @Override
    public String getCategoryId() {
        // A missing category reads as an empty string, so callers can compare it without a null
        // check. Name, icon and the other string getters may still return null.
        return categoryId != null ? categoryId : "";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPoster() {
        return streamIcon;
    }

    @Override
    public String getType() {
        return "LIVE";
    }

    public int getStreamId() {
        return streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public int getTvArchive() {
        return tvArchive;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public void setEpgChannelId(String epgChannelId) {
        this.epgChannelId = epgChannelId;
    }

    /**
     * The argument is boxed but the field is an int, so tvArchive must not be null; unboxing a
     * null throws NullPointerException.
     */
    public void setTvArchive(Integer tvArchive) {
        this.tvArchive = tvArchive;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }
}
