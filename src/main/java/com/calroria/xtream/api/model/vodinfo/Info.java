/*
 * Gson target for a movie's details from get_vod_info. Every value stays as the text the server
 * sent, and only getFormattedDuration derives anything from it, preferring duration_secs over the
 * duration text.
 */
package com.calroria.xtream.api.model.vodinfo;

import com.google.gson.annotations.SerializedName;

/** The info object of get_vod_info. */
public class Info {
    @SerializedName("name")
    private String name;
    @SerializedName("plot")
    private String plot;
    @SerializedName("cast")
    private String cast;
    @SerializedName("director")
    private String director;
    @SerializedName("genre")
    private String genre;
    @SerializedName("rating")
    private String rating;
    @SerializedName("tmdb_id")
    private String tmdbId;
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;
    @SerializedName("duration_secs")
    private String durationSecs;
    @SerializedName("duration")
    private String duration;

    public String getName() {
        return name;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getRating() {
        return rating;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    /**
     * Running time as "1h 52m" (or "45m") from duration_secs; without it the duration text as
     * sent (e.g. "01:52:10"), or "".
     */
    public String getFormattedDuration() {
        // A null durationSecs throws on trim, and a non-numeric one throws on parsing; both cases
        // land in the catch and fall back to the duration text.
        try {
            long seconds = Long.parseLong(durationSecs.trim());
            long hours = seconds / 3600;
            // Leftover seconds are dropped: 6730 is 1 hour with 3130 left, which is 52 minutes, so
            // "1h 52m"; a value of 45 gives "0m".
            long minutes = (seconds % 3600) / 60;
            return hours > 0 ? hours + "h " + minutes + "m" : minutes + "m";
        } catch (Exception e) {
            // The catch turns a null duration into "", so the caller never gets null.
            return duration != null ? duration : "";
        }
    }
}
