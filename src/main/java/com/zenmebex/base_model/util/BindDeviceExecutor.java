/*
 * Runs device-binding and record-deletion network calls one at a time on a private single-thread
 * pool owned by the singleton. upgradeCar walks a snapshot of the locally held objects and picks
 * those with an empty device list and a 12-character id suffix. For each, it builds a copy
 * carrying one DeviceModel derived from the id and queues an "sf_device/add" request.
 * deleteApplyRecord queues one delete request per address. Each queued task makes a blocking
 * Retrofit call and only logs failures; a successful bind also pushes the server's object into
 * SFObjectActionManager and requests an owner-device sync.
 */
package com.zenmebex.base_model.util;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.response.BaseResponse;
import com.zenmebex.base_model.response.UpdateCarResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

public class BindDeviceExecutor {

    private static final String TAG = "BindDeviceExecutor";

    /**
     * With a single worker, queued tasks run one after another in submission order, so binds and
     * deletes never overlap.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * one pool.
     */
    private static BindDeviceExecutor sInstance = new BindDeviceExecutor();


    private BindDeviceExecutor() {
    }

    public static BindDeviceExecutor getInstance() {
        return sInstance;
    }

    public void upgradeCar() {
        // Iterates a copied list, so changes the worker thread makes to the helper's objects
        // during the loop do not disturb the iteration.
        List<SFObjectProfile> list = new ArrayList<>(DataModel.getInstance().getSfObjectHelper().getSfObjects());
        for (SFObjectProfile profile : list) {

            // Takes everything after the last '-' of the object id; "car_D1-0123456789AB" gives
            // "0123456789AB". Without a '-', lastIndexOf is -1 and the whole id is taken.
            String macAddress = profile.getObjectId().substring(profile.getObjectId().lastIndexOf("-") + 1);

            // only objects without a device list and with a 12-char MAC suffix are upgraded
            boolean hasBatmon = profile.getDeviceInfoList() == null || profile.getDeviceInfoList().size() == 0;
            if (hasBatmon && macAddress.length() == 12) {

                // A new profile is sent instead of the stored one. It copies the identity,
                // timestamps, account lists, battery level and extended attributes, and uses an
                // empty ExtendedAttributesModel when none is set.
                SFObjectProfile devicePackage = new SFObjectProfile();
                devicePackage.setObjectId(profile.getObjectId());
                devicePackage.setObjectName(profile.getObjectName());

                devicePackage.setCreatedTime(profile.getCreatedTime());
                devicePackage.setUpdatedTime(profile.getUpdatedTime());
                devicePackage.setExpiryTime(profile.getExpiryTime());

                devicePackage.setShared_account_list((profile.getShared_account_list() == null) ? null : profile.getShared_account_list());
                devicePackage.setOwner_account_list((profile.getOwner_account_list() == null) ? null : profile.getOwner_account_list());
                devicePackage.setBatteryLevel(profile.getBatteryLevel());

                devicePackage.setExtendedAttributes(profile.getExtendedAttributes() == null ? new ExtendedAttributesModel() : profile.getExtendedAttributes());

                String rawObjectId = profile.getObjectId();
                // Keeps the text before the last '-' and takes the second '_'-separated token, so
                // "car_D1-0123456789AB" gives "car_D1" and then "D1". A prefix without '_' throws
                // ArrayIndexOutOfBoundsException.
                String deviceId = rawObjectId.substring(0, rawObjectId.lastIndexOf("-")).split("_")[1];

                // The colon-separated form of the suffix goes into the DeviceModel and is also
                // passed on as its own argument.
                String formatAddress = formatMacAddress(macAddress);
                List<DeviceModel> deviceModelList = new ArrayList<>();
                deviceModelList.add(new DeviceModel(deviceId, formatAddress));
                devicePackage.setDeviceInfoList(deviceModelList);

                doNetToUpdateCar(devicePackage, "sf_device/add", formatAddress, deviceId);
            }

        }
    }

    private void doNetToUpdateCar(SFObjectProfile objectPackage, String action, String macAddress, String deviceId) {
        // BindThread serves only as a Runnable: the pool calls its run method on the worker
        // thread, and the Thread itself is never started. The formatted address becomes its id and
        // deviceId becomes its type.
        Thread bindThread = new BindThread(objectPackage, action, macAddress, deviceId);
        pool.execute(bindThread);
    }

    /**
     * Queues one delete per entry, and an empty list queues nothing. The method returns before any
     * request is sent.
     */
    public void deleteApplyRecord(List<String> validNAs) {
        for (String macAddress : validNAs) {
            Thread thread = new DeleteApplyRecordThread(macAddress);
            pool.execute(thread);
        }
    }

    /**
     * Inserts ':' after each odd index and then trims the trailing one, so "0123456789AB" becomes
     * "01:23:45:67:89:AB".
     */
    public static String formatMacAddress(String macAddress) {
        char[] chars = macAddress.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            sb.append(chars[i]);
            if (i > 0 && (i - 1) % 2 == 0) {
                sb.append(":");
            }
        }
        // An input shorter than two characters gets no colon, so lastIndexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        return sb.toString().substring(0, sb.toString().lastIndexOf(":"));
    }

    private static class BindThread extends Thread {
        private final SFObjectProfile object;
        private final String action;
        private final String id;
        private final String type;

        private BindThread(SFObjectProfile object, String action, String id, String type) {
            this.object = object;
            this.action = action;
            this.id = id;
            this.type = type;
        }

        @Override
        public void run() {
            // Builds the request from the profile, action, address and device id, then executes it
            // synchronously on the pool thread.
            Call<UpdateCarResponse> request = HttpHelper.getApiService().updateCarByInit(ReqParamUtil.getUpdateCarParam(object, action, id, type));
            try {
                // Retrofit's body() is null for an unsuccessful HTTP response, and then the task
                // does nothing.
                UpdateCarResponse response = request.execute().body();
                if (response != null) {
                    if (response.success()) {
                        // Local state is updated only when the server reports at least one device
                        // added. A success with a missing or empty list changes nothing.
                        if (response.getSf_device_success_id_list() != null && response.getSf_device_success_id_list().size() > 0) {
                            SFObjectActionManager.getInstance().actionUpdate(response.getSf_obj());
                            DataModel.getInstance().getExternalUtils().syncOwnerDevices();
                        }
                    } else {
                        // Only status code -11 is logged; other failure codes pass without any
                        // record.
                        if (response.getStatusCode() == -11) {
                            XlogHelper.logError(TAG, "add object failed error msg : " + response.getErrorMsg());
                        }
                    }
                }
            } catch (IOException e) {
                XlogHelper.logError(TAG, "add object throwable" + e.toString());
                e.printStackTrace();
            }
        }
    }

    private static class DeleteApplyRecordThread extends Thread {
        private String address;

        private DeleteApplyRecordThread(String address) {
            this.address = address;
        }

        @Override
        public void run() {
            // Each address gets its own synchronous request. Only server-reported failures and I/O
            // errors are logged, and no outcome is returned to the caller.
            Call<BaseResponse> call = HttpHelper.getApiService().deleteApplyRecord(ReqParamUtil.getNaDeleteApplyRecordParam(address));
            try {
                BaseResponse response = call.execute().body();
                if (response != null) {
                    if (!response.success()) {
                        XlogHelper.logError(TAG, "delete na apply record failed" + response.getErrorMsg());
                    }
                }
            } catch (IOException e) {
                XlogHelper.logError(TAG, "delete na apply record throwable" + e.toString());
                e.printStackTrace();
            }
        }
    }
}
