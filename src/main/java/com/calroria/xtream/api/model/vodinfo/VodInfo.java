/*
 * Gson fills the two parts of the answer; a part the reply leaves out stays null.
 */
package com.calroria.xtream.api.model.vodinfo;

import com.google.gson.annotations.SerializedName;

/** Answer of get_vod_info. */
public class VodInfo {
    @SerializedName("info")
    private Info info;
    @SerializedName("movie_data")
    private MovieData movieData;

    public Info getInfo() {
        return info;
    }

    public MovieData getMovieData() {
        return movieData;
    }
}
