/*
 * Holds the app's remote configuration as a tree of plain mutable beans. Top-level fields cover
 * prompts, intervals, links and lists, and nested static classes group related numbers for ads,
 * rating prompts, GPS lookup, parking, separation alerts and silent mode. No method validates,
 * converts or derives anything: each getter returns the stored reference or value. Fields never
 * set keep Java defaults, so object and list fields are null and primitives are 0 or false.
 * Callers must therefore null-check nested beans such as ble, car or ratingPrompt before reading
 * them. AppConfigNetModel wraps one instance together with a status code.
 */
package com.zenmebex.base_model.config;

import java.util.List;

public class AppConfigModel {
    private FbInterstitialAdsBean fbInterstitialAds;
    private RatingPromptBean ratingPrompt;
    private SharingModel sharingPrompt;
    /**
     * Read through isPromptSharingBeforeRating; it sits beside ratingPrompt and sharingPrompt, but
     * nothing in this class orders the two prompts itself.
     */
    private boolean promptSharingBeforeRating;
    /**
     * Stored as given with no conversion or range check. It is independent of
     * BleConfigModel.heartbeatInterval, which holds its own value.
     */
    private int heartbeatIntervalInMins;
    private GpsLocationFinderBean gpsLocationFinder;
    private ParkingBean parking;
    private BleConfigModel ble;
    /**
     * Named car but typed CarVoltageLimitModel, so voltage checks such as isVoltageHealthy are
     * reached through getCar(); null until setCar runs.
     */
    private CarVoltageLimitModel car;
    private SwiftFinderLinksModel swiftFinderLinks;
    /**
     * Plain String with no format check; null until set.
     */
    private String amazonLinkForPebbleWatch;
    private LatestNewsModel latestNews;
    private String marketplaceLink;
    /**
     * The three lists are stored by reference: setters keep the caller's list and getters hand
     * back that same list. Changes made through either side therefore show up in this config.
     */
    private List<PartnerTypeModel> partnerList;
    private List<TrackingDeviceType> deviceTypeList;
    private List<RingtoneModel> defaultRingtoneList;
    private SegmentedSeparationAlertRssiValueModel segmentedSeparationAlertRssiValue;
    private SilentModeSettingsModel silentModeSettings;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean shopEntryOpen;

    public FbInterstitialAdsBean getFbInterstitialAds() {
        return fbInterstitialAds;
    }

    public void setFbInterstitialAds(FbInterstitialAdsBean fbInterstitialAds) {
        this.fbInterstitialAds = fbInterstitialAds;
    }

    public RatingPromptBean getRatingPrompt() {
        return ratingPrompt;
    }

    public void setRatingPrompt(RatingPromptBean ratingPrompt) {
        this.ratingPrompt = ratingPrompt;
    }

    public SharingModel getSharingPrompt() {
        return sharingPrompt;
    }

    public void setSharingPrompt(SharingModel sharingPrompt) {
        this.sharingPrompt = sharingPrompt;
    }

    public boolean isPromptSharingBeforeRating() {
        return promptSharingBeforeRating;
    }

    public void setPromptSharingBeforeRating(boolean promptSharingBeforeRating) {
        this.promptSharingBeforeRating = promptSharingBeforeRating;
    }

    public int getHeartbeatIntervalInMins() {
        return heartbeatIntervalInMins;
    }

    public void setHeartbeatIntervalInMins(int heartbeatIntervalInMins) {
        this.heartbeatIntervalInMins = heartbeatIntervalInMins;
    }

    public GpsLocationFinderBean getGpsLocationFinder() {
        return gpsLocationFinder;
    }

    public void setGpsLocationFinder(GpsLocationFinderBean gpsLocationFinder) {
        this.gpsLocationFinder = gpsLocationFinder;
    }

    public ParkingBean getParking() {
        return parking;
    }

    public void setParking(ParkingBean parking) {
        this.parking = parking;
    }

    public BleConfigModel getBle() {
        return ble;
    }

    public void setBle(BleConfigModel ble) {
        this.ble = ble;
    }

    public CarVoltageLimitModel getCar() {
        return car;
    }

    public void setCar(CarVoltageLimitModel car) {
        this.car = car;
    }

    public SwiftFinderLinksModel getSwiftFinderLinks() {
        return swiftFinderLinks;
    }

    public void setSwiftFinderLinks(SwiftFinderLinksModel swiftFinderLinks) {
        this.swiftFinderLinks = swiftFinderLinks;
    }

    public String getAmazonLinkForPebbleWatch() {
        return amazonLinkForPebbleWatch;
    }

    public void setAmazonLinkForPebbleWatch(String amazonLinkForPebbleWatch) {
        this.amazonLinkForPebbleWatch = amazonLinkForPebbleWatch;
    }

    public LatestNewsModel getLatestNews() {
        return latestNews;
    }

    public void setLatestNews(LatestNewsModel latestNews) {
        this.latestNews = latestNews;
    }

    public String getMarketplaceLink() {
        return marketplaceLink;
    }

    public void setMarketplaceLink(String marketplaceLink) {
        this.marketplaceLink = marketplaceLink;
    }

    public List<PartnerTypeModel> getPartnerList() {
        return partnerList;
    }

    public void setPartnerList(List<PartnerTypeModel> partnerList) {
        this.partnerList = partnerList;
    }

    public List<RingtoneModel> getDefaultRingtoneList() {
        return defaultRingtoneList;
    }

    public void setDefaultRingtoneList(List<RingtoneModel> defaultRingtoneList) {
        this.defaultRingtoneList = defaultRingtoneList;
    }

    public SegmentedSeparationAlertRssiValueModel getSegmentedSeparationAlertRssiValue() {
        return segmentedSeparationAlertRssiValue;
    }

    /**
     * Unlike the other setters here, this one returns this, so it can start or continue a call
     * chain; the void setters cannot be chained after it.
     */
    public AppConfigModel setSegmentedSeparationAlertRssiValue(SegmentedSeparationAlertRssiValueModel segmentedSeparationAlertRssiValue) {
        this.segmentedSeparationAlertRssiValue = segmentedSeparationAlertRssiValue;
        return this;
    }

    public List<TrackingDeviceType> getDeviceTypeList() {
        return deviceTypeList;
    }

    public void setDeviceTypeList(List<TrackingDeviceType> deviceTypeList) {
        this.deviceTypeList = deviceTypeList;
    }

    public SilentModeSettingsModel getSilentModeSettings() {
        return silentModeSettings;
    }

    public void setSilentModeSettings(SilentModeSettingsModel silentModeSettings) {
        this.silentModeSettings = silentModeSettings;
    }

    public boolean isShopEntryOpen() {
        return shopEntryOpen;
    }

    public void setShopEntryOpen(boolean shopEntryOpen) {
        this.shopEntryOpen = shopEntryOpen;
    }

    /**
     * Groups two boolean switches and an int minInterval. No unit is stated in code, and
     * minInterval is not checked against zero or negatives.
     */
    public static class FbInterstitialAdsBean {
        private boolean afterFindVCEnabled;
        private boolean afterRingingVCEnabled;
        private int minInterval;

        public boolean isAfterFindVCEnabled() {
            return afterFindVCEnabled;
        }

        public void setAfterFindVCEnabled(boolean afterFindVCEnabled) {
            this.afterFindVCEnabled = afterFindVCEnabled;
        }

        public boolean isAfterRingingVCEnabled() {
            return afterRingingVCEnabled;
        }

        public void setAfterRingingVCEnabled(boolean afterRingingVCEnabled) {
            this.afterRingingVCEnabled = afterRingingVCEnabled;
        }

        public int getMinInterval() {
            return minInterval;
        }

        public void setMinInterval(int minInterval) {
            this.minInterval = minInterval;
        }
    }

    /**
     * Holds rating prompt thresholds and flags. The three int counters and four booleans are all
     * settable, while the remind period is fixed.
     */
    public static class RatingPromptBean {
        private int daysUntilPrompt;
        private int usesUntilPrompt;
        private int eventsUntilPrompt;
        /**
         * promptForNewVersionIfUserRated and declinedThisVersion are independent flags; nothing
         * here clears one when the other is set.
         */
        private boolean promptForNewVersionIfUserRated;
        private boolean promptAtLaunch;
        private boolean previewMode;
        private boolean declinedThisVersion;
        /**
         * Final and initialized to 1 with no setter, so getRemindPeriod returns 1 for every
         * instance regardless of the other settings.
         */
        private final int mRemindPeriod = 1;

        /**
         * Explicit no-arg constructor that leaves the counters at 0 and the flags false; only
         * mRemindPeriod gets a value.
         */
        public RatingPromptBean() {

        }

        public int getDaysUntilPrompt() {
            return daysUntilPrompt;
        }

        public void setDaysUntilPrompt(int daysUntilPrompt) {
            this.daysUntilPrompt = daysUntilPrompt;
        }

        public int getUsesUntilPrompt() {
            return usesUntilPrompt;
        }

        public void setUsesUntilPrompt(int usesUntilPrompt) {
            this.usesUntilPrompt = usesUntilPrompt;
        }

        public int getEventsUntilPrompt() {
            return eventsUntilPrompt;
        }

        public void setEventsUntilPrompt(int eventsUntilPrompt) {
            this.eventsUntilPrompt = eventsUntilPrompt;
        }

        public boolean isPromptForNewVersionIfUserRated() {
            return promptForNewVersionIfUserRated;
        }

        public void setPromptForNewVersionIfUserRated(boolean promptForNewVersionIfUserRated) {
            this.promptForNewVersionIfUserRated = promptForNewVersionIfUserRated;
        }

        public boolean isPromptAtLaunch() {
            return promptAtLaunch;
        }

        public void setPromptAtLaunch(boolean promptAtLaunch) {
            this.promptAtLaunch = promptAtLaunch;
        }

        public boolean isPreviewMode() {
            return previewMode;
        }

        public void setPreviewMode(boolean previewMode) {
            this.previewMode = previewMode;
        }

        public boolean isDeclinedThisVersion() {
            return declinedThisVersion;
        }

        public void setDeclinedThisVersion(boolean declinedThisVersion) {
            this.declinedThisVersion = declinedThisVersion;
        }

        public int getRemindPeriod() {
            return mRemindPeriod;
        }
    }

    /**
     * Holds GPS lookup limits. Nothing here enforces minLookupDuration <= maxLookupDuration or any
     * unit, so consumers receive the values exactly as set.
     */
    public static class GpsLocationFinderBean {
        private int minLookupDuration;
        private int maxLookupDuration;
        private int locationTsMaxSkew;
        private int hAccuracyThreshold;

        public int getMinLookupDuration() {
            return minLookupDuration;
        }

        public void setMinLookupDuration(int minLookupDuration) {
            this.minLookupDuration = minLookupDuration;
        }

        public int getMaxLookupDuration() {
            return maxLookupDuration;
        }

        public void setMaxLookupDuration(int maxLookupDuration) {
            this.maxLookupDuration = maxLookupDuration;
        }

        public int getLocationTsMaxSkew() {
            return locationTsMaxSkew;
        }

        public void setLocationTsMaxSkew(int locationTsMaxSkew) {
            this.locationTsMaxSkew = locationTsMaxSkew;
        }

        public int getHAccuracyThreshold() {
            return hAccuracyThreshold;
        }

        public void setHAccuracyThreshold(int hAccuracyThreshold) {
            this.hAccuracyThreshold = hAccuracyThreshold;
        }
    }

    public static class ParkingBean {
        /**
         * Separate from GpsLocationFinderBean's hAccuracyThreshold: each bean carries its own
         * copy, so changing one does not affect the other.
         */
        private int hAccuracyThreshold;
        private int minDistance;
        /**
         * Int stored as given; no unit is stated in this code.
         */
        private int driveHttpCacheTime;

        public int getHAccuracyThreshold() {
            return hAccuracyThreshold;
        }

        public void setHAccuracyThreshold(int hAccuracyThreshold) {
            this.hAccuracyThreshold = hAccuracyThreshold;
        }

        public int getMinDistance() {
            return minDistance;
        }

        public void setMinDistance(int minDistance) {
            this.minDistance = minDistance;
        }

        public int getDriveHttpCacheTime() {
            return driveHttpCacheTime;
        }

        public void setDriveHttpCacheTime(int driveHttpCacheTime) {
            this.driveHttpCacheTime = driveHttpCacheTime;
        }
    }

    /**
     * Single-field wrapper around one int RSSI value, 0 until set. The holder in AppConfigModel
     * stays null until setSegmentedSeparationAlertRssiValue runs.
     */
    public static class SegmentedSeparationAlertRssiValueModel {
        private int shortDistanceRssiValue;

        public int getShortDistanceRssiValue() {
            return shortDistanceRssiValue;
        }

        public void setShortDistanceRssiValue(int shortDistanceRssiValue) {
            this.shortDistanceRssiValue = shortDistanceRssiValue;
        }
    }

    /**
     * Single-field wrapper whose name gives the unit as milliseconds; the value is 0 if never set.
     */
    public static class SilentModeSettingsModel {
        private int wifiDisconnectConfirmTimeInMs;

        public int getWifiDisconnectConfirmTimeInMs() {
            return wifiDisconnectConfirmTimeInMs;
        }

        public void setWifiDisconnectConfirmTimeInMs(int wifiDisconnectConfirmTimeInMs) {
            this.wifiDisconnectConfirmTimeInMs = wifiDisconnectConfirmTimeInMs;
        }
    }
}
