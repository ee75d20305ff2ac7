/*
 * Connects the game's platform interface to the mchsdk SDK. initWithInstance stores the activity
 * in the static mContext and registers the SDK logout callback, so it must run before any other
 * method, since nearly all of them dereference mContext. Login, payment, exit and logout are
 * posted to the UI thread and their results come back through the callback fields: a successful
 * login hands userid and token to PlatformInterface and keeps extra_param for later orders. Role
 * data is pulled from PlatformInterface and uploaded on certain DealMessage IDs, with mEnterGame
 * gating one of them.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.GPUserResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.IGPUserObsv;
import com.mchsdk.open.LogoutCallback;
import com.mchsdk.open.MCApiFactory;
import com.mchsdk.open.OrderInfo;
import com.mchsdk.open.PayCallback;
import com.mchsdk.open.RoleInfo;
import com.mchsdk.open.UploadRoleCallBack;
import com.mchsdk.paysdk.utils.ScreenshotUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class ThirdPlatform implements IThirdPlatform {
    // .......................................................权限编码.......................................................
    private static final int REQUEST_PHONE_STATE = 0x404;
    // .......................................................中途变量.......................................................
    private String mRoleLevel = "1";
    /**
     * Set true only by message 12 and cleared by GameToPlatformLogout and by a confirmed exit;
     * while false, message 5 skips the role upload.
     */
    private boolean mEnterGame = false;

    /**
     * Filled from the login result on each successful login and attached to every order; it stays
     * null until the first successful login.
     */
    private String extra_param;

    // .......................................................日志.......................................................
    private static final String TAG = "DodSDK";

    // .......................................................SDK变量.......................................................
    static Activity mContext;




    // .......................................................生命周期.......................................................
    @Override
    public void initWithInstance(Activity act, Bundle bundle) {
        // Stored before posting because the Runnable and all later calls read mContext.
        mContext = act;
        //初始化SDK
        try {
            // Off the UI thread the Runnable is queued, so this catch only covers posting; on the
            // UI thread it runs at once and SDK exceptions reach the catch.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MCApiFactory.getMCApi().init(mContext, true);
                    // Registering here lets logouts started on the SDK side reach the game through
                    // logoutCallback.
                    MCApiFactory.getMCApi().initLogoutCallback(logoutCallback);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        MCApiFactory.getMCApi().onStop(mContext);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        MCApiFactory.getMCApi().onDestroy();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        MCApiFactory.getMCApi().onResume(mContext);
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        // Pausing only hides the floating widget; onStop and onResume forward the activity to the
        // SDK instead.
        MCApiFactory.getMCApi().stopFloating(mContext);
    }

    @Override
    public void onRestart() {
        Log.d(TAG, "onRestart: ");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent: ");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState: ");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded unfiltered to the screenshot helper singleton.
        ScreenshotUtils.getInstance().ActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: ");
    }


    // .......................................................接口.......................................................

    @Override
    public void initThirdSdk() {
    }

    @Override
    public boolean quickLogin() {
        return false;
    }

    @Override
    public int login() {
        // When a session already exists it is logged out first, so startlogin always opens a fresh
        // login rather than reusing the old account.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "login: ");
                if (MCApiFactory.getMCApi().isLogin()) {
                    MCApiFactory.getMCApi().loginout(mContext);
                    MCApiFactory.getMCApi().startlogin(mContext, loginCallback);
                } else {
                    MCApiFactory.getMCApi().startlogin(mContext, loginCallback);
                }
            }
        });

        // Returns before the login finishes; the outcome is reported only through loginCallback.
        return 1;
    }

    @Override
    public int exitGame() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog's result arrives in mExitObsv. The game is logged out only when the
                // player confirms; a cancel leaves it signed in.
                MCApiFactory.getMCApi().exitDialog(mContext, mExitObsv);

                Log.d(TAG, "exitGame: ");
            }
        });
        // Returns 1 as soon as the dialog is posted, not when the player answers.
        return 1;
    }

    @Override
    public void GameToPlatformLogout() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared so that message 5 uploads nothing until message 12 marks the game
                // entered again.
                mEnterGame = false;
                Log.d(TAG, "GameToPlatformLogout: ");
                MCApiFactory.getMCApi().loginout(mContext);
            }
        });
    }

    @Override
    public void preventIndulge() {
    }

    @Override
    public String getChannelName() {
        // Also used as the prefix of the payment log tag, giving "juaiyou35pay".
        return "juaiyou35";
    }

    @Override
    public void reqSpringGameFBAct(final int result, final boolean isGame) {
    }

    @Override
    public void doSdkPay(final String itemID, final String itemName, final String goodID, final int num, final float money, final String extData) {
        String tParams = getChannelName() + "pay";
        Log.d(TAG, tParams);

        mContext.runOnUiThread(new Runnable() {
            public void run() {

                try {
                    // Missing role fields are replaced with fixed placeholders, so an order is
                    // still sent with no role: a null name becomes "emptyName" and a null server
                    // ID becomes "1".
                    String roleID = PlatformInterface.getRoleID();
                    if (IsStringEmpty(roleID)) {
                        roleID = "emptyRoleID";
                    }
                    String roleName = PlatformInterface.getRoleName();
                    if (IsStringEmpty(roleName)) {
                        roleName = "emptyName";
                    }
                    String level = PlatformInterface.getLevel();
                    if (IsStringEmpty(level)) {
                        level = "lv0";
                    }
                    String serverId = PlatformInterface.getAreaID();
                    if (IsStringEmpty(serverId)) {
                        serverId = "1";
                    }
                    String serverName = PlatformInterface.getAreaName();
                    if (IsStringEmpty(serverName)) {
                        serverName = "l区";
                    }

                    String gameUnionName = PlatformInterface.getGameUnionName();
                    if (IsStringEmpty(gameUnionName)) {
                        gameUnionName = "无";
                    }

                    String vipLv = PlatformInterface.getVipLv();
                    if (IsStringEmpty(vipLv)) {

                    }
                    String vcMoneyNum = PlatformInterface.getGameGoldBalance();
                    if (IsStringEmpty(vcMoneyNum)) {

                    }

                    // The cast truncates, so a price of 6.5 logs 6 while the order amount below is
                    // 650.
                    Log.d(TAG, "product_price2:" + ((int) money));
                    final OrderInfo orderinfo = new OrderInfo();
                    orderinfo.setProductName(itemName);// 商品名称
                    orderinfo.setProductDesc(itemName);// 商品描述
                    // The price is converted to cents with rounding: 6.5 gives 650 and 0.99 gives 99.
                    int amount = Math.round(money * 100);
                    orderinfo.setAmount(amount);// 支付金额(单位：分)
                    orderinfo.setServerName(serverName);// 区服名称
                    orderinfo.setGameServerId(serverId);// 区服号
                    orderinfo.setRoleName(roleName);// 游戏角色名称
                    orderinfo.setRoleId(roleID);// 游戏角色编号
                    orderinfo.setRoleLevel(level);// 游戏角色级别
                    // Union name and Android ID are joined by '|': with no union and no readable
                    // ID this gives "无|unknow".
                    String goodsReserve = gameUnionName + '|' + getAndroidId(mContext);
                    orderinfo.setGoodsReserve(goodsReserve);// 商品保留参数
                    Log.d(TAG, "run: " + getAndroidId(mContext));
                    orderinfo.setExtra_param(extra_param);

                    orderinfo.setExtendInfo(extData);// 拓展信息
                    // The payment outcome arrives in payCallback; any exception while building the
                    // order is printed and no order is sent.
                    MCApiFactory.getMCApi().pay(mContext, orderinfo, payCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the current role from PlatformInterface and uploads it to the SDK; returns without
     * uploading when the role ID is null or empty.
     */
    private void submitExtraData() {
        String roleID = PlatformInterface.getRoleID();
        if (IsStringEmpty(roleID)) {
            return;
        }
        String roleName = PlatformInterface.getRoleName();

        mRoleLevel = "1";// 玩家等级
        String level = PlatformInterface.getLevel();
        if (!IsStringEmpty(level))
            mRoleLevel = level;

        String roleCreateTime = PlatformInterface.getRoleCreateTime();
        int createTime = 0;
        if (!IsStringEmpty(roleCreateTime)) {
            // Integer.parseInt throws NumberFormatException for non-integer text, which this
            // method does not catch, so the upload is skipped.
            createTime = Integer.parseInt(roleCreateTime);
        }

        String serverId = PlatformInterface.getAreaID();
        String serverName = PlatformInterface.getAreaName();
        String fightVal = PlatformInterface.getFightVal();

        String vipLv = PlatformInterface.getVipLv();
        String vcMoneyNum = PlatformInterface.getRMBVal();

        String gameUnionName = PlatformInterface.getGameUnionName(); // 联盟名称

        String roleJob = PlatformInterface.getRoleJob(); // 角色的职业
        String gender = PlatformInterface.getGender(); // 性别

        // The SDK reports "1" for a successful upload; any other string is logged as failure.
        UploadRoleCallBack uploadRoleCallBack = new UploadRoleCallBack() {

            @Override
            public void onUploadComplete(String t) {
                if ("1".equals(t)) {
                    Log.d(TAG, "sdk上传⻆⾊回调：上传⻆⾊成功");
                } else {
                    Log.e(TAG, "sdk上传⻆⾊回调：上传⻆⾊失败");
                }
            }
        };
        // Only non-empty values are copied in, so missing fields keep whatever RoleInfo holds by
        // default.
        RoleInfo roleInfo = new RoleInfo();
        if (!TextUtils.isEmpty(serverId) && serverId != null)
            roleInfo.setServerId(serverId);
        if (!TextUtils.isEmpty(serverName) && serverName != null)
            roleInfo.setServerName(serverName);
        if (!TextUtils.isEmpty(roleName) && roleName != null)
            roleInfo.setRoleName(roleName);
        if (!TextUtils.isEmpty(roleID) && roleID != null)
            roleInfo.setRoleId(roleID);
        if (!TextUtils.isEmpty(level) && level != null)
            roleInfo.setRoleLevel(level);
        if (!TextUtils.isEmpty(fightVal) && fightVal != null)
            roleInfo.setRoleCombat(fightVal);
        // 保留字段
        if (!TextUtils.isEmpty(gameUnionName) && gameUnionName != null)
            roleInfo.setPlayerReserve(gameUnionName);
        Log.d(TAG, "ServerId:" + roleInfo.getServerId() + " ,ServerName:" + roleInfo.getServerName() + " ,RoleName: " + roleInfo.getRoleName() + ", RoleId: " + roleInfo.getRoleId() + " ,RoleLevel: " + roleInfo.getRoleLevel()
                + " ,RoleCombat: " + roleInfo.getRoleCombat() + " ,PlayerReserve: " + roleInfo.getPlayerReserve());
        MCApiFactory.getMCApi().uploadRole(roleInfo, uploadRoleCallBack);
    }

    /**
     * Returns the device's Android ID, or "unknow" when the lookup yields null or an empty string.
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (ANDROID_ID != null && !TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        } else {
            return "unknow";
        }
    }

    /**
     * Only null and zero length count as empty; a string of spaces is treated as a real value.
     */
    private boolean IsStringEmpty(String str) {
        return str == null || str.isEmpty();
    }

    @Override
    public void DealMessage(int messageID, String tParams) {
        // IDs other than 5, 11, 12, 16 and 1000 are ignored.
        switch (messageID) {
            // Uploads only after message 12 has set mEnterGame, so a 5 arriving before entering
            // the game, or after a logout, does nothing.
            case 5: {
                if (mEnterGame) {
                    submitExtraData();
                }
            }
            break;

            // Uploads regardless of mEnterGame.
            case 11: {
                submitExtraData();
            }
            break;

            case 12:// 进入游戏
            {
                mEnterGame = true;
                submitExtraData();
            }
            break;

            case 16: {
                Log.d(TAG, "DealMessage: ");
            }
            break;

            // tParams must be a JSON object; a parse failure is caught and printed. Without an
            // "ImgPath" key dataValue stays "", opening that path fails and saveBitmaps prints the
            // error.
            case 1000: {
                try {
                    JSONObject jsonObject = new JSONObject(tParams);
                    Log.d(TAG, "mess: " + tParams);
                    String dataValue = "";
                    if (jsonObject.has("ImgPath")) {
                        dataValue = jsonObject.getString("ImgPath");
                    }

                    Log.d(TAG, "dataValue: " + dataValue);
                    // Checked because saveBitmaps broadcasts through mContext, which is null until
                    // initWithInstance has run.
                    if (mContext != null) {
                        saveBitmaps(dataValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    /**
     * Copies the file to DCIM/Camera on external storage under its own name, so "/a/b/shot.png"
     * becomes ".../DCIM/Camera/shot.png", then asks the media scanner to index the copy. Any
     * failure, including a missing destination folder, is printed and not rethrown, and no
     * broadcast is sent.
     */
    public static void saveBitmaps(String mfileName) {

        try {
            File mfile = new File(mfileName);
            String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM/Camera/";
            // Both streams are closed by the try, also when opening or copying fails.
            try (FileInputStream is = new FileInputStream(mfileName); // 读取源文件
                 FileOutputStream os = new FileOutputStream(filepath + mfile.getName())) {// 写入相册目录

                // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
                byte[] buff = new byte[1024]; // 创建缓冲字节
                int len = 0;
                while ((len = is.read(buff)) > 0) {
                    os.write(buff, 0, len);
                }
                os.flush();
            }

            // The scan request names the copied file.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.fromFile(new File(filepath + mfile.getName()));
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean supportSwitchAccount() {
        // Tells the game that account switching is supported.
        return true;
    }

    @Override
    public String getSdkCountryInfo() {
        // No country information is provided; callers receive null.
        return null;
    }

    // .......................................................回调.......................................................
    private IGPUserObsv loginCallback = (new IGPUserObsv() {

        @Override
        public void onFinish(GPUserResult userResult) {
            int result = userResult.getmErrCode();
            switch (result) {
                case -1:

                    Log.e(TAG, "sdk登录回调：登录失败");
                    break;
                case 1:
                    Log.e(TAG, "sdk登录回调：登录成功");
                    String uid = userResult.getAccountNo();
                    String token = userResult.getToken();
                    try {
                        JSONObject object = new JSONObject();
                        object.put("userid", uid);
                        object.put("token", token);
                        Log.d(TAG, "uid: " + uid);
                        PlatformInterface.onLoginSuccess(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Saved after the game is notified, and even if building the JSON failed, so
                    // later orders carry this login's value.
                    extra_param = userResult.getExtra_param();
                    break;
            }
        }
    });

    /**
     * On "1" the floating widget is hidden and the game is told to log out; any other value is
     * only logged.
     */
    private LogoutCallback logoutCallback = (new LogoutCallback() {

        @Override
        public void logoutResult(String t) {
            if ("1".equals(t)) {
                Log.d(TAG, "sdk注销回调：注销成功");
                MCApiFactory.getMCApi().stopFloating(mContext);
                PlatformInterface.PlatformToGameLogout();
            } else {
                Log.e(TAG, "sdk注销回调：注销失败");
            }
        }
    });

    /**
     * Handles the exit dialog result: -1 means the dialog could not be shown, and codes other than
     * -1 and -2 do nothing.
     */
    private IGPExitObsv mExitObsv = new IGPExitObsv() {

        @Override
        public void onExitFinish(GPExitResult result) {
            switch (result.mResultCode) {
                case -1: {
                    Log.e(TAG, "退出回调:调⽤退出弹窗失败");
                    break;
                }
                // -2 is the player confirming exit. The game is logged out, then the activity
                // finishes and the process ends.
                case -2: {
                    Log.d(TAG, "退出回调:点击了退出程序确认弹窗中确定按钮");
                    mEnterGame = false;
                    PlatformInterface.PlatformToGameLogout();
                    MCApiFactory.getMCApi().stopFloating(mContext);
                    mContext.finish();
                    System.exit(0);
                    break;
                }
            }

        }
    };

    /**
     * Only logs the outcome; "0" is success and any other string, including null, counts as
     * failure. The game is not told of either result here.
     */
    private PayCallback payCallback = (new PayCallback() {

        @Override
        public void callback(String t) {
            if ("0".equals(t)) {
                Log.d(TAG, "sdk⽀付回调：⽀付成功");
            } else {
                Log.e(TAG, "sdk⽀付回调：⽀付失败");
            }
        }
    });
}
