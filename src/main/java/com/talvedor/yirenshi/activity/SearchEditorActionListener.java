/*
 * Starts a search when the keyboard's search action fires. Returning false marks the action as not
 * consumed, so the TextView can still apply its own default handling.
 */
package com.talvedor.yirenshi.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.doSearch();
		}
		return false;
	}
}
