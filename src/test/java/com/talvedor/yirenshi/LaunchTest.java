/*
 * Launches the app and checks that the splash screen hands over to Home. Home must open on its
 * home tab, with its scroll layout filled and its fragment container shown.
 */
package com.talvedor.yirenshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talvedor.yirenshi.activity.HomeActivity;
import com.talvedor.yirenshi.activity.SplashActivity;

import org.junit.Test;

/** J1: the launcher shows the splash, then HomeActivity with its home tab. */
public class LaunchTest extends AppTestBase {

	@Test
	public void splashOpensHomeWithHomeTab() throws Exception {
		Activity splash = launch();
		assertTrue(splash instanceof SplashActivity);
		// The clock is advanced past the splash's wait so its start of Home has run before the
		// started Home is taken.
		idleFor(2500);
		HomeActivity home = next(splash, HomeActivity.class);
		assertTrue(home.findViewById(R.id.btn_conversation).isSelected());
		waitUntil(() -> home.findViewById(R.id.ScrollLayoutTest) != null
				&& ((android.view.ViewGroup) home.findViewById(R.id.ScrollLayoutTest)).getChildCount() > 0);
		assertEquals(true, home.findViewById(R.id.fragment_container).isShown());
	}
}
