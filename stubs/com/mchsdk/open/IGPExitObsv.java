// Stand-in for the MCH SDK (a sign-in and billing service), which is not to be had here.
package com.mchsdk.open;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
