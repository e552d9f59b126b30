/*
 * Stand-in for the head unit's hkOSLib, the panel library (a device: the real one ships on the
 * head unit and the library's jar leaves this one out). It keeps the fourteen panel values in
 * memory, with only the members that AtcSystem calls.
 */
package com.haokegroup.android.hkoslib;

import android.util.Log;

import java.util.Arrays;

public class hkOSLib {
    private static final String TAG = "hkOSLib";
    private static final int DEFAULT = 50;
    // Brightness, Contrast, Saturation, Hue, Y, U and V gain of the UI set and the back-car set
    private static final int[] sUi = {DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT, DEFAULT};
    private static final int[] sBC = sUi.clone();

    public static int GetUiBrightness() { return sUi[0]; }
    public static void SetUiBrightness(int value) { sUi[0] = value; }
    public static int GetUiContrast() { return sUi[1]; }
    public static void SetUiContrast(int value) { sUi[1] = value; }
    public static int GetUiSaturation() { return sUi[2]; }
    public static void SetUiSaturation(int value) { sUi[2] = value; }
    public static int GetUiHue() { return sUi[3]; }
    public static void SetUiHue(int value) { sUi[3] = value; }
    public static int GetUiYGain() { return sUi[4]; }
    public static void SetUiYGain(int value) { sUi[4] = value; }
    public static int GetUiUGain() { return sUi[5]; }
    public static void SetUiUGain(int value) { sUi[5] = value; }
    public static int GetUiVGain() { return sUi[6]; }
    public static void SetUiVGain(int value) { sUi[6] = value; }

    public static int GetBCBrightness() { return sBC[0]; }
    public static void SetBCBrightness(int value) { sBC[0] = value; }
    public static int GetBCContrast() { return sBC[1]; }
    public static void SetBCContrast(int value) { sBC[1] = value; }
    public static int GetBCSaturation() { return sBC[2]; }
    public static void SetBCSaturation(int value) { sBC[2] = value; }
    public static int GetBCHue() { return sBC[3]; }
    public static void SetBCHue(int value) { sBC[3] = value; }
    public static int GetBCYGain() { return sBC[4]; }
    public static void SetBCYGain(int value) { sBC[4] = value; }
    public static int GetBCUGain() { return sBC[5]; }
    public static void SetBCUGain(int value) { sBC[5] = value; }
    public static int GetBCVGain() { return sBC[6]; }
    public static void SetBCVGain(int value) { sBC[6] = value; }

    public static void resetUiParameter() { Arrays.fill(sUi, DEFAULT); }
    public static void resetBCParameter() { Arrays.fill(sBC, DEFAULT); }

    public static void SaveUiTFTvalue() { Log.i(TAG, "SaveUiTFTvalue " + Arrays.toString(sUi)); }
    public static void SaveBackCarValue() { Log.i(TAG, "SaveBackCarValue " + Arrays.toString(sBC)); }
}
