package com.renrolia.music.utils;

import com.renrolia.music.VeenaApplication;
import com.renrolia.music.ads.model.AdResponseDataVideoAdModel;
import com.renrolia.music.ads.model.AdResponseModel;
import com.renrolia.music.database.DownloadInfo;
import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.login.LoginResponseDataUserModel;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.login.OAuthResponseModel;
import com.renrolia.music.subscription.models.SubscriptionResponseDataModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.paperdb.Paper;

/**
 * The app's session store. Everything is kept in Paper's default book, one key per value, so it
 * survives restarts: the OAuth credentials (token and its expiry), the profile, the login-skip and
 * referral flags, the chosen plan, the night mode, the ad settings and the recently played videos.
 * Downloaded files are looked up in the download database.
 */
public class CommonData {

    private static final String LOGIN_CRED = "login_cred";
    private static final String LOGIN_DATA = "login_data";
    private static final String SKIP_USER = "skip_user";
    private static final String REFERRAL_USED = "referral_used";
    private static final String SELECTED_SUBSCRIPTION = "selected_subscription";
    private static final String NIGHT_MODE = "night_mode";
    private static final String AD_RESPONSE = "ad_response";
    private static final String VIDEO_ADS = "video_ads";
    private static final String RECENT_VIDEO = "recent_video";
    private static final String RECENT_AUDIO = "recent_audio";

    /**
     * Length of the recently played rows.
     */
    private static final int RECENT_LIMIT = 10;

    /**
     * Price and currency of a song download, as the last song detail gave them.
     */
    public static String DOWNLOAD_SONG_PRICE;
    public static String DOWNLOAD_SONG_CURRENCY;

    public static void saveLoginCred(OAuthResponseModel oAuthResponseModel) {
        Paper.book().write(LOGIN_CRED, oAuthResponseModel);
    }

    public static OAuthResponseModel getLoginCred() {
        return Paper.book().read(LOGIN_CRED);
    }

    public static boolean isUserLoggedIn() {
        OAuthResponseModel cred = getLoginCred();
        return cred != null && cred.getAccess_token() != null && !cred.getAccess_token().isEmpty();
    }

    public static boolean isTokenExpired() {
        OAuthResponseModel cred = getLoginCred();
        return cred == null || new Date().getTime() > cred.getTokenExpireTime();
    }

    /**
     * The Authorization header value, e.g. "Bearer abc"; "" when nobody is logged in.
     */
    public static String getToken() {
        OAuthResponseModel cred = getLoginCred();
        if (cred == null || cred.getAccess_token() == null) {
            return "";
        }
        String type = cred.getToken_type() == null || cred.getToken_type().isEmpty() ? "Bearer" : cred.getToken_type();
        return type + " " + cred.getAccess_token();
    }

    public static void saveLoginData(LoginResponseModel loginResponseModel) {
        Paper.book().write(LOGIN_DATA, loginResponseModel);
    }

    /**
     * Never null: with nothing stored, an empty model whose getData() is null.
     */
    public static LoginResponseModel getLoginData() {
        return Paper.book().read(LOGIN_DATA, new LoginResponseModel());
    }

    public static boolean isLoginDataExists() {
        LoginResponseModel loginData = getLoginData();
        return loginData.getData() != null && loginData.getData().getUser() != null;
    }

    /**
     * The stored user, or null when no one is logged in.
     */
    public static LoginResponseDataUserModel getLoginUser() {
        LoginResponseModel loginData = getLoginData();
        return loginData == null || loginData.getData() == null ? null : loginData.getData().getUser();
    }

    /**
     * Replaces the user inside the stored profile.
     */
    public static void saveUserData(LoginResponseDataUserModel user) {
        LoginResponseModel loginData = getLoginData();
        if (loginData.getData() != null) {
            loginData.getData().setUser(user);
            saveLoginData(loginData);
        }
    }

    /**
     * True only while the stored user's subscription is "active".
     */
    public static boolean isUserSubscribed() {
        if (!isLoginDataExists()) {
            return false;
        }
        String subscription = getLoginData().getData().getUser().getSubscription();
        return subscription != null && subscription.equalsIgnoreCase("active");
    }

    /**
     * Forgets the credentials, the profile and the skip flag, so the app is logged out.
     */
    public static void clearLoginData() {
        Paper.book().delete(LOGIN_CRED);
        Paper.book().delete(LOGIN_DATA);
        Paper.book().delete(SKIP_USER);
    }

    public static void setSkipUserCheck(boolean skip) {
        Paper.book().write(SKIP_USER, skip);
    }

    public static boolean getSkipUserCheck() {
        return Paper.book().read(SKIP_USER, false);
    }

    public static void referralUsed(boolean used) {
        Paper.book().write(REFERRAL_USED, used);
    }

    public static boolean isReferralCodeUsed() {
        return Paper.book().read(REFERRAL_USED, false);
    }

    public static void saveSelectedSubscriptionData(SubscriptionResponseDataModel subscription) {
        Paper.book().write(SELECTED_SUBSCRIPTION, subscription);
    }

    public static void saveNightMode(boolean nightMode) {
        Paper.book().write(NIGHT_MODE, nightMode);
    }

    /**
     * The night mode last chosen in the drawer, or null when none was chosen.
     */
    public static Boolean getNightMode() {
        return Paper.book().read(NIGHT_MODE);
    }

    public static void saveAdResponse(AdResponseModel adResponseModel) {
        Paper.book().write(AD_RESPONSE, adResponseModel);
    }

    public static AdResponseModel getAdResponse() {
        return Paper.book().read(AD_RESPONSE);
    }

    public static void setVideoAds(List<AdResponseDataVideoAdModel> videoAds) {
        Paper.book().write(VIDEO_ADS, videoAds == null ? null : new ArrayList<>(videoAds));
    }

    public static List<AdResponseDataVideoAdModel> getVideoAdvertisements() {
        return Paper.book().read(VIDEO_ADS);
    }

    /**
     * Puts the video first in the recently played videos (once), keeping the latest RECENT_LIMIT.
     */
    public static void saveRecentlyVideoSongs(AlbumDataResponseModel video) {
        saveRecently(RECENT_VIDEO, video);
    }

    /**
     * Puts the song first in the recently played songs (once), keeping the latest RECENT_LIMIT.
     */
    public static void saveRecentlyAudioSongs(AlbumDataResponseModel song) {
        saveRecently(RECENT_AUDIO, song);
    }

    private static void saveRecently(String key, AlbumDataResponseModel played) {
        ArrayList<AlbumDataResponseModel> recent = Paper.book().read(key, new ArrayList<AlbumDataResponseModel>());
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).getId() == played.getId()) {
                recent.remove(i);
            }
        }
        recent.add(0, played);
        while (recent.size() > RECENT_LIMIT) {
            recent.remove(recent.size() - 1);
        }
        Paper.book().write(key, recent);
    }

    /**
     * Null until a video was played.
     */
    public static ArrayList<AlbumDataResponseModel> getRecentlyVideoSongs() {
        return Paper.book().read(RECENT_VIDEO);
    }

    /**
     * Null until a song was played.
     */
    public static ArrayList<AlbumDataResponseModel> getRecentlyAudioSongs() {
        return Paper.book().read(RECENT_AUDIO);
    }

    /**
     * The finished download of the song, or null when it was not downloaded.
     */
    public static DownloadInfo getDownloadedFileData(String songId) {
        return VeenaApplication.getAppContext().getDatabaseManager().getDownloadCompleteBySongId(Integer.parseInt(songId));
    }
}
