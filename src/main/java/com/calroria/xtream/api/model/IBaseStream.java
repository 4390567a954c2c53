package com.calroria.xtream.api.model;

/**
 * Common view of a live stream, VOD stream or series as shown in mixed lists, search results and
 * favorites.
 */
public interface IBaseStream {
    /** Stream id for live and VOD streams, series id for series. */
    int getId();

    String getCategoryId();

    String getCategoryName();

    String getName();

    /** Image URL: stream icon for live and VOD streams, cover for series. */
    String getPoster();

    /** "LIVE", "VOD" or "SERIES". */
    String getType();
}
