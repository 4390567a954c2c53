/*
 * Plan data as returned by the products endpoint. The constructor builds a partial product from an
 * offer's ids, and the getters return the stored values unchanged, so any of them can be null.
 */
package com.garmenix.lib.api.model;

/**
 * A subscription plan from the products endpoint.
 */
public class Product {
    private Integer id;
    private String name;
    private String description;
    private Double priceAfterDiscount;
    private String currency;
    private Integer duration;
    private String durationUnit;
    private String googlePlayProductId;
    private String googlePlayProductType;

    /** Builds the product an offer points at, for the payment dialog. */
    public Product(int id, String googlePlayProductId, String googlePlayProductType) {
        // Only these three fields are set here; name, description, price, currency and duration
        // stay null on a product built this way.
        this.id = id;
        this.googlePlayProductId = googlePlayProductId;
        this.googlePlayProductType = googlePlayProductType;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Double getPriceAfterDiscount() {
        return priceAfterDiscount;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * A bare count; its unit comes from getDurationUnit.
     */
    public Integer getDuration() {
        return duration;
    }

    public String getDurationUnit() {
        return durationUnit;
    }
}
