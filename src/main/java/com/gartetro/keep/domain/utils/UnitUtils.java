/*
 * Converts body measurements between metric and imperial units and reads the weight-unit
 * preference to decide which one applies. Heights go to and from a feet'inches" text form.
 */
package com.gartetro.keep.domain.utils;

import com.gartetro.keep.data.preference.PreferenceHub;

import java.util.Locale;

import org.jetbrains.annotations.Contract;

public class UnitUtils {
    // 1 kg = 2.2046 lb
    private final static double KG_TO_LB = 2.2046;
    private final static double LB_TO_KG = 0.45359237;

    /**
     * Rounds to one decimal through US-locale text so that the decimal point parses: 70 kg gives
     * 154.322, then "154.3", then 154.3.
     */
    public static double kgToLbs(final double kg) {
        try {
            final String oneDecimalText = formatOneDecimal(kg * KG_TO_LB);
            return Double.parseDouble(oneDecimalText);
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    public static String formatOneDecimal(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * The result is not rounded, so 154.3 lb gives about 69.989 kg rather than 70.
     */
    @Contract
    public static double lbsToKg(final double lbs) {
        return lbs * LB_TO_KG;
    }

    public static boolean isImperialUnit() {
        return "lbs".equals(PreferenceHub.instance.getBodyDataProvider().getWeightUnit());
    }

    /**
     * Expects text like 5'10": 5 + 10/12 = 5.833 ft, and times 30.48 this truncates to 177 cm.
     * Text missing either mark gives 0.
     */
    public static int feetInchesToCm(String feetInchesStr) {
        try {
            Integer feet = Integer.valueOf(feetInchesStr.substring(0, feetInchesStr.indexOf("'")));
            Integer inches = Integer.valueOf(feetInchesStr.substring(feetInchesStr.indexOf("'") + 1, feetInchesStr.indexOf("" + "\"")));
            double v = (feet + inches / 12.f);
            return (int) (v * 30.48);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 178 cm divided by 2.54 cm per inch rounds to 70 inches, which becomes 5'10".
     */
    public static String cmToFeetInches(int cm) {
        try {
            float cmPerFoot = 30.48f;
            int totalInches = Math.round(cm / (cmPerFoot / 12));
            int feet = totalInches / 12;
            int inches = totalInches % 12;
            return feet + "'" + inches + '"';
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Both bounds are exclusive, so exactly 10 or 300 kg is rejected.
     */
    public static boolean isValidWeight(double weightKg) {
        return weightKg > 10 && weightKg < 300;
    }
}
