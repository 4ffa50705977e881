/*
 * Drives the Me tab's profile screens in Robolectric against the shop server from AppTestBase:
 * personal data, bound phone, password change, and the address list and editor. Before each test a
 * seeded member is signed in directly through the API, so every screen opens logged in. Each test
 * moves between screens with next() and back(), works widgets with click and type, and waits on
 * the main looper with waitUntil because answers arrive on request threads. Most tests then check
 * the server's own records through api(), not only the screen.
 */
package com.talvedor.yirenshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvedor.yirenshi.activity.AddressEditActivity;
import com.talvedor.yirenshi.activity.AddressMgrActivity;
import com.talvedor.yirenshi.activity.ChangeBindPhoneActivity;
import com.talvedor.yirenshi.activity.EditPswActivity;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.PersonalDataActivity;
import com.talvedor.yirenshi.common.App;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J29-J31, J33: personal data, bound phone, password and addresses, reached from the Me tab. */
public class ProfileTest extends AppTestBase {
	/**
	 * Seeded member used by most tests; they expect its seeded name on the Me tab and two seeded
	 * addresses, the first one default.
	 */
	static final String PHONE = "13800000001";

	@Before
	public void signedIn() throws Exception {
		HomeActivity.targetTab = 0;
		signIn(PHONE, "abc123");
	}

	/** Launches the app and opens the Me tab. */
	private static HomeActivity meTab() throws Exception {
		HomeActivity home = launchHome();
		click(home.findViewById(R.id.btn_setting));
		return home;
	}

	/** Finishes {@code child} and hands its result to {@code parent}, as the system does. */
	private static void back(Activity child, Activity parent) {
		// Screens that finish themselves after a save are already finishing; back is pressed only
		// for the others.
		if (!child.isFinishing()) {
			child.onBackPressed();
		}
		// Robolectric does not pass results between activities built separately, so the child's
		// result code and intent go to the parent by hand, matched by the intent that started the
		// child.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		// Runs what the parent's result handling posted.
		idleFor(10);
	}

	/**
	 * button is one of the DialogInterface.BUTTON_ constants, on the dialog shown last.
	 */
	private static void press(int button) {
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
	}

	/**
	 * Posts no form fields, only the phone in the query; tests search the raw JSON text it
	 * returns.
	 */
	private static String info() throws Exception {
		return api("act=member&op=info&phone=" + App.getInstance().getMember().getMember_phone());
	}

	@Test
	public void personalDataSavesNameAndSex() throws Exception {
		HomeActivity home = meTab();
		// The seeded name must show before any change.
		assertEquals("张三", text(home, R.id.tv_setting_name));
		click(home.findViewById(R.id.rl_setting_personalData));
		PersonalDataActivity data = next(home, PersonalDataActivity.class);
		assertEquals(PHONE, text(data, R.id.tv_user_phone));

		click(data.findViewById(R.id.rl_user_name));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.edt_dialog_name)).setText("王五");
		press(DialogInterface.BUTTON_POSITIVE);
		// The new name is saved by a request, so the label changes only when its answer reaches
		// the main looper.
		waitUntil(() -> text(data, R.id.tv_user_name).equals("王五"));

		click(data.findViewById(R.id.rb_user_woman));
		press(DialogInterface.BUTTON_NEGATIVE);
		// Choosing woman asks for confirmation; the negative button must leave the man button
		// checked.
		assertTrue(((RadioButton) data.findViewById(R.id.rb_user_man)).isChecked());
		click(data.findViewById(R.id.rb_user_woman));
		press(DialogInterface.BUTTON_POSITIVE);
		waitUntil(() -> "修改性别成功".equals(ShadowToast.getTextOfLatestToast()));
		// Both changes are read back from the server's record, where the woman choice is expected
		// as member_sex 2.
		assertTrue(info().contains("\"member_truename\":\"王五\"") && info().contains("\"member_sex\":2"));

		back(data, home);
		// The Me tab shows the new name only after the result is handed back.
		assertEquals("王五", text(home, R.id.tv_setting_name));
	}

	@Test
	public void changeBoundPhone() throws Exception {
		HomeActivity home = meTab();
		click(home.findViewById(R.id.rl_setting_personalData));
		PersonalDataActivity data = next(home, PersonalDataActivity.class);
		click(data.findViewById(R.id.rl_bingding_phone));
		ChangeBindPhoneActivity bind = next(data, ChangeBindPhoneActivity.class);
		TextView phone = (TextView) bind.findViewById(R.id.edt_bingding_phone);
		TextView code = (TextView) bind.findViewById(R.id.edt_bingding_authCode);
		TextView codeButton = (TextView) bind.findViewById(R.id.btn_bingding_authCode);
		assertEquals(PHONE, phone.getText().toString());
		// The current phone is shown locked until a code sent to it is accepted.
		assertFalse(phone.isEnabled());

		click(codeButton);
		waitUntil(() -> codeButton.getText().toString().startsWith("重新发送"));
		// Asking for a code starts a countdown that relabels the button and makes it unclickable.
		assertFalse(codeButton.isClickable());
		// Types a code sure to be wrong: if the server logged 000000 it types 111111, else 000000.
		type(code, "000000".equals(smsCode(PHONE)) ? "111111" : "000000");
		click(bind.findViewById(R.id.btn_bingding_phone));
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(code, smsCode(PHONE));
		click(bind.findViewById(R.id.btn_bingding_phone));
		// verified: the new phone is asked for and the countdown stops at once
		waitUntil(() -> phone.isEnabled() && codeButton.isClickable());
		assertEquals("获取验证码", codeButton.getText().toString());

		type(phone, "13900000001");
		click(codeButton);
		waitUntil(() -> !codeButton.isClickable());
		// The server log must show a code sent to the new phone with type BIND.
		assertTrue(server.getLog().stream().anyMatch(l -> l.contains("phone=13900000001 type=BIND")));
		type(code, "000000".equals(smsCode("13900000001")) ? "111111" : "000000");
		// Clears the earlier error toast, so the wait below passes only on a new one.
		ShadowToast.reset();
		click(bind.findViewById(R.id.btn_bingding_phone));
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing()); // a wrong code binds nothing
		type(code, smsCode("13900000001"));
		click(bind.findViewById(R.id.btn_bingding_phone));
		waitUntil(bind::isFinishing);
		// The session in App now holds the new phone as username.
		assertEquals("13900000001", App.getInstance().getLoginData().getUsername());
		back(bind, data);
		assertEquals("13900000001", text(data, R.id.tv_user_phone));
		// The server accepts a login with the new phone and the unchanged password.
		assertTrue(api("act=login", "username", "13900000001", "password", "abc123").contains("key"));
	}

	@Test
	public void changePasswordLogsOut() throws Exception {
		HomeActivity home = meTab();
		click(home.findViewById(R.id.rl_setting_changePsw));
		EditPswActivity psw = next(home, EditPswActivity.class);
		type((TextView) psw.findViewById(R.id.edt_editPsw_old_psw), "abc123");
		type((TextView) psw.findViewById(R.id.edt_editPsw_new_psw), "xyz789");
		type((TextView) psw.findViewById(R.id.edt_editPsw_new_psw_again), "xyz788");
		// Log size taken before the tap; an unchanged size after it shows the mismatch was caught
		// without sending a request.
		int requests = server.getLog().size();
		click(psw.findViewById(R.id.btn_edit_psw));
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		assertEquals(requests, server.getLog().size());

		type((TextView) psw.findViewById(R.id.edt_editPsw_new_psw_again), "xyz789");
		click(psw.findViewById(R.id.btn_edit_psw));
		// A successful change finishes the screen and clears the session.
		waitUntil(psw::isFinishing);
		assertEquals("修改密码成功,请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(App.getInstance().isLoggedIn());
		back(psw, home);
		// After the result, the Me tab shows the logged-out label.
		assertEquals("登录/注册", text(home, R.id.tv_setting_name));
		assertTrue(api("act=login", "username", PHONE, "password", "xyz789").contains("key"));
		// The old password is refused: its answer contains error.
		assertTrue(api("act=login", "username", PHONE, "password", "abc123").contains("error"));
	}

	@Test
	public void addressesAddEditDelete() throws Exception {
		HomeActivity home = meTab();
		click(home.findViewById(R.id.rl_setting_addressAdministration));
		AddressMgrActivity mgr = next(home, AddressMgrActivity.class);
		ListView list = (ListView) mgr.findViewById(R.id.lv_address_list);
		// Waits for the two seeded rows.
		waitUntil(() -> list.getChildCount() == 2);
		assertTrue(text(mgr, R.id.tv_address_user_info).startsWith("张三"));
		assertTrue(list.getChildAt(0).findViewById(R.id.img_address_isdefault).isShown());

		// add
		click(mgr.findViewById(R.id.btn_add_address));
		AddressEditActivity add = next(mgr, AddressEditActivity.class);
		Spinner area = (Spinner) add.findViewById(R.id.spinner_area_list);
		// Areas load from the server; index 5 is the last of six, and the new row's text below
		// depends on it.
		waitUntil(() -> area.getCount() == 6);
		area.setSelection(5);
		type((TextView) add.findViewById(R.id.edt_address_membername), "王五");
		type((TextView) add.findViewById(R.id.edt_address_memberphone), "13700000003");
		type((TextView) add.findViewById(R.id.edt_address_address), "商都路9号");
		click(add.findViewById(R.id.btn_address_add_save));
		waitUntil(add::isFinishing);
		back(add, mgr);
		// The new address is added as the third row.
		waitUntil(() -> list.getChildCount() == 3);
		assertTrue(((TextView) list.getChildAt(2).findViewById(R.id.tv_address_info)).getText().toString()
				.equals("郑州市郑东新区商都路9号"));

		// edit: a row tap opens the editor; the checkbox makes it the default
		click(list.getChildAt(2).findViewById(R.id.ll_address_info));
		AddressEditActivity edit = next(mgr, AddressEditActivity.class);
		assertEquals("王五", text(edit, R.id.edt_address_membername));
		click(edit.findViewById(R.id.cb_address_isDefault));
		click(edit.findViewById(R.id.btn_address_edit_save));
		waitUntil(edit::isFinishing);
		back(edit, mgr);
		// findViewById returns the first match, which is in the top row, so this checks that the
		// new default now lists first.
		waitUntil(() -> text(mgr, R.id.tv_address_user_info).startsWith("王五"));

		// delete with confirm
		click(list.getChildAt(0).findViewById(R.id.tv_edit_address));
		AddressEditActivity del = next(mgr, AddressEditActivity.class);
		click(del.findViewById(R.id.btn_address_edit_del));
		press(DialogInterface.BUTTON_POSITIVE);
		waitUntil(del::isFinishing);
		back(del, mgr);
		waitUntil(() -> list.getChildCount() == 2);
		// Two rows are left, and the seeded contact is back on top.
		assertTrue(text(mgr, R.id.tv_address_user_info).startsWith("张三"));
	}

	@Test
	public void selectModeTapSetsDefaultAndReturnsIt() throws Exception {
		AddressMgrActivity mgr = Robolectric.buildActivity(AddressMgrActivity.class, new Intent()
				.putExtra("where_to_address", "submit_to_address")).setup().get(); // as the order screen opens it
		ListView list = (ListView) mgr.findViewById(R.id.lv_address_list);
		waitUntil(() -> list.getChildCount() == 2);
		// In this mode a row tap makes the address default and finishes with its id, not opening
		// the editor.
		click(list.getChildAt(1).findViewById(R.id.ll_address_info));
		waitUntil(mgr::isFinishing);
		assertEquals("2", shadowOf(mgr).getResultIntent().getStringExtra("address_id"));
		// The server's list now starts with address 2.
		assertTrue(api("act=member_address&op=address_list", "key", App.getInstance().getLoginData().getKey())
				.matches(".*\\[\\{\"address_id\":\"2\".*"));
	}

	@Test
	public void noAddressViewAndInvalidContactRefused() throws Exception {
		// Replaces the session with a second seeded member whose address list is empty, so the
		// no-address view shows.
		signIn("13800000002", "abc123");
		HomeActivity home = meTab();
		click(home.findViewById(R.id.rl_setting_addressAdministration));
		AddressMgrActivity mgr = next(home, AddressMgrActivity.class);
		waitUntil(() -> mgr.findViewById(R.id.tv_no_address).isShown());
		click(mgr.findViewById(R.id.tv_no_address));
		AddressEditActivity add = next(mgr, AddressEditActivity.class);
		// The area list must be loaded before the form is filled.
		waitUntil(() -> ((Spinner) add.findViewById(R.id.spinner_area_list)).getCount() > 0);
		type((TextView) add.findViewById(R.id.edt_address_address), "商都路9号");
		int requests = server.getLog().size();
		type((TextView) add.findViewById(R.id.edt_address_membername), "");
		click(add.findViewById(R.id.btn_address_add_save));
		assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
		type((TextView) add.findViewById(R.id.edt_address_membername), "王五");
		// Ten digits, refused as a malformed phone.
		type((TextView) add.findViewById(R.id.edt_address_memberphone), "1380000000");
		click(add.findViewById(R.id.btn_address_add_save));
		assertEquals("电话格式不正确", ShadowToast.getTextOfLatestToast());
		idleFor(100);
		// Neither refusal sent a request, and the form stays open.
		assertEquals(requests, server.getLog().size());
		assertFalse(add.isFinishing());
	}
}
