// Replaces the support library's android.support.media.ExifInterface (com.android.support:exifinterface, which
// Picasso 2.71828 names and the build leaves out): Picasso reads a local image file's orientation through it,
// and the platform's ExifInterface does the reading.
package android.support.media;

import java.io.IOException;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
