/*
 * Handles message 100, the code SendScrollListener sends when hasMore is false. It toasts that
 * there is no more data and ends the list's refresh state. Other message codes are ignored.
 */
package com.talvedor.yirenshi.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 加载更多handler，提示没有更多数据
 */
class NoMoreDataHandler extends Handler {
    final Order2bSendFragment fragment;

    NoMoreDataHandler(Order2bSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                Toast.makeText(fragment.getActivity(), "没有更多数据",
                        Toast.LENGTH_SHORT).show();
                fragment.listView.onRefreshComplete();
                break;
        }
    }
}
