/*
 * Reads the title and image addresses from the intent and fills one WebView: a lone non-image
 * address is loaded directly, anything else becomes a generated HTML page of full-width images. A
 * progress bar shows until a page finishes loading.
 */
package com.renrolia.music.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renrolia.music.R;

import java.util.Locale;

/**
 * Shows what an album offers beside its songs (Apni Baat, news): the "title" in the toolbar and
 * the "img_urls" below it, one image under the other. A single address that is not an image is
 * opened as a page.
 */
public class WebviewActivity extends AppCompatActivity {

    /**
     * Compared against the lower-cased path with any query removed.
     */
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Toolbar toolbar = findViewById(R.id.toolbar_webview);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ProgressBar progressBar = findViewById(R.id.webviewProgress);
        WebView webView = findViewById(R.id.webview);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for the generated page as well as a loaded address, so the bar hides
                // either way.
                progressBar.setVisibility(View.GONE);
            }
        });

        String[] urls = getIntent().getStringArrayExtra("img_urls");
        if (urls == null) {
            // A missing extra yields an empty array, which builds a blank page.
            urls = new String[0];
        }
        if (urls.length == 1 && !isImage(urls[0])) {
            webView.loadUrl(urls[0]);
        } else {
            StringBuilder html = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head>"
                    + "<body style=\"margin:0;padding:0\">");
            for (String url : urls) {
                // Escaping & and " keeps each address inside its src attribute.
                html.append("<img src=\"").append(url.replace("&", "&amp;").replace("\"", "&quot;"))
                        .append("\" style=\"width:100%;display:block;margin-bottom:8px\"/>");
            }
            html.append("</body></html>");
            // With a null base URL the images need absolute addresses to load.
            webView.loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
        }
    }

    private boolean isImage(String url) {
        String path = url.toLowerCase(Locale.US);
        int query = path.indexOf('?');
        // "Photo.PNG?v=2" becomes "photo.png" and counts as an image.
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String extension : IMAGE_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow just closes this screen.
        finish();
        return true;
    }
}
