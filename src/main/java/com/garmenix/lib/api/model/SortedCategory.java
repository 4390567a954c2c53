package com.garmenix.lib.api.model;

/**
 * A category with the user's order and visibility, as kept by the backend per server and stream
 * type. The built-in entries use the ids "recent", "fav", "all" and "new".
 */
public class SortedCategory {
    private String categoryId;
    private String name;
    private int categoryOrder;
    private boolean hidden;
    private String type;
    /** Number of streams, filled in locally for display; not sent or read. */
    private transient int count;

    public SortedCategory(String categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    public SortedCategory(String categoryId, String name, int categoryOrder, boolean hidden) {
        this.categoryId = categoryId;
        this.name = name;
        this.categoryOrder = categoryOrder;
        this.hidden = hidden;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
