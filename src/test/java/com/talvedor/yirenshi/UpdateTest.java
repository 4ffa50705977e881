/*
 * Tests the about screen, the update check the splash screen runs, and the dialog login shows
 * without a network. Update cases edit the app's mutable PackageInfo in Robolectric's package
 * manager: with versionCode set to 2, the splash offers an update, and the tests either defer it
 * and continue to home, or download and install it. The static fields HomeActivity.targetTab,
 * App.autoCheckUpdate and App.autoGoHome keep their values between tests, so each test sets them
 * again first.
 */
package com.talvedor.yirenshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.talvedor.yirenshi.activity.AboutUsActivity;
import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.LoginActivity;
import com.talvedor.yirenshi.common.App;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J34 about us, J3 check for update, J35 no network. */
public class UpdateTest extends AppTestBase {

	@Before
	public void reset() {
		HomeActivity.targetTab = 0;
		App.autoCheckUpdate = true;
		App.autoGoHome = true;
	}

	/** The installed package info, changed by the test (version, signatures). */
	static PackageInfo packageInfo() {
		Context app = RuntimeEnvironment.getApplication();
		// Gives the live object, so changing its fields changes what the app reads as installed.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
	}

	static AlertDialog updateDialog(Activity splash) {
		idleFor(100); // the check starts with the splash animation
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails unless the dialog shown last carries the update prompt title.
		assertEquals("提示更新", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void aboutUsShowsVersionAndContactAndLatestVersion() throws Exception {
		HomeActivity home = launchHome();
		click(home.findViewById(R.id.btn_setting));
		click(home.findViewById(R.id.rl_setting_contactUs));
		AboutUsActivity about = next(home, AboutUsActivity.class);
		// The installed version name is shown with a v prefix.
		assertEquals("v1.15", text(about, R.id.tv_versionName));
		assertEquals("联系电话：400-123-4567", text(about, R.id.tv_contact_phone));
		click(about.findViewById(R.id.tv_contact_phone));
		// Tapping the number starts a tel: intent with the dashes removed.
		assertEquals("tel:4001234567", shadowOf(about).getNextStartedActivity().getData().toString());
		// Clears toasts so the one checked comes from the update check.
		ShadowToast.reset();
		click(about.findViewById(R.id.btn_check_update));
		assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());
		// With the current version, the check only shows a toast and the screen stays open.
		assertFalse(about.isFinishing());
	}

	@Test
	public void olderVersionLaterGoesOnToHome() throws Exception {
		// Lower than the version the server offers, so the splash prompts.
		packageInfo().versionCode = 2;
		Activity splash = launch();
		click(updateDialog(splash).getButton(AlertDialog.BUTTON_NEGATIVE));
		// After the negative button, the splash still goes on to home once its delay passes.
		idleFor(2500);
		next(splash, HomeActivity.class);
	}

	@Test
	public void olderVersionDownloadsWithProgressThenInstalls() throws Exception {
		PackageInfo installed = packageInfo();
		installed.versionCode = 2;
		// The downloaded archive is registered below with these signatures and the installed
		// package name.
		installed.signatures = new Signature[] { new Signature("0123") };
		// The stand-in server's apk is not a real package: tell the package manager what it holds.
		PackageInfo archive = new PackageInfo();
		archive.packageName = installed.packageName;
		archive.signatures = installed.signatures;
		// The file the download is expected to write, checked against the install intent below.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shop_v1.15.apk";
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).setPackageArchiveInfo(path, archive);

		Activity splash = launch();
		click(updateDialog(splash).getButton(AlertDialog.BUTTON_POSITIVE));
		ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(bar.isShowing());
		// The download runs off the main thread; the install activity is started only when it
		// ends.
		waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(100, bar.getMax());
		// Progress has run to 100 of 100.
		assertEquals(100, bar.getProgress());
		Intent install = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(path, install.getData().getPath());
		// The install intent points at the downloaded file, which is not empty.
		assertTrue(new File(path).length() > 0);
	}

	@Test
	public void noNetworkShowsDialogInsteadOfSending() throws Exception {
		HomeActivity home = launchHome();
		click(home.findViewById(R.id.btn_main_login));
		LoginActivity login = next(home, LoginActivity.class);
		type((TextView) login.findViewById(R.id.edt_account_phone), "13800000001");
		type((TextView) login.findViewById(R.id.edt_account_password), "abc123");
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the app sees no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(login.findViewById(R.id.btn_login));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("呀,咋没网了...", shadowOf(dialog).getTitle().toString());
		Thread.sleep(500); // a request sent would be logged by now
		// No login request reached the server.
		assertFalse(server.getLog().stream().anyMatch(l -> l.contains(" act=login ")));
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(dialog.isShowing());
		// Dismissing the dialog leaves the user logged out.
		assertFalse(App.getInstance().isLoggedIn());
	}
}
