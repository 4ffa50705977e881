/*
 * Shows or hides the invoice info row on the order submit screen from the invoice radio group.
 * Choosing an invoice opens the invoice editor only when invoiceId is still empty, so an invoice
 * that is already set is kept.
 */
package com.talvedor.yirenshi.activity;

import android.view.View;
import android.widget.RadioGroup;

/**
 * 选择是否需要发票
 */
class OrderSubmitInvoiceCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final OrderSubmitActivity activity;

	OrderSubmitInvoiceCheckedListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("ucd")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.haveInvoiceRadio.getId()) {
			if (activity.invoiceId.isEmpty()) {
				activity.openInvoiceEditor();
			}
			activity.invoiceInfoView.setVisibility(View.VISIBLE);
		} else if (checkedId == activity.noInvoiceRadio.getId()) {
			activity.invoiceInfoView.setVisibility(View.GONE);
		}
	}
}
