package helper;

import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.utils.CommonData;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * new StringBuilder(first).append(middle).append(last); callers append more.
     */
    public static StringBuilder joinParts(String first, Integer middle, String last) {
        return new StringBuilder(first).append(middle).append(last);
    }

    /**
     * The album's cover image at index (an AlbumDataAlbumCoverImagesModel).
     */
    public static Object getItem(AlbumDataResponseModel model, int index) {
        return model.getAlbum().getCover_images().get(index);
    }

    /**
     * The stored user, or null when no one is logged in.
     */
    public static Object getSession() {
        LoginResponseModel login = CommonData.getLoginData();
        return login == null || login.getData() == null ? null : login.getData().getUser();
    }
}
