/*
 * Shows the signed-in user's list of orders. onCreate sets up the toolbar with a back arrow and
 * finds the RecyclerView, then hands itself as the MyOrdersView to a new interactor and starts the
 * fetch. The interactor later calls back into showProgressBar, then into either showError or
 * updateUi. Both the hardware back key and the toolbar home button open DashboardActivity as a
 * fresh task instead of finishing this screen.
 */
package com.renrolia.music.fragments.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.orders.OrdersAdapter;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.fragments.orders.models.OrdersModel;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

public class MyOrdersActivity extends AppCompatActivity implements MyOrdersView {
    /**
     * Set by initView and read only in updateUi, so it must be assigned before any fetch result
     * can arrive.
     */
    private RecyclerView recyclerView;

    private void initView() {
        recyclerView = findViewById(R.id.rvMyOrders);
    }

    /**
     * Does not call super, so this activity is not simply finished. NEW_TASK together with
     * CLEAR_TASK wipes the current task, which removes this screen and everything beneath it
     * before the dashboard opens.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_orders_activity);
        Toolbar toolbar =
                findViewById(R.id.toolbar_orders);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        // Must run before the fetch on the next line so that recyclerView is non-null when
        // updateUi is called.
        initView();
        new MyOrdersInteractorImpl(this).getMyOrders();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showError(String error) {
        Util.showToast(this, error);
    }

    @Override
    public void showProgressBar(boolean show) {
        if (show) {
            ProgressDialog.showProgressDialog(this);
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object object) {
        // A null object, a non-OrdersModel object or a model whose success flag is false changes
        // nothing. The list stays empty and no message is shown.
        if (object != null) {
            if (object instanceof OrdersModel) {
                OrdersModel model = (OrdersModel) object;
                if (model.isSuccess()) {
                    // Every successful call builds a new adapter and layout manager, replacing any
                    // earlier ones.
                    OrdersAdapter adapter = new OrdersAdapter(this, model.getData());
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }
}
