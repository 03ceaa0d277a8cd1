package common.strings.support.helpers;

import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.utils.CommonData;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * The stored user, or null when no one is logged in.
     */
    public static Object getSessionUser() {
        LoginResponseModel login = CommonData.getLoginData();
        return login == null || login.getData() == null ? null : login.getData().getUser();
    }
}
