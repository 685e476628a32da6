/*
 * Decides whether the running device appears in built-in lists for a requested device kind, and
 * stores the answer in the shared static flag matchedDevice. applyDeviceType must run before the
 * flag is read. For "phone" it checks for an exact model match. For "TV" it accepts either an
 * exact manufacturer_model pair or a vendor name found inside that pair.
 */
package com.gartetro.ijkplayer;

import android.os.Build;

import java.util.Arrays;
import java.util.Iterator;

@Deprecated
public class IjkListConfig {
    /**
     * Stays false until applyDeviceType runs with "phone" or "TV"; any other type keeps the
     * previous value.
     */
    public static boolean matchedDevice = false;

    /**
     * The comparison is case-sensitive, so "tv" matches neither branch; a null type throws
     * NullPointerException.
     */
    public static void applyDeviceType(String type) {
        if (type.equals("phone")) {
            matchedDevice = isPhoneModel();
        } else if (type.equals("TV")) {
            // The exact pair list is checked first, and the substring check only runs if it finds
            // nothing.
            matchedDevice = isTvModel() || isTvBrand();
        }
    }

    // Exact match of Build.MODEL against known phone models
    private static boolean isPhoneModel() {
        Iterator<String> it = Arrays.asList("GT-S6812i", "SM-W2014", "GT-S7568", "SM-G5306W", "SM-G360H", "it1556+Plus", "itel+it1556+Plus", "XT1063", "XT1079", "Redmi 5A").iterator();
        // Returns true on the first match and false once the list is exhausted.
        while (true) {
            if (it.hasNext()) {
                if (Build.MODEL.equals(it.next())) {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    // Exact match of "MANUFACTURER_MODEL" against known TV devices
    private static boolean isTvModel() {
        Iterator<String> it = Arrays.asList("PANASONIC_DX00C", "TV_BAOFENG_TV AML_T866", "Hisense_VIDAA_TV", "ali_haiertv_HaierT866", "GIMI_XGIMI TV", "hiveview_DM1016", "17TV_17TV 55S9i", "TPV_43PFF5661_T3").iterator();
        while (true) {
            if (it.hasNext()) {
                if ((Build.MANUFACTURER + "_" + Build.MODEL).equals(it.next())) {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    // Substring match of lower-cased "MANUFACTURER_MODEL" against known vendor names
    private static boolean isTvBrand() {
        Iterator<String> it = Arrays.asList("huawei", "lenovo", "rockchip", "skyworth", "changhong", "xiaomi", "mstar semiconductor, inc.", "konka", "whaley", "sharp", "tmall", "sony", "hisilicon").iterator();
        while (true) {
            if (it.hasNext()) {
                // Only the device string is lower-cased, so the list entries must already be lower
                // case; for example, "Xiaomi" plus model "MiBOX" gives "xiaomi_mibox", which
                // contains "xiaomi".
                if ((Build.MANUFACTURER + "_" + Build.MODEL).toLowerCase().contains(it.next())) {
                    return true;
                }
            } else {
                return false;
            }
        }
    }
}
