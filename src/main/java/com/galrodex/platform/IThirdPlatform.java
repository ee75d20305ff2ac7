/*
 * Declares what a channel adapter offers. The first group mirrors Activity callbacks, which
 * GameActivity forwards one for one after its own super call. The second group is what the game
 * calls to sign in, pay, exit, upload its role and pass numbered messages.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What the game's activity and the game itself call on a channel's platform adapter.
 */
public interface IThirdPlatform {
    // .......................................................生命周期.......................................................
    void initWithInstance(Activity act, Bundle bundle);

    void attachBaseContext(Context base);

    void onStart();

    void onStop();

    void onDestroy();

    void onResume();

    void onPause();

    void onRestart();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    // .......................................................接口.......................................................
    void initThirdSdk();

    boolean quickLogin();

    int login();

    int exitGame();

    void GameToPlatformLogout();

    void preventIndulge();

    String getChannelName();

    void reqSpringGameFBAct(int result, boolean isGame);

    /**
     * money is the order's total, not a unit price: the test pays num 60 for 6.5, and the SDK
     * receives 650 cents.
     */
    void doSdkPay(String itemID, String itemName, String goodID, int num, float money, String extData);

    /**
     * tParams is a JSON string or null; the test sends 1000 with {"ImgPath": path} to copy a
     * picture.
     */
    void DealMessage(int messageID, String tParams);

    boolean supportSwitchAccount();

    String getSdkCountryInfo();
}
