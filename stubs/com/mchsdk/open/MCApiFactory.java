// Stand-in for the MCH SDK (a sign-in and billing service), which is not to be had here.
// It signs in whatever account is typed into its login dialog, keeps no server, never takes
// money, and writes one log line under the tag MCHSDK for each call, so a run shows what it got.
package com.mchsdk.open;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import java.util.UUID;

public class MCApiFactory {
    private static final String TAG = "MCHSDK";
    private static final MCApiFactory API = new MCApiFactory();

    private LogoutCallback logoutCallback;
    /** The signed-in account, or null. */
    private String account;

    public static MCApiFactory getMCApi() {
        return API;
    }

    /** A new start of the SDK: nobody is signed in. */
    public void init(Context context, boolean isLandscape) {
        account = null;
        Log.d(TAG, "init isLandscape=" + isLandscape);
    }

    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
        Log.d(TAG, "initLogoutCallback");
    }

    public boolean isLogin() {
        Log.d(TAG, "isLogin " + (account != null));
        return account != null;
    }

    /** Asks for an account: OK with one signs it in (code 1), OK with none or Cancel fails (-1). */
    public void startlogin(Context context, final IGPUserObsv observer) {
        Log.d(TAG, "startlogin");
        final EditText field = new EditText(context);
        new AlertDialog.Builder(context).setTitle("Login").setView(field).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    String typed = field.getText().toString().trim();
                    if (typed.isEmpty()) {
                        finishLogin(observer, new GPUserResult(-1, null, null, null));
                    } else {
                        account = typed;
                        finishLogin(observer, new GPUserResult(1, typed, UUID.randomUUID().toString(), "account=" + typed));
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> finishLogin(observer, new GPUserResult(-1, null, null, null)))
                .show();
    }

    private void finishLogin(IGPUserObsv observer, GPUserResult result) {
        Log.d(TAG, "login result=" + result.getmErrCode() + " account=" + result.getAccountNo()
                + " token=" + result.getToken() + " extra_param=" + result.getExtra_param());
        observer.onFinish(result);
    }

    /** Signs out and answers the logout callback "1", or "0" with nobody signed in. */
    public void loginout(Context context) {
        String result = account != null ? "1" : "0";
        account = null;
        Log.d(TAG, "loginout result=" + result);
        logoutCallback.logoutResult(result);
    }

    /** The floating widget is only a log line: shown while signed in. */
    public void onResume(Context context) {
        Log.d(TAG, "onResume floating=" + (account != null));
    }

    public void stopFloating(Context context) {
        Log.d(TAG, "stopFloating floating=false");
    }

    public void onStop(Context context) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    /** Confirm answers -2; cancel only closes the dialog. */
    public void exitDialog(Context context, final IGPExitObsv observer) {
        Log.d(TAG, "exitDialog");
        new AlertDialog.Builder(context).setTitle("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> {
                    GPExitResult result = new GPExitResult();
                    result.mResultCode = -2;
                    observer.onExitFinish(result);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** Takes no money: every order is answered unpaid ("-1"). */
    public void pay(Context context, OrderInfo order, PayCallback callback) {
        Log.d(TAG, "pay " + order + " result=-1");
        callback.callback("-1");
    }

    /** Answers "1" while signed in, "0" otherwise. */
    public void uploadRole(RoleInfo role, UploadRoleCallBack callback) {
        String result = account != null ? "1" : "0";
        Log.d(TAG, "uploadRole serverId=" + role.getServerId() + " serverName=" + role.getServerName()
                + " roleName=" + role.getRoleName() + " roleId=" + role.getRoleId() + " roleLevel=" + role.getRoleLevel()
                + " roleCombat=" + role.getRoleCombat() + " playerReserve=" + role.getPlayerReserve() + " result=" + result);
        callback.onUploadComplete(result);
    }
}
