package com.calroria.xtream.api.model;

import com.google.gson.annotations.SerializedName;

/** One entry of get_live_categories, get_vod_categories or get_series_categories. */
public class BaseCategory {
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("parent_id")
    private int parentId;
    // The rest is kept by the app (categories table), not sent by the server.
    private int isAdult;
    private int streamCount;
    private String type;

    public BaseCategory() {
    }

    public BaseCategory(String categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setIs_adult(int isAdult) {
        this.isAdult = isAdult;
    }

    /** Number of streams in the category (count column). */
    public int getStream_count() {
        return streamCount;
    }

    public void setStream_count(int streamCount) {
        this.streamCount = streamCount;
    }

    /** "live", "vod" or "series". */
    public void setType(String type) {
        this.type = type;
    }
}
