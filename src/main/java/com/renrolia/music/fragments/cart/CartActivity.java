/*
 * Shows the cart screen. It loads the cart through CartItemsInteractorImpl, which calls back into
 * this activity as CartView, and updateUi redraws the list, the totals and the empty state. A load
 * starts in onCreate and again in every onResume, so on first display the cart is requested twice.
 * updateUi receives every result as an Object and picks a branch by runtime type: a full cart, a
 * removal result or a clear-cart result. The list field is shared by these branches and is passed
 * to the adapter, so removals and clears change it in place.
 */
package com.renrolia.music.fragments.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.cart.CartItemsAdapter;
import com.renrolia.music.checkout.AddAddressActivity;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

import java.util.List;

public class CartActivity extends AppCompatActivity implements CartView {
    private RecyclerView rvCartItems;
    private TextView tvNoItems;
    private TextView tvCartTotal;
    private TextView tvDiscount;
    private TextView tvCartTax;
    private TextView tvShipping;
    private LinearLayout llBottomLayout;
    private RelativeLayout relCartProceed;

    private Toolbar toolbar;
    private TextView tvClearCart;

    private CartItemsAdapter adapter;
    /**
     * Holds the entries from the last load that returned items. It is null until then, and the
     * remove and clear branches check for that before touching it.
     */
    private List<CartItemsDataCartItemsModel> list;

    /**
     * Created in onCreate after initView. The clear-cart listener set in initView reads it only on
     * click, by which time it is set.
     */
    private CartItemsInteractorImpl cartItemsInteractor;

    private void initView() {
        tvNoItems = findViewById(R.id.tvNoItemsCart);
        tvCartTotal = findViewById(R.id.tvCartTotal);
        tvDiscount = findViewById(R.id.tvCartTotalDiscount);
        tvCartTax = findViewById(R.id.tvCartTotalTax);
        tvShipping = findViewById(R.id.tvCartTotalShipping);
        rvCartItems = findViewById(R.id.rvCartItems);
        relCartProceed = findViewById(R.id.relCartProceed);
        llBottomLayout = findViewById(R.id.llCartBottomLayout);


        // Proceeding opens the address screen without putting any cart data in the intent.
        relCartProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartActivity.this, AddAddressActivity.class);
                startActivity(intent);
            }
        });
        toolbar = findViewById(R.id.toolbar_cart);
        tvClearCart = toolbar.findViewById(R.id.tvCartToolbarClear);

        tvClearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartItemsInteractor.clearCartItems();
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_activity);
        Toolbar toolbar = findViewById(R.id.toolbar_cart);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initView();
        // Must exist before the first getCartItems call; onResume checks it for null before use.
        cartItemsInteractor = new CartItemsInteractorImpl(this);
        cartItemsInteractor.getCartItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every return to this screen. On first start this runs right after the fetch
        // started in onCreate.
        if (cartItemsInteractor != null) {
            cartItemsInteractor.getCartItems();
        }
    }

    @Override
    public void showError(String error) {
        Util.showToast(this, error);
    }

    @Override
    public void showProgressBar(boolean shouldShow) {
        if (shouldShow)
            ProgressDialog.showProgressDialog(this);
        else
            ProgressDialog.dismissProgressDialog();
    }

    @Override
    public void updateUi(Object data) {
        // Dispatches on the result's runtime class; a null or unrecognised object changes nothing.
        if (data != null) {
            if (data instanceof CartItemsModel) {
                CartItemsModel response = (CartItemsModel) data;
                // A false success flag leaves the screen as it was, with no message shown.
                if (response.getData().isSuccess()) {
                    llBottomLayout.setVisibility(View.VISIBLE);
                    // A new layout manager is set on every successful load.
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    rvCartItems.setLayoutManager(manager);
                    // Three cases. If items are present, the list and adapter are replaced. If the
                    // cart is now empty but items were shown, the shown list is cleared in place.
                    // Otherwise only the empty text is shown.
                    if (response.getData().getCart_items().size() > 0) {
                        list = response.getData().getCart_items();
                        tvNoItems.setVisibility(View.GONE);
                        adapter = new CartItemsAdapter(this, list, this);
                        rvCartItems.setAdapter(adapter);
                        // Each total is shown as currency, a space, then the number. getNet_total
                        // has already rounded it to two places, e.g. 12.3456 shows as 12.35, while
                        // tax prints at full precision.
                        tvCartTotal.setText(response.getData().getCurrency() + " " + response.getData().getNet_total());
                        tvDiscount.setText(response.getData().getCurrency() + " " + response.getData().getTotal_discount() + ")");
                        tvCartTax.setText(response.getData().getCurrency() + " " + response.getData().getTotal_tax());
                        tvShipping.setText(response.getData().getCurrency() + " " + response.getData().getTotal_shipping());
                    } else if (list != null && list.size() > 0) {
                        // The adapter is non-null here because list is only ever assigned together
                        // with a new adapter.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        tvNoItems.setVisibility(View.VISIBLE);
                        llBottomLayout.setVisibility(View.GONE);
                    } else {
                        tvNoItems.setVisibility(View.VISIBLE);
                        llBottomLayout.setVisibility(View.GONE);
                    }
                }
            } else if (data instanceof CartRemoveProductModel) {
                CartRemoveProductModel model = (CartRemoveProductModel) data;
                if (model.isSuccess()) {
                    if (list != null) {
                        // Removes by index, so selectedPosition must be within the current list.
                        // The adapter is rebuilt rather than notified while items remain.
                        list.remove(model.getSelectedPosition());
                        if (list.size() > 0) {
                            tvNoItems.setVisibility(View.GONE);
                            adapter = new CartItemsAdapter(this, list, this);
                            rvCartItems.setAdapter(adapter);
                        } else {
                            // With the last item gone, the existing adapter is notified and the
                            // empty text replaces the totals bar.
                            adapter.notifyDataSetChanged();
                            tvNoItems.setVisibility(View.VISIBLE);
                            llBottomLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed removal shows the message returned in the model.
                    Util.showToast(this, model.getMessage());
                }
            } else if (data instanceof ClearCartResponse) {
                ClearCartResponse model = (ClearCartResponse) data;
                if (model.isSuccess()) {
                    // Acts, and shows its toast, only when items are listed; clearing an already
                    // empty cart gives no feedback.
                    if (list != null && list.size() > 0) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        tvNoItems.setVisibility(View.VISIBLE);
                        llBottomLayout.setVisibility(View.GONE);
                        Util.showToast(this, "All cart items removed");
                    }
                }
            }
        }
    }
}
