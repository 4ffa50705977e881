/*
 * Lists the evaluations of goods, one row per GoodsEvaluate, showing the buyer name, a short form
 * of the add time, the score on a rating bar and the text. It reads only from the list passed to
 * the constructor and offers no way to replace that list.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.model.GoodsEvaluate;
import com.talvedor.yirenshi.util.DateFormatter;

import java.util.List;

public class EvaluateListAdapter extends BaseAdapter {

	private List<GoodsEvaluate> evaluates;
	private Context context;

	public EvaluateListAdapter(Context context, List<GoodsEvaluate> evaluates) {
		this.evaluates = evaluates;
		this.context = context;
	}

	@Override
	public int getCount() {
		return evaluates.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsEvaluate item = evaluates.get(position);
		// A fresh row is inflated on every call and any recycled convertView is ignored, so every
		// bind pays for inflation and lookups but no state from an earlier row carries over.
		convertView = LayoutInflater.from(context).inflate(R.layout.layout_goods_eval_item, null);
		TextView name = (TextView) convertView.findViewById(R.id.tv_buyer_name);
		TextView time = (TextView) convertView.findViewById(R.id.tv_add_time);
		TextView content = (TextView) convertView.findViewById(R.id.tv_eval_content);
		RatingBar rating = (RatingBar) convertView.findViewById(R.id.rb_scores);

		name.setText(item.getGeval_frommembername());
		time.setText(DateFormatter.formatShort(item.getGeval_addtime()));
		// The bar's maximum is set to 5 and the score is used directly as its progress; for
		// example, a score of 4 sets progress 4 out of 5.
		rating.setMax(5);
		rating.setProgress(item.getGeval_scores());
		content.setText(item.getGeval_content());
		return convertView;
	}

}
