package com.garmenix.lib.api.model.tmdb;

/**
 * One episode of a TmdbSeason.
 */
public class TmdbEpisode {
    private String name;
    private String overview;
    /** Length in minutes. */
    private Integer runtime;
    /** Image path to append to a TMDB image base URL. */
    private String stillPath;

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public Integer getRuntime() {
        return runtime;
    }

    public String getStillPath() {
        return stillPath;
    }
}
