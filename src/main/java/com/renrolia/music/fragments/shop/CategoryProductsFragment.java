/*
 * Shows the products of one shop category in a two-column grid. onViewCreated binds the
 * RecyclerView, reads the category id from the fragment arguments, and hands the fragment, as a
 * CategoryProductsView, to a new CategoryProductsInteracterImpl that starts the request. The
 * interactor then calls back into showProgressBar, updateUi or showError. The views must be bound
 * before the request starts, so that updateUi finds rvCatProducts already set.
 */
package com.renrolia.music.fragments.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.R;
import com.renrolia.music.adapter.shop.CategoryProductsAdapter;
import com.renrolia.music.fragments.shop.models.Products;
import com.renrolia.music.utils.ProgressDialog;
import com.renrolia.music.utils.Util;

public class CategoryProductsFragment extends Fragment implements CategoryProductsView {

    /**
     * Assigned in initViews. Its layout manager and adapter are set only once a successful
     * response arrives.
     */
    private RecyclerView rvCatProducts;

    /**
     * Read from the arguments in onViewCreated. It is used both for the request and for the
     * adapter.
     */
    private int catId;

    private void initViews(View itemView) {
        rvCatProducts = itemView.findViewById(R.id.rvCategoryProducts);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_products_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Reads the int stored under the key "catId".
        catId = getArguments().getInt("catId");
        // A new interactor is made, and the request sent again, each time the view is created.
        CategoryProductsInteracterImpl categoryProductsInteracter = new CategoryProductsInteracterImpl(this);
        categoryProductsInteracter.getProductsOfCategory(catId);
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
        // Anything that is not a Products instance, including null, is ignored.
        if (data!=null && data instanceof Products) {
            Products dataResponse = (Products) data;
            // When success is false, the grid stays empty and no error is shown.
            if (dataResponse.isSuccess()) {
                // The grid has two columns, so products fill left to right, two per row.
                rvCatProducts.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                CategoryProductsAdapter categoryProductsAdapter = new CategoryProductsAdapter(getActivity(), dataResponse.getData(),catId);
                rvCatProducts.setAdapter(categoryProductsAdapter);
            }
        }
    }
}
