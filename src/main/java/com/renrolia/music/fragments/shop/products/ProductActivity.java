/*
 * Shows one product's details, its photo pager and a horizontal list of other products from the
 * same category, and lets the user add the product to the cart or buy it now. onCreate reads the
 * product and category ids from the intent, binds the views and asks ProductInteractorImpl for the
 * category list and the product; the interactor answers through the ProductActivityView methods,
 * and updateUi routes each answer by its runtime type. Add to cart and Buy now both send an
 * add-to-cart request, and the isBuyIntitiated flag, set before the request, decides whether a
 * successful add opens AddAddressActivity or relabels the button and bumps the cart badge. Without
 * a login, a dialog starts the login screen with a request code, and onActivityResult resumes the
 * step that asked for it.
 */
package com.renrolia.music.fragments.shop.products;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.renrolia.music.R;
import com.renrolia.music.adapter.shop.ProductPagerAdapter;
import com.renrolia.music.adapter.shop.SuggestedProductsAdapter;
import com.renrolia.music.checkout.AddAddressActivity;
import com.renrolia.music.fragments.cart.CartActivity;
import com.renrolia.music.fragments.shop.models.AddToCartResponse;
import com.renrolia.music.fragments.shop.models.ProductResponseData;
import com.renrolia.music.fragments.shop.models.Products;
import com.renrolia.music.fragments.shop.models.ProductsData;
import com.renrolia.music.login.SocialLoginActivity;
import com.renrolia.music.utils.BadgeView;
import com.renrolia.music.utils.CommonData;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.TransparentLoginActivity;
import com.renrolia.music.utils.Util;

import java.util.List;

public class ProductActivity extends AppCompatActivity implements View.OnClickListener, ProductActivityView {

    /**
     * Request codes for the login screen, one per control that asked for it. A result with one of
     * them carries on with that control's step in onActivityResult.
     */
    private static final int REQUEST_ADD_TO_CART = 1021;
    private static final int REQUEST_BUY_NOW = 1022;
    private static final int REQUEST_CART = 1023;
    /**
     * Set to true before a buy-now add request and read in updateUi when the add succeeds; only a
     * successful add clears it again.
     */
    private boolean isBuyIntitiated = false;
    private ProductInteractorImpl interactor;
    private ViewPager pager;
    private TextView tvPrice, tvProductName, tvProductDesc;
    private Button btnBuy, btnAddToCart;
    private RecyclerView rvSuggestedItems;
    /**
     * The product last returned by getProduct, null until that answer arrives.
     */
    private ProductsData product;
    /**
     * Holds -1 when the intent has no productId extra, and loadData then sends no requests.
     */
    private int productId;
    /**
     * Stays 0 when the intent has no catId extra, because onCreate uses the field's initial value
     * as the default.
     */
    private int catId;
    private Toolbar toolbar;
    private MaterialButton imgCart;
    /**
     * Counter on the cart icon; its text is the only place the count is kept, and updateBadgeView
     * reads and rewrites it.
     */
    public BadgeView cartBadge;

    /**
     * Removes, in place, the first entry whose id equals productId so the product on screen is not
     * suggested again, and returns the same list. The break is needed because removing from a list
     * during a for-each and then continuing the loop throws ConcurrentModificationException.
     * Example: ids [3, 7, 9] with productId 7 become [3, 9]; with no match the list is unchanged.
     */
    private List<ProductsData> getModifiedList(List<ProductsData> products) {
        for (ProductsData data : products) {
            if (data.getId() == productId) {
                products.remove(data);
                break;
            }
        }
        return products;
    }

    /**
     * Must run after setContentView so the lookups find the views. setSupportActionBar comes
     * before the getSupportActionBar calls, so those calls act on this toolbar.
     */
    private void initView() {
        pager = findViewById(R.id.photos_viewpager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Linked before any adapter exists, so the tab dots follow the photo adapter set later in
        // updateUi.
        tabLayout.setupWithViewPager(pager, true);
        tvPrice = findViewById(R.id.tvProductItemPrice);
        tvProductName = findViewById(R.id.tvProductItemName);
        tvProductDesc = findViewById(R.id.tvProductItemDesc);
        btnBuy = findViewById(R.id.btnProductItemBuyNow);
        btnAddToCart = findViewById(R.id.btnProductItemAddToCart);
        rvSuggestedItems = findViewById(R.id.rvSuggestedItem);
        toolbar = findViewById(R.id.toolbar_product);
        setSupportActionBar(toolbar);
        imgCart = toolbar.findViewById(R.id.imgToolBarProductCart);
        btnBuy.setOnClickListener(this);
        btnAddToCart.setOnClickListener(this);
        imgCart.setOnClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        cartBadge = new BadgeView(this, imgCart);

        cartBadge.setTextSize(8);
        cartBadge.setTextColor(Color.parseColor("#ffffff"));
        cartBadge.setBadgeBackgroundColor(Color.parseColor("#ff0000"));
        cartBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        // Starting with empty text makes updateBadgeView count from zero.
        cartBadge.setText("");
    }

    /**
     * Both requests run at once and may answer in either order; updateUi handles each answer on
     * its own. Only the product request shows the progress dialog.
     */
    private void loadData() {
        if (productId != -1) {
            interactor.getProductsOfCategory(catId);
            interactor.getProduct(productId, true);
        }
    }

    private void showLoginDialog(int messageId, final int requestCode) {
        // The OK button opens the login screen for a result with the given request code, so a
        // login started here carries on with the step that asked for it.
        MaterialAlertDialogBuilder loginDialog = new MaterialAlertDialogBuilder(this);
// Setting Dialog Title
        loginDialog.setMessage(messageId).setTitle(R.string.login);
// Setting Dialog Message
        loginDialog.setMessage(messageId).setCancelable(true).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(ProductActivity.this, SocialLoginActivity.class);
                startActivityForResult(intent, requestCode);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = loginDialog.create();
// Showing Alert Message
        alertDialog.show();
    }

    /**
     * Adds count to the number in the badge text. Example: text "2" and count 1 give "3", shown;
     * empty or non-numeric text counts as 0; a total of 0 or less sets "0" and hides the badge.
     */
    private void updateBadgeView(int count) {
        int cartCount = 0;
        String badgeText = cartBadge.getText().toString();
        if (badgeText != null && !badgeText.isEmpty()) {
            try {
                cartCount = Integer.parseInt(badgeText);
            } catch (Exception e) {
                // not a number, count from zero
            }
        }
        cartCount += count;
        if (cartCount > 0) {
            cartBadge.setText("" + cartCount);
            cartBadge.show();
        } else {
            cartBadge.setText("0");
            cartBadge.hide();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Carries on only if the login screen left a full login: login data, its data, its
        // user and a non-empty token. Any other result, or a cancelled login, does nothing.
        if (requestCode >= REQUEST_ADD_TO_CART && requestCode <= REQUEST_CART && CommonData.getLoginData() != null && CommonData.getLoginData().getData() != null
                && CommonData.getLoginUser() != null && !CommonData.getToken().equalsIgnoreCase("")) {
            if (requestCode == REQUEST_CART) {
                startActivity(new Intent(ProductActivity.this, CartActivity.class));
            } else {
                // An add-to-cart login result sets the flag to false, so a buy flag left from an
                // earlier attempt does not send this add to the address screen.
                isBuyIntitiated = requestCode == REQUEST_BUY_NOW;
                interactor.addToCart(productId, 1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch checks the login before acting and otherwise asks for a login with the
        // request code of that control.
        switch (view.getId()) {
            case R.id.btnProductItemAddToCart:
                if (CommonData.getLoginData() != null && CommonData.getLoginData().getData() != null
                        && CommonData.getLoginUser() != null && !CommonData.getToken().equalsIgnoreCase("")) {
                    // Each tap adds a quantity of 1, and each successful plain add raises the
                    // badge by 1.
                    interactor.addToCart(productId, 1);
                } else {
                    showLoginDialog(R.string.please_login_to_add_item_in_cart, REQUEST_ADD_TO_CART);
                }
                break;
            case R.id.btnProductItemBuyNow:
                // Compares against the exact label that updateUi sets after a plain add.
                if (btnBuy.getText().toString().equals("Go to cart")) {
                    // After a plain add the button is labelled to go to the cart, and does so as the
                    // cart icon does.
                    onClick(imgCart);
                } else if (CommonData.getLoginData() != null && CommonData.getLoginData().getData() != null
                        && CommonData.getLoginUser() != null && !CommonData.getToken().equalsIgnoreCase("")) {
                    // Set before the request so the success callback in updateUi sees it.
                    isBuyIntitiated = true;
                    interactor.addToCart(productId, 1);
                } else {
                    showLoginDialog(R.string.please_login_to_buy_now, REQUEST_BUY_NOW);
                }
                break;

            case R.id.imgToolBarProductCart:
                // The cart icon checks CommonData.isUserLoggedIn, where the two buttons check the
                // login data, user and token directly.
                if (CommonData.isUserLoggedIn()) {
                    Intent intent = new Intent(ProductActivity.this, CartActivity.class);
                    startActivity(intent);
                } else {
                    showLoginDialog(R.string.please_login_to_add_item_in_cart, REQUEST_CART);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_activtiy);
        productId = getIntent().getIntExtra("productId", -1);
        // The default here is catId's current value, which is still 0.
        catId = getIntent().getIntExtra("catId", catId);
        // Created before initView and loadData, because loadData sends its requests through it.
        interactor = new ProductInteractorImpl(this);
        initView();
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen and returns to the previous one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showError(String error) {
        // Only this exact message, ignoring case, opens TransparentLoginActivity. Request code 1
        // is none of the login request codes, so its result triggers no add. Every other message
        // becomes a toast.
        if (error.equalsIgnoreCase("An error while decoding token.")) {
            startActivityForResult(new Intent(this, TransparentLoginActivity.class), 1);
        } else {
            Util.showToast(this, error);
        }
    }

    @Override
    public void showProgressBar(boolean showProgress) {
        if (showProgress) {
            ProgressDialog.showProgressDialog(this);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object object) {
        if (object != null) {
            if (object instanceof AddToCartResponse) {
                AddToCartResponse response = (AddToCartResponse) object;
                // An unsuccessful add does nothing here and shows no message.
                if (response.getData().isSuccess()) {
                    if (isBuyIntitiated) {
                        isBuyIntitiated = false;
                        // The buy-now path opens the address screen and leaves the badge and
                        // button label unchanged.
                        startActivity(new Intent(ProductActivity.this, AddAddressActivity.class));
                    } else {
                        Util.showToast(this, "Product added to cart");
                        // With this label the next Buy now tap opens the cart through the cart
                        // icon branch of onClick.
                        btnBuy.setText("Go to cart");
                        updateBadgeView(1);
                    }
                }
            } else if (object instanceof ProductResponseData) {
                product = ((ProductResponseData) object).getData();
                // A response without product data leaves the views as they are.
                if (product != null) {
                    tvProductName.setText(product.getName().getDefault());
                    tvProductDesc.setText(product.getDescription().getDefault());
                    // Example: currency "USD" and price 12 give "USD 12/-".
                    tvPrice.setText(product.getCurrency() + " " + product.getPrice() + "/-");
                    ProductPagerAdapter adapter = new ProductPagerAdapter(this, product.getPhotos());
                    pager.setAdapter(adapter);
                }
            } else if (object instanceof Products) {
                Products products = (Products) object;
                if (products.isSuccess()) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    rvSuggestedItems.setLayoutManager(layoutManager);
                    // The list has the shown product removed by getModifiedList before it reaches
                    // the adapter.
                    SuggestedProductsAdapter adapter = new SuggestedProductsAdapter(this, getModifiedList(products.getData()), catId, productId);
                    rvSuggestedItems.setAdapter(adapter);
                }
            }
        }
    }
}
