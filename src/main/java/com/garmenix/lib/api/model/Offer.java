package com.garmenix.lib.api.model;

import java.io.Serializable;

/**
 * A time-limited discount on a product. Passed to OffersActivity as the "OFFER" extra.
 */
public class Offer implements Serializable {
    private int productId;
    private Double price;
    private Double priceAfterDiscount;
    /** Milliseconds left until the offer ends; zero or less means it has ended. */
    private long expTimeDiff;
    private String googlePlayProductId;
    private String googlePlayProductType;

    public int getProductId() {
        return productId;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPriceAfterDiscount() {
        return priceAfterDiscount;
    }

    public long getExpTimeDiff() {
        return expTimeDiff;
    }

    public String getGooglePlayProductId() {
        return googlePlayProductId;
    }

    public String getGooglePlayProductType() {
        return googlePlayProductType;
    }
}
