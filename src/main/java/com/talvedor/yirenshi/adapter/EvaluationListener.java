/*
 * Defines the callbacks through which the evaluation screen learns each rating change and each
 * comment edit made in the rows.
 */
package com.talvedor.yirenshi.adapter;

import android.widget.EditText;
import android.widget.RatingBar;

public interface EvaluationListener {

	/**
	 * 评分改变监听器
	 */
	public void onEvaluationRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);

	/**
	 * 评论改变监听器
	 */
	public void onCommentTextChanged(CharSequence content, EditText editText);
}
