package base.util.common.helper;

import com.renrolia.music.login.LoginResponseDataUserModel;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.utils.CommonData;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * The stored user, or null when no one is logged in.
     */
    public static LoginResponseDataUserModel getLoginUserModel() {
        LoginResponseModel login = CommonData.getLoginData();
        return login == null || login.getData() == null ? null : login.getData().getUser();
    }
}
