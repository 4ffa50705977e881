/*
 * Drives the account screens end to end in Robolectric against the shop server. Each test builds
 * Home from the splash, moves on by opening the intent the previous screen started, and checks
 * toasts, views, App's session and the server's request log. reset runs around every test, so
 * targetTab, the App flags and stored credentials never carry over from one test to the next.
 * Server replies arrive on other threads, so checks wait through waitUntil or waitForToast rather
 * than a single idle. Activity results and started services are delivered by hand through the
 * Robolectric shadows.
 */
package com.talvedor.yirenshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvedor.yirenshi.activity.AboutUsActivity;
import com.talvedor.yirenshi.activity.AddressMgrActivity;
import com.talvedor.yirenshi.activity.EditPswActivity;
import com.talvedor.yirenshi.activity.ForgetPswActivity;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.activity.OrderListActivity;
import com.talvedor.yirenshi.activity.PersonalDataActivity;
import com.talvedor.yirenshi.activity.RegisterActivity;
import com.talvedor.yirenshi.activity.UserAgreementActivity;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.service.AutoLoginService;
import com.talvedor.yirenshi.util.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** J2, J4, J24-J28, J32: tab bar and exit, log in, register, forgotten password, auto login, Me tab, log out. */
public class AccountTest extends AppTestBase {
	/**
	 * The member account the server already knows; tests that log in with it expect the true name
	 * 张三.
	 */
	static final String PHONE = "13800000001", PASSWORD = "abc123";
	/**
	 * Set by home() so that a test can pause and resume Home after the login screen closes; each
	 * home() call replaces it.
	 */
	ActivityController<HomeActivity> homeController;

	/**
	 * Runs both before and after each test, because static fields and UserPrefs outlive a test and
	 * would otherwise change how the next test's Home and login screens start.
	 */
	@Before
	@After
	public void reset() {
		HomeActivity.targetTab = 0;
		App.autoCheckUpdate = true;
		App.autoGoHome = true;
		// Turns auto login off and blanks the stored username and password, so the next launch
		// finds no saved credentials.
		UserPrefs.getInstance().setAutoLogin(false);
		UserPrefs.getInstance().setUsername("");
		UserPrefs.getInstance().setPassword("");
		// Blanked here so that the exit test can tell that Home itself wrote "[]".
		UserPrefs.getInstance().setTempGoodsCart("");
	}

	/**
	 * Launches the splash and lets 2500 ms of looper time pass so that it starts its next
	 * activity, then builds Home from that intent; unlike launchHome, it keeps the controller and
	 * does not check the intent's class.
	 */
	HomeActivity home() throws Exception {
		Activity splash = launch();
		idleFor(2500);
		homeController = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		return homeController.get();
	}

	/**
	 * Taps the header login button and opens the activity it started; next() fails if that is not
	 * LoginActivity.
	 */
	LoginActivity loginScreen(HomeActivity home) {
		click(home.findViewById(R.id.btn_main_login));
		return next(home, LoginActivity.class);
	}

	/** Password login on the screen; waits until it closes. */
	static void logIn(LoginActivity login, String password, boolean autoLogin) {
		type((TextView) login.findViewById(R.id.edt_account_phone), PHONE);
		type((TextView) login.findViewById(R.id.edt_account_password), password);
		((CheckBox) login.findViewById(R.id.cb_auto_login)).setChecked(autoLogin);
		click(login.findViewById(R.id.btn_login));
		// The login reply comes on another thread, so this polls the main looper until the screen
		// finishes; a refused login keeps it open, and the wait fails after 10 seconds.
		waitUntil(login::isFinishing);
	}

	static void waitForToast(String text) {
		// The toast follows a server reply, so its text is polled rather than read once; only the
		// latest toast is compared.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static boolean loggedRequest(String act) {
		// The spaces on both sides of act=... stop a short action such as act=log from matching a
		// line with act=login; this relies on the log putting a space around that parameter.
		return server.getLog().stream().anyMatch(l -> l.contains(" act=" + act + " "));
	}

	@Test
	public void tabsSwitchAndDoubleBackSavesCartAndExits() throws Exception {
		HomeActivity home = home();
		// Selecting the categories tab marks its button and unmarks the conversation button; the
		// Me tab's name view is only shown once that tab is on screen.
		click(home.findViewById(R.id.btn_address_list));
		assertTrue(home.findViewById(R.id.btn_address_list).isSelected());
		assertFalse(home.findViewById(R.id.btn_conversation).isSelected());
		click(home.findViewById(R.id.btn_setting));
		assertTrue(home.findViewById(R.id.tv_setting_name).isShown());
		// The first press shows the exit hint; the second, more than 2 seconds later, counts as a
		// new first press.
		home.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100); // HomeActivity reads the wall clock
		home.onBackPressed(); // too late: only the hint again
		// The third press comes right after the second, so Home calls System.exit. A manager whose
		// checkExit throws turns that call into a SecurityException carrying the status, and its
		// empty checkPermission lets every other check through, including putting the previous
		// manager back in finally.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onBackPressed();
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
		// Because the exit was stopped by an exception, the finish and the empty JSON array cart
		// were both done before System.exit; reset left the cart blank, so "[]" can only come from
		// Home.
		assertTrue(home.isFinishing());
		assertEquals("[]", UserPrefs.getInstance().getTempGoodsCart());
	}

	@Test
	public void passwordLoginFromHomeShowsMember() throws Exception {
		HomeActivity home = home();
		// A good login finishes the screen and leaves the toast 登录成功.
		logIn(loginScreen(home), PASSWORD, false);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		homeController.pause().resume(); // back on Home
		// The header is checked after the pause/resume cycle, which runs Home's onResume as
		// returning from the login screen would.
		assertEquals(PHONE, text(home, R.id.tv_title_username));
		click(home.findViewById(R.id.btn_setting));
		// The Me tab now shows the member's true name and phone, and the logout button.
		assertEquals("张三", text(home, R.id.tv_setting_name));
		assertEquals(PHONE, text(home, R.id.tv_setting_phone));
		assertTrue(home.findViewById(R.id.btn_logout).isShown());
	}

	@Test
	public void loginRefusesBadPhoneAndShowsServerError() throws Exception {
		LoginActivity login = loginScreen(home());
		TextView phone = (TextView) login.findViewById(R.id.edt_account_phone);
		type((TextView) login.findViewById(R.id.edt_account_password), PASSWORD);
		click(login.findViewById(R.id.btn_login));
		// An empty phone is refused with a toast asking for one.
		assertEquals("请输入您的电话", ShadowToast.getTextOfLatestToast());
		// Eleven digits that fail the app's phone format check.
		type(phone, "12800000001");
		click(login.findViewById(R.id.btn_login));
		assertEquals("电话格式不正确", ShadowToast.getTextOfLatestToast());
		// Neither refusal reached the server: no login request appears in the log.
		assertFalse(loggedRequest("login"));
		type(phone, PHONE);
		type((TextView) login.findViewById(R.id.edt_account_password), "wrong1");
		click(login.findViewById(R.id.btn_login));
		// A wrong password does reach the server, whose error is shown as a toast while the screen
		// stays open and App stays logged out.
		waitForToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(App.getInstance().isLoggedIn());
	}

	@Test
	public void smsCodeLogin() throws Exception {
		LoginActivity login = loginScreen(home());
		// Switching to the SMS-code mode shows the dynamic-code fields.
		click(login.findViewById(R.id.rb_login_dynamicCode));
		assertTrue(login.findViewById(R.id.edt_dynamicCode_phone).isShown());
		type((TextView) login.findViewById(R.id.edt_dynamicCode_phone), PHONE);
		TextView codeButton = (TextView) login.findViewById(R.id.btn_dynamicCode_authCode);
		click(codeButton);
		// Requesting a code starts a countdown: the button text turns into a 重新发送 label and the
		// button stops taking clicks.
		waitUntil(() -> codeButton.getText().toString().startsWith("重新发送"));
		assertFalse(codeButton.isClickable());
		// smsCode reads the code the server logged for this phone, as a user would read the SMS.
		type((TextView) login.findViewById(R.id.edt_dynamicCode_authCode), smsCode(PHONE));
		click(login.findViewById(R.id.btn_login));
		waitUntil(login::isFinishing);
		assertEquals("张三", App.getInstance().getMember().getMember_truename());
	}

	@Test
	public void registerWithAgreementLogsInNewMember() throws Exception {
		LoginActivity login = loginScreen(home());
		// The login screen's right title button opens registration.
		click(login.findViewById(R.id.tv_right));
		RegisterActivity reg = next(login, RegisterActivity.class);
		click(reg.findViewById(R.id.tv_regist_protocol));
		// next() also takes the agreement intent off the queue, so the activity checked after
		// registering is the next one started.
		next(reg, UserAgreementActivity.class);
		// A phone the server has no member for yet.
		String phone = "13900000009";
		type((TextView) reg.findViewById(R.id.edt_regist_phone), phone);
		click(reg.findViewById(R.id.btn_regist_authCode));
		waitForToast("短信已发送，请查看您的手机");
		type((TextView) reg.findViewById(R.id.edt_regist_authCode), smsCode(phone));
		type((TextView) reg.findViewById(R.id.edt_regist_password), "pass99");
		type((TextView) reg.findViewById(R.id.edt_password_again), "pass99");
		type((TextView) reg.findViewById(R.id.edt_regist_name), "李四");
		click(reg.findViewById(R.id.btn_regist));
		waitUntil(reg::isFinishing);
		// Registering finishes the screen, starts Home and leaves the new member in App.
		assertEquals(HomeActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertEquals("李四", App.getInstance().getMember().getMember_truename());
		// Logging in directly against the server with the new phone and password returns a key, so
		// the account really exists there.
		assertTrue(api("act=login", "username", phone, "password", "pass99").contains("\"key\""));
	}

	@Test
	public void forgottenPasswordThenLoginWithNewOne() throws Exception {
		LoginActivity login = loginScreen(home());
		click(login.findViewById(R.id.tv_forget_password));
		ForgetPswActivity forget = next(login, ForgetPswActivity.class);
		type((TextView) forget.findViewById(R.id.edt_resetPsw_phone), PHONE);
		click(forget.findViewById(R.id.btn_resetPsw_authCode));
		waitForToast("短信已发送，请查看您的手机");
		type((TextView) forget.findViewById(R.id.edt_resetPsw_authCode), smsCode(PHONE));
		type((TextView) forget.findViewById(R.id.edt_new_password), "new456");
		type((TextView) forget.findViewById(R.id.edt_new_password_again), "new456");
		click(forget.findViewById(R.id.btn_reset_psw));
		waitUntil(forget::isFinishing);
		// Activities built apart pass no results, so the reset screen's result code is delivered
		// to the login screen by hand; the login screen then shows the toast asking for a fresh
		// login.
		shadowOf(login).receiveResult(new Intent(login, ForgetPswActivity.class), shadowOf(forget).getResultCode(), null);
		assertEquals("重置密码成功,请重新登录", ShadowToast.getTextOfLatestToast());
		// The new password now logs in.
		logIn(login, "new456", false);
		assertTrue(App.getInstance().isLoggedIn());
	}

	@Test
	public void autoLoginAtNextLaunchShowsMemberInHeader() throws Exception {
		// Logs in with the auto-login box ticked, which leaves in UserPrefs what the next launch
		// uses.
		logIn(loginScreen(home()), PASSWORD, true);
		App.getInstance().setLoginData(null); // as after a restart
		// Clears the services started so far, so the next started service read below is the one
		// from this launch.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		HomeActivity home = home();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Robolectric does not run started services, so AutoLoginService is built from the
		// recorded intent and its start command is run by hand.
		Robolectric.buildService(AutoLoginService.class, service).create().startCommand(0, 1);
		// Its login reply comes on another thread, and the header switches to the logged-in block
		// once the reply lands.
		waitUntil(() -> home.findViewById(R.id.rl_main_logined).isShown());
		assertEquals(PHONE, text(home, R.id.tv_title_username));
		assertEquals("张三", App.getInstance().getMember().getMember_truename());
	}

	@Test
	public void meTabSendsGuestToLoginThenOpensEachRow() throws Exception {
		HomeActivity home = home();
		click(home.findViewById(R.id.btn_setting));
		// As a guest, the Me tab shows 登录/注册 and hides logout.
		assertEquals("登录/注册", text(home, R.id.tv_setting_name));
		assertFalse(home.findViewById(R.id.btn_logout).isShown());
		click(home.findViewById(R.id.rl_setting_contactUs)); // open to guests
		assertEquals(AboutUsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// My orders needs a login: it shows a toast and starts LoginActivity.
		click(home.findViewById(R.id.rl_setting_myOrder));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// peek keeps the intent queued so that next() can still open it, while this copy is used
		// to deliver the OK result to Home afterwards.
		Intent loginIntent = shadowOf(home).peekNextStartedActivity();
		logIn(next(home, LoginActivity.class), PASSWORD, false);
		// Once RESULT_OK is delivered for that request, the Me tab shows the member's name.
		shadowOf(home).receiveResult(loginIntent, Activity.RESULT_OK, null);
		assertEquals("张三", text(home, R.id.tv_setting_name));
		// Pairs of row view id and the activity that row must start once logged in. Each check
		// takes its intent off the queue, so it sees only the intent from its own row's click.
		Object[][] rows = { { R.id.rl_setting_personalData, PersonalDataActivity.class },
				{ R.id.rl_setting_myOrder, OrderListActivity.class },
				{ R.id.rl_setting_addressAdministration, AddressMgrActivity.class },
				{ R.id.rl_setting_changePsw, EditPswActivity.class } };
		for (Object[] row : rows) {
			click(home.findViewById((Integer) row[0]));
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logoutShowsGuestAndEndsKey() throws Exception {
		HomeActivity home = home();
		logIn(loginScreen(home), PASSWORD, false);
		homeController.pause().resume();
		// Saved before logging out, to show afterwards that the server no longer accepts it.
		String key = App.getInstance().getLoginData().getKey();
		click(home.findViewById(R.id.btn_setting));
		click(home.findViewById(R.id.btn_logout));
		// Logout asks first; confirming with the positive button logs out.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		waitUntil(() -> "登录/注册".equals(text(home, R.id.tv_setting_name)));
		assertFalse(App.getInstance().isLoggedIn());
		assertEquals(View.VISIBLE, home.findViewById(R.id.btn_main_login).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.rl_main_logined).getVisibility());
		// The old key sent to the server's logout now gets an answer containing 请登录, so the
		// session also ended on the server.
		assertTrue(api("act=logout", "key", key).contains("请登录"));
	}

}
