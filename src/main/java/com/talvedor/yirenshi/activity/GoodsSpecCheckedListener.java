/*
 * Reacts to a spec choice on the goods detail screen by finding the goods id whose key matches the
 * selection and reloading that goods. When both texture and spec options exist, the key pairs the
 * current texture with the chosen spec; otherwise the spec alone is the key. Keys and goods ids
 * are parallel lists matched by index.
 */
package com.talvedor.yirenshi.activity;

import android.util.Log;
import android.widget.RadioGroup;

class GoodsSpecCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final GoodsDetailActivity activity;
	GoodsSpecCheckedListener(GoodsDetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // The checked id is used directly as an index into specItems, so the spec buttons must
        // carry ids equal to their list positions.
        activity.selectedSpecIndex=checkId;
        if(activity.hasTexture && activity.hasSpec) {
            // Both orders are tried, e.g. texture "red" and spec "L" match "red|L" or "L|red". The
            // loop does not stop at a match, so the last matching key wins; with no match goodsId
            // keeps its earlier value.
            String queryStr=activity.textureItems.get(activity.selectedTextureIndex)+"|"+activity.specItems.get(checkId);
            String querySecondStr=activity.specItems.get(checkId)+"|"+activity.textureItems.get(activity.selectedTextureIndex);
            for(int i=0;i<activity.specListKeys.size();i++) {
                if(queryStr.equals(activity.specListKeys.get(i))||querySecondStr.equals(activity.specListKeys.get(i))) {
                    activity.goodsId=activity.specListGoodsIds.get(i);
                }
            }
            if (activity.goodsId != null && !"".equals(activity.goodsId)) {
                activity.loadGoodsData(activity.goodsId);
                Log.i("debug", activity.goodsId);
            }
        } else {
            String queryStr = activity.specItems.get(checkId);
            for (int i = 0; i < activity.specListKeys.size(); i++) {
                if (queryStr.equals(activity.specListKeys.get(i))) {
                    activity.goodsId = activity.specListGoodsIds.get(i);
                }
            }
            if (activity.goodsId != null && !"".equals(activity.goodsId)) {
                activity.loadGoodsData(activity.goodsId);
            }
        }
    }
}
