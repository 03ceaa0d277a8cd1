/*
 * Walks the subscription flow. Plans load into SubscriptionActivity; "Get started" asks for the
 * payment page; the page's answer is handed back by hand; a profile reload decides whether the
 * user counts as subscribed. Robolectric's WebView loads nothing, so the first test requests the
 * payment page itself with OkHttp, reads the redirect, and feeds it to the activity's
 * WebViewClient. The payment result reaches the plans screen through receiveResult, paired with
 * the request intent captured at checkout, so checkout must run before any result is delivered.
 * The last test checks that a logged-out user gets a dialog instead of the plans.
 */
package com.renrolia.music.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.SplashActivtiy;
import com.renrolia.music.checkout.order.PaymentFailureActivity;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.payment.PaymentGatewayActivity;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backendstub.PaidSwitch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Plans, checkout, the payment page's unpaid answer; the subscription check stays in force. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    /** The activity of the given type that the app started last, as the system gets it. */
    private static Intent started(Class<? extends Activity> type) {
        // Drains the started-activity queue until an intent for the wanted class appears,
        // discarding the other intents on the way, and returns null once the queue is empty.
        // Because entries are consumed, a later call will not see an intent an earlier call
        // already took.
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Treats the adapter field being set as the sign that the plan list has loaded.
     */
    private static SubscriptionActivity plans(SubscriptionActivity activity) {
        assertTrue(AppHarness.idleUntil(() -> activity.adapter != null, 5000));
        return activity;
    }

    /** Taps "Get started" and opens the payment page the app asks for. */
    private static PaymentGatewayActivity checkout(SubscriptionActivity activity, Intent[] request) {
        activity.findViewById(R.id.relSubsGetStarted).performClick();
        // The lambda stores the matching intent into request[0] as a side effect. The caller needs
        // that exact intent later, to pair the payment result with the request.
        assertTrue(AppHarness.idleUntil(() -> (request[0] = started(PaymentGatewayActivity.class)) != null, 5000));
        return AppHarness.launch(PaymentGatewayActivity.class, request[0]).get();
    }

    /** Reloads the profile from the backend as the launcher does. */
    private static void reloadProfile() {
        // The wait below relies on isLoginDataExists staying false for this empty model. It can
        // then pass only after the launcher has saved the profile fetched from the backend.
        CommonData.saveLoginData(new LoginResponseModel());
        AppHarness.launch(SplashActivtiy.class, new Intent(Intent.ACTION_MAIN));
        assertTrue(AppHarness.idleUntil(CommonData::isLoginDataExists, 5000));
    }

    @Test
    public void choosingAPlanFromTheDrawerEndsUnpaidAndTheUserStaysUnsubscribed() throws Exception {
        AppHarness.loginByPhone("9380000001", false);
        Activity dashboard = AppHarness.start();
        AppHarness.drawer(dashboard, R.id.nav_subscription_plan);
        SubscriptionActivity subscription = plans((SubscriptionActivity) AppHarness.follow());

        List<String> shown = AppHarness.texts(subscription.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Monthly", "1 month", "Price INR 99",
                "Quarterly", "3 months", "Price INR 279", "Get started")));
        // Three plans, while only two are checked by their text above.
        assertEquals(3, subscription.adapter.getItemCount());
        // The selected plan's photo, blurred, behind the list.
        assertTrue(AppHarness.idleUntil(() -> {
            // Each poll moves the paused main looper's clock on by 50 ms, which runs delayed tasks
            // such as the image load that plain idling would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return subscription.backgroundLayout.getDrawable() != null;
        }, 5000));

        // Choose the quarterly plan, then pay.
        ((android.view.ViewGroup) subscription.findViewById(R.id.rvSubsPlans)).getChildAt(1).performClick();
        AppHarness.idle();
        // Child 1 is the quarterly plan, so position 1 becomes the selection.
        assertEquals(1, subscription.adapter.getSelectedPosition());
        Intent[] request = new Intent[1];
        PaymentGatewayActivity payment = checkout(subscription, request);

        // The WebView loads nothing under Robolectric: ask the payment page as it would, with the
        // same headers, and hand the page it sends the browser to to the activity's client.
        WebView webView = payment.findViewById(R.id.paymentWebView);
        // The shadow records the URL and extra headers of the last loadUrl call; the token is sent
        // unchanged as Authorization.
        ShadowWebView web = shadowOf(webView);
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals(CommonData.getToken(), headers.get("Authorization"));
        Request.Builder page = new Request.Builder().url(web.getLastLoadedUrl());
        headers.forEach(page::header);
        String next;
        // Redirects are not followed, so the Location header (the page the browser would be sent
        // to next) can be read. Try-with-resources closes the response.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(page.build()).execute()) {
            next = response.header("Location");
        }
        assertTrue(next, next.contains("/payment_status/failed"));
        // Handing the failed-status URL to the page's client finishes the payment activity with
        // the result "failed".
        web.getWebViewClient().shouldOverrideUrlLoading(webView, next);
        assertTrue(payment.isFinishing());
        assertEquals("failed", shadowOf(payment).getResultIntent().getStringExtra("result"));

        // Delivers the payment screen's code and intent to the plans screen as the system would. A
        // failed result opens PaymentFailureActivity while the plans screen stays open.
        shadowOf(subscription).receiveResult(request[0], shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        AppHarness.idle();
        Activity failure = AppHarness.follow();
        assertEquals(PaymentFailureActivity.class, failure.getClass());
        assertTrue(AppHarness.texts(failure.getWindow().getDecorView()).contains("Oops! Transaction failed"));
        assertFalse(subscription.isFinishing());

        // The user is unsubscribed both locally and after a reload from the backend, so a failed
        // payment changed neither.
        assertFalse(CommonData.isUserSubscribed());
        reloadProfile();
        assertFalse(CommonData.isUserSubscribed());
    }

    @Test
    public void leavingThePaymentPageCancelsAndOnlyAPaidPlanCountsAsSubscribed() throws Exception {
        String user = AppHarness.loginByPhone("9380000002", false);
        SubscriptionActivity subscription = plans(AppHarness.launch(SubscriptionActivity.class, new Intent()).get());
        Intent[] request = new Intent[1];
        PaymentGatewayActivity payment = checkout(subscription, request);
        // Leaving the page with back finishes it with the result "cancelled".
        payment.onBackPressed();
        assertEquals("cancelled", shadowOf(payment).getResultIntent().getStringExtra("result"));
        shadowOf(subscription).receiveResult(request[0], shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        AppHarness.idle();
        // A cancelled result only shows a toast: no failure screen is started, and the plans
        // screen stays.
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(null, started(PaymentFailureActivity.class));
        assertFalse(subscription.isFinishing());
        reloadProfile();
        assertFalse(CommonData.isUserSubscribed());

        // Only a payment the backend records (here the tests' PaidSwitch) subscribes the user.
        PaidSwitch.markSubscribed(AppHarness.backend(), user);
        reloadProfile();
        assertTrue(CommonData.isUserSubscribed());
        SubscriptionActivity again = AppHarness.launch(SubscriptionActivity.class, new Intent()).get();
        // A subscribed user sees the plans button offer an upgrade.
        assertEquals("Upgrade plan", ((TextView) again.findViewById(R.id.subscriptionButton)).getText().toString());
    }

    @Test
    public void theDrawerAsksALoggedOutUserToLogInFirst() throws Exception {
        CommonData.setSkipUserCheck(true);
        Activity dashboard = AppHarness.start();
        AppHarness.drawer(dashboard, R.id.nav_subscription_plan);
        // The drawer tap starts no plans screen and shows a dialog instead; its text is read from
        // the standard message view.
        assertEquals(null, started(SubscriptionActivity.class));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please login to see the subscription plans.", message.getText().toString());
    }
}
