/*
 * Lists subscription plans from the server and starts checkout for the one the user selects.
 * onCreate builds the screen inside the shared frame layout, creates a SubscriptionInteractor
 * bound to this activity and asks it for plans. Every server reply comes back through updateUi,
 * which branches on the model's type: a plan list fills the horizontal RecyclerView, a checkout
 * response is handed to CheckoutUtils, and a profile response saves the user and replays the
 * stored payment result. The payment result arrives in onActivityResult, is kept in the result
 * field and is passed to PaymentHelper, which decides whether the screen closes.
 */
package com.renrolia.music.subscription;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.renrolia.music.R;
import com.renrolia.music.adapter.subscription.SubscriptionPlanAdapter;
import com.renrolia.music.checkout.order.OrderCheckoutResponseModel;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.payment.PaymentHelper;
import com.renrolia.music.subscription.models.SubscriptionResponseDataModel;
import com.renrolia.music.subscription.models.SubscriptionResponseModel;
import com.renrolia.music.utils.CheckoutUtils;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class SubscriptionActivity extends AppCompatActivity implements SubscriptionView {

    private LinearLayout llPlansBack;
    private RelativeLayout relGetStarted;
    /**
     * Passed to CheckoutUtils.checkOutOrder and matched again in onActivityResult, so both sides
     * must see the same value.
     */
    public static int SUBSCRIPTION_REQUEST_CODE = 101;
    /**
     * Last payment result string from checkout, kept so the LoginResponseModel branch of updateUi
     * can pass it through doHandlerResult again.
     */
    public String result;
    public SubscriptionPlanAdapter adapter;
    /**
     * songPosition comes from the launching intent's "songPosition" extra and stays 0 when the
     * intent has no extras.
     */
    private int songPosition, SLECTED_SUBS_POSITION = 0;
    private RecyclerView rvPlans;
    private Toolbar toolbar;
    public ImageView backgroundLayout;

    private SubscriptionInteractor subscriptionInteractor;
    /**
     * Latest plan reply; the click handler indexes its data list with the adapter's selected
     * position.
     */
    private SubscriptionResponseModel response;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_default_subscription);

        FrameLayout frameLayout = findViewById(R.id.frame_layout);
        BottomNavigationView navigationView = findViewById(R.id.navigation);
        // The bottom navigation from the shared layout is hidden on this screen.
        navigationView.setVisibility(View.GONE);

        View innerView = LayoutInflater.from(this).
                inflate(R.layout.activity_subscription, frameLayout, false);

        TextView tvSubsButton = innerView.findViewById(R.id.subscriptionButton);
        // The button reads as an upgrade for users who already subscribe and as a start action
        // otherwise.
        tvSubsButton.setText(CommonData.isUserSubscribed() ? getResources().
                getString(R.string.upgrade_plan) : getResources().getString(R.string.get_started));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes raw pixels, so this 85 top offset is not scaled by screen density.
        params.setMargins(0, 85, 0, 0);

        frameLayout.addView(innerView, params);

        // getIntExtra is reached only when extras exist; otherwise songPosition keeps its default
        // of 0.
        if (getIntent().getExtras() != null) songPosition = getIntent().getIntExtra("songPosition", 0);

        initViews(innerView);

        initToolBar();

        // The interactor reports back through the SubscriptionView methods below, so it is created
        // after the views it updates exist.
        subscriptionInteractor = new SubscriptionInteractor(this);
        subscriptionInteractor.getSubscription();
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final TextView tvTitle = toolbar.findViewById(R.id.tvToolbarTitle);

        // getSupportActionBar returns the toolbar that was just installed, so these calls must run
        // after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        tvTitle.setText(R.string.subscription);

    }

    private void initViews(View view) {

        backgroundLayout = view.findViewById(R.id.backgroundImage);
        rvPlans = view.findViewById(R.id.rvSubsPlans);
        relGetStarted = view.findViewById(R.id.relSubsGetStarted);
        llPlansBack = view.findViewById(R.id.llVeenaPlansBack);
        relGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter is created in updateUi right after response is set, so this guard also
                // keeps response non-null; taps before the plans load do nothing.
                if (adapter == null) return;
                // The chosen plan is saved before checkout starts; for example, with the second
                // plan selected (position 1), data.get(1) is saved and its id is sent to
                // checkoutSubscription.
                CommonData.saveSelectedSubscriptionData(response.getData().get(adapter.getSelectedPosition()));
                subscriptionInteractor.checkoutSubscription(response.getData()
                        .get(adapter.getSelectedPosition()).getId());
            }
        });
    }

    /**
     * Loads the image from the given URL, blurs it and shows it as the screen background.
     */
    public void changePhoto(String imgUrl) {
        Picasso.get().load(imgUrl)
                .transform(new BlurTransformation(this))
                .into(backgroundLayout);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) ProgressDialog.showProgressDialog(this);
        else ProgressDialog.dismissProgressDialog();
    }

    @Override
    public void updateUi(Object model) {
        // A null model is ignored, so no branch below is reached.
        if (model == null) return;
        if (model instanceof SubscriptionResponseModel) {
            response = (SubscriptionResponseModel) model;

            List<SubscriptionResponseDataModel> mSubsList = response.getData();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                    this, RecyclerView.HORIZONTAL, false);

            rvPlans.setLayoutManager(mLayoutManager);
            // A new adapter is built for each plan reply, replacing the previous one and its
            // selection.
            adapter = new SubscriptionPlanAdapter(
                    this, mSubsList, 0);

            rvPlans.setAdapter(adapter);
        } else if (model instanceof OrderCheckoutResponseModel) {
            OrderCheckoutResponseModel orderCheckoutResponseModel = (OrderCheckoutResponseModel) model;
            // The request code lets onActivityResult recognise the result of the screen that
            // CheckoutUtils opens.
            CheckoutUtils.checkOutOrder(this, orderCheckoutResponseModel, SUBSCRIPTION_REQUEST_CODE);
        } else if (model instanceof LoginResponseModel) {
            // This local variable hides the response field, so the stored plan list stays
            // unchanged.
            LoginResponseModel response = (LoginResponseModel) model;
            CommonData.saveUserData(response.getData().getUser());
            // Uses the result field saved in onActivityResult; before any checkout result it is
            // still null.
            doHandlerResult(result);
        }
    }

    @Override
    public void showError(String errorMesg) {
        Util.showToast(this, errorMesg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for this screen's request code with RESULT_OK are handled; cancelled or
        // failed results are dropped.
        if (requestCode == SUBSCRIPTION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Stored in the field before it is handled so that a later profile reply can
                // replay it.
                result = data.getStringExtra("result");
                doHandlerResult(result);
            }
        }
    }

    private void doHandlerResult(String result) {
        // The screen closes only when PaymentHelper returns true for this "subscription" result.
        if (PaymentHelper.handlePaymentResult(this, "subscription", result)) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's back arrow closes the screen the same way a successful payment does.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
