/*
 * Shows the signed-in user's referral code and a bonus description, and shares an invitation text
 * through WhatsApp, Facebook or another app. onCreate builds the views and starts
 * ReferralCodeInteractor with the saved token. The interactor shows and hides the progress dialog
 * and passes the ReferralModel to updateUi, which fills the text views and builds the share
 * message from string templates. Until that succeeds, message and code stay null, so the share
 * buttons and the copy tap pass null.
 */
package com.renrolia.music.referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.renrolia.music.R;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import in.championswimmer.libsocialbuttons.FabSocial;

public class ReferralCodeActivity extends AppCompatActivity implements ReferralView {

    /**
     * Set only by a successful updateUi; code goes to the clipboard on a tap, message is the text
     * every share button sends.
     */
    public String code;
    public String message;
    public TextView tvReferralCode;
    public TextView tvRefferalMessage;
    public FabSocial imgFb;
    public FabSocial imgWhatsApp;
    public MaterialButton imgMore;
    private Toolbar toolbar;

    private void initView() {
        tvReferralCode = findViewById(R.id.referralCode);
        tvRefferalMessage = findViewById(R.id.tvReferralText);
        imgFb = findViewById(R.id.imgFacebook);
        imgWhatsApp = findViewById(R.id.imgWhatsApp);
        imgMore = findViewById(R.id.imgMore);
        // Because initView runs after onCreate sets the other toolbar, the setSupportActionBar
        // call below decides which toolbar is the action bar, and the home-as-up setup applies to
        // this one.
        toolbar = findViewById(R.id.toolbar_contactus);

        imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.openPkgIntent(ReferralCodeActivity.this, "com.whatsapp" , message);
            }
        });

        imgFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.openPkgIntent(ReferralCodeActivity.this, "com.facebook.katana", message);
            }
        });

        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.openPkgIntent(ReferralCodeActivity.this, message);
            }
        });

        tvReferralCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", code);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(ReferralCodeActivity.this, R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true); // show or hide the default home button
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back); // set a custom icon for the default home button
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_layout);
        Toolbar toolbar = findViewById(R.id.toolbar_cart);
        setSupportActionBar(toolbar);
        initView();
        // The interactor is not kept in a field; it reaches this activity through the ReferralView
        // it holds.
        new ReferralCodeInteractor(this).getReferralData(CommonData.getToken());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String error) {
        Util.showToast(this, error);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            ProgressDialog.showProgressDialog(this);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object response) {
        // Progress is not hidden here because the interactor dismisses the dialog before calling
        // updateUi. A non-null response of another type is ignored.
        if (response != null ) {
            if (response instanceof ReferralModel) {
                ReferralModel referralModel = (ReferralModel) response;
                // Only the code is checked for null, yet currency and both bonuses go to
                // String.replace below, which throws a NullPointerException on a null replacement.
                if (referralModel.isSuccess()&&referralModel.getData()!=null&&referralModel.getData().getReferral_code()!=null){
                    ReferralCodeDataModel model = referralModel.getData();
                    message = getResources().getString(R.string.referral_share_message);
                    // Each placeholder is replaced wherever it occurs; with currency "USD" and a
                    // referred bonus of "10", "%currency%referred" becomes "USD10".
                    message = message.replace("%currency", model.getCurrency());
                    message = message.replace("%referred", model.getReferred_bonus());
                    String packageName = getPackageName();
                    // Only the first %link is replaced, with the Play Store page for this app's
                    // own package; replaceFirst reads %link as a regular expression, which matches
                    // it literally.
                    message = message.replaceFirst("%link","https://play.google.com/store/apps/details?id="+ packageName);
                    message = message.replace("%code", model.getReferral_code());

                    String desc = getResources().getString(R.string.referral_message);

                    desc = desc.replace("%currency", model.getCurrency());
                    // In the on-screen description, %referee takes the referr_bonus value and
                    // %referred the referred_bonus value.
                    desc = desc.replace("%referee", model.getReferr_bonus());
                    desc = desc.replace("%referred", model.getReferred_bonus());

                    tvRefferalMessage.setText(desc);
                    tvReferralCode.setText(model.getReferral_code());
                    code = model.getReferral_code();
                } else {
                    showError(getResources().getString(R.string.something_went_wrong));
                }
            }
        }
    }
}
