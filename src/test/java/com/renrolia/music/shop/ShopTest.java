/*
 * Walks the shop from the dashboard's category list through a category's products to one product,
 * then tests its cart buttons logged out and logged in. When logged out, add to cart shows a login
 * dialog. After logging in, buy now opens the address form, add to cart shows a badge of 1 and
 * turns buy now into "Go to cart". A second test checks that a login started from buy now or the
 * cart icon goes on to that step. A third only needs a product that failed to load to survive an
 * add to cart tap.
 */
package com.renrolia.music.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.checkout.AddAddressActivity;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.cart.CartActivity;
import com.renrolia.music.fragments.shop.products.ProductActivity;
import com.renrolia.music.utils.BadgeView;
import com.renrolia.music.utils.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shop tab's categories, a category's products, a product, add to cart and buy now. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void categoryToProductThenAddToCartAfterLoginAndBuyNow() throws Exception {
        AppHarness.backend();
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // its permission request
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_cart);
        assertTrue(AppHarness.idleUntil(() -> Shop.rows(dashboard, R.id.rvShopCategory) == 2, 5000));
        assertEquals("Instruments", Shop.text(Shop.row(dashboard, R.id.rvShopCategory, 0), R.id.tvShopCategoryItemName));
        Shop.tapRow(dashboard, R.id.rvShopCategory, 0);
        assertTrue(AppHarness.idleUntil(() -> Shop.rows(dashboard, R.id.rvCategoryProducts) == 3, 5000));
        Shop.tapRow(dashboard, R.id.rvCategoryProducts, 0);

        Activity product = AppHarness.follow();
        // The name and the suggested list are both awaited, so neither part may still be loading.
        assertTrue(AppHarness.idleUntil(() -> Shop.rows(product, R.id.rvSuggestedItem) == 2
                && Shop.text(product, R.id.tvProductItemName).equals("Tanpura Mini"), 5000));
        assertEquals("INR 2499/-", Shop.text(product, R.id.tvProductItemPrice));
        View addToCart = product.findViewById(R.id.btnProductItemAddToCart);

        // logged out: the login dialog instead of the cart
        addToCart.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        AppHarness.loginByPhone("9340000001", false);
        product.findViewById(R.id.btnProductItemBuyNow).performClick();
        assertEquals(AddAddressActivity.class.getName(), nextStarted());
        addToCart.performClick();
        // Collects every BadgeView in the product toolbar; exactly one must exist, and it must
        // show the count 1.
        List<BadgeView> badges = badges(product.findViewById(R.id.toolbar_product), new ArrayList<>());
        assertTrue(AppHarness.idleUntil(() -> badges.get(0).getVisibility() == View.VISIBLE, 5000));
        assertEquals(1, badges.size());
        assertEquals("1", badges.get(0).getText().toString());
        // After the add, the buy now button is relabelled and now opens the cart.
        assertEquals("Go to cart", Shop.text(product, R.id.btnProductItemBuyNow));

        // "Go to cart" now opens the cart and adds nothing more.
        product.findViewById(R.id.btnProductItemBuyNow).performClick();
        assertEquals(CartActivity.class.getName(), nextStarted());
        // Only the buy now tap and the one add to cart tap could have added items, so the quantity
        // is 2.
        assertTrue(AppHarness.api("GET", "cart").contains("\"quantity\":2"));
    }

    @Test
    public void aLoginAskedForByBuyNowOrTheCartIconGoesOnWithThatStep() throws Exception {
        AppHarness.backend();
        // The product screen opens straight from its extras, logged out, so each step below asks
        // for a login.
        Activity product = AppHarness.launch(ProductActivity.class, new Intent().putExtra("productId", 4).putExtra("catId", 2)).get();
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> Shop.text(product, R.id.tvProductItemName).equals("Raga T-Shirt")), 5000));
        Object[][] steps = {{R.id.btnProductItemBuyNow, AddAddressActivity.class}, {R.id.imgToolBarProductCart, CartActivity.class}};
        for (Object[] step : steps) {
            // Login data is cleared in each round, so both steps meet the dialog.
            CommonData.clearLoginData();
            product.findViewById((Integer) step[0]).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppHarness.idle();
            // The login screen is only captured; the test logs in through the harness and then
            // returns RESULT_OK to the product screen.
            Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AppHarness.loginByPhone("9340000002", false);
            shadowOf(product).receiveResult(login, Activity.RESULT_OK, new Intent());
            // After the result, the product screen must go on to the step that asked for the
            // login.
            assertEquals(((Class<?>) step[1]).getName(), nextStarted());
        }
        // The cart holds quantity 1 after both steps, so only one of them added the product.
        assertTrue(AppHarness.api("GET", "cart").contains("\"quantity\":1"));
    }

    @Test
    public void addToCartOnAProductThatFailedToLoadDoesNotCrash() throws Exception {
        AppHarness.loginByPhone("9340000003", false);
        Activity product = AppHarness.launch(ProductActivity.class, new Intent().putExtra("productId", 999).putExtra("catId", 1)).get();
        // This wait has no condition of its own and only lets the failed load settle.
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> true), 5000));
        product.findViewById(R.id.btnProductItemAddToCart).performClick();
        // The test passes as long as the tap and the work after it throw nothing.
        assertTrue(AppHarness.idleUntil(AppHarness.settled(() -> true), 5000));
    }

    /**
     * Waits until some activity has been started, then consumes that intent, so each call reads
     * the next one in turn.
     */
    private static String nextStarted() {
        assertTrue(AppHarness.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Walks the view tree depth-first and adds every BadgeView to found, then returns that same
     * list.
     */
    private static List<BadgeView> badges(View view, List<BadgeView> found) {
        if (view instanceof BadgeView) {
            found.add((BadgeView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                badges(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
