/*
 * Builds the rows of an order-evaluation screen, one per ordered goods, each with a rating bar and
 * a comment box. Rows are recycled, so the rating and comment entered for each position live in
 * two maps keyed by position, and every bind restores them from there. Rating changes arrive at
 * this adapter, which stores them and passes them on to the EvaluationListener given at
 * construction. Comment edits go through an EvaluationTextWatcher attached to each row's edit
 * text, which carries its position in its tag.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.model.OrderExtendGoods;
import com.talvedor.yirenshi.util.BitmapLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationAdapter extends BaseAdapter implements OnRatingBarChangeListener {

	private Context context;
	private List<OrderExtendGoods> goods;
	private LayoutInflater inflater;

	/**
	 * Receives each rating change that onRatingChanged forwards; it is called without a null
	 * check, so it must be set.
	 */
	public EvaluationListener listener;
	/**
	 * Holds only the watcher made for the most recently inflated row; each row keeps its own
	 * watcher through its EditText.
	 */
	private EvaluationTextWatcher watcher;
	// Each position's rating and comment, so a recycled row shows its own goods' values.
	private final Map<Integer, Float> ratings = new HashMap<Integer, Float>();
	/**
	 * A position with no entry binds null text, which shows the comment box empty.
	 */
	final Map<Integer, String> comments = new HashMap<Integer, String>();

	public EvaluationAdapter(Context context, List<OrderExtendGoods> goods, EvaluationListener listener) {
		this.context = context;
		this.goods = goods;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EvaluationViewHolder holder;
		if (convertView == null) {
			holder = new EvaluationViewHolder(this);
			convertView = inflater.inflate(R.layout.item_evaluation_order, null);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar_item_evaluation);
			holder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_evaluation_item_order_food);
			holder.name = (TextView) convertView.findViewById(R.id.tv_evaluation_item_order_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_evaluation_item_order_money);
			holder.num = (TextView) convertView.findViewById(R.id.tv_evaluation_item_order_num);
			holder.content = (EditText) convertView.findViewById(R.id.et_evaluation_item_content);
			// One watcher per row; it reports for the position in the edit text's tag.
			watcher = new EvaluationTextWatcher(this, holder.content);
			holder.content.addTextChangedListener(watcher);
			convertView.setTag(holder);
		}
		final OrderExtendGoods item = goods.get(position);
		// The holder is read back from the tag on both paths, including the one that has just set
		// it.
		holder = (EvaluationViewHolder) convertView.getTag();
		BitmapLoader.display(context, holder.goodsImage, item.getGoods_image_url());
		holder.name.setText(item.getGoods_name());
		holder.price.setText(item.getGoods_price());
		holder.num.setText(item.getGoods_num());

		// The tag is set before the listener and the rating, so a callback fired by setRating
		// below is stored under this row's position rather than the one a recycled row last held.
		// A never-rated position restores the default of 5, and that change can itself be stored
		// and forwarded with fromUser false.
		holder.ratingBar.setTag(position);
		holder.ratingBar.setOnRatingBarChangeListener(this);
		holder.ratingBar.setRating(ratings.containsKey(position) ? ratings.get(position) : 5);

		// Likewise, the tag is set before setText, so any text-change callback raised by restoring
		// the comment reports this position.
		holder.content.setTag(position);
		holder.content.setText(comments.get(position));

		return convertView;
	}

	/**
	 * 评分改变监听器
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Every change is kept and passed on, including those with fromUser false.
		ratings.put((Integer) ratingBar.getTag(), rating);
		// The listener gets the same bar, rating and fromUser flag that the rating bar supplied.
		listener.onEvaluationRatingChanged(ratingBar, rating, fromUser);
	}

}
