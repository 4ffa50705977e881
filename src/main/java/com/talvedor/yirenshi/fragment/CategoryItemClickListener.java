/*
 * Handles a tap on an entry in the category popup. The popup is always closed and its icon reset
 * first. With a network, the tapped entry becomes the selection. Its top category's id and name go
 * into GoodsCategoryFragment's static fields and the title, and a GET for that category's goods is
 * sent. Without a network, App.networkAvailable is cleared and an alert is shown.
 */
package com.talvedor.yirenshi.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.adapter.CategoryPopupAdapter;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.GoodsCategory;
import com.talvedor.yirenshi.util.NetworkUtils;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsCategoryFragment fragment;
    private final CategoryPopupAdapter categoryAdapter;

    CategoryItemClickListener(GoodsCategoryFragment fragment, CategoryPopupAdapter categoryAdapter) {
        this.fragment = fragment;
        this.categoryAdapter = categoryAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        fragment.iconOpened = false;
        fragment.categoryPopup.dismiss();
        fragment.categoryPopup = null;
        fragment.categoryIcon.setImageResource(R.drawable.icon_category_close);

        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // The row id, cast to int, is used as the index into topCategories, so the adapter's
            // item ids must equal positions. For example, id 2 selects topCategories.get(2).
            GoodsCategoryFragment.selectedIndex = (int) id;
            // selectedIndex, categoryId and categoryName are static, so they are shared by every
            // GoodsCategoryFragment instance and outlive this one.
            categoryAdapter.setSelectedIndex(GoodsCategoryFragment.selectedIndex);
            categoryAdapter.notifyDataSetChanged();


            GoodsCategory tmpCategory = fragment.topCategories.get((int) id);
            GoodsCategoryFragment.categoryId = tmpCategory.getGc_id();
            GoodsCategoryFragment.categoryName = tmpCategory.getGc_name();
            fragment.titleView.setText(GoodsCategoryFragment.categoryName);
            // The category id is appended to the base URL. For example, id 12 adds &gc_id=12 to
            // URL_GOODS_CLASS.
            fragment.sendRequest(2007, HttpMethod.GET,
                    UrlConfig.URL_GOODS_CLASS + "&gc_id=" + GoodsCategoryFragment.categoryId,
                    null, true, true);
        } else {
            // When offline, the selection, the static category fields and the title stay as they
            // were. Only the global network flag changes.
            App.networkAvailable = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    fragment.getActivity());
            builder.setTitle("呀,咋没网了...");
            builder.setMessage("网络连接断开了呢,请检查网络");
            builder.setPositiveButton("确认", new NetworkErrorDismissListener(this));
            builder.show();
        }

    }
}
