/*
 * An ArrayAdapter of strings that draws rows whose position is in the selected list grey and all
 * other rows white. The list is returned and replaced by reference, so a caller who edits it
 * changes which rows show grey on the next redraw.
 */
package com.talvedor.yirenshi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.talvedor.yirenshi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选择列表项的ArrayAdapter
 * 
 */
public class SelectableArrayAdapter extends ArrayAdapter<String> {
	private List<Integer> selectedPositions = new ArrayList<>();
	private Context context;

	public SelectableArrayAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	public List<Integer> getSelectedPositions() {
		return selectedPositions;
	}

	public void setSelectedPositions(List<Integer> selectedPositions) {
		this.selectedPositions = selectedPositions;
	}

	/**
	 * 实现条目选中
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (selectedPositions.size() > 0) {
			// A match breaks out of the loop with grey; otherwise each miss sets white. With
			// positions [2, 5], row 5 is grey and row 3 is white.
			for (int i = 0; i < selectedPositions.size(); i++) {
				if (position == selectedPositions.get(i)) {
					view.setBackgroundColor(context.getResources().getColor(
							R.color.line_gray_color)); // 选中效果
					break;
				} else {
					view.setBackgroundColor(context.getResources().getColor(
							R.color.white));
				}
			}
		} else {
			// White is set explicitly because recycled views keep their old background.
			view.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}
		return view;
	}
}
