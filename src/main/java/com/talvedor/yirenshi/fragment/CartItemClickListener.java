package com.talvedor.yirenshi.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 满送活动item点击
 */
class CartItemClickListener implements AdapterView.OnItemClickListener {
    final CartFragment fragment;

    CartItemClickListener(CartFragment fragment) {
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

        if (fragment.mansongGifts.isEmpty()) {
            fragment.showToast("本活动没有赠品");
        }
    }
}
