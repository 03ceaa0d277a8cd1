/*
 * Covers the address form's validation, the checkout that leads to the payment page, and how
 * PaymentHelper routes each payment outcome. With a valid form, the test gets the payment
 * activity's intent from the form's startActivityForResult. It fetches the gateway page itself and
 * passes the redirect to the activity's WebViewClient, because the WebView loads nothing under
 * Robolectric. The gateway's result code and intent are then fed back into the form, which
 * finishes and opens the failure screen. A separate test blanks each required field in turn, and a
 * third calls PaymentHelper directly for the success, failed and cancelled results.
 */
package com.renrolia.music.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.checkout.AddAddressActivity;
import com.renrolia.music.checkout.PaymentSuccessActivity;
import com.renrolia.music.checkout.order.PaymentFailureActivity;
import com.renrolia.music.payment.PaymentGatewayActivity;
import com.renrolia.music.payment.PaymentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The address form, products/checkout, the payment page (unpaid) and the failure screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * setText changes the text directly, without simulated key presses.
     */
    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Fills the fields the form requires; street, landmark and email stay empty. */
    private static Activity filledForm() {
        // Each call launches a fresh form, so the tests share no field state.
        Activity form = AppHarness.launch(AddAddressActivity.class, new Intent()).get();
        type(form, R.id.edAddressName, "Asha Rao");
        type(form, R.id.edAddressHouseNo, "12");
        type(form, R.id.edAddressCity, "Pune");
        ((Spinner) form.findViewById(R.id.edAddressState)).setSelection(21);
        type(form, R.id.edAddressCountry, "India");
        type(form, R.id.edAddressPhone, "919360000001");
        type(form, R.id.edAddressPostalCode, "411001");
        return form;
    }

    /**
     * Reads the error set on a TextInputLayout and returns null when none is shown, so a passing
     * field can be checked with assertNull.
     */
    private static String error(Activity form, int layoutId) {
        CharSequence error = ((TextInputLayout) form.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void addressThenUnpaidPaymentPageShowsTheFailure() throws Exception {
        AppHarness.loginByPhone("9360000001", false);
        AppHarness.api("POST", "cart/add?product_id=3&quantity=1");
        Activity form = filledForm();
        // Only the name is blanked, so the name error is the one expected after the click.
        type(form, R.id.edAddressName, "");
        form.findViewById(R.id.btnAddressCheckout).performClick();
        assertEquals("Please enter valid Name", error(form, R.id.textInputAddressName));

        // With every field valid, the click leads to the payment page, which the form opens with
        // startActivityForResult.
        type(form, R.id.edAddressName, "Asha Rao");
        form.findViewById(R.id.btnAddressCheckout).performClick();
        ShadowActivity shadowForm = shadowOf(form);
        // The check waits, because the request for the payment page is started only after the
        // checkout step.
        assertTrue(AppHarness.idleUntil(() -> shadowForm.peekNextStartedActivityForResult() != null, 5000));
        ShadowActivity.IntentForResult payment = shadowForm.getNextStartedActivityForResult();
        assertEquals(PaymentGatewayActivity.class.getName(), payment.intent.getComponent().getClassName());

        // The WebView loads nothing here: ask the stub's page as it would, then hand the activity
        // the address the page redirects to.
        Activity gateway = AppHarness.launch(PaymentGatewayActivity.class, payment.intent).get();
        WebView web = gateway.findViewById(R.id.paymentWebView);
        ShadowWebView page = shadowOf(web);
        // Rebuilds the request the WebView would have made, using its last loaded URL and every
        // extra header it was given.
        Request.Builder request = new Request.Builder().url(page.getLastLoadedUrl());
        for (Map.Entry<String, String> header : page.getLastAdditionalHttpHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        String redirect;
        // followRedirects(false) keeps the 302 response so its Location header can be read rather
        // than followed.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(request.build()).execute()) {
            assertEquals(302, response.code());
            redirect = response.header("Location");
        }
        // Passing the redirect to the client acts as if the page had navigated there; the gateway
        // must then finish itself.
        page.getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        assertTrue(gateway.isFinishing());

        // Passes the gateway's own result code and intent back to the form, as Android would when
        // the gateway closes.
        shadowForm.receiveResult(payment.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertTrue(form.isFinishing());
        assertEquals(PaymentFailureActivity.class, AppHarness.follow().getClass());
        String orders = AppHarness.api("GET", "orders");
        // The order exists as a product order but is not marked PAID, because the page was never
        // paid.
        assertTrue(orders.contains("\"order_type\":\"product\""));
        assertFalse(orders.contains("PAID"));
    }

    @Test
    public void eachRequiredFieldIsRefusedOnItsOwn() throws Exception {
        AppHarness.loginByPhone("9360000002", false);
        Activity form = filledForm();
        // Each pair links an input to the TextInputLayout that shows its error; errors below is
        // matched by the same index.
        int[][] fields = {
                {R.id.edAddressName, R.id.textInputAddressName},
                {R.id.edAddressHouseNo, R.id.textInputAddressHouseNo},
                {R.id.edAddressCity, R.id.textInputAddressCity},
                {R.id.edAddressCountry, R.id.textInputAddressCountry},
                {R.id.edAddressPhone, R.id.textInputAddressPhone},
                {R.id.edAddressPostalCode, R.id.textInputAddressPostalCode}};
        String[] errors = {"Please enter valid Name", "Please enter valid House No.", "Please enter valid city",
                "Please enter valid Country", "Please enter valid Phone Number", "Please enter valid postal code"};
        for (int i = 0; i < fields.length; i++) {
            EditText field = form.findViewById(fields[i][0]);
            String value = field.getText().toString();
            // The earlier error is cleared before each click, so the assertion can only pass on a
            // new error from this field.
            field.setText("");
            ((TextInputLayout) form.findViewById(fields[i][1])).setError(null);
            form.findViewById(R.id.btnAddressCheckout).performClick();
            assertEquals(errors[i], error(form, fields[i][1]));
            // Restores the value so the next round leaves exactly one field empty.
            field.setText(value);
        }
        ((Spinner) form.findViewById(R.id.edAddressState)).setSelection(0);
        // Selection 0 of the state spinner is refused as no state.
        form.findViewById(R.id.btnAddressCheckout).performClick();
        assertEquals("Please enter valid state", error(form, R.id.textInputAddressState));
        ((Spinner) form.findViewById(R.id.edAddressState)).setSelection(21);

        // a phone number of fewer than 10 characters
        type(form, R.id.edAddressPhone, "919360000");
        ((TextInputLayout) form.findViewById(R.id.textInputAddressPhone)).setError(null);
        // The error is cleared first, so the phone error must come from the short number and not
        // from the earlier blank round.
        form.findViewById(R.id.btnAddressCheckout).performClick();
        assertEquals("Please enter valid Phone Number", error(form, R.id.textInputAddressPhone));
        // nothing was sent: a checkout call would have shown the progress dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paymentResultsRouteToSuccessFailureOrACancelledToast() {
        // The caller only supplies a context and resources; no login or cart is needed.
        Activity caller = AppHarness.launch(AddAddressActivity.class, new Intent()).get();
        // Pairs each payment type with the name of the string resource its success screen must
        // carry.
        String[][] successes = {{"product", "product_order_success"}, {"subscription", "subscription_success_message"},
                {"song", "download_song_success"}};
        for (String[] success : successes) {
            assertTrue(PaymentHelper.handlePaymentResult(caller, success[0], "success"));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
            // getIdentifier looks the resource up by name, so a renamed string makes this return 0
            // and getString fail.
            int message = caller.getResources().getIdentifier(success[1], "string", caller.getPackageName());
            assertEquals(caller.getString(message), next.getStringExtra("message"));
            assertEquals("success", next.getStringExtra("result"));
        }
        // A failed payment returns false and opens the failure screen.
        assertFalse(PaymentHelper.handlePaymentResult(caller, "product", "failed"));
        assertEquals(PaymentFailureActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A cancelled payment returns false, opens no screen, and only shows the cancelled toast.
        assertFalse(PaymentHelper.handlePaymentResult(caller, "product", "cancelled"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(caller.getString(R.string.cancelled_payment), ShadowToast.getTextOfLatestToast());
    }
}
