/*
 * An immutable code and message. NO_FILL and IMPRESSION_LIMIT_ERROR are shared instances, so the
 * tests compare codes; a failed request reaches listeners with AdLoader.ERROR_CODE, -1.
 */
package com.duapps.ad;

/**
 * Why a channel gave no ad: a code and a message.
 */
public class AdError {

    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    public static final AdError IMPRESSION_LIMIT_ERROR = new AdError(1002,
            "Daily impression limit reached");

    private final int errorCode;

    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
