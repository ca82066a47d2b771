// Stand-in for the GDT ad SDK's error (the SDK is not served by any registry here).
package com.qq.e.comm.util;

public class AdError {
    /** What the stand-ins report for an ad id that fills nothing (an empty one). */
    public static final int NO_AD = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
