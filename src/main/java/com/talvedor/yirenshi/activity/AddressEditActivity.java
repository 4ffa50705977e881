/*
 * Lets the user add a new delivery address or edit and delete an existing one. onCreate injects
 * the views and calls initData, which reads the "address_mgr_to_edit" extra to pick add or edit
 * mode. It then prefills the fields from the member or from the address list cached in App, and
 * requests the area list. Each request carries a tag (1012 areas, 1013 save, 1014 delete) that
 * onHttpResult switches on. The area reply builds the spinner, and a successful save or delete
 * sets RESULT_OK and finishes so the caller can reload.
 */
package com.talvedor.yirenshi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.talvedor.yirenshi.R;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.Address;
import com.talvedor.yirenshi.model.Area;
import com.talvedor.yirenshi.model.BaseModel;
import com.talvedor.yirenshi.model.HttpTask;
import com.talvedor.yirenshi.util.InputValidator;
import com.talvedor.yirenshi.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址编辑页
 */
public class AddressEditActivity extends BaseActivity {

	private static final int ACTION_LOAD_AREAS = 1;
	private static final int ACTION_SAVE = 2;
	static final int ACTION_DELETE = 3;

	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.ll_address_add)
	LinearLayout addLayout;
	@ViewInject(R.id.ll_address_edit)
	LinearLayout editLayout;
	@ViewInject(R.id.btn_address_edit_save)
	Button saveEditButton;
	@ViewInject(R.id.btn_address_edit_del)
	Button deleteButton;
	@ViewInject(R.id.btn_address_add_save)
	Button saveAddButton;
	@ViewInject(R.id.spinner_area_list)
	Spinner areaSpinner;
	@ViewInject(R.id.edt_address_membername)
	EditText memberNameEdit;
	@ViewInject(R.id.edt_address_memberphone)
	EditText memberPhoneEdit;
	@ViewInject(R.id.edt_address_address)
	EditText addressEdit;//收货地址
	@ViewInject(R.id.cb_address_isDefault)
	CheckBox defaultCheckBox;
	@ViewInject(R.id.rb_address_sexy_man)
	RadioButton maleRadio;
	@ViewInject(R.id.rb_address_sexy_woman)
	RadioButton femaleRadio;
	@ViewInject(R.id.btn_address_add_quit)
	Button quitButton;

	private Context context;
	private String mode;
	private String addressId;
	/**
	 * True in edit mode; picks the success toast and makes showAreaSpinner look for the row
	 * matching areaId.
	 */
	private boolean isEdit;
	/**
	 * areaId and areaInfo are posted by submitAddress; in edit mode areaId is first seeded from
	 * the cached address.
	 */
	String areaId;
	String areaInfo;
	/**
	 * Replaced by the parsed reply to request 1012; while still empty, showAreaSpinner returns
	 * early.
	 */
	List<Area> areaList = new ArrayList<Area>();

	/**
	 * 请求网络
	 *
	 * @param action
	 */
	void handleAction(int action) {
		switch (action) {
			case ACTION_LOAD_AREAS:
				// The two trailing flags show a loading dialog that the user may cancel.
				request(1012, HttpMethod.GET, UrlConfig.URL_AREA_LIST + "&areaId=240", null, true, true);
				break;

			case ACTION_SAVE:
				if(InputValidator.validateContactInfo(memberNameEdit.getText().toString(), memberPhoneEdit.getText().toString(), addressEdit.getText().toString(), context)){
					submitAddress();
				}
				break;

			case ACTION_DELETE:
				RequestParams params = new RequestParams();
				// Reads the key straight from the login data, so a logged-in session is assumed.
				params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
				params.addBodyParameter("address_id", addressId);
				request(1014, HttpMethod.POST, UrlConfig.URL_ADDRESS_DEL, params, true, true);
				break;

			default:
				break;
		}
	}

	private void initData() {
		// The extra selects the mode; a value other than the two handled ones leaves isEdit false
		// and both layouts as inflated.
		mode = getIntent().getStringExtra("address_mgr_to_edit");

		//mode有两种状态，分别跳转编辑页和新增页
		if (mode.equals("address_add")) {
			isEdit = false;
			titleView.setText("新增收货地址");
			addLayout.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
			// A new address starts from the member's own name and phone.
			memberNameEdit.setText(App.getInstance().getMember().getMember_truename());
			memberPhoneEdit.setText(App.getInstance().getMember().getMember_phone());
			addressId = "";//addressId必须初始化，否则新增地址时address_id为null
		}

		if (mode.equals("address_edit")) {
			isEdit = true;
			titleView.setText("编辑收货地址");
			addLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			addressId = getIntent().getStringExtra("address_id");
			// Runs after addressId is set, because it matches cached entries against it.
			loadAddressForEdit();
		}

		addressEdit.setHorizontallyScrolling(false);//可以显示多行地址
		// Runs in both modes; in edit mode areaId is already filled, which showAreaSpinner needs
		// to find the current row.
		handleAction(ACTION_LOAD_AREAS);
	}

	/**
	 * 提交收货地址
	 */
	private void submitAddress() {
		Log.i("addOrEditAddress", "addOrEditAddressaddOrEditAddress");
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", App.getInstance().getLoginData().getKey());
		params.addBodyParameter("address_id", addressId);
		params.addBodyParameter("true_name", memberNameEdit.getText().toString());
		params.addBodyParameter("city_id", "240");
		params.addBodyParameter("areaId", areaId);
		params.addBodyParameter("area_info", areaInfo);
		params.addBodyParameter("address", addressEdit.getText().toString());
		params.addBodyParameter("mob_phone", memberPhoneEdit.getText().toString());
		params.addBodyParameter("is_default", (defaultCheckBox.isChecked()?1:0)+"");
		if(maleRadio.isChecked()){

		}

		// Sex is sent as "2" when the female button is checked and as "1" otherwise, including
		// when neither button is checked.
		params.addBodyParameter("sexy", (femaleRadio.isChecked()?2:1)+"");
		request(1013, HttpMethod.POST, UrlConfig.URL_ADDRESS_ADD, params, true, true);
	}

	/** 显示 区域选择的Spinner*/
	private void showAreaSpinner(){
		if(areaList.isEmpty()) return;
		// The default row is the fourth from the end, e.g. index 6 when there are 10 areas; edit
		// mode replaces it with the row whose id equals areaId.
		int selectThisTag = areaList.size()-4;//默认选中
		String areaNames[] = new String[areaList.size()];
		for(int i=0; i<areaList.size(); i++){
			areaNames[i] = areaList.get(i).getArea_name();
			// The match runs only in edit mode, where areaId was seeded; if several rows match,
			// the last one wins.
			if(isEdit)
			if(areaId.equals(areaList.get(i).getArea_id())){//编辑状态时 定位当前地址区域列表
				Log.i("selectTag", "selectTag生效");
				selectThisTag = i;
			}
		}

		ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, areaNames);
		areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		areaSpinner.setAdapter(areaAdapter);
		// Attached before setSelection, so the initial selection also reaches the listener.
		areaSpinner.setOnItemSelectedListener(new AddressEditAreaSelectListener(this));
		areaSpinner.setVisibility(View.VISIBLE);
		areaSpinner.setSelection(selectThisTag);
	}

	/**
	 * 加载编辑页
	 */
	void loadAddressForEdit() {
		List<Address> addressList = App.getInstance().getAddressList();
		for(int i =0; i<addressList.size(); i++){
			if(addressId.equals(addressList.get(i).getAddress_id())){
				memberNameEdit.setText(addressList.get(i).getTrue_name());
				// Sexy 1 checks male and 2 checks female; any other value leaves both buttons
				// unchanged.
				if(addressList.get(i).getSexy() == 1 ) maleRadio.setChecked(true);
				if(addressList.get(i).getSexy() == 2 ) femaleRadio.setChecked(true);
				memberPhoneEdit.setText(addressList.get(i).getMob_phone());
				addressEdit.setText(addressList.get(i).getAddress());
				if(addressList.get(i).getIs_default() == 1){
					//当前地址已经设为默认 不可取消
					defaultCheckBox.setChecked(true);
					defaultCheckBox.setClickable(false);
				}
				if(addressList.get(i).getIs_default() == 0) defaultCheckBox.setChecked(false);
				// Seeds areaId so the spinner can preselect this address's area once the areas
				// load.
				areaId = addressList.get(i).getArea_id();
			}
		}
	}

	@Override
	public void onHttpResult(int asyncNum, Object result, HttpTask task) {
		// A null result, which dispatchResult passes when there is no response info, is ignored
		// without any message.
		if (result==null){
			return;
		}else {
			Log.i("add_edit_address",result.toString());
		}
		BaseModel base_model = JsonUtil.parseBaseModel(result.toString());
		switch (asyncNum) {
			case 1012://请求区县
				areaList = JsonUtil.parseList(JsonUtil.toJsonObject(base_model.getDatas()).optString("area_list"), Area.class);
				showAreaSpinner();
			break;

			case 1013://地址修改 或新增 成功
				// Any reply whose raw text contains "error" is treated as a failure and the error
				// field of datas is shown. Success is recognised only by "address_id" in the text,
				// so a reply with neither leaves the page open silently.
				if(result.toString().contains("error")){
					showToast(JsonUtil.toJsonObject(base_model.getDatas()).optString("error"));
					return;
				}
				if(result.toString().contains("address_id")){
					if(isEdit)
						showToast("修改收货地址成功");
					else
						showToast("新增收货地址成功");
					setResult(RESULT_OK);
					this.finish();
				}
			break;

			case 1014://删除成功
				// Deletion counts as done only when datas is exactly the string "1".
				if(base_model.getDatas().equals("1")){
					showToast("删除收货地址成功");
					setResult(RESULT_OK);
					this.finish();
				}

			break;

			default:
			break;
		}
	}

	@OnClick({R.id.btn_address_add_save,R.id.btn_address_edit_save,R.id.btn_address_edit_del,R.id.btn_address_add_quit})
	public void buttonClick(View v){
		switch (v.getId()) {
			case R.id.btn_address_add_save:
				handleAction(ACTION_SAVE);
				break;

			case R.id.btn_address_edit_save:
				handleAction(ACTION_SAVE);
				break;

			case R.id.btn_address_edit_del:
				// Deletion waits for confirmation; both dialog listeners receive this activity.
				AlertDialog.Builder alertDL = new AlertDialog.Builder(context);
				alertDL.setTitle("提示");
				alertDL.setMessage("确定删除么?");
				alertDL.setPositiveButton("确认", new AddressEditDialogListener(this));
				alertDL.setNegativeButton("取消", new AddressEditDismissListener(this));
				alertDL.show();
				break;

			case R.id.btn_address_add_quit:
				// Quitting also reports RESULT_OK, so the caller reloads just as it does after a
				// save.
				setResult(RESULT_OK);
				this.finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_edit);
		ViewUtils.inject(this);
		context = this;
		initData();
	}
}
