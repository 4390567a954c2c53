package com.calroria.xtream.api.model;

import java.io.Serializable;

/** A movie as opened and played; a list item is copied into one with the copy constructor. */
public class VodStream extends SimpleVodStream implements Serializable {

    public VodStream() {
    }

    /** Copies every field, including the built URL. */
    public VodStream(SimpleVodStream stream) {
        setName(stream.getName());
        setStreamId(stream.getStreamId());
        setStreamIcon(stream.getStreamIcon());
        setRating(stream.getRating());
        setRating5based(stream.getRating5based());
        setIsAdult(stream.getIsAdult());
        setCategoryId(stream.getCategoryId());
        setTmdb(stream.getTmdb());
        setContainerExtension(stream.getContainerExtension());
        setAdded(stream.getAdded());
        setCategoryName(stream.getCategoryName());
        this.youtubeTrailer = stream.youtubeTrailer;
        this.url = stream.url;
    }
}
