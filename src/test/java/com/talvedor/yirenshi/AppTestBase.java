package com.talvedor.yirenshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.common.App;
import com.talvedor.yirenshi.common.UrlConfig;
import com.talvedor.yirenshi.model.LoginData;
import com.talvedor.yirenshi.model.Member;
import com.talvedor.yirenshi.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer;

/**
 * Runs the app in Robolectric against the shop stand-in server (stubs/shop-server), started
 * once in this process; the setting shop.url points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ShopServer server;

	@Before
	public void startServer() {
		if (server == null) {
			server = ShopServer.start(0);
			System.setProperty("shop.url", "http://127.0.0.1:" + server.getPort());
		}
		server.reset();
	}

	/** Lets the requests still running end in this test, so that none answers into the next one. */
	@After
	public void settle() throws InterruptedException {
		for (int seen = -1; seen != server.getLog().size();) {
			seen = server.getLog().size();
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100); // lets what the answers just sent reach the server
		}
	}

	/** Runs the main looper until the condition holds (requests run on other threads). */
	protected static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in time");
	}

	/** Lets time pass on the main looper (animations, countdowns, delayed posts). */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the manifest's launcher activity. */
	protected static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull("no launcher activity", intent);
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Opens the activity that the given one started last, as the system would. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the launcher and follows the splash to HomeActivity. */
	protected static HomeActivity launchHome() throws Exception {
		Activity splash = launch();
		idleFor(2500);
		return next(splash, HomeActivity.class);
	}

	/** Home with its goods grids loaded. */
	protected static HomeActivity homeWithGoods() throws Exception {
		HomeActivity home = launchHome();
		waitUntil(() -> grids(home).getChildCount() == 4);
		return home;
	}

	/** The home page's goods grids, one per category. */
	protected static ViewGroup grids(HomeActivity home) {
		return (ViewGroup) home.findViewById(R.id.ll_content_fragment_home_goods);
	}

	/** A finger pulls the list down from its top and lets go. */
	protected static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { 10, 40, 60, 700, 700 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 10, ys[i], 0));
		}
		idleFor(100);
	}

	protected static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(TextView view, String text) {
		view.setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The last SMS code the server logged for the phone. */
	protected static String smsCode(String phone) {
		List<String> log = server.getLog();
		Pattern pattern = Pattern.compile("phone=" + phone + "\\b.*code=(\\d+)");
		for (int i = log.size() - 1; i >= 0; i--) {
			Matcher m = pattern.matcher(log.get(i));
			if (m.find()) {
				return m.group(1);
			}
		}
		throw new AssertionError("no code logged for " + phone);
	}

	/** POSTs a form to the shop server as the app does (act/op in the query); answers the body. */
	protected static String api(String query, String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(UrlConfig.URL_BASE + "index.php?" + query).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
		}
		return bytes.toString("UTF-8");
	}

	/** Signs a seeded member in on the server and puts the session in App, as a finished login leaves it. */
	protected static LoginData signIn(String phone, String password) throws Exception {
		String login = api("act=login", "username", phone, "password", password, "client", "android");
		LoginData data = JsonUtil.fromJson(JsonUtil.toJsonObject(login).optString("datas"), LoginData.class);
		App.getInstance().setLoginData(data);
		String info = api("act=member&op=info&phone=" + phone, "key", data.getKey());
		App.getInstance().setMember(JsonUtil.fromJson(
				JsonUtil.toJsonObject(info).optJSONObject("datas").optString("member"), Member.class));
		return data;
	}
}
