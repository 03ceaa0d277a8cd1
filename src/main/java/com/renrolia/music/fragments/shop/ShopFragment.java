/*
 * Lists the shop categories in a vertical RecyclerView and sets the action bar title.
 * onViewCreated binds the list and stores a ShopInteracterImpl, which shows a progress dialog and
 * requests the categories. That interactor then calls back into showProgressBar, updateUi or
 * showError. The list gets its layout manager and adapter only when a successful response arrives.
 */
package com.renrolia.music.fragments.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.shop.ShopCategoryAdapter;
import com.renrolia.music.fragments.shop.models.ShopCategoryResponse;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

public class ShopFragment extends Fragment implements ShopFragmentView {

    private RecyclerView rvCategory;
    /**
     * Kept in a field, but only used within onViewCreated.
     */
    private ShopInteracterImpl shopInteracter;

    private void initViews(View itemView) {
        rvCategory = itemView.findViewById(R.id.rvShopCategory);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Shop Category");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // A request is made each time the view is created.
        shopInteracter = new ShopInteracterImpl(this);
        shopInteracter.getShopCategories();
    }

    @Override
    public void showError(String message) {
        // Errors show as a toast using the hosting activity as context.
        Util.showToast(getActivity(), message);
    }

    @Override
    public void showProgressBar(boolean isToShow) {
        if (isToShow) {
            ProgressDialog.showProgressDialog(getActivity());
        } else {
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void updateUi(Object data) {
        // A non-null value is cast to ShopCategoryResponse without a type check.
        if (data != null) {
            ShopCategoryResponse dataResponse = (ShopCategoryResponse) data;
            // When success is false, nothing is shown and no error appears.
            if (dataResponse.isSuccess()) {
                // Tells the RecyclerView that adapter changes will not alter its own size.
                rvCategory.setHasFixedSize(true);
                // A vertical list, not reversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                rvCategory.setLayoutManager(layoutManager);

                ShopCategoryAdapter shopCategoryAdapter = new ShopCategoryAdapter(getActivity(), dataResponse.getData());
                rvCategory.setAdapter(shopCategoryAdapter);
            }
        }

    }
}
