/*
 * Application object that lazily builds and caches a logging factory and a version-2 API factory
 * from app settings and device identity (serial, MAC addresses). On later calls only the current
 * language is passed to each factory's builder. An extractor is created from the Media stored with
 * setMediaResult, and getDistinctStreamDomains reads streams through it. Here the identity getters
 * return empty strings and the bouquet helpers return null, so a subclass overriding them changes
 * what the builders and callers receive.
 */
package com.player.framework;

import com.player.framework.api.logging.LoggingBuilder;
import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.api.v2.ApiBuilderV2;
import com.player.framework.api.v2.ApiExtractorV2;
import com.player.framework.api.v2.ApiFactoryV2;
import com.player.framework.api.v2.model.BaseBouquet;
import com.player.framework.api.v2.model.BaseStream;
import com.player.framework.api.v2.model.LogInResult;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v2.model.SubBouquet;
import com.player.framework.helper.DataHelper;
import com.player.framework.helper.DeviceHelper;

import java.net.URL;
import java.util.ArrayList;

public class CalroriaPlayerAppV2 extends BaseCalroriaPlayerApp {
    public LogInResult mLogInResult;
    private Media mMediaResult;

    private LoggingFactory mLoggingFactory;
    private ApiFactoryV2 mApiFactory;
    private ApiExtractorV2 mApiExtractor;

    /**
     * Casts the shared mContext to this class; this throws ClassCastException if the running
     * application is some other type.
     */
    public static final CalroriaPlayerAppV2 get() {
        return (CalroriaPlayerAppV2) mContext;
    }

    //Media
    public final void setMediaResult(Media value) {
        mMediaResult = value;
    }

    public final Media getMediaResult() {
        return mMediaResult;
    }

    //Framework
    public LoggingFactory getLoggingFactory() {
        // The language is read on every call so that a changed setting reaches an already cached
        // factory through its builder.
        String language = DataHelper.getLanguage(mContext);
        if(mLoggingFactory == null)
        {
            // Reads indexes 0 to 2 directly, so the list must hold at least three entries or get
            // throws IndexOutOfBoundsException.
            ArrayList<String> macs = DeviceHelper.getMacAddress();
            String mac1 = macs.get(0);
            String mac2 = macs.get(1);
            String mac3 = macs.get(2);
            // Built once; the URLs, ids and MAC values are captured here, and later changes to
            // them do not reach the cached factory, only the language does.
            mLoggingFactory =
                    new LoggingBuilder()
                            .serverUrl("https://reporting.example/")
                            .middlewareUrl(getBaseUrl())
                            .applicationId(getApplicationId())
                            .applicationName(getApplicationName())
                            .applicationVer(getApplicationVer())
                            .apiClient(getApiClient())
                            .serial(this.getDeviceSerial())
                            .language(language)
                            .mac1(mac1)
                            .mac2(mac2)
                            .mac3(mac3)
                            .stalkerMac(getStalkerMac())
                            .build();
        }
        else
        {
            mLoggingFactory.getBuilder().setLanguage(language);
        }

        return mLoggingFactory;
    }

    public ApiFactoryV2 getApiFactory() {
        String language = DataHelper.getLanguage(mContext);
        if(mApiFactory == null)
        {
            // Same caching rule as the logging factory: built from the current getters on first
            // use, then only the language is updated.
            mApiFactory =
                    new ApiBuilderV2()
                            .serverUrl(getBaseUrl())
                            .apiVer(2)
                            .apiClient(getApiClient())
                            .serial(this.getDeviceSerial())
                            .language(language)
                            .mac1(getMac1())
                            .mac2(getMac2())
                            .mac3(getMac3())
                            .stalkerMac(this.getStalkerMac())
                            .build();
        }
        else
        {
            mApiFactory.getBuilder().setLanguage(language);
        }

        return mApiFactory;
    }
    
    /**
     * Created from the first Media set and then reused. It stays null until setMediaResult has
     * been called, and a later setMediaResult does not replace it.
     */
    public ApiExtractorV2 getApiExtractor() {
        if(mApiExtractor == null && mMediaResult != null) {
            mApiExtractor = new ApiExtractorV2(mContext, mMediaResult);
        }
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

    public String getApplicationId() {
        return "";
    }

    public String getApplicationName() {
        return "";
    }

    public String getApplicationVer() {
        return "";
    }

    public String getBaseUrl() {
        return "";
    }

    public String getDeviceSerial()
    {
        return DeviceHelper.getDeviceId(get());
    }

    public String getApiClient() {
        return "";
    }

    public String getMac1() {
        ArrayList<String> macAddresses = DeviceHelper.getMacAddress();
        // A null or empty list gives an empty string instead of a MAC address.
        if(macAddresses == null || macAddresses.size() <= 0)
            return "";
        return macAddresses.get(0);
    }

    public String getMac2() {
        ArrayList<String> macAddresses = DeviceHelper.getMacAddress();
        if(macAddresses == null || macAddresses.size() <= 0)
            return "";
        return macAddresses.get(1);
    }

    public String getMac3() {
        ArrayList<String> macAddresses = DeviceHelper.getMacAddress();
        if(macAddresses == null || macAddresses.size() <= 0)
            return "";
        return macAddresses.get(2);
    }

    public String getStalkerMac() {
        return "";
    }

    //Framework Helper Methods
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
