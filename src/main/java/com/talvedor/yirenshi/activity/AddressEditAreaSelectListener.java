/*
 * Copies the chosen spinner entry's area id and name from the activity's areaList into its areaId
 * and areaInfo fields, so those fields follow the current selection.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;
import android.widget.AdapterView;

class AddressEditAreaSelectListener implements AdapterView.OnItemSelectedListener {
	final AddressEditActivity activity;

	AddressEditAreaSelectListener(AddressEditActivity addressEditActivity) {
		activity = addressEditActivity;
	}

	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		activity.areaId = activity.areaList.get(position).getArea_id();
		activity.areaInfo = activity.areaList.get(position).getArea_name();
	}

	/**
	 * Leaves the last stored area untouched when the selection is cleared.
	 */
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

}
