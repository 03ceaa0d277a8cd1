/*
 * Builds an intent with a title and the image URLs from album 1's apni_baat entries, launches
 * WebviewActivity with it, and checks both the action bar title and the HTML the activity loads.
 * Robolectric's WebView shadow records the data passed to loadDataWithBaseURL, and the test
 * requires an img tag for each given URL.
 */
package com.renrolia.music.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatDataApniBaatResponse;
import com.renrolia.music.fragments.audio.models.apnibaat.ApniBaatResponse;
import com.renrolia.music.webview.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The web view shows its title and the images it is given (an album's Apni Baat or news). */
@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    @Test
    public void showsTheTitleAndTheImagesItIsGiven() throws Exception {
        List<ApniBaatDataApniBaatResponse> apniBaat = Browse.get("albums/1", ApniBaatResponse.class).getData().getApni_baat();
        // The array keeps the order of the apni_baat list and has one URL per entry.
        String[] urls = new String[apniBaat.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = apniBaat.get(i).getUrl();
        }
        // "title" and "img_urls" are the two extras the activity reads. The URLs go in as a String
        // array.
        Intent images = new Intent().putExtra("title", "Apni Baat").putExtra("img_urls", urls);
        WebviewActivity screen = AppHarness.launch(WebviewActivity.class, images).get();
        assertEquals("Apni Baat", screen.getSupportActionBar().getTitle());
        // The shadow keeps the last data given to loadDataWithBaseURL, which is the HTML built
        // from the URLs.
        String html = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        for (String url : urls) {
            // Only the opening of each img tag is matched, so other attributes may follow the src.
            assertTrue(html.contains("<img src=\"" + url + "\""));
        }
    }
}
