/*
 * Launches GameActivity from the manifest's launcher intent under Robolectric and drives its
 * platform as the game would. Results are read from the lines logged under MCHSDK, from
 * PlatformInterface's user and role, from shadow dialogs and broadcasts, and from files on
 * emulated storage. Every case starts from a cleared role and user and a resumed activity.
 */
package com.galrodex.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the app from its manifest's launcher and drives the platform as the game does. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<GameActivity> controller;
    private IThirdPlatform platform;

    @Before
    public void launch() {
        // PlatformInterface is static and outlives each test's activity, so role and user are
        // cleared first.
        PlatformInterface.setRoleInfo(new JSONObject());
        PlatformInterface.PlatformToGameLogout();
        // setup() creates, starts and resumes the activity, so the SDK's init and onResume lines
        // are already logged.
        controller = Robolectric.buildActivity(GameActivity.class, launchIntent()).setup();
        platform = controller.get().platform;
    }

    private Intent launchIntent() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** What the MCH SDK stand-in logged, one line a call. */
    private static List<String> sdkLog() {
        return ShadowLog.getLogsForTag("MCHSDK").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String lastSdkLog() {
        List<String> log = sdkLog();
        // Needs at least one logged line, or get throws.
        return log.get(log.size() - 1);
    }

    private void login(String account) {
        platform.login();
        // The login dialog platform.login just opened; its view is the account field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(account);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's listener is delivered through a Handler message, so idling the main looper
        // runs it before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startInitialisesTheSdk() {
        assertEquals(GameActivity.class.getName(), launchIntent().getComponent().getClassName());
        // init comes from onCreate, then the logout callback is registered, and onResume shows no
        // floating widget since nobody is signed in.
        assertEquals(List.of("init isLandscape=true", "initLogoutCallback", "onResume floating=false"), sdkLog());
    }

    @Test
    public void pauseHidesTheFloatingWidgetAndResumeBringsItBack() {
        login("alice");
        // Pausing hides the widget; resuming while signed in shows it again.
        controller.pause();
        assertEquals("stopFloating floating=false", lastSdkLog());
        controller.resume();
        assertEquals("onResume floating=true", lastSdkLog());
        // The forwarded result reaches ScreenshotUtils unchanged; -1 is RESULT_OK.
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("ActivityResult requestCode=7 resultCode=-1 data=null", lastSdkLog());
    }

    @Test
    public void loginGivesTheGameTheAccountAndASwitchLogsOutFirst() throws Exception {
        // An empty account fails with -1 and leaves the user null.
        login("");
        assertTrue(lastSdkLog().startsWith("login result=-1"));
        assertNull(PlatformInterface.getLoginUser());

        login("alice");
        JSONObject user = PlatformInterface.getLoginUser();
        assertEquals("alice", user.getString("userid"));
        assertTrue(lastSdkLog().contains(" token=" + user.getString("token") + " "));

        // A login while signed in first signs out (result 1), hides the widget and clears the
        // user, then opens a new dialog.
        platform.login();
        assertNull(PlatformInterface.getLoginUser());
        List<String> log = sdkLog();
        assertEquals(List.of("loginout result=1", "stopFloating floating=false", "startlogin"), log.subList(log.size() - 3, log.size()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void gameLogoutSignsOutOfTheSdkAndDropsTheUser() {
        login("alice");
        // A game-side logout signs out of the SDK and clears the user too.
        platform.GameToPlatformLogout();
        assertTrue(sdkLog().contains("loginout result=1"));
        assertNull(PlatformInterface.getLoginUser());
    }

    @Test
    public void exitOpensTheDialogAndCancelKeepsTheGameSignedIn() throws Exception {
        login("alice");
        PlatformInterface.setRoleInfo(new JSONObject().put("RoleID", "7"));
        // Message 12 starts role uploads and uploads once, so the count below includes it.
        platform.DealMessage(12, null);
        platform.exitGame();
        assertEquals("exitDialog", lastSdkLog());
        // Cancel has no listener, so no exit result is sent and alice stays signed in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("alice", PlatformInterface.getLoginUser().getString("userid"));
        // One upload from message 12 and one from 5: the cancelled exit left uploading on.
        platform.DealMessage(5, null);
        assertEquals(2, uploads());
    }

    @Test
    public void payBuildsTheOrderFromTheRoleWithPlaceholdersAndCents() throws Exception {
        // Android answers System's android_id from Secure; Robolectric keeps System's table apart.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        login("alice");
        // The greedy match strips everything through the last " extra_param=", leaving the extra
        // value the login reported, which the order must carry back unchanged.
        String extra = lastSdkLog().replaceAll(".* extra_param=", "");

        PlatformInterface.setRoleInfo(new JSONObject().put("RoleID", "7").put("RoleName", "Zed").put("Level", "30")
                .put("AreaID", "3").put("AreaName", "S3").put("GameUnionName", "Wolves"));
        // num 60 and money 6.5 give amount 650, so money is the total in cents and num does not
        // multiply it; goodsReserve joins the union name and the android_id with "|".
        platform.doSdkPay("item1", "Gems", "good1", 60, 6.5f, "ext");
        assertEquals("pay productName=Gems productDesc=Gems amount=650 serverName=S3 gameServerId=3 roleName=Zed roleId=7"
                + " roleLevel=30 goodsReserve=Wolves|dev42 extra_param=" + extra + " extendInfo=ext result=-1", lastSdkLog());

        PlatformInterface.setRoleInfo(new JSONObject());
        // With no role each field falls back to a fixed placeholder, 0.99 gives 99 cents, and a
        // null extData logs as null.
        platform.doSdkPay("item1", "Gems", "good1", 1, 0.99f, null);
        assertEquals("pay productName=Gems productDesc=Gems amount=99 serverName=l区 gameServerId=1 roleName=emptyName"
                + " roleId=emptyRoleID roleLevel=lv0 goodsReserve=无|dev42 extra_param=" + extra + " extendInfo=null result=-1", lastSdkLog());
        // The unpaid answer reaches the adapter's pay callback, which logs the failure under
        // DodSDK.
        List<ShadowLog.LogItem> platformLog = ShadowLog.getLogsForTag("DodSDK");
        assertEquals("sdk⽀付回调：⽀付失败", platformLog.get(platformLog.size() - 1).msg);
    }

    @Test
    public void roleUploadsOnlyFromEnteringTheGameUntilLogout() throws Exception {
        login("alice");
        PlatformInterface.setRoleInfo(new JSONObject().put("RoleID", "7").put("Level", "30").put("AreaID", "3"));
        // Signed in, but before message 12, message 5 uploads nothing.
        platform.DealMessage(5, null);
        assertEquals(0, uploads());
        // AreaID becomes serverId, RoleID roleId and Level roleLevel; unset keys log null, and the
        // result is 1 because alice is signed in.
        platform.DealMessage(12, null);
        assertEquals("uploadRole serverId=3 serverName=null roleName=null roleId=7 roleLevel=30 roleCombat=null"
                + " playerReserve=null result=1", lastSdkLog());
        platform.DealMessage(5, null);
        assertEquals(2, uploads());

        // After the game logs out, message 5 uploads nothing, but message 11 still does.
        platform.GameToPlatformLogout();
        platform.DealMessage(5, null);
        assertEquals(2, uploads());
        platform.DealMessage(11, null);
        assertEquals(3, uploads());

        // Without a RoleID, message 11 uploads nothing.
        PlatformInterface.setRoleInfo(new JSONObject().put("Level", "30"));
        platform.DealMessage(11, null);
        assertEquals(3, uploads());
    }

    private static long uploads() {
        return sdkLog().stream().filter(line -> line.startsWith("uploadRole")).count();
    }

    @Test
    public void pictureIsCopiedIntoTheCameraFolderAndScanned() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs is true only if it made the folder, so the folder started absent.
        assertTrue(camera.mkdirs());
        byte[] bytes = new byte[3000];
        // A fixed seed gives the same 3000 bytes every run.
        new Random(1).nextBytes(bytes);
        File picture = new File(app.getCacheDir(), "shot.png");
        Files.write(picture.toPath(), bytes);

        // Message 1000 copies the file named by ImgPath into DCIM/Camera under its own name and
        // broadcasts one media scan for the copy.
        platform.DealMessage(1000, new JSONObject().put("ImgPath", picture.getPath()).toString());
        assertArrayEquals(bytes, Files.readAllBytes(new File(camera, "shot.png").toPath()));
        List<Intent> broadcasts = shadowOf(controller.get().getApplication()).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", broadcasts.get(0).getAction());
        assertEquals(Uri.fromFile(new File(camera, "shot.png")), broadcasts.get(0).getData());

        // Without ImgPath nothing is copied and nothing is broadcast.
        platform.DealMessage(1000, "{}");
        assertEquals(1, camera.list().length);
        assertEquals(1, broadcasts.size());
    }
}
