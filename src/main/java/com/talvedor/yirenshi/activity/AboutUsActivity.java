/*
 * Shows the app's about screen: onCreate inflates the layout, injects the annotated views through
 * xUtils, keeps the activity as its context and then fills the title, the contact text and both
 * version labels. Tapping the contact text opens the dialer with a preset number, and the update
 * button clears App.autoGoHome before handing the check to a new UpdateManager. No request is sent
 * from this screen, so the HTTP callback is empty.
 */
package com.talvedor.yirenshi.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UpdateManager;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.NetworkUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity{

	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.tv_versionName)
	TextView versionView;
	@ViewInject(R.id.tv_title_versionName)
	TextView titleVersionView;
	@ViewInject(R.id.btn_check_update)
	Button checkUpdateButton;
	@ViewInject(R.id.tv_contact_phone)
	TextView contactPhoneView;

	private Context context;

	/** 填充版本信息和联系方式 */
	private void fillVersionInfo(){
		titleView.setText("关于我们");
		// The contact string resource is parsed as HTML, so markup in it is rendered rather than
		// shown as text.
		contactPhoneView.setText(Html.fromHtml(getResources().getString(R.string.tv_contact_phone_number)));
		// Both labels show the same name with a "v" prefix, e.g. "1.2" becomes "v1.2".
		versionView.setText("v"+NetworkUtils.getVersionName(context));
		titleVersionView.setText("v"+NetworkUtils.getVersionName(context));
	}

	@Override
	public void onHttpResult(int asyncNum, Object result, HttpTask task) {}

	@OnClick({R.id.tv_contact_phone, R.id.btn_check_update})
	public void buttonClick(View v){
		switch (v.getId()) {
			case R.id.tv_contact_phone:
				// ACTION_DIAL only fills in the dialer, so the user still has to start the call.
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:4001234567"));
				startActivity(callIntent);
			break;

			case R.id.btn_check_update:
				App.autoGoHome = false;
				UpdateManager um = new UpdateManager(context);
				um.checkUpdate();
			break;

			default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ViewUtils.inject(this);
		// Set before fillVersionInfo, which passes it to the version lookup.
		this.context = this;
		fillVersionInfo();
	}
}
