package com.garmenix.lib.api.model.tmdb;

import java.util.List;

/**
 * One season of a series as described by TMDB, served through the backend.
 */
public class TmdbSeason {
    private String name;
    private String overview;
    /** Image path to append to a TMDB image base URL, e.g. "/abc.jpg". */
    private String posterPath;
    private Double voteAverage;
    /** In episode order; the adapters read them by list position. */
    private List<TmdbEpisode> episodes;

    public String getName() {
        return name;
    }

    public String getOverview() {
        return overview;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public List<TmdbEpisode> getEpisodes() {
        return episodes;
    }
}
