/*
 * Handles a tap on a promotion row in CartFragment. A row already among the adapter's selected
 * positions gets a notice dialog; any other row puts its gifts' names into the fragment's gift
 * list. It reads and writes CartFragment's package-visible fields directly.
 */
package com.talvedor.yirenshi.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.talvedor.yirenshi.model.MansongGift;

import java.util.ArrayList;
import java.util.List;

/**
 * 满送活动item点击
 */
class MansongItemClickListener implements AdapterView.OnItemClickListener {
    final CartFragment fragment;

    MansongItemClickListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (fragment.mansongAdapter.getSelectedPositions().size() > 0) {
            for (int i = 0; i < fragment.mansongAdapter
                    .getSelectedPositions().size(); i++) {
                if (fragment.mansongAdapter.getSelectedPositions().get(i) == position) {
                    new AlertDialog.Builder(fragment.context).setTitle("提示")
                            .setMessage("您已经参加过该活动")
                            .setPositiveButton("确认", null)
                            .create().show();
                    return;
                }
            }
        }

        // position是下标
        fragment.mansongGifts = fragment.mansongs.get(position)
                .getGifts();

        // The toast does not return early, so an empty adapter still replaces the previous gift
        // list.
        if (fragment.mansongGifts.isEmpty()) {
            fragment.showToast("本活动没有赠品");
        }
        // 显示本活动的赠品
        List<String> giftNames = new ArrayList<>();
        for (MansongGift gift : fragment.mansongGifts) {
            giftNames.add(gift.getMansong_goods_name());
        }
        fragment.giftListView.setAdapter(new ArrayAdapter<>(fragment.context, android.R.layout.simple_expandable_list_item_1, giftNames));
    }
}
