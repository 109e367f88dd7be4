package com.zenmebex.bus_ble.discovery;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.config.TrackingDeviceType;

import java.io.Serializable;

/**
 * A supported device seen in a scan that is not one of the user's objects yet. scanData is the
 * advertised manufacturer data: 2 bytes company id (low byte first), then the payload whose first
 * byte is the pairing status.
 */
public class NearbyBluetoothModel implements Serializable {

    /**
     * Payload status: the device still waits for its button press to be activated.
     */
    public static final int STATUS_NOT_ACTIVATED = 0;
    public static final int STATUS_READY = 1;
    private static final int STATUS_OFFSET = 2;

    private String address;
    private String typeCode;
    private TrackingDeviceType deviceType;
    private int rssi;
    private byte[] scanData;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMacAddress() {
        return address;
    }

    /**
     * The advertised local name, which selects the device factory.
     */
    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public TrackingDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(TrackingDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setManufacturerData(byte[] data) {
        this.scanData = data;
    }

    public byte[] getScanData() {
        return scanData;
    }

    /**
     * The object id the new device gets, in the form "&lt;owner&gt;_&lt;type&gt;-&lt;MAC without colons&gt;"
     * that the rest of the app parses (type after the first '_', address after the last '-').
     */
    public String getHardwareVersion() {
        String owner = DataModel.getInstance().getUserHelper().getOwnerUserId();
        return owner + "_" + typeCode + "-" + getDeviceId();
    }

    /**
     * The MAC address without colons, as shown to the user to tell devices apart.
     */
    public String getDeviceId() {
        return address == null ? "" : address.replace(":", "").toUpperCase();
    }

    public int getStatus() {
        if (scanData == null || scanData.length <= STATUS_OFFSET) {
            return STATUS_READY;
        }
        return scanData[STATUS_OFFSET] == STATUS_NOT_ACTIVATED ? STATUS_NOT_ACTIVATED : STATUS_READY;
    }
}
