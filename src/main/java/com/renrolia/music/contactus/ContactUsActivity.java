/*
 * Shows a company contact page and wires each contact detail to an outgoing action. onCreate
 * inflates the layout, binds the views in initView, then starts a ContactUsInteractor request. The
 * interactor calls back through ContactUsView: showProgressBar around the request, then showError
 * on failure or updateUi with the parsed ContactUsModel. updateUi fills the text views and logo
 * and attaches click listeners that open a browser, a mail composer or the dialer.
 */
package com.renrolia.music.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import in.championswimmer.libsocialbuttons.FabSocial;

public class ContactUsActivity extends AppCompatActivity implements ContactUsView {

    /**
     * Public view references stay null until initView runs, and updateUi writes to all of them.
     */
    public TextView tvCompName;
    public TextView tvCompAdd;
    public TextView tvWeb;
    public TextView tvEmail;
    public TextView tvPhone;
    public TextView tvPhone1;
    public ImageView imgLogo;
    public FabSocial imgFb;
    public FabSocial imgYoutube;
    public FabSocial imgInsta;

    /**
     * Holds the toolbar_contactus view, which becomes the action bar once initView has run.
     */
    private Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // toolbar_cart is installed as the action bar here, and initView then replaces it with
        // toolbar_contactus, so the up-arrow settings apply to that second toolbar.
        Toolbar toolBar = findViewById(R.id.toolbar_cart);
        setSupportActionBar(toolBar);
        // initView must run before the request starts so the fields exist when a callback arrives.
        // The interactor is not stored; the pending request's callback reaches this activity
        // through it.
        initView();
        new ContactUsInteractor(this).getContactUsData();
    }

    private void initView() {
        tvCompName = findViewById(R.id.tvContactUsCompName);
        tvCompAdd= findViewById(R.id.tvContactUsCompAdd);
        tvWeb= findViewById(R.id.tvContactUsWebsite);
        tvEmail= findViewById(R.id.tvContactUsEmail);
        tvPhone= findViewById(R.id.tvContactUsCall);
        tvPhone1= findViewById(R.id.tvContactUsCall1);
        imgLogo= findViewById(R.id.imgContactUsLogo);
        imgFb= findViewById(R.id.imgContactUsFb);
        imgYoutube= findViewById(R.id.imgContactUsYoutube);
        imgInsta= findViewById(R.id.imgContactUsInsta);

        toolbar = findViewById(R.id.toolbar_contactus);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the id the up arrow sends, so finishing here returns to the
            // previous screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showError(String message) {
        Util.showToast(this, message);
    }

    @Override
    public void showProgressBar(boolean isShow) {
        // Showing and dismissing both go through the static ProgressDialog helper, so each true
        // call should be matched by a false one.
        if (isShow) {
            ProgressDialog.showProgressDialog(this);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(final Object object) {
        // Any object that is not a ContactUsModel is ignored without feedback.
        if (object != null && object instanceof ContactUsModel) {
            final ContactUsModel model = (ContactUsModel) object;

            // When success is false the generic something_went_wrong string is shown. Otherwise
            // every field below is read from getData().
            if (model.isSuccess()) {

                //Set Company Name
                tvCompName.setText(model.getData().getCompany_name());

                //Set Company Address
                tvCompAdd.setText(model.getData().getAddress());

                //Set Website
                tvWeb.setText(model.getData().getWeb_address());

                //Set Email
                tvEmail.setText(model.getData().getEmail());

                //Set Phone Number
                tvPhone.setText(model.getData().getPhone1());
                // Each phone view gets its own number, phone1 for tvPhone and phone2 for tvPhone1.
                tvPhone1.setText(model.getData().getPhone2());

                //Set Company Logo
                Picasso.get().load(model.getData().getCompany_logo()).into(imgLogo);

                //Website on Click
                tvWeb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_VIEW with the parsed URL lets the system pick an app that can
                        // open it.
                        Uri uri = Uri.parse(model.getData().getWeb_address());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });

                //Email on Click
                tvEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", model.getData().getEmail(), null));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hello");
                        startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    }
                });

                //Phone on Click
                tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call. For example, "tel:" plus 12345 gives tel:12345.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + model.getData().getPhone1()));
                        startActivity(intent);
                    }
                });
                tvPhone1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + model.getData().getPhone2()));
                        startActivity(intent);
                    }
                });


                //Facebook Click
                imgFb.setOnClickListener(new View.OnClickListener() {
                    // The Facebook, YouTube and Instagram buttons all follow the same ACTION_VIEW
                    // pattern, each with its own URL.
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(model.getData().getFacebook_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });

                //Youtube Click
                imgYoutube.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(model.getData().getYoutube_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });

                //Instagram Click
                imgInsta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(model.getData().getInstagram_url());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
            } else {
                // The message comes from a string resource, so it can be translated.
                showError(getResources().getString(R.string.something_went_wrong));
            }
        }
    }
}
