/*
 * Helpers for BLE advertisement bytes. Both manufacturer-data methods turn a record holding
 * exactly one manufacturer entry into its company id, low byte first, followed by the payload, one
 * for the compat scan result and one for the platform ScanResult. The rest compute an XOR
 * checksum, insert colons into a bare hex MAC string and create random hex ids.
 */
package com.zenmebex.bus_ble;

import android.bluetooth.le.ScanResult;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.forkingcode.bluetoothcompat.ScanResultCompat;

import java.nio.ByteBuffer;
import java.util.UUID;

public class ScanRecordUtils {

    public static byte[] getCompatManufacturerData(@NonNull ScanResultCompat result) {

        if(result.getScanRecord() == null) {
            return null;
        }
        SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
        if(data == null){
            return null;
        }

        // Zero or several manufacturer entries yield null, so data comes back only from
        // single-entry records.
        if(data.size() != 1){
            return null;
        }

        // ByteBuffer writes big-endian, so key 0x1234 gives {0x12, 0x34}; writing index 1 and then
        // index 0 makes the result start 0x34, 0x12, followed by the payload.
        byte[] tmpNum = ByteBuffer.allocate(2).putShort((short)data.keyAt(0)).array();

        byte[] tmpValue = data.valueAt(0);

        //ScanRecord 命令的存储是低位在前，高位在后，与解析一致
        byte[] newValue = ByteBuffer.allocate(tmpNum.length + tmpValue.length)
                .put(tmpNum[1])
                .put(tmpNum[0])
                .put(tmpValue)
                .array();
        return newValue;
    }




    /**
     * 获取命令
     */
    public static byte[] getManufacturerData(@NonNull ScanResult result) {
        if(result.getScanRecord() == null) {
            return null;
        }
        SparseArray<byte[]> data = result.getScanRecord().getManufacturerSpecificData();
        if(data == null){
            return null;
        }

        if(data.size() != 1){
            return null;
        }

        // Builds the same byte layout as getCompatManufacturerData, from the platform scan record.
        byte[] tmpNum = ByteBuffer.allocate(2).putShort((short)data.keyAt(0)).array();

        byte[] tmpValue = data.valueAt(0);

        //ScanRecord 命令的存储是低位在前，高位在后，与解析一致
        byte[] newValue = ByteBuffer.allocate(tmpNum.length + tmpValue.length)
                .put(tmpNum[1])
                .put(tmpNum[0])
                .put(tmpValue)
                .array();
        return newValue;
    }

    /**
     * 异或计算
     */
    public static byte checksum(byte[] data) {
        // XOR of every byte from index 2 on: {0x01, 0x02, 0x0F, 0xF0} gives 0x0F ^ 0xF0 = 0xFF,
        // and null, empty or two-byte input gives 0.
        byte cb = 0;
        if(data != null && data.length > 0){
            for(int j=2; j<data.length; j++){ //第一、二 不参与校验
                cb = (byte) (cb ^ data[j]);
            }
        }
        return cb;
    }

    /**
     * 把mac的十六进制地址转换为冒号形式
     */
    public static String formatMacAddress(String address){
        // A colon follows each character at an odd index, then the last colon and anything after
        // it are cut: "A1B2C3" builds "A1:B2:C3:" and returns "A1:B2:C3", odd-length "A1B" returns
        // "A1", and input shorter than two characters has no colon, so substring(0, -1) throws.
        char[] charArray = address.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < charArray.length; i++) {
            builder.append(charArray[i]);
            if (i > 0) {
                if ((i - 1) % 2 == 0) {//在该方法中相当于每读两个字符就加入:号
                    builder.append(":");
                }

            }
        }
        return builder.toString().substring(0, builder.toString().lastIndexOf(":"));
    }

    public static String randomId() {
        // Gives 32 upper-case hex characters: a random UUID with its hyphens removed.
        return UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
    }
}
