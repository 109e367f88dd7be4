/*
 * Keeps one process-wide app configuration model, fills it from a cached JSON file, the bundled
 * asset or a server call, and exposes typed getters with built-in defaults. init picks the file
 * name, then loadConfig reads the local copy first. It asks the server for a fresh copy after a
 * version change, or once the last stamped fetch is over an hour old. Each successful load
 * replaces appConfigModel and pushes its tracking device types to the external utils; every load
 * except a plain disk read also writes the JSON back through a temp file. The getters read
 * whatever model is current when they are called, so values can change once the network reply
 * arrives on the main thread.
 */
package com.zenmebex.base_model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.config.AppConfigModel;
import com.zenmebex.base_model.config.BleConfigModel;
import com.zenmebex.base_model.config.CarVoltageLimitModel;
import com.zenmebex.base_model.config.PartnerTypeModel;
import com.zenmebex.base_model.config.SharingModel;
import com.zenmebex.base_model.config.SwiftFinderLinksModel;
import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.base_model.config.TrackingDeviceTypeAdapter;
import com.zenmebex.base_model.request.AppConfigParam;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class AppConfigManager {
    private static final String TAG = "AppConfigManager";
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static AppConfigManager INSTANCE = new AppConfigManager();
    /**
     * Chosen by getPath; in the code here it only appears in the debug messages of loadConfig.
     */
    private String path;
    /**
     * Set as a side effect of getPath, so it is null until init runs; both loadDiscConfig and
     * saveDiscConfig build file paths from it.
     */
    private String configFileName;
    /**
     * Starts as an empty model so the getters have an object to read before any load succeeds, and
     * it stays that way if every load fails.
     */
    private AppConfigModel appConfigModel = new AppConfigModel();
    /**
     * Stored by init; every preference, asset and file access depends on it, so no load or save
     * works before init.
     */
    private Context context;

    private AppConfigManager() {

    }

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Order matters: getPath must set configFileName and the context must be stored before
     * loadConfig touches files or preferences.
     */
    void init(Context context, String appName) {
        path = getPath(appName);
        this.context = context;
        loadConfig();
    }

    /**
     * The local copy is loaded first so the getters have data at once; the network call is
     * asynchronous and only replaces the model later.
     */
    private void loadConfig() {
        loadDiscConfig();

        String oldVersion = PreferenceHelper.getInstance(context).getString("last_version_used", "");
        String currentVersion = getCurrVersionName(context);
        long timeStamp = PreferenceHelper.getInstance(context).getLong("last_fetch_config_time", 0);
        long currTimeStamp = System.currentTimeMillis();

        // A stored version that differs from the running one forces a fetch however recent the
        // last one was; an empty stored version counts as no upgrade and falls through to the time
        // check.
        if (!TextUtils.isEmpty(oldVersion) && !oldVersion.equals(currentVersion)) {
            // 版本更新,第一次打开版本话需要本地更新一次服务器数据
            XlogHelper.logDebug(TAG, "old version -- load from net -- " + path);
            loadNetConfing();
        } else {
            // The window is 1 * 60 * 60 * 1000 = 3,600,000 ms. A fetch 90 minutes ago gives
            // 5,400,000, which is larger, so the server is asked again. A zero stamp means no
            // fetch was ever recorded.
            if (timeStamp == 0 || currTimeStamp - timeStamp > 1 * 60 * 60 * 1000) {// 距上次拉取配置超过1小时
                XlogHelper.logDebug(TAG, "old time -- load from net -- " + path);
                loadNetConfing();
            }
        }
    }

    /**
     * An empty result differs from any non-empty stored version, so loadConfig and loadDiscConfig
     * then treat it as a version change.
     */
    private static String getCurrVersionName(Context context){
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /**
     * The request runs on the io scheduler and the reply is handled on the Android main thread.
     * Only a reply with a non-null config replaces the model; then device types are pushed, the
     * config is serialized with a plain Gson and cached, and the fetch time is stamped. Errors are
     * only printed, so the stamp stays old and the next loadConfig tries again.
     */
    private void loadNetConfing() {

        HttpHelper.getApiService().getAppConfig(getAppConfigParam())
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfigNetModel -> {
                    if (appConfigNetModel != null && appConfigNetModel.getConfig() != null) {
                        appConfigModel = appConfigNetModel.getConfig();
                        setTrackingDeviceTypeList();
                        saveDiscConfig(new Gson().toJson(appConfigNetModel.getConfig()));

                        // Stamped only after a usable reply; the one-hour check in loadConfig
                        // measures from this value.
                        PreferenceHelper.getInstance(context).putLong("last_fetch_config_time", System.currentTimeMillis());
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Builds the query body with the current app version; a token is attached only for a signed-in
     * user.
     */
    private AppConfigParam getAppConfigParam() {
        AppConfigParam appConfigParam = new AppConfigParam();
        appConfigParam.setAction("app_config/query");
        String authToken = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        // An empty token or the literal "anonymous" means no signed-in user, so the request goes
        // out without an auth token.
        if (!TextUtils.isEmpty(authToken) && !TextUtils.equals(authToken, "anonymous")) {
            appConfigParam.setAuthToken(authToken);
            appConfigParam.setPrevAuthToken("anonymous");
        }
        AppConfigParam.ReqParamBean reqParamBean = new AppConfigParam.ReqParamBean();
        reqParamBean.setVersion(getCurrVersionName(context));
        appConfigParam.setReqParam(reqParamBean);
        return appConfigParam;
    }


    /**
     * Returns without loading when external storage is unavailable, leaving the model unchanged.
     */
    private void loadDiscConfig() {
        File file = context.getExternalFilesDir("config");
        if (file == null) {
            XlogHelper.logError(TAG, "something is wrong, failed to get external file dir <config>");
            return;
        }
        // Registers TrackingDeviceTypeAdapter so device type entries in the JSON are read through
        // it rather than by default reflection.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TrackingDeviceType.class, new TrackingDeviceTypeAdapter())
                .create();
        File fileConfig = new File(file.getAbsolutePath() + File.separator + configFileName);

        try{
            String oldVersion = PreferenceHelper.getInstance(context).getString("last_version_used", "");
            String currentVersion = getCurrVersionName(context);
            // After an upgrade the bundled asset wins over the old cached file, and it is written
            // to disk so later starts read the new version's data.
            if (!TextUtils.isEmpty(oldVersion) && !oldVersion.equals(currentVersion)) {
                // 如果是新版本覆盖安装, 则需要安装assets下的config文件并保存
                XlogHelper.logDebug(TAG, "old version -- load from asset");
                String config = inputStreamToStr(context.getAssets().open(configFileName));
                appConfigModel = gson.fromJson(config, AppConfigModel.class);
                setTrackingDeviceTypeList();
                saveDiscConfig(config);
            } else if (fileConfig.exists() && fileConfig.canRead()) {
                XlogHelper.logDebug(TAG, "load from disc");
                appConfigModel = gson.fromJson(inputStreamToStr(new FileInputStream(fileConfig.getAbsolutePath())), AppConfigModel.class);
                setTrackingDeviceTypeList();

            } else {
                XlogHelper.logDebug(TAG, "load from asset");
                // First launch or a missing cache: the model is seeded from the asset, which is
                // then cached for the next start.
                String config = inputStreamToStr(context.getAssets().open(configFileName));
                appConfigModel = gson.fromJson(config, AppConfigModel.class);
                setTrackingDeviceTypeList();

                saveDiscConfig(config);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * readLine drops line breaks and lines are joined with nothing between them, so a file holding
     * "{", "\"a\":1" and "}" on three lines becomes "{\"a\":1}". On an IO error an empty string is
     * returned instead.
     */
    private String inputStreamToStr(InputStream inputStream) {
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader br = null;
            String line;
            br = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns quietly when external storage is unavailable, so nothing is cached, but the model in
     * memory is not affected.
     */
    private void saveDiscConfig(String config) {

        File file = context.getExternalFilesDir("config");
        if (file == null) {
            XlogHelper.logError(TAG, "something is wrong, failed to get external file dir <config>");
            return;
        }

        // 先写入临时文件, 写完后再重命名为正式配置文件
        String tempFileName = configFileName + ".tmp";
        BufferedReader in = null;
        BufferedWriter out = null;
        try {
            // The temp file sits next to the real one, so the later rename stays inside the same
            // config directory.
            File tempFile = new File(file.getAbsolutePath() + File.separator + tempFileName);
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            in = new BufferedReader(new StringReader(config));
            out = new BufferedWriter(new FileWriter(tempFile));

            // Copies in blocks of up to 1024 chars; a 2,500-char config takes reads of 1024, 1024
            // and 452 before read returns -1.
            int c;
            char cbuf[] = new char[1024];
            c = in.read(cbuf);
            while (c != -1) {
                out.write(cbuf, 0, c);
                c = in.read(cbuf);
            }

            // The writer is flushed and closed before the rename so the renamed file holds all of
            // the text.
            out.flush();
            in.close();
            out.close();

            // Renaming only after a full write means readers of configFileName find either the old
            // file or the finished new one, rather than a partly written one.
            File renameFile = new File(file.getAbsolutePath() + File.separator + tempFileName);
            renameFile.renameTo(new File(file.getAbsolutePath() + File.separator + configFileName));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again here covers an exception thrown before the explicit closes; closing an
            // already closed reader or writer has no effect.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Returns the live model, which a later network reply may replace, so a caller that keeps the
     * reference holds a snapshot.
     */
    public AppConfigModel getAppConfigModel() {
        return appConfigModel;
    }

    /**
     * Only the exact name "Seek" selects the Seek URL and file name; any other value, null
     * included, gets the default pair.
     */
    private String getPath(String appName) {
        String path = "";
        if (TextUtils.equals(appName, "Seek")) {
            path = "https://resources.tracker-app.example/android_seek.json";
            configFileName = "seek_config.json";
        } else {
            path = "https://resources.tracker-app.example/android.json";
            configFileName = "swiftfinder_config.json";
        }
        return path;
    }

     /* ------------------------------------------------ */
    /* Start - Access config json */
    /* ------------------------------------------------ */

    public SharingModel getConfigSharingPrompt() {
        return appConfigModel.getSharingPrompt();
    }

    public AppConfigModel.RatingPromptBean getConfigRatingPrompt() {
        return appConfigModel.getRatingPrompt();
    }

    public boolean isDeclinedThisVersion() {
        // False when the config has no rating prompt section.
        return appConfigModel.getRatingPrompt() != null && appConfigModel.getRatingPrompt().isDeclinedThisVersion();
    }

    public List<TrackingDeviceType> getTrackingDeviceTypeList() {
        return appConfigModel.getDeviceTypeList();
    }

    /**
     * Called after every load so the external utils hold the same device type list as the current
     * model.
     */
    public void setTrackingDeviceTypeList() {
        DataModel.getInstance().getExternalUtils().setTrackingDeviceTypeList(getTrackingDeviceTypeList());
    }


    /**
     * Filters by isVisible and keeps list order; the result is a new list, so changing it does not
     * touch the config.
     */
    public List<TrackingDeviceType> getVisibleTrackingDeviceTypeList() {
        List<TrackingDeviceType> visibleList = new ArrayList<>();
        for (int i = 0; i < appConfigModel.getDeviceTypeList().size(); i++) {
            TrackingDeviceType trackingDeviceType = appConfigModel.getDeviceTypeList().get(i);
            if (trackingDeviceType.isVisible()) {
                visibleList.add(trackingDeviceType);
            }
        }


        return visibleList;
    }

    /**
     * Falls back to a fixed search link only when the config field is null; an empty string from
     * the config is returned as is.
     */
    public String getAmazonLinkForPebbleWatch() {
        String amazonLinkForPebbleWatch = appConfigModel.getAmazonLinkForPebbleWatch();
        if (amazonLinkForPebbleWatch != null) {
            return amazonLinkForPebbleWatch;
        } else {
            return "http://www.amazon.com/gp/search/ref=as_li_qf_sp_sr_il_tl?ie=UTF8&camp=1789&creative=9325&index=aps&keywords=pebble%20watch&linkCode=as2&tag=PLACEHOLDER_ASSOCIATE_TAG&linkId=PLACEHOLDER_LINK_ID";
        }
    }


    /**
     * This and the next three GPS getters return 0 when the gpsLocationFinder section is missing;
     * a present section's value is returned even if it is 0.
     */
    public double getGpsLocationFinderMinLookupDuration() {
        AppConfigModel.GpsLocationFinderBean bean = appConfigModel.getGpsLocationFinder();
        if (bean != null) {
            return bean.getMinLookupDuration();
        } else {
            return 0;
        }
    }

    public double getGpsLocationFinderMaxLookupDuration() {
        AppConfigModel.GpsLocationFinderBean bean = appConfigModel.getGpsLocationFinder();
        if (bean != null) {
            return bean.getMaxLookupDuration();
        } else {
            return 0;
        }
    }

    public double getGpsLocationFinderLocationTimestampMaxSkew() {
        AppConfigModel.GpsLocationFinderBean bean = appConfigModel.getGpsLocationFinder();
        if (bean != null) {
            return bean.getLocationTsMaxSkew();
        } else {
            return 0;
        }
    }


    public double getGpsLocationFinderHorizontalAccuracyThreshold() {
        AppConfigModel.GpsLocationFinderBean bean = appConfigModel.getGpsLocationFinder();
        if (bean != null) {
            return bean.getHAccuracyThreshold();
        } else {
            return 0;
        }
    }

    /**
     * Same rule for the parking accuracy threshold: 0 only when the parking section is absent.
     */
    public double getParkingLocationAccuracyThreshold() {
        AppConfigModel.ParkingBean parking = appConfigModel.getParking();
        if (parking != null) {
            return parking.getHAccuracyThreshold();
        } else {
            return 0;
        }
    }

    /**
     * Unlike the BLE period getters, this value stays in seconds; a missing section or a 0 gives
     * 10.
     */
    public int getBLEObjectOutOfLeashConfirmTimeInSecs() {
        BleConfigModel ble = appConfigModel.getBle();
        if (ble == null || ble.getOutOfLeashConfirmTimeInSecs() == 0) {
            return 10;
        } else {
            return ble.getOutOfLeashConfirmTimeInSecs();
        }
    }

    /**
     * Config seconds are turned into milliseconds, so 45 becomes 45,000; a missing or zero value
     * gives 30 * 1000 = 30,000.
     */
    public int getBackgroundScanPeriod() {
        BleConfigModel ble = appConfigModel.getBle();
        if (ble == null || ble.getScanPeriodInSecs() == 0) {
            return 30 * 1000;
        } else {
            return ble.getScanPeriodInSecs() * 1000;
        }
    }


    /**
     * 300 * 1000 = 300,000 ms when the between-scan period is absent or 0.
     */
    public int getBackgroundBetweenScanPeriod() {
        BleConfigModel config = appConfigModel.getBle();
        if (config == null || config.getBetweenScanPeriodInSecs() == 0) {
            return 300 * 1000;
        } else {
            return config.getBetweenScanPeriodInSecs() * 1000;
        }
    }


    /**
     * 30,000 ms when the section is missing or the threshold is 0; otherwise seconds times 1000.
     */
    public int getRssNotChangedThreshold() {
        BleConfigModel config = appConfigModel.getBle();
        if (config == null || config.getRssNotChangedThresholdInSecs() == 0) {
            return 30 * 1000;
        } else {
            return config.getRssNotChangedThresholdInSecs() * 1000;
        }
    }


    /**
     * 15,000 ms when the section is missing or the threshold is 0; otherwise seconds times 1000.
     */
    public int getRssNotReadThreshold() {
        BleConfigModel config = appConfigModel.getBle();
        if (config == null || config.getRssNotReadThresholdInSecs() == 0) {
            return 15 * 1000;
        } else {
            return config.getRssNotReadThresholdInSecs() * 1000;
        }
    }

    public CarVoltageLimitModel getCarVoltageLimitPromt() {
        return appConfigModel.getCar();
    }

    public int getHeartbeatInterval() {
        // Returned as configured with no unit conversion; 3 when the section is missing or the
        // value is 0.
        BleConfigModel config = appConfigModel.getBle();
        if (config == null || config.getHeartbeatInterval() == 0) {
            return 3;
        } else {
            return config.getHeartbeatInterval();
        }
    }

    public SwiftFinderLinksModel getSwiftFinderLinks() {
        // When the config has no links section, a new model filled with built-in links is
        // returned; it is not stored back, so each such call builds a fresh one.
        Map<String, String> swiftFinderLinks = new HashMap<>(6);
        SwiftFinderLinksModel swiftFinderLinksModel = appConfigModel.getSwiftFinderLinks();
        if (swiftFinderLinksModel == null) {
            swiftFinderLinksModel = new SwiftFinderLinksModel();
            swiftFinderLinksModel.setHomeLink("https://www.tracker-app.example");
            swiftFinderLinksModel.setTermsOfServiceLink("https://www.tracker-app.example/termsofservice.html");
            swiftFinderLinksModel.setPrivacyPolicyLink("https://www.tracker-app.example/privacypolicy.html");
            swiftFinderLinksModel.setFaqLink("https://www.tracker-app.example/faq.html");
            swiftFinderLinksModel.setInstructionsLink("https://www.tracker-app.example/instructions.html");
            swiftFinderLinksModel.setDeviceTypePictureNameBaseURL("https://resources.tracker-app.example/device_images/");
        }
        return swiftFinderLinksModel;
    }

    public List<PartnerTypeModel> getPartnerList() {
        // Works on the config's own list, so the reorder stays in the model between calls. For
        // example, [A, B, C] with "C" saved as the last clicked partner becomes [C, A, B], while a
        // saved name not in the list leaves the order as it was.
        List<PartnerTypeModel> partnerList = appConfigModel.getPartnerList();
        if (partnerList == null || partnerList.size() == 0) {
            return new ArrayList<>();
        }

        String partnerName = PreferenceHelper.getInstance(context).getString("partner_click_name", null);
        if (partnerName == null) {
            return partnerList;
        }
        PartnerTypeModel partnerTypeModel = null;
        for (PartnerTypeModel partner : partnerList) {
            if (partner.getName().equals(partnerName)) {
                partnerTypeModel = partner;
                break;
            }
        }

        // 最近点击过的合作方排在第一位
        if (partnerTypeModel != null) {
            // Remove then add at index 0 keeps a single entry for the partner, so calling again
            // with the same name leaves [C, A, B] unchanged.
            partnerList.remove(partnerTypeModel);
            partnerList.add(0, partnerTypeModel);
        }

        return partnerList;
    }

    public int getHeartbeatIntervalInMins(){
        // A 0 from the config means unset and gives 20.
        if ( appConfigModel.getHeartbeatIntervalInMins() != 0 ) {
            return appConfigModel.getHeartbeatIntervalInMins();
        }else{
            return 20;
        }
    }

    public int getMinDistance() {
        // Falls back to 500 only when the parking section is missing; a present section's 0 is
        // returned unchanged.
        if ( appConfigModel.getParking() != null ) {
            return appConfigModel.getParking().getMinDistance();
        }else{
            return 500;
        }
    }

    public long getCacheTime() {
        // 2 * 60 * 1000 = 120,000 ms when there is no parking section.
        if ( appConfigModel.getParking() != null ) {
            return appConfigModel.getParking().getDriveHttpCacheTime();
        }else{
            return 2 * 60 * 1000;
        }

    }

    public int getWifiDisconnectCofirmTime() {
        // 10 * 1000 = 10,000 ms when silent mode settings are absent.
        if ( appConfigModel.getSilentModeSettings() != null ) {
            return appConfigModel.getSilentModeSettings().getWifiDisconnectConfirmTimeInMs();
        }else{
            return 10 * 1000;
        }

    }

    public int getShortRssiValue() {
        // An RSSI of -85 when the segmented separation section is absent.
        if ( appConfigModel.getSegmentedSeparationAlertRssiValue() != null ) {
            return appConfigModel.getSegmentedSeparationAlertRssiValue().getShortDistanceRssiValue();
        }else{
            return -85;
        }
    }

    public boolean isShopEntryOpen(){
        return appConfigModel.isShopEntryOpen();
    }
}
