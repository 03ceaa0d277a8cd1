/*
 * Checks under Robolectric that ResourceHelper resolves a theme attribute through the app's
 * manifest theme, comparing it with the color resource that attribute should map to.
 */
package com.android.player.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.renrolia.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelperTest {
    @Test
    public void themeColorComesFromTheManifestTheme() {
        Context context = RuntimeEnvironment.getApplication();
        int expected = ContextCompat.getColor(context, R.color.colorAccent);
        // The fallback 0x12345678 is returned only when the lookup fails, so the test passes on it
        // only if colorAccent happens to equal it.
        assertEquals(expected, ResourceHelper.INSTANCE.getThemeColor(context, R.attr.colorAccent, 0x12345678));
    }
}
