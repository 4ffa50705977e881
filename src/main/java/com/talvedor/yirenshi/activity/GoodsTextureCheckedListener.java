/*
 * Handles a texture button being checked. It records the index and builds the spec-list key from
 * the new texture value id, combined with the current spec when the goods has a spec row. It then
 * finds the goods id at the same position in specListGoodsIds and asks the activity to load that
 * goods. The two private fields keep the last spec and texture value ids between calls.
 */
package com.talvedor.yirenshi.activity;

import android.util.Log;
import android.widget.RadioGroup;

class GoodsTextureCheckedListener implements
		RadioGroup.OnCheckedChangeListener {
	final GoodsDetailActivity activity;
	private String selectedTexture;
	private String currentSpec;

	GoodsTextureCheckedListener(GoodsDetailActivity goodsDetailActivity) {
		activity = goodsDetailActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is the button id. GoodsDetailInitCallback sets each id to the button's index.
		activity.selectedTextureIndex = checkedId;
		// currentSpec still holds the previous call's value here, or null on the first call.
		Log.i("zyj", "规格是" + currentSpec);
		if (activity.hasSpec) {
			// Uses the spec row's current index to pick its value id, so that row must have been
			// initialised first.
			currentSpec = activity.specItems.get(activity.selectedSpecIndex);
			Log.i("zyj", "cur_guige:" + currentSpec);
			Log.i("zyj", "arg1:" + checkedId);
			selectedTexture = activity.textureItems.get(checkedId);
			// Both orders are tried so a key written either way matches. Example: spec "7" and
			// texture "3" try "7|3" and "3|7".
			String queryStr = currentSpec + "|" + selectedTexture;
			String querySecondStr = selectedTexture + "|" + currentSpec;
			for (int i = 0; i < activity.specListKeys.size(); i++) {
				if (queryStr.equals(activity.specListKeys.get(i))
						|| querySecondStr.equals(activity.specListKeys.get(i))) {
					// specListGoodsIds is parallel to specListKeys. The last matching key decides
					// goodsId.
					activity.goodsId = activity.specListGoodsIds.get(i);
				}
			}
			// If no key matches, goodsId keeps its previous value and that goods is loaded again.
			// Only a null or empty id skips loading.
			if (activity.goodsId != null && !"".equals(activity.goodsId)) {
				Log.i("zyj", activity.goodsId);
				activity.loadGoodsData(activity.goodsId);
			}
		} else {
			// Without a spec row, the texture value id alone is the key looked up in specListKeys.
			String queryStr = activity.textureItems.get(checkedId);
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
