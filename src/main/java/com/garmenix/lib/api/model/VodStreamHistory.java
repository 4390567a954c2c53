package com.garmenix.lib.api.model;

import com.calroria.xtream.api.model.VodStream;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import app.xtream.store.Account;

/**
 * A movie in the watch history or favorites. The two times hold what the player reports, which
 * is seconds despite the field names (the resume dialog splits the watched value as seconds).
 */
public class VodStreamHistory implements IBaseHistory {
    @SerializedName("stream_id")
    private int streamId;
    @SerializedName("category_id")
    private String categoryId;
    private String name;
    @SerializedName("stream_icon")
    private String streamIcon;
    @SerializedName("is_adult")
    private int isAdult;
    private long watchedMilliSeconds;
    private long totalMillSeconds;

    /**
     * Copies the history fields onto a new VodStream and builds its URL for the account, once
     * every field is set.
     */
    public static VodStream buildStream(VodStreamHistory history, Account account) {
        VodStream strm = new VodStream();

        strm.setStreamId(history.getStreamId());
        strm.setCategoryId(history.getCategoryId());
        strm.setName(history.getName());
        strm.setStreamIcon(history.getStreamIcon());
        strm.setIsAdult(history.getIsAdult());
        strm.buildUrl(account);
        return strm;
    }

    @Override
    public int getId() {
        // Same value as getStreamId.
        return streamId;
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
        return streamIcon;
    }

    @Override
    public String getType() {
        return "VOD";
    }

    public int getStreamId() {
        return streamId;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public long getWatchedMilliSeconds() {
        return watchedMilliSeconds;
    }

    public long getTotalMillSeconds() {
        return totalMillSeconds;
    }

    /** Watched time as hh:mm:ss, e.g. 3725 gives "01:02:05". */
    public String getFormattedWatchedTime() {
        return formatTime(watchedMilliSeconds);
    }

    /** Total time as hh:mm:ss. */
    public String getFormattedTotalTime() {
        return formatTime(totalMillSeconds);
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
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

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setWatchedMilliSeconds(long watchedMilliSeconds) {
        this.watchedMilliSeconds = watchedMilliSeconds;
    }

    public void setTotalMillSeconds(long totalMillSeconds) {
        this.totalMillSeconds = totalMillSeconds;
    }

    private static String formatTime(long seconds) {
        // Negative values show as zero. Locale.ENGLISH keeps the digits ASCII.
        long s = Math.max(0L, seconds);
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }
}
