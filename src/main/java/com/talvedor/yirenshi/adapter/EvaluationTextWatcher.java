/*
 * Stores every edit of a comment field in the adapter's comments, keyed by the field's tag, then
 * passes the text and field on to the adapter's listener.
 */
package com.talvedor.yirenshi.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 评论输入监听, 把文字交给 EvaluationListener
 */
class EvaluationTextWatcher implements TextWatcher {
	final EvaluationAdapter adapter;
	final EditText editText;

	EvaluationTextWatcher(EvaluationAdapter adapter, EditText editText) {
		this.adapter = adapter;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The field's tag must hold an Integer row key, or this cast throws; setText during
		// binding fires this too.
		adapter.comments.put((Integer) editText.getTag(), s.toString());
		adapter.listener.onCommentTextChanged(s, editText);
	}
}
