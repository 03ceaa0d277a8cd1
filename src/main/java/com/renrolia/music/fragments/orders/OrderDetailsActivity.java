/*
 * Shows one order that arrives serialized in the launching Intent under the key "items". Only the
 * first line item is displayed: its name, price, tax, shipping and quantity, next to order-level
 * values such as type, net total, transaction ids, date and status. onCreate loads order and
 * orderItem before initView, which both finds the views and fills them. The Up button simply
 * finishes the activity.
 */
package com.renrolia.music.fragments.orders;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renrolia.music.R;
import com.renrolia.music.fragments.orders.models.OrderDataItemsModel;
import com.renrolia.music.fragments.orders.models.OrderDataModel;

public class OrderDetailsActivity extends AppCompatActivity {
    /**
     * Both fields must be set before initView, which dereferences each of them without a null
     * check.
     */
    public OrderDataModel order;
    public OrderDataItemsModel orderItem;

    public TextView tvTitle, tvPrice, tvTax, tvShipping, tvOrderDetailTotal, tvQuantity,
            tvOrderDetailItem, tvOrderTransactionId, tvOrderDate, tvOrderStatus, tvOrderStatusMsg;

    private void initView() {
        tvTitle = findViewById(R.id.title);
        tvPrice = findViewById(R.id.tvOrderDetailPrice);
        tvTax = findViewById(R.id.tvOrderDetailTax);
        tvShipping = findViewById(R.id.tvOrderDetailShipping);
        tvOrderDetailTotal = findViewById(R.id.tvOrderDetailTotal);
        tvQuantity = findViewById(R.id.tvOrderDetailQuantity);
        tvOrderDetailItem = findViewById(R.id.tvOrderDetailItem);
        tvOrderTransactionId = findViewById(R.id.tvOrderTransactionId);
        tvOrderDate = findViewById(R.id.tvOrderDate);
        tvOrderStatus = findViewById(R.id.tvOrderStatus);
        tvOrderStatusMsg = findViewById(R.id.tvOrderStatusMsg);

        // The order type is upper-cased for the title, and a missing type shows "--".
        if (order.getOrder_type() != null) {
            tvTitle.setText(order.getOrder_type().toUpperCase());
        } else {
            tvTitle.setText("--");
        }
        if (orderItem.getName() != null) {
            // Shows the TextModel's default text. When the name is null, the view keeps whatever
            // text the layout gives it.
            tvOrderDetailItem.setText(orderItem.getName().getDefault());
        }
        // Formatted as currency, a space, then price. For example, currency "INR" and price "120"
        // give "INR 120". A null price shows a bare "0" with no currency.
        if (orderItem.getPrice() != null) {
            tvPrice.setText(orderItem.getCurrency() + " " + orderItem.getPrice());
        } else {
            tvPrice.setText("0");
        }

        // net_total is a double, so 250 prints as "INR 250.0" when the currency is "INR".
        tvOrderDetailTotal.setText(order.getCurrency()+ " " +order.getNet_total());
        // The transaction ids are joined with commas, or shown as "NA" when there are none (see
        // getTransactionString).
        if (order.getTransactionString() != null) {
            tvOrderTransactionId.setText(order.getTransactionString());
        }
        // A missing tax falls back to "0", while a missing shipping value below falls back to
        // "--".
        tvTax.setText(orderItem.getTax_value() != null ? orderItem.getCurrency()+" "+orderItem.getTax_value() : "0");
        tvShipping.setText(orderItem.getShipping() != null ? orderItem.getCurrency()+ " " + orderItem.getShipping() : "--");
        tvOrderDate.setText(order.getCreated_at());
        // The int is turned into a String first because TextView.setText(int) would treat the
        // number as a resource id.
        tvQuantity.setText("" + orderItem.getQuantity());

        // Status code and message are set as received, with no fallback text.
        tvOrderStatus.setText(order.getStatusCode());
        tvOrderStatusMsg.setText(order.getStatusMsg());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        Toolbar toolbar =
                findViewById(R.id.toolbar_order_details);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Assumes the caller put extras and stored the whole OrderDataModel under "items".
        order = (OrderDataModel) getIntent().getExtras().getSerializable("items");
        // The items list must be non-null and non-empty, since get(0) throws otherwise. Any
        // further items are ignored on this screen.
        orderItem = order.getItems().get(0);
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Returns to the previous activity on the back stack, unlike MyOrdersActivity,
                // which relaunches the dashboard.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
