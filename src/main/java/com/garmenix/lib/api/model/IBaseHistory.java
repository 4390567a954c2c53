package com.garmenix.lib.api.model;

/**
 * Common view of a history or favorite entry (live, VOD or series), as shown by the recent-items
 * row.
 */
public interface IBaseHistory {
    /** Stream id for live and VOD entries, series id for series entries. */
    int getId();

    String getCategoryId();

    String getName();

    /** Image URL: stream icon for live and VOD entries, cover for series entries. */
    String getPoster();

    /** "LIVE", "VOD" or "SERIES". */
    String getType();
}
