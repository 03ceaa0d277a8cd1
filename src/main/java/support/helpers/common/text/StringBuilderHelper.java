package support.helpers.common.text;

import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.utils.CommonData;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    /**
     * The stored user, or null when no one is logged in.
     */
    public static Object getLoginState() {
        LoginResponseModel login = CommonData.getLoginData();
        return login == null || login.getData() == null ? null : login.getData().getUser();
    }
}
