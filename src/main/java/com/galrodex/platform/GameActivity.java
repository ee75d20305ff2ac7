/*
 * Passes each Android lifecycle, result and configuration callback of the launcher activity to one
 * IThirdPlatform. It always calls the activity's super method first, so the platform sees an
 * already updated activity. The platform is built with the activity, so attachBaseContext reaches
 * it before onCreate calls initWithInstance.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galrodex.thirdPlatform.ThirdPlatform;

/**
 * The game's start activity. It hands every lifecycle call on to the channel's platform, which the
 * game reaches through {@link #platform}.
 */
public class GameActivity extends Activity {
    /**
     * Built in the field initializer, before Android calls any callback, so no forwarding call
     * finds it null; final, so the game, the tests and every callback share one instance.
     */
    public final IThirdPlatform platform = new ThirdPlatform();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the platform has the base context ahead of initWithInstance.
        platform.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on a fresh start and holds the saved state when Android recreates the
        // activity.
        platform.initWithInstance(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        platform.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        platform.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        platform.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data may be null, as the test passes it; resultCode -1 is Activity.RESULT_OK.
        platform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Back is the game's to handle (it may call exitGame), so the activity does not finish here. */
    @Override
    public void onBackPressed() {
        platform.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the manifest says the activity handles; other
        // changes recreate the activity, and with it a new platform.
        platform.onConfigurationChanged(newConfig);
    }
}
