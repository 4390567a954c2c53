package com.garmenix.lib.api.model;

/**
 * Watch progress of one episode inside a SeriesHistory. Times are in seconds, as the player
 * reports them.
 */
public class EpisodeHistory {
    private Integer seasonNumber;
    /** 1-based position of the episode in its season. */
    private Integer episodeNumber;
    private Long episodeWatchedSeconds;
    private Long episodeTotalSeconds;

    public EpisodeHistory(Integer seasonNumber, int episodeNumber, long episodeWatchedSeconds, long episodeTotalSeconds) {
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.episodeWatchedSeconds = episodeWatchedSeconds;
        this.episodeTotalSeconds = episodeTotalSeconds;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public Long getEpisodeWatchedSeconds() {
        return episodeWatchedSeconds;
    }

    public Long getEpisodeTotalSeconds() {
        return episodeTotalSeconds;
    }
}
