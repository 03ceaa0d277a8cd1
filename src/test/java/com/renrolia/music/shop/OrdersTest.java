/*
 * Checks the "My orders" drawer item while logged out and then after orders exist. Logged out, the
 * item shows a dialog and starts no activity. After logging in, the test creates one product order
 * and one subscription order through the API and opens the orders list from the same drawer. It
 * then opens each row and checks that a product order and a subscription order lead to different
 * detail activities with their own fields.
 */
package com.renrolia.music.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.orders.OrderDetailsActivity;
import com.renrolia.music.fragments.orders.OrderDetailsProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's orders (login first), a product order's and a subscription order's details. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Test
    public void ordersFromTheDrawerOpenTheirDetails() throws Exception {
        // The dashboard starts logged out, so the first drawer tap must hit the login dialog.
        AppHarness.backend();
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // its permission request
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_my_orders, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // While the dialog is shown, nothing is started; the dialog is dismissed so a later
        // getLatestDialog cannot return it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        AppHarness.loginByPhone("9370000001", false);
        // Two of product 3 give the product order; the detail check below expects "Tabla Cover"
        // with quantity 2.
        AppHarness.api("POST", "cart/add?product_id=3&quantity=2");
        AppHarness.api("POST", "products/checkout", "name", "Asha Rao", "phone", "919370000001", "address", "12, MG Road",
                "city", "Pune", "state", "Maharashtra", "postal", "411001", "country", "India");
        AppHarness.api("POST", "subscriptions/checkout?subscription_id=2");
        drawer.getMenu().performIdentifierAction(R.id.nav_my_orders, 0);
        Activity orders = AppHarness.follow();
        // Expected order: the subscription order at row 0 and the product order at row 1.
        assertTrue(AppHarness.idleUntil(() -> Shop.rows(orders, R.id.rvMyOrders) == 2, 5000));
        assertEquals("Subscription", Shop.text(Shop.row(orders, R.id.rvMyOrders, 0), R.id.productTypeTV));
        assertEquals("Product", Shop.text(Shop.row(orders, R.id.rvMyOrders, 1), R.id.productTypeTV));

        Shop.tapRow(orders, R.id.rvMyOrders, 1);
        Activity product = AppHarness.follow();
        assertEquals(OrderDetailsProductActivity.class, product.getClass());
        assertEquals("Tabla Cover", Shop.text(Shop.row(product, R.id.rvOrderDetails, 0), R.id.tvOrderDetailName));
        assertEquals("2", Shop.text(Shop.row(product, R.id.rvOrderDetails, 0), R.id.tvOrderDetailQuantity));

        // The orders activity is still usable after the product details opened, so its other row
        // is tapped directly.
        Shop.tapRow(orders, R.id.rvMyOrders, 0);
        Activity subscription = AppHarness.follow();
        assertEquals(OrderDetailsActivity.class, subscription.getClass());
        assertEquals("SUBSCRIPTION", Shop.text(subscription, R.id.title));
        assertEquals("1", Shop.text(subscription, R.id.tvOrderDetailQuantity));
        // A subscription order shows quantity 1 and its own total on a single detail screen,
        // rather than in a list.
        assertEquals("INR 296.3", Shop.text(subscription, R.id.tvOrderDetailTotal));
    }
}
