/*
 * Runs a payment page in a WebView and reports its outcome to the caller as a result string.
 * onCreate reads the address and the request headers passed in the intent, then intialize sets up
 * the WebView and loads the page with those headers. For each URL the page navigates to, a failure
 * path finishes with failed at once, while a success path first asks the login interactor to
 * refresh the profile. That response comes back through updateUi, which saves the login data and
 * finishes with success. Back finishes with cancelled, and every outcome uses RESULT_OK, so
 * callers must read the result extra.
 */
package com.renrolia.music.payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renrolia.music.R;
import com.renrolia.music.login.LoginInteracterImpl;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.login.LoginView;
import com.renrolia.music.utils.CommonData;

import java.util.HashMap;

public class PaymentGatewayActivity extends AppCompatActivity implements LoginView {

    public static final String TAG = PaymentGatewayActivity.class.getName();
    public Toolbar toolbar;
    public WebView paymentWebView;
    public ProgressBar progressBar;
    public String url;
    public HashMap<String, String> requestHeaderParams;
    public LoginInteracterImpl loginInteractor;

    private void intialize() {
        paymentWebView = findViewById(R.id.paymentWebView);
        progressBar = findViewById(R.id.progressBar);
        paymentWebView.getSettings().setAllowFileAccess(true);
        paymentWebView.getSettings().setAllowContentAccess(true);
        paymentWebView.setScrollbarFadingEnabled(false);
        paymentWebView.getSettings().setJavaScriptEnabled(true);
        paymentWebView.getSettings().setBuiltInZoomControls(false);
        paymentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only when progress reaches 100 and shows for any lower value.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "onPageFinished " + url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "onPageStarted " + url);
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading " + url);
                // Matching is by substring, so these paths count wherever they appear in the
                // address, query included.
                if (url.contains("/payment_status/failed")) {
                    setResultOk("failed");
                } else if (url.contains("/payment_status/success")) {
                    loginInteractor.profileRefresh();
                }
                // Returning false lets the WebView load every address itself, so the status pages
                // still load while the result is being set.
                return false;
            }
        };


        paymentWebView.setWebViewClient(webViewClient);
        // The headers from the launching intent go with this first load.
        paymentWebView.loadUrl(url, requestHeaderParams);
    }

    private void setResultOk(String result) {

        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        // finish closes the page, so a failure URL ends the session before the page it leads to
        // matters.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity closes only through setResultOk.
        setResultOk("cancelled");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway);
        // Passing this activity as the view routes the interactor's responses to showProgressBar,
        // updateUi and showError.
        loginInteractor = new LoginInteracterImpl(this);
        // A system property can replace the address; without it the built-in default is used.
        url = System.getProperty("payment.url", "https://test.shop.example/api/v1/payment/do");
        // The launching intent must put a serializable HashMap under requestHeaders.
        requestHeaderParams = (HashMap<String, String>) getIntent().getSerializableExtra("requestHeaders");
        intialize();
    }

    @Override
    public void showProgressBar(boolean display) {
        progressBar.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateUi(Object data) {
        // Other data types are ignored, so only a login response ends the flow with success.
        if (data instanceof LoginResponseModel) {
            CommonData.saveLoginData((LoginResponseModel) data);
            setResultOk("success");
        }
    }

    @Override
    public void showError(String errorMsg) {
        // A refresh error only shows a toast and leaves the page open.
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }
}
