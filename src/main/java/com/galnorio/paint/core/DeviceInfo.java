/*
 * Builds a JSON object holding the device model, the SDK level and the activity's package name; a
 * JSONException from put is passed on to the caller.
 */
package com.galnorio.paint.core;

import android.app.Activity;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The device and app a painting was saved on, for the painting file's metadata. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static JSONObject buildDeviceInfo(Activity activity) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("Model", Build.MODEL);
        info.put("Sdk", Build.VERSION.SDK_INT);
        info.put("Package", activity.getPackageName());
        return info;
    }
}
