/*
 * Caches one evaluation row's views; EvaluationAdapter stores the holder as the row's tag and
 * reads it back on every bind.
 */
package com.talvedor.yirenshi.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class EvaluationViewHolder {

	final EvaluationAdapter adapter;
	ImageView goodsImage;
	EditText content;
	TextView name;
	TextView price;
	TextView num;
	RatingBar ratingBar;

	EvaluationViewHolder(EvaluationAdapter adapter) {
		this.adapter = adapter;
	}
}
