package app.support.outline.helpers;

import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    /**
     * The album's cover image at index (an AlbumDataAlbumCoverImagesModel).
     */
    public static Object getAlbumCoverImage(AlbumDataResponseModel model, int index) {
        return model.getAlbum().getCover_images().get(index);
    }
}
