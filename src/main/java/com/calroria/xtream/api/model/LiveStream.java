package com.calroria.xtream.api.model;

import java.io.Serializable;

/** A live stream as played; a list item is copied into one with the copy constructor. */
public class LiveStream extends SimpleLiveStream implements Serializable {

    public LiveStream() {
    }

    /** Copies every field, including the built URLs. */
    public LiveStream(SimpleLiveStream stream) {
        setName(stream.getName());
        setStreamId(stream.getStreamId());
        setStreamIcon(stream.getStreamIcon());
        setEpgChannelId(stream.getEpgChannelId());
        setIsAdult(stream.getIsAdult());
        setCategoryId(stream.getCategoryId());
        setTvArchive(stream.getTvArchive());
        setAdded(stream.getAdded());
        setCategoryName(stream.getCategoryName());
        this.urls = stream.urls;
    }

    /** True when the server keeps an archive for this channel (tv_archive not 0). */
    public boolean hasCatchup() {
        return getTvArchive() != 0;
    }
}
