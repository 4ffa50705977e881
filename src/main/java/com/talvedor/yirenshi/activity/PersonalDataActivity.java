/*
 * Shows the logged-in member's name, phone and sex, and lets the user change the name or sex
 * through dialogs that end in a POST to the member edit endpoint. Values come from the member
 * cached in App. submitEdit sends whichever of the sex or newName fields the edit type selects.
 * Once the server answers "1", onHttpResult writes that same field back into the cached member and
 * the views. Phone rebinding runs in a separate screen, and the data is reloaded from App when it
 * returns.
 */
package com.talvedor.yirenshi.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.Member;
import com.talvedor.yirenshi.util.JsonUtil;

/**
 * @ClassName: PersonalDataActivity
 * @Description: 个人资料类
 */
public class PersonalDataActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.rl_headPortrait)
	RelativeLayout headPortraitLayout;
	@ViewInject(R.id.rl_bingding_phone)
	RelativeLayout bindPhoneLayout;
	@ViewInject(R.id.rl_user_name)
	RelativeLayout userNameLayout;
	@ViewInject(R.id.tv_user_name)
	TextView userNameText;
	@ViewInject(R.id.rb_user_man)
	RadioButton manRadio;
	@ViewInject(R.id.rb_user_woman)
	RadioButton womanRadio;
	@ViewInject(R.id.tv_user_phone)
	TextView phoneText;

	/**
	 * Set in loadUserInfo and read by showEditNameDialog, so loadUserInfo must run before the name
	 * dialog opens.
	 */
	Member member;
	private static final int EDIT_AVATAR = 1; //编辑头像
	static final int EDIT_SEX = 2; //编辑性别
	static final int EDIT_NAME = 3; //编辑姓名
	/**
	 * newName and sex must be set before submitEdit is called with EDIT_NAME or EDIT_SEX. They
	 * must also stay unchanged until the reply arrives, because onHttpResult reads them again to
	 * update the cache.
	 */
	String newName;
	int sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldata);
		initViewsAnnotation();
		loadUserInfo();
	}

	private void initViewsAnnotation() {
		ViewUtils.inject(this);
	}

	@OnClick({ R.id.rl_headPortrait, R.id.rl_user_name, R.id.rl_bingding_phone })
	public void buttonClick(View view) {
		switch (view.getId()) {
		case R.id.rl_headPortrait:
			submitEdit(EDIT_AVATAR);
			break;
		case R.id.rl_user_name:
			showEditNameDialog();
			break;
		case R.id.rl_bingding_phone:
			// 1006 here is an activity request code, separate from the HTTP request code 1006 used
			// for the sex edit; onActivityResult reloads the profile when that screen returns
			// RESULT_OK.
			startActivityForResult(new Intent(this, ChangeBindPhoneActivity.class),
					1006);
			break;
		default:
			break;
		}
	}

	private void loadUserInfo() {
		// 是否已登录
		if (!App.getInstance().isLoggedIn()) {
			// The login result comes back under 1003, which reloads the profile on RESULT_OK.
			startActivityForResult(new Intent(this, LoginActivity.class), 1003);
		}
		titleText.setText("个人资料");
		member = App.getInstance().getMember();
		userNameText.setText(member.getMember_truename());
		phoneText.setText(member.getMember_phone());
		// Sex 1 is male and 2 is female, matching the values sent at registration; any other value
		// leaves both buttons as they were.
		if (member.getMember_sex() == 1) {
			manRadio.setChecked(true);
			womanRadio.setChecked(false);
		}
		if (member.getMember_sex() == 2) {
			manRadio.setChecked(false);
			womanRadio.setChecked(true);
		}
		// New click listeners are attached each time the profile is reloaded.
		manRadio.setOnClickListener(new PersonalDataMaleListener(this));
		womanRadio.setOnClickListener(new PersonalDataFemaleListener(this));
	}

	protected void showSexConfirmDialog(int sex) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				PersonalDataActivity.this);
		dialog.setTitle("提示");
		dialog.setMessage("确认修改性别？");
		// The sex value passed in goes to both buttons' listeners; the sex field is not read here.
		dialog.setPositiveButton("确认", new PersonalDataSexListener(this, sex));
		dialog.setNegativeButton("取消", new PersonalDataSexRadioListener(this, sex));
		dialog.show();
	}

	@SuppressLint("InflateParams")
	protected void showEditNameDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_username, null);
		AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
				.create();
		EditText dialogNameEdit = (EditText) view
				.findViewById(R.id.edt_dialog_name);
		dialogNameEdit.setText(member.getMember_truename());
		// Places the cursor after the current name so that typing appends to it.
		dialogNameEdit.setSelection(member.getMember_truename().length());
		dialog.setTitle("修改姓名");
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "保存", new PersonalDataNameListener(this, dialogNameEdit));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
				new PersonalDataDismissListener(this));
		dialog.show();
	}

	void submitEdit(int editType) {
		// Each branch sends the login key plus one changed field to the same member edit URL, and
		// the HTTP codes 1006 and 1007 tell the two replies apart.
		RequestParams params = new RequestParams();
		switch (editType) {
		case EDIT_SEX:
			params.addBodyParameter("key", App
					.getInstance().getLoginData().getKey());
			params.addBodyParameter("member_sex", sex + "");
			request(1006, HttpMethod.POST,
					UrlConfig.URL_MEMBER_EDIT, params, true, true);
			break;
		case EDIT_NAME:
			params.addBodyParameter("key", App
					.getInstance().getLoginData().getKey());
			params.addBodyParameter("member_truename", newName);
			request(1007, HttpMethod.POST,
					UrlConfig.URL_MEMBER_EDIT, params, true, true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful returns reload, so a cancelled login or rebinding leaves the screen as
		// it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1003:
				loadUserInfo();
				break;
			case 1006:
				loadUserInfo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onHttpResult(int requestCode, Object result, HttpTask mhttpTask) {
		BaseModel baseModel;
		// A null result is dropped without any message.
		if (result != null) {
			baseModel = JsonUtil
					.parseBaseModel(result.toString());
			Log.i("editUserInfo", result.toString());
			switch (requestCode) {
			case 1006:
				// The server signals success with the string "1" in datas; any other value shows
				// the retry message.
				if (baseModel.getDatas().equals("1")) {
					App.getInstance().getMember().setMember_sex(sex);
					if (sex == 1) {
						manRadio.setChecked(true);
						womanRadio.setChecked(false);
					}
					if (sex == 2) {
						manRadio.setChecked(false);
						womanRadio.setChecked(true);
					}
					showToast("修改性别成功");
				} else {
					showToast("修改性别失败,请重试");
				}
				break;
			case 1007:
				if (baseModel.getDatas().equals("1")) {
					App.getInstance().getMember().setMember_truename(newName);
					userNameText.setText(newName);
					showToast("修改姓名成功");
				} else {
					showToast("修改姓名失败,请重试");
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Always returns RESULT_OK to the caller, whether or not anything was edited.
		setResult(RESULT_OK);
		finish();
	}
}
