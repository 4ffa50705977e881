/*
 * Parses the goods-detail reply and fills GoodsDetailActivity with images, price, name, HTML body
 * and, when spec names exist, two rows of radio buttons. It builds the activity's parallel lists
 * and currentSpecIds, which GoodsTextureCheckedListener later reads to turn a selection into a
 * goods id. Button ids equal their index, and the button whose value id appears in goods_spec
 * starts checked. A failed request only shows a toast with the library's message.
 */
package com.talvedor.yirenshi.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.util.BitmapLoader;
import com.talvedor.yirenshi.util.DensityUtils;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

// 异步请求回调
class GoodsDetailInitCallback extends RequestCallBack<String> {
	final GoodsDetailActivity activity;

	GoodsDetailInitCallback(GoodsDetailActivity goodsDetailActivity) {
		activity = goodsDetailActivity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast("请检查网络重试" + msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Expects the reply to hold a datas object containing goods_info. optJSONObject returns
		// null when a key is absent, and the later calls would then throw.
		JSONObject json = JsonUtil.toJsonObject(responseInfo.result);
		JSONObject data = json.optJSONObject("datas");
		JSONObject goodObject = data.optJSONObject("goods_info");
		String goods_image = data.optString("goods_image");
		// goods_image is a comma-separated list. For example, "a.jpg,b.jpg" splits into two
		// entries for the banner.
		String[] goods_images = goods_image.split(",");
		if (goods_images.length > 0) {
			activity.setupBanner(goods_images);
		} else {
			BitmapLoader.display(activity, activity.goodsImage,
					goods_image);
		}

		activity.priceText.setText(goodObject.optString("goods_price"));
		activity.nameText.setText(goodObject.optString("goods_name"));
		String goods_body = goodObject.optString("goods_body");
		// The body string is rendered as UTF-8 HTML with no base URL and no history URL.
		activity.webBody.loadDataWithBaseURL(null, goods_body, "text/html",
				"utf-8", null);
		/* 规格属性部分 */
		JSONObject spcNames = goodObject.optJSONObject("spec_name");
		// Everything below runs only when goods_info has a spec_name object. Without it, no
		// buttons are built and the hasTexture and hasSpec flags keep their earlier values.
		if (spcNames != null) {

			JSONObject specListObject = data.optJSONObject("spec_list");
			Iterator<String> specKeys = specListObject.keys();
			while (specKeys.hasNext()) {
				String specKey = specKeys.next();
				// specListKeys holds the keys of spec_list and specListGoodsIds their values,
				// index for index. GoodsTextureCheckedListener relies on this.
				activity.specListKeys.add(specKey);
			}
			// Second pass: each stored key's value is looked up and appended, so key "12|34"
			// mapping to "105" puts "105" at the same index.
			for (int i = 0; i < activity.specListKeys.size(); i++) {
				String specKey = activity.specListKeys.get(i);
				activity.specListGoodsIds.add(specListObject.optString(specKey));
			}
			JSONObject goodsSpecObject = goodObject.optJSONObject("goods_spec");
			// currentSpecIds gets a fresh list on each reply, while the other lists are appended
			// to.
			activity.currentSpecIds = new ArrayList<String>();
			Iterator<String> goodsSpecKeys = goodsSpecObject.keys();
			while (goodsSpecKeys.hasNext()) {
				String specId = goodsSpecKeys.next();
				// currentSpecIds holds the keys of goods_spec. Below, they choose which buttons start
				// checked.
				activity.currentSpecIds.add(specId);
			}
			// Only the key set of spec_name is used here; its values are not read.
			Iterator<String> keys = spcNames.keys();
			List<String> keyList = new ArrayList<String>();
			while (keys.hasNext()) {
				String key = keys.next();
				keyList.add(key);
			}
			// Key "17" enables the texture row and "18" the spec row. A row is made visible only
			// when its key is present, and the flag steers the rest of this method and the checked
			// listener.
			if (keyList.contains("17")) {
				activity.textureContainer.setVisibility(View.VISIBLE);
				activity.hasTexture = true;
			} else {
				activity.hasTexture = false;
			}
			if (keyList.contains("18")) {
				activity.specContainer.setVisibility(View.VISIBLE);
				activity.hasSpec = true;
			} else {
				activity.hasSpec = false;
			}

			// Expects spec_value to hold an object under each present key, mapping value ids to
			// display labels.
			JSONObject specValues = goodObject.optJSONObject("spec_value");

			// Value ids go to textureItems and their labels to textureLabels at matching
			// positions. A button's index maps back into textureItems.
			if (activity.hasTexture) {
				JSONObject jsonObject = specValues.optJSONObject("17");
				Iterator<String> valueKeys = jsonObject.keys();
				while (valueKeys.hasNext()) {
					String valueId = valueKeys.next();
					activity.textureItems.add(valueId);
				}
				for (int i = 0; i < activity.textureItems.size(); i++) {
					String valueId = activity.textureItems.get(i);
					activity.textureLabels.add(jsonObject.optString(valueId));
				}
				for (int i = 0; i < activity.textureLabels.size(); i++) {
					RadioButton radioButton = new RadioButton(activity);
					radioButton.setBackgroundResource(R.drawable.radiobutton_goods_detail_bg);
					// The id is the index i, so a checked id doubles as a list index. Both rows
					// use ids starting at 0 within their own group.
					radioButton.setId(i);
					radioButton.setTextSize(10);

					// Height is 30dp converted to pixels with weight 1, plus a 10dp left margin
					// and a 1px right margin.
					RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
							RadioGroup.LayoutParams.WRAP_CONTENT,
							DensityUtils.dip2px(
									activity.getApplicationContext(), 30),
							1.0f);
					params.setMargins(DensityUtils.dip2px(
							activity.getApplicationContext(), 10), 0, 1, 0);
					radioButton.setGravity(Gravity.CENTER);
					// A drawable wrapping a null bitmap removes the radio circle, so only the
					// background shape shows the checked state.
					radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
					// Padding is given in raw pixels, not dp.
					radioButton.setPadding(20, 0, 20, 0);
					radioButton.setText(activity.textureLabels.get(i));
					radioButton.setTextColor(activity.getResources()
							.getColorStateList(
									R.drawable.radiobutton_goods_detail_textcolor));
					activity.textureRadioGroup.addView(radioButton, params);
				}
			}

			if (activity.hasSpec) {
				JSONObject jsonObject = specValues.optJSONObject("18");
				Iterator<String> valueKeys = jsonObject.keys();
				while (valueKeys.hasNext()) {
					String valueId = valueKeys.next();
					activity.specItems.add(valueId);
				}
				for (int i = 0; i < activity.specItems.size(); i++) {
					String valueId = activity.specItems.get(i);
					activity.specLabels.add(jsonObject.optString(valueId));
				}
				// Spec buttons match the texture ones, except that the text size is 11 instead of
				// 10.
				for (int i = 0; i < activity.specLabels.size(); i++) {
					RadioButton radioButton = new RadioButton(activity);
					radioButton.setBackgroundResource(R.drawable.radiobutton_goods_detail_bg);
					radioButton.setTextColor(activity.getResources().getColorStateList(R.drawable.radiobutton_goods_detail_textcolor));
					radioButton.setId(i);
					radioButton.setTextSize(11);

					RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
							RadioGroup.LayoutParams.WRAP_CONTENT,
							DensityUtils.dip2px(
									activity.getApplicationContext(), 30),
							1.0f);
					params.setMargins(DensityUtils.dip2px(
							activity.getApplicationContext(), 10), 0, 1, 0);
					radioButton.setGravity(Gravity.CENTER);
					radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
					radioButton.setPadding(20, 0, 20, 0);
					radioButton.setText(activity.specLabels.get(i));
					activity.specRadioGroup.addView(radioButton, params);
				}
			}
			// The nested scan keeps the last textureItems index found in currentSpecIds. If none
			// matches, selectedTextureIndex keeps its prior value. Example: textureItems ["5","6"]
			// and goods_spec keys ["6","9"] give index 1.
			if (activity.hasTexture) {
				for (int i = 0; i < activity.textureItems.size(); i++) {
					for (int j = 0; j < activity.currentSpecIds.size(); j++) {
						if (activity.textureItems.get(i).equals(
								activity.currentSpecIds.get(j))) {
							activity.selectedTextureIndex = i;
						}
					}
				}
				((RadioButton) activity.textureRadioGroup
						.getChildAt(activity.selectedTextureIndex)).setChecked(true);
				// Checking the button above also fires the group's change listener, if one is
				// attached at this point.
				activity.textureChecked = true;
			}
			// Same last-match scan for the spec row, choosing selectedSpecIndex from specItems.
			if (activity.hasSpec) {
				for (int i = 0; i < activity.specItems.size(); i++) {
					for (int j = 0; j < activity.currentSpecIds.size(); j++) {
						if (activity.specItems.get(i).equals(
								activity.currentSpecIds.get(j))) {
							activity.selectedSpecIndex = i;
						}
					}
				}
				((RadioButton) activity.specRadioGroup
						.getChildAt(activity.selectedSpecIndex)).setChecked(true);
				activity.specChecked = true;
			}
			Log.i("zyj", "口感：" + activity.selectedTextureIndex);
			Log.i("zyj", "规格：" + activity.selectedSpecIndex);
		}
		/* 规格属性部分 */
	}

}
