/*
 * Top-level referral response: a success flag and the data block, which ReferralCodeActivity reads
 * only when success is true.
 */
package com.renrolia.music.referral;

public class ReferralModel {
    public ReferralCodeDataModel data;
    public boolean success;

    public ReferralCodeDataModel getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(ReferralCodeDataModel data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
