/*
 * Shows one order, passed serialized in the Intent under "order_detail", as a key/value summary
 * table above a list of all its items rendered by OrdersProductAdapter. onCreate reads the model,
 * and initView sets up the list. The table is filled only when initView reports that the item list
 * exists; otherwise a toast appears and the table is left unfilled.
 */
package com.renrolia.music.fragments.orders;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.orders.OrdersProductAdapter;
import com.renrolia.music.fragments.orders.models.OrderDataModel;
import com.renrolia.music.utils.Util;

public class OrderDetailsProductActivity extends AppCompatActivity {
    public OrderDataModel model;
    public TableLayout tableLayout;
    public RecyclerView recyclerView;

    /**
     * Builds nine label/value pairs. The double totals become text via +"", so 12.5 gives "12.5"
     * and 0 gives "0.0".
     */
    private void addTableRow() {
        String[][] data =
                {{"Date", model.getCreated_at()}, {"Status", model.getStatusCode()}, {"Status Message", model.getStatusMsg()}
                        , {"Order Type", model.getOrder_type()}, {"Total Price", model.getTotal_price()+""}, {"Discount", model.getTotal_discount()+""}, {"Tax", model.getTotal_tax()+""}
                        , {"Shipping", model.getTotal_shipping()+""}, {"Net Total", model.getNet_total()+""}};
        TextView tvTitle = tableLayout.findViewById(R.id.titleOrder);
        // The title is picked by a case-insensitive match on order_type: "product" gives
        // product_order, "subscription" gives subscription_order, and any other value, such as
        // "song", gives download_song_order. order_type must be non-null here because
        // equalsIgnoreCase is called on it.
        tvTitle.setText(model.getOrder_type().equalsIgnoreCase("product") ? getResources().getString(R.string.product_order) :
                model.getOrder_type().equalsIgnoreCase("subscription") ? getResources().getString(R.string.subscription_order) :
                        getResources().getString(R.string.download_song_order));

        // Rows are appended in array order, after whatever children the layout already places in
        // the table.
        for (int i = 0; i < data.length; i++) {
            String key = data[i][0];
            String value = data[i][1];
            // Each row is inflated detached and then attached by addView below.
            TableRow row = (TableRow) getLayoutInflater().inflate(R.layout.table_row, null);
            ((TextView) row.findViewById(R.id.key))
                    .setText(key);
            ((TextView) row.findViewById(R.id.value))
                    .setText(value);
            tableLayout.addView(row);
        }
    }

    /**
     * Returns whether the order has an item list. onCreate uses this to decide whether to build
     * the table. The layout manager is set in either case.
     */
    private boolean initView() {
        tableLayout = findViewById(R.id.tableLayout);
        recyclerView = findViewById(R.id.rvOrderDetails);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        if (model.getItems() != null) {
            OrdersProductAdapter adapter = new OrdersProductAdapter(this, model.getItems());
            recyclerView.setAdapter(adapter);
            return true;
        } else {
            // With no items, the user sees a generic error toast, and the summary table is not
            // built.
            Util.showToast(this, getResources().getString(R.string.something_went_wrong));
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_products);
        Toolbar toolbar =
                findViewById(R.id.toolbar_order_details);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Uses a different extra key from OrderDetailsActivity, which reads "items".
        model = (OrderDataModel) getIntent().getExtras().getSerializable("order_detail");

        if (initView()) {
            addTableRow();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Closes only this screen and returns to the one that launched it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
