/*
 * Application object that, on creation, compares the MD5 of getApplicationId with
 * getApplicationMD5 and calls kill when they differ. It lazily builds one version-3 API factory
 * from app identity, device serial, MAC addresses and platform, and afterwards only refreshes its
 * language. getApiExtractor builds a fresh extractor over the stored Media on every call. The
 * SimpleMedia result lives in a static field shared by all instances, while the full Media result
 * is held per instance.
 */
package com.player.framework;

import android.util.Log;

import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.api.v3.ApiBuilderV3;
import com.player.framework.api.v3.ApiExtractorV3;
import com.player.framework.api.v3.ApiFactoryV3;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.SubBouquet;
import com.player.framework.helper.DeviceHelper;
import com.player.framework.helper.SecurityHelper;

import java.net.URL;
import java.util.ArrayList;

public class CalroriaPlayerAppV3 extends BaseCalroriaPlayerApp {
    /**
     * Static, so the value set through setSimpleMediaResult is visible without an application
     * instance.
     */
    private static SimpleMedia mSimpleMedia;
    public LogInResult mLogInResult;
    private Media mMediaResult;
    private LoggingFactory mLoggingFactory;
    private ApiFactoryV3 mApiFactory;
    private ApiExtractorV3 mApiExtractor;

    @Override
    public void onCreate() {
        super.onCreate();

        // Terminate if the application id does not match its expected hash
        String systemMD5 = SecurityHelper.md5(this.getApplicationId());
        String applicationMD5 = this.getApplicationMD5();
        if(!systemMD5.equals(applicationMD5)) {
            kill();
        }
    }

    public static final CalroriaPlayerAppV3 get() {
        return (CalroriaPlayerAppV3) mContext;
    }

    //Media
    public final void setMediaResult(Media value) {
        mMediaResult = value;
    }

    public final Media getMediaResult() {
        return mMediaResult;
    }

    public static void setSimpleMediaResult(SimpleMedia simpleMedia) {
        mSimpleMedia = simpleMedia;
    }

    public static SimpleMedia getSimpleMediaResult() {
        return mSimpleMedia;
    }

    //Framework
    public ApiFactoryV3 getApiFactory() {
        // Read on every call so that a changed language reaches the cached factory through its
        // builder.
        String language = getLanguage();
        if(mApiFactory == null)
        {
            // Built once from the values the getters return at this moment; later overrides or
            // changes to those values do not reach the cached factory.
            mApiFactory =
                    new ApiBuilderV3()
                            .context(this)
                            .serverUrl(this.getBaseUrl())
                            .applicationId(this.getApplicationId())
                            .applicationVer(this.getApplicationVer())
                            .apiClient(this.getApiClient())
                            .apiPrefix(this.getApiPrefix())
                            .serial(this.getDeviceSerial())
                            .language(language)
                            .mac1(this.getMac1())
                            .mac2(this.getMac2())
                            .mac3(this.getMac3())
                            .stalkerMac(this.getStalkerMac())
                            .platform(this.getPlatform())
                            .build();
        }
        else
        {
            mApiFactory.getBuilder().setLanguage(language);
        }

        // Logs the factory's toString at error level on every call, whether the factory was just
        // built or was already cached.
        Log.e("## BUILDER", mApiFactory.toString());
        return mApiFactory;
    }
    
    /**
     * Makes a new extractor from the current mMediaResult each time and overwrites the field, so
     * it always reflects the latest setMediaResult. getDistinctStreamDomains therefore builds two
     * extractors.
     */
    public ApiExtractorV3 getApiExtractor() {
        mApiExtractor = new ApiExtractorV3(mContext, mMediaResult);
        return mApiExtractor;
    }

    public ArrayList<String> getDistinctStreamDomains() {
        ArrayList<String> domains = new ArrayList<>();
        for (BaseStream baseStream : getApiExtractor().getAllLiveStreams()) {
            try {
                URL url = new URL(baseStream.getUrl());
                if(!domains.contains(url.getProtocol() + "://" + url.getHost()))
                    domains.add(url.getProtocol() + "://" + url.getHost());
            }
            catch (Exception ex) {}
        }
        for (BaseStream baseStream : getApiExtractor().getAllVodStreams()) {
            try {
                URL url = new URL(baseStream.getUrl());
                if(!domains.contains(url.getProtocol() + "://" + url.getHost()))
                    domains.add(url.getProtocol() + "://" + url.getHost());
            }
            catch (Exception ex) {}
        }
        return domains;
    }

    public String getApplicationMD5()
    {
        return "";
    }

    public String getApplicationId() {
        return "";
    }

    public String getApplicationName() {
        return "";
    }

    public Integer getApplicationVer() {
        return 0;
    }

    public String getBaseUrl() {
        return "";
    }

    public String getDeviceSerial()
    {
        // The serial comes from DeviceHelper.getSerialNumber and is passed to the API factory as
        // the device identity.
        return DeviceHelper.getSerialNumber();
    }

    public String getApiClient() {
        return "";
    }

    public String getApiPrefix() {
        return "";
    }

    public String getMac1() {
        ArrayList<String> macAddresses = DeviceHelper.getMacAddress();
        // A null or empty list, or an "na" entry, gives "" here, while getMac2 and getMac3 fall
        // back to "na". Each getter checks that the list is long enough for its index, so a
        // two-entry list makes getMac3 return "na".
        if(macAddresses == null || macAddresses.size() <= 0 || macAddresses.get(0).equals("na"))
            return "";
        return macAddresses.get(0);
    }

    public String getMac2() {
        ArrayList<String> macAddresses = DeviceHelper.getMacAddress();
        if(macAddresses == null || macAddresses.size() <= 1 || macAddresses.get(1).equals("na"))
            return "na";
        return macAddresses.get(1);
    }

    public String getMac3() {
        ArrayList<String> macAddresses = DeviceHelper.getMacAddress();
        if(macAddresses == null || macAddresses.size() <= 2 || macAddresses.get(2).equals("na"))
            return "na";
        return macAddresses.get(2);
    }

    public String getStalkerMac() {
        return "";
    }

    /**
     * Fixed platform value passed to the API builder; a subclass can override it.
     */
    public String getPlatform() {
        return "ANDROID_STB";
    }

    //Helpers
    public ArrayList<BaseBouquet> getBouquets(String bouquetType) {
        // Returns null in this class, so callers must handle a null list.
        return null;
    }

    public ArrayList<BaseStream> getSubBouquetStreams() {
        return null;
    }

    public ArrayList<SubBouquet> getSubBouquets() {
        return null;
    }
}
