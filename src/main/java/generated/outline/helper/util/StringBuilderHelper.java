package generated.outline.helper.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrolia.music.fragments.audio.models.AlbumDataResponseModel;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static View inflateView(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /**
     * The album's cover image at index (an AlbumDataAlbumCoverImagesModel).
     */
    public static Object getCoverImage(AlbumDataResponseModel model, int index) {
        return model.getAlbum().getCover_images().get(index);
    }
}
