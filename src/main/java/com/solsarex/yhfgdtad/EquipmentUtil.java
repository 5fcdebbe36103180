/*
 * Static getters that return android.os.Build's brand, device and model unchanged. The same three
 * values appear in Utils.getDevicesInfo.
 */
package com.solsarex.yhfgdtad;

import android.os.Build;

public class EquipmentUtil {

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 设备名
     */
    public static String getSystemDevice() {
        return Build.DEVICE;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
