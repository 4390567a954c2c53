/*
 * Collects the connection and device settings for the v3 API through chained setters, each of
 * which stores one value and returns the same builder. When build() is called, the whole builder
 * is handed to ApiFactoryV3. The getters expose the same fields, so the builder itself is the
 * settings holder that the factory receives.
 */
package com.player.framework.api.v3;

import android.content.Context;

public class ApiBuilderV3 {

    /**
     * Stays null until context() is called, and no setter checks it, so build() can run without a
     * context.
     */
    private Context mContext;
    private String mServerUrl = "";
    private String mApiClient = "";
    private String mApiPrefix = "";
    private String mSerial = "";
    private String mLanguage = "";
    private String mMac1 = "";
    private String mMac2 = "";
    private String mMac3 = "";
    private String mStalkerMac = "";
    /**
     * Unlike the other string fields this one has no empty-string default, so it is null until
     * applicationId() is called, and toString prints "null" for it.
     */
    private String mApplicationId;
    /**
     * Boxed Integer that starts at 0; passing null to applicationVer() stores null, which fails
     * for any caller that unboxes it to int.
     */
    private Integer mApplicationVer = 0;
    private String mApplicationVerName = "";
    private String mPlatform = "";

    public ApiBuilderV3 context(Context context){
        this.mContext = context;
        return this;
    }

    public ApiBuilderV3 serverUrl(String serverUrl){
        this.mServerUrl = serverUrl;
        return this;
    }

    public ApiBuilderV3 apiClient(String apiClient){
        this.mApiClient = apiClient;
        return this;
    }

    public ApiBuilderV3 apiPrefix(String apiPrefix){
        this.mApiPrefix = apiPrefix;
        return this;
    }

    public ApiBuilderV3 serial(String serial){
        this.mSerial = serial;
        return this;
    }

    public ApiBuilderV3 language(String language){
        this.mLanguage = language;
        return this;
    }

    public ApiBuilderV3 mac1(String mac1){
        this.mMac1 = mac1;
        return this;
    }

    public ApiBuilderV3 mac2(String mac2){
        this.mMac2 = mac2;
        return this;
    }

    public ApiBuilderV3 mac3(String mac3){
        this.mMac3 = mac3;
        return this;
    }

    public ApiBuilderV3 stalkerMac(String stalkerMac){
        this.mStalkerMac = stalkerMac;
        return this;
    }

    public ApiBuilderV3 applicationId(String applicationId){
        this.mApplicationId = applicationId;
        return this;
    }

    public ApiBuilderV3 applicationVer(Integer applicationVer){
        this.mApplicationVer = applicationVer;
        return this;
    }

    public ApiBuilderV3 applicationVerName(String applicationVerName){
        this.mApplicationVerName = applicationVerName;
        return this;
    }

    public ApiBuilderV3 platform(String platform){
        this.mPlatform = platform;
        return this;
    }

    public Context getContext() { return mContext; }

    public String getServerUrl() { return mServerUrl; }

    public String getApiClient() { return mApiClient; }

    public String getApiPrefix() { return mApiPrefix; }

    public String getSerial() { return mSerial; }

    public String getLanguage() { return mLanguage; }

    /**
     * Does the same as language(); both overwrite mLanguage and return this, so whichever of the
     * two is called last wins.
     */
    public ApiBuilderV3 setLanguage(String language) { this.mLanguage = language;
        return this;}

    public String getMac1() { return mMac1; }

    public String getMac2() { return mMac2; }

    public String getMac3() { return mMac3; }

    public String getStalkerMac() { return mStalkerMac; }

    public String getApplicationId() { return mApplicationId; }

    public Integer getApplicationVer() { return mApplicationVer; }

    public String getApplicationVerName() { return mApplicationVerName; }

    public String getPlatform() { return mPlatform; }

    /**
     * Passes the builder object itself rather than a snapshot of its fields, and each call
     * constructs a new ApiFactoryV3.
     */
    public ApiFactoryV3 build(){ return new ApiFactoryV3(this);}

    @Override
    public String toString() {
        // Puts each field on its own line, and every line after the first starts with a space,
        // e.g. "mServerUrl: x\n mApiClient: y". Unset string fields show as nothing after the
        // colon, and the serial and MAC values are included as they are.
        return "mServerUrl: " + mServerUrl + "\n" +
                " mApiClient: " + mApiClient + "\n" +
                " mApiPrefix: " + mApiPrefix + "\n" +
                " mSerial: " + mSerial +"\n" +
                " mLanguage: " + mLanguage +"\n" +
                " mMac1: " + mMac1 +"\n" +
                " mMac2: " + mMac2 +"\n" +
                " mMac3: " + mMac3 +"\n" +
                " mStalkerMac: " + mStalkerMac +"\n" +
                " mApplicationId: " + mApplicationId +"\n" +
                " mApplicationVer: " + mApplicationVer +"\n" +
                " mApplicationVerName: " + mApplicationVerName +"\n" +
                " mPlatform: " + mPlatform;
    }
}
