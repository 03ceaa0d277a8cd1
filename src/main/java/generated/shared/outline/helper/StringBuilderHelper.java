package generated.shared.outline.helper;

import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.utils.CommonData;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    /**
     * The album's cover image at index (an AlbumDataAlbumCoverImagesModel).
     */
    public static Object getCoverImage(AlbumDataResponseModel model, int index) {
        return model.getAlbum().getCover_images().get(index);
    }

    /**
     * The stored user, or null when no one is logged in.
     */
    public static Object getSessionData() {
        LoginResponseModel login = CommonData.getLoginData();
        return login == null || login.getData() == null ? null : login.getData().getUser();
    }
}
