/*
 * Drives the cart screen against the test backend, checking that each UI step shows the matching
 * state. The first test fills the cart through the API, opens the cart from the dashboard's
 * toolbar icon and checks the totals. It then removes one line through the row's popup menu, taps
 * proceed and clears the cart, checking that the backend's cart is empty too. The second test
 * opens the cart activity directly and checks that removing the only line switches the screen to
 * its empty state.
 */
package com.renrolia.music.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.checkout.AddAddressActivity;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.cart.CartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cart with the stub's totals; remove a line, go to checkout, clear. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Joins tax, shipping, discount and grand total with " | ", in that order, so one assertion
     * compares all four labels as the screen shows them.
     */
    private static String totals(Activity cart) {
        return Shop.text(cart, R.id.tvCartTotalTax) + " | " + Shop.text(cart, R.id.tvCartTotalShipping) + " | "
                + Shop.text(cart, R.id.tvCartTotalDiscount) + " | " + Shop.text(cart, R.id.tvCartTotal);
    }

    @Test
    public void totalsThenRemoveOneCheckoutAndClear() throws Exception {
        AppHarness.loginByPhone("9350000001", false);
        AppHarness.api("POST", "cart/add?product_id=1&quantity=1");
        AppHarness.api("POST", "cart/add?product_id=4&quantity=1");
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        dashboard.findViewById(R.id.imgToolBarCart).performClick();
        Activity cart = AppHarness.follow();
        // The expected figures below add up as follows: discount is 5% of 2499 = 124.95; tax is
        // 12% of the discounted 2374.05 = 284.89, plus 18% of 499 = 89.82, giving 374.71; shipping
        // is 150 + 50 = 200; the total is 2998 − 124.95 + 374.71 + 200 = 3447.76.
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> Shop.rows(cart, R.id.rvCartItems) == 2), 5000));
        // Tanpura Mini 2499 (5% off, 12% tax, 150 shipping) and Raga T-Shirt 499 (18% tax, 50 shipping)
        assertEquals("INR 374.71 | INR 200.0 | INR 124.95) | INR 3447.76", totals(cart));

        View tanpura = Shop.row(cart, R.id.rvCartItems, 0);
        assertEquals("Tanpura Mini", Shop.text(tanpura, R.id.tvCartItemName));
        // The row's settings icon opens a popup menu, and its first item removes that line from
        // the cart.
        tanpura.findViewById(R.id.imgCartItemsSettings).performClick();
        Shop.tapPopupItem(0);
        assertTrue(AppHarness.idleUntil(() -> Shop.rows(cart, R.id.rvCartItems) == 1, 5000));
        assertEquals("Raga T-Shirt", Shop.text(Shop.row(cart, R.id.rvCartItems, 0), R.id.tvCartItemName));
        // Only the T-shirt is left: 499 + 89.82 tax + 50 shipping = 638.82, with no discount.
        assertEquals("INR 89.82 | INR 50.0 | INR 0.0) | INR 638.82", totals(cart));

        // Proceed only starts the address form; the test reads the class from the next started
        // intent and does not launch it.
        cart.findViewById(R.id.relCartProceed).performClick();
        assertEquals(AddAddressActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        cart.findViewById(R.id.tvCartToolbarClear).performClick();
        assertTrue(AppHarness.idleUntil(() -> cart.findViewById(R.id.tvNoItemsCart).getVisibility() == View.VISIBLE, 5000));
        assertEquals("All cart items removed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, cart.findViewById(R.id.llCartBottomLayout).getVisibility());
        // The backend must agree with the screen, so an empty "cart_items" array is expected.
        assertTrue(AppHarness.api("GET", "cart").contains("\"cart_items\":[]"));
    }

    @Test
    public void removingTheLastLineShowsTheEmptyCart() throws Exception {
        AppHarness.loginByPhone("9350000002", false);
        AppHarness.api("POST", "cart/add?product_id=2&quantity=2");
        // The cart opens directly here, without going through the dashboard.
        Activity cart = AppHarness.launch(CartActivity.class, new Intent()).get();
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> Shop.rows(cart, R.id.rvCartItems) == 1), 5000));
        Shop.row(cart, R.id.rvCartItems, 0).findViewById(R.id.imgCartItemsSettings).performClick();
        Shop.tapPopupItem(0);
        // rows returns -1 until the list has an adapter, so a count of 0 means the adapter is
        // present and empty.
        assertTrue(AppHarness.idleUntil(() -> Shop.rows(cart, R.id.rvCartItems) == 0, 5000));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tvNoItemsCart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.llCartBottomLayout).getVisibility());
    }
}
