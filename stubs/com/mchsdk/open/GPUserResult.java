// Stand-in for the MCH SDK (a sign-in and billing service), which is not to be had here.
package com.mchsdk.open;

/** A login's outcome: code 1 with the account, or -1. */
public class GPUserResult {
    private final int mErrCode;
    private final String accountNo;
    private final String token;
    private final String extra_param;

    GPUserResult(int errCode, String accountNo, String token, String extraParam) {
        this.mErrCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
        this.extra_param = extraParam;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }

    public String getExtra_param() {
        return extra_param;
    }
}
