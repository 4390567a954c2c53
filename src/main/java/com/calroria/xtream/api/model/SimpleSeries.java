package com.calroria.xtream.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One entry of get_series, as stored in the series table. */
public class SimpleSeries implements IBaseStream, Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("series_id")
    private int seriesId;
    @SerializedName("cover")
    private String cover;
    @SerializedName("rating")
    private String rating;
    @SerializedName("rating_5based")
    private String rating5based;
    @SerializedName(value = "tmdb", alternate = {"tmdb_id"})
    private String tmdb;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName(value = "releaseDate", alternate = {"release_date"})
    private String releaseDate;
    @SerializedName("last_modified")
    private String lastModified;
    // Filled by the app from the category, not by the server.
    private String categoryName;

    public SimpleSeries() {
    }

    @Override
    public int getId() {
        return seriesId;
    }

    @Override
    public String getPoster() {
        return cover;
    }

    @Override
    public String getType() {
        return "SERIES";
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    /** Never null: a missing cover reads as "". */
    public String getCover() {
        return cover != null ? cover : "";
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /** Never null: a missing rating reads as "". */
    public String getRating() {
        return rating != null ? rating : "";
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    /** Never null: a missing rating reads as "". */
    public String getRating5based() {
        return rating5based != null ? rating5based : "";
    }

    public void setRating5based(String rating5based) {
        this.rating5based = rating5based;
    }

    /** Never null: a missing tmdb id reads as "". */
    public String getTmdb() {
        return tmdb != null ? tmdb : "";
    }

    public void setTmdb(String tmdb) {
        this.tmdb = tmdb;
    }

    /** Never null: a missing category id reads as "". */
    @Override
    public String getCategoryId() {
        return categoryId != null ? categoryId : "";
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getLast_modified() {
        return lastModified;
    }

    public void setLast_modified(String lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
