/*
 * Only keeps a reference to the address edit activity; no behaviour.
 */
package com.talvedor.yirenshi.activity;

/**
 * 地址编辑确认框的持有者
 */
class ConfirmDialogLauncher {
	final AddressEditActivity activity;

	ConfirmDialogLauncher(AddressEditActivity activity) {
		this.activity = activity;
	}
}
