/*
 * HTTP callback that fills the news grid with goods. Either outcome first ends the refresh
 * spinner. On success it reads datas.goods_list as a string, replaces the fragment's goods list
 * with the parsed items and passes them to the adapter.
 */
package com.talvedor.yirenshi.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.model.Goods;
import com.talvedor.yirenshi.util.JsonUtil;

class GoodsListCallback extends RequestCallBack<String> {
    final NewsFragment newsFragment;

    GoodsListCallback(NewsFragment fragment) {
    	newsFragment = fragment;
    }

    @Override
    public void onFailure(HttpException httpException, String err) {
    	newsFragment.pullToRefreshGrid.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
    	newsFragment.pullToRefreshGrid.onRefreshComplete();
        String goodsListString = JsonUtil.toJsonObject(responseInfo.result).optJSONObject(
                "datas").optString("goods_list");
        // A goods_list of "0" counts as no goods, so the grid keeps whatever it already showed.
        if (goodsListString.equals("0")) {
			return;
		}
        newsFragment.goodsList = JsonUtil.parseList(goodsListString, Goods.class);
        newsFragment.goodsAdapter.setGoods(newsFragment.goodsList);
    }
}
