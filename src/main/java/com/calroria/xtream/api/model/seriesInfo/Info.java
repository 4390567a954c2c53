/*
 * Gson target for a series' details from get_series_info. Every value, including rating and
 * release date, is kept as the text the server sent, and no getter converts it or supplies a
 * default.
 */
package com.calroria.xtream.api.model.seriesInfo;

import com.google.gson.annotations.SerializedName;

/** The info object of get_series_info. */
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
    /**
     * Either key spelling fills this field; if a reply carries both, Gson keeps whichever one it
     * reads last.
     */
    @SerializedName(value = "releaseDate", alternate = {"release_date"})
    private String releaseDate;
    @SerializedName("rating")
    private String rating;
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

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

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getRating() {
        return rating;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }
}
