package com.renrolia.music.models.common;

import java.io.Serializable;

/**
 * Plain success answer of the OTP calls (v1/sendOtp, v1/resendOtp, v1/verifyOtp):
 * {success: bool, message: string}.
 */
public class Response implements Serializable {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
