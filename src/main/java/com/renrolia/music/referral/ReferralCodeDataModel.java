/*
 * Holds the referral payload: the user's code, a currency and two bonus amounts. Every value is a
 * string, which ReferralCodeActivity substitutes into its message templates as is. The public
 * fields and the matching getters and setters give the same access to each value.
 */
package com.renrolia.music.referral;

public class ReferralCodeDataModel {
    public String currency;
    public String referr_bonus;
    public String referral_code;
    public String referred_bonus;

    public String getCurrency() {
        return currency;
    }

    public String getReferr_bonus() {
        return referr_bonus;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getReferred_bonus() {
        return referred_bonus;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setReferr_bonus(String referr_bonus) {
        this.referr_bonus = referr_bonus;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public void setReferred_bonus(String referred_bonus) {
        this.referred_bonus = referred_bonus;
    }
}
