// Stand-in for the MCH SDK (a sign-in and billing service), which is not to be had here.
package com.mchsdk.paysdk.utils;

import android.content.Intent;
import android.util.Log;

public class ScreenshotUtils {
    private static final ScreenshotUtils INSTANCE = new ScreenshotUtils();

    public static ScreenshotUtils getInstance() {
        return INSTANCE;
    }

    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("MCHSDK", "ActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    }
}
