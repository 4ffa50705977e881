/*
 * Settings and account screen. onCreateView inflates rootView, onActivityCreated injects the
 * views, and refreshUserInfo then fills the name, phone and logout button from App's login state.
 * The screen refreshes again after a successful return from the login, profile or password screens
 * and whenever the fragment is shown. Every click except the two contact entries first requires a
 * login. Logout posts the user's key and name; on a reply of "1" it wipes the stored credentials,
 * clears App's login data and broadcasts OPT_LOGIN_OUT.
 */
package com.talvedor.yirenshi.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.activity.AboutUsActivity;
import com.talvedor.yirenshi.activity.AddressMgrActivity;
import com.talvedor.yirenshi.activity.EditPswActivity;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.activity.OrderListActivity;
import com.talvedor.yirenshi.activity.PersonalDataActivity;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.util.JsonUtil;
import com.talvedor.yirenshi.util.UserPrefs;

public class SettingFragment extends BaseFragment {

	private View rootView;
	/**
	 * Operation code for doRequest only. The logout request itself goes out tagged 1008, which is
	 * the code onResponse matches.
	 */
	static final int OP_LOGOUT = 1;
	@ViewInject(R.id.tv_setting_name) TextView nameText;	// 姓名
	@ViewInject(R.id.tv_setting_phone) TextView phoneText;	// 手机号码

	@ViewInject(R.id.btn_logout) Button logoutButton;
    @ViewInject(R.id.rl_setting_personalData)    RelativeLayout personalDataLayout;        // 个人资料
    @ViewInject(R.id.rl_setting_myCollection)    RelativeLayout myCollectionLayout;        // 我的收藏
    @ViewInject(R.id.rl_setting_changePsw)    RelativeLayout changePswLayout;        // 修改登陆密码
    @ViewInject(R.id.rl_setting_addressAdministration)    RelativeLayout addressLayout;        // 地址管理
	@ViewInject(R.id.rl_setting_myOrder)    RelativeLayout myOrderLayout;        // 我的订单
	@ViewInject(R.id.rl_setting_browsingHistory)    RelativeLayout browsingHistoryLayout;        // 浏览历史
	@ViewInject(R.id.rl_setting_contactUs)    RelativeLayout contactUsLayout;        // 联系我们
	@ViewInject(R.id.tv_contact_number)    TextView contactNumberText;    // 联系电话


	/**
	 * Builds and sends the request for op. Only OP_LOGOUT is handled, and any other value sends
	 * nothing. It reads the current login data, so it must be called only while logged in.
	 */
	void doRequest(int op){
		RequestParams params = new RequestParams();
		switch (op){
			case OP_LOGOUT:
				LoginData lastData = App.getInstance().getLoginData();
				params.addBodyParameter("key", lastData.getKey());
				params.addBodyParameter("username", lastData.getUsername());
				params.addBodyParameter("client", "android");
				sendRequest(1008, HttpRequest.HttpMethod.POST, UrlConfig.URL_LOGOUT, params, true, true);
				break;
			default:break;

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_setting, container, false);
		HomeActivity.needsRefresh = true;

		return rootView;


	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful returns refresh the screen: 1002 comes from the login prompt in
		// handleClick, 1010 from personal data and 1011 from the password screen. A cancelled
		// return leaves the display as it was.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case 1002:
					refreshUserInfo();
					break;
				case 1010:
					refreshUserInfo();
					break;
				case 1011:
					refreshUserInfo();
					break;
				default:break;
			}
		}
	}

	@Override
	public void onResponse(int code, Object data, HttpTask httpTask) {
		// A null reply is dropped without any toast.
		if(data!= null){
			Log.i("OPT_LOGIN_OUT",data.toString());
			BaseModel model = JsonUtil.parseBaseModel(data.toString());
			switch (code){
				case 1008:
					String state = model.getDatas();
					// Logout counts only when datas is exactly "1". Any other value keeps the
					// session and shows a retry toast.
					if(state.equals("1")){

						// Clear the saved password, auto-login flag and login data before nulling
						// App's login data, so neither preferences nor App still hold the session
						// when refreshUserInfo checks it.
						UserPrefs.getInstance().setPassword("");
						UserPrefs.getInstance().setAutoLogin(false);
						UserPrefs.getInstance().setLoginData("");
						App.getInstance().setLoginData(null);
						refreshUserInfo();

						// Announce the logout to any receiver registered for the OPT_LOGIN_OUT
						// action.
						Intent intent = new Intent();
						intent.setAction("OPT_LOGIN_OUT");
						getActivity().sendBroadcast(intent);
					}else{
						showToast("注销登录失败,请重试");
					}
					break;

			}
		}

	}

	public void refreshUserInfo(){
		// Writes to injected views, so it must run only after onActivityCreated. When logged in,
		// it shows the logout button with the member's real name and phone. When logged out, it
		// hides the button, shows a login/register prompt and empties the phone.
		contactNumberText.setText(Html.fromHtml(getResources().getString(R.string.tv_contact_number)));
		//判断是否有个人信息
		if (App.getInstance().isLoggedIn()){
			logoutButton.setVisibility(View.VISIBLE);
			nameText.setText(App.getInstance().getMember().getMember_truename());
			phoneText.setText(App.getInstance().getMember().getMember_phone());
		}else {
			logoutButton.setVisibility(View.GONE);
			nameText.setText("登录/注册");
			phoneText.setText("");

		}

	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Injection must follow the inflation in onCreateView and come before refreshUserInfo,
		// which uses the injected views.
		ViewUtils.inject(this, rootView);
		refreshUserInfo();
	}

	@OnClick({R.id.rl_setting_personalData, R.id.rl_setting_myOrder, R.id.rl_setting_myCollection,
			R.id.rl_setting_addressAdministration, R.id.rl_setting_changePsw, R.id.rl_setting_contactUs, R.id.btn_logout,
            R.id.tv_contact_number})
	public void handleClick(View v){
		//如果是没有登录啊就让先登录
		if (!App.getInstance().isLoggedIn()) {
			// When logged out, only the contact-us row and the contact number work. Every other
			// click shows a toast and opens login for result 1002, which refreshes this screen on
			// success.
			if(v.getId() != R.id.rl_setting_contactUs && v.getId() != R.id.tv_contact_number) {
				showToast("请先登录");
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivityForResult(intent, 1002);
				return;
			}
		}
		switch (v.getId()) {
			case R.id.rl_setting_personalData:
				//个人资料
				Intent intentToPersonalDataActivity = new Intent(getActivity(), PersonalDataActivity.class);
				startActivityForResult(intentToPersonalDataActivity,1010);
				break;

			case R.id.rl_setting_myOrder:
				//我的订单
				openActivity(OrderListActivity.class);
				break;

			case R.id.btn_logout:
				//注销登录
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setTitle("提示");
				dialog.setMessage("确定退出账号?");
				// handleClick sends nothing itself; the logout request depends on
				// SettingConfirmListener when the user confirms.
				dialog.setPositiveButton("确认", new SettingConfirmListener(this));
				dialog.setNegativeButton("取消", new SettingCancelListener(this));
				dialog.show();
				break;
			case R.id.rl_setting_myCollection:
				//我的收藏
                AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
                builder.setTitle("提示");
                builder.setMessage("该功能正在开发中，尽请期待...");
                builder.setPositiveButton("确认", new SettingDismissListener(this));
                builder.show();
				break;

			case R.id.rl_setting_addressAdministration:
			    Intent intent = new Intent(getActivity(), AddressMgrActivity.class);
                // The where_to_address extra tells the address screen that it was opened from
                // settings.
                intent.putExtra("where_to_address", "setting_to_address");
                startActivity(intent);

				break;
			case R.id.rl_setting_changePsw:
				//修改登陆密码
				startActivityForResult(new Intent(getActivity(), EditPswActivity.class), 1011);
				break;

            case R.id.rl_setting_contactUs:
                //联系我们
                openActivity(AboutUsActivity.class);
                break;
            case R.id.tv_contact_number:
                // ACTION_DIAL opens the dialer with the number filled in instead of placing the
                // call.
                Intent dialIntent = new Intent("android.intent.action.DIAL");
                dialIntent.setData(Uri.parse("tel:4001234567"));
                startActivity(dialIntent);
                break;

		}
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hiding and showing, so the login state is shown fresh whenever the fragment
        // reappears.
        super.onHiddenChanged(hidden);
        Log.i("onHiddenChanged","onHiddenChangedonHiddenChangedonHiddenChanged");
        refreshUserInfo();
    }
}
