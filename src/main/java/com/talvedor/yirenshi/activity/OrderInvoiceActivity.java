/*
 * Collects invoice details for the current order and posts them with the login key. The details
 * are the invoice type (person or company), a title that is required only for company invoices,
 * and a content item picked from a spinner. The spinner's choices are loaded from the server in
 * onCreate through OrderInvoiceContentCallback. The submission is sent through
 * OrderInvoiceSubmitCallback, and both callbacks receive this activity. These calls go straight to
 * the HTTP utility, not through request(), so onHttpResult stays empty. Quit and back both return
 * RESULT_CANCELED.
 */
package com.talvedor.yirenshi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemSelected;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.HttpTask;

public class OrderInvoiceActivity extends BaseActivity {

	protected static final String TAG = OrderInvoiceActivity.class
			.getSimpleName();
	private static final String TYPE_PERSON = "person";
	private static final String TYPE_COMPANY = "company";

	@ViewInject(R.id.tv_title)
	private TextView titleText;

	@ViewInject(R.id.et_invoice_title)
	private EditText titleEdit;
	@ViewInject(R.id.btn_invoice_submit)
	private Button submitButton;	
	@ViewInject(R.id.btn_invocie_quit)
	private Button quitButton;

	@ViewInject(R.id.ly_inv_title)
	private LinearLayout titleLayout;

	@ViewInject(R.id.sp_invoice_content)
	Spinner contentSpinner;

	String invoiceTitle;

	/**
	 * Stays null until the spinner reports a selection.
	 */
	String invoiceContent;

	/**
	 * Only ever holds TYPE_PERSON or TYPE_COMPANY; it starts as person.
	 */
	String invoiceType = TYPE_PERSON;
	
	ProgressDialog progressDialog;
	
	private void loadInvoiceContents() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", App.getInstance().getLoginData().getKey());

		App.getHttpUtils().send(
				HttpRequest.HttpMethod.POST, 
				UrlConfig.URL_INVOICE_CONTENT_LIST, 
				params, 
				new OrderInvoiceContentCallback(this));
	}

	@Override
	public void onHttpResult(int requestId, Object result, HttpTask task) {
	}

	@OnItemSelected(R.id.sp_invoice_content)
	public void onInvoiceContentSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Stores the selected item's text, not its position, and that text is what is posted as
		// inv_content.
		invoiceContent = contentSpinner.getSelectedItem().toString();
	}

	@OnRadioGroupCheckedChange(R.id.rg_inv_type)
	public void onInvoiceTypeChanged(RadioGroup parent, int checkedId) {
		// The title row is shown only for company invoices, because only they send inv_title.
		switch (checkedId) {
		case R.id.rb_person:
			invoiceType = TYPE_PERSON;
			titleLayout.setVisibility(View.GONE);
			break;
		case R.id.rb_company:
			invoiceType = TYPE_COMPANY;
			titleLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_invoice);
		ViewUtils.inject(this);

		setTextIfNotNull(titleText, "填写发票信息");
		loadInvoiceContents();
	}

	@OnClick(R.id.btn_invocie_quit)
	public void onQuitBtnOnclick(View view) {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@OnClick(R.id.btn_invoice_submit)
	public void onSubmitBtnOnclick(View view) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
		params.addBodyParameter("inv_title_select", invoiceType);

		// invoiceType is assigned only the two constants, so this reference comparison matches
		// exactly when "company" is selected.
		if (invoiceType == TYPE_COMPANY) {
			invoiceTitle = titleEdit.getText().toString().trim();
			// An empty title returns before the button is disabled, so the user can fill it in and
			// submit again.
			if (invoiceTitle.isEmpty()) {
				showToast("请输入发票抬头");
				return;
			} else {
				params.addBodyParameter("inv_title", invoiceTitle);
			}
		}

		params.addBodyParameter("inv_content", invoiceContent);
		
		// 提交数据后使这个显示按钮无效
		disabledView(view);
		// Kept in a field rather than a local variable, so it outlives this method.
		progressDialog = createLoadingDialog();
		progressDialog.show();
		
		App.getHttpUtils().send(
				HttpRequest.HttpMethod.POST, 
				UrlConfig.URL_INVOICE_ADD, 
				params, 
				new OrderInvoiceSubmitCallback(this));
	}
}
