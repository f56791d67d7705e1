/*
 * Checks start-up and login. MainActivity builds one tab per top-level server channel, and each
 * tab's content intent matches Skip's route for that channel. LoginOrRegister logs in or registers
 * against the server, and the result shows in User. A failed channel fetch after Portal.stop()
 * shows the get-data-fail toast. A simulated GPS fix reaches Gps's static coordinates.
 */
package tsou.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.location.*;
import android.widget.*;

import com.google.gson.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tsou.Portal;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.*;
import tsou.gps.Gps;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void homeTabsAreTheServersChannels() throws Exception {
		Portal.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		// Tabs appear only after the channels load, so the test waits for a current tab.
		Portal.waitFor(() -> tabs.getCurrentTabTag() != null);
		int i = 0;
		for (JsonElement e : Portal.server.db.getAsJsonArray("channels")) {
			ChannelBean c = new Gson().fromJson(e, ChannelBean.class);
			// Only channels whose parent is "0" become tabs, in array order, so i doubles as the
			// tab index. Five such channels exist.
			if (e.getAsJsonObject().get("parent").getAsString().equals("0")) {
				tabs.setCurrentTab(i++);
				TabHost.TabSpec spec = shadowOf(tabs).getCurrentTabSpec();
				assertEquals(c.getTitle(), shadowOf(spec).getIndicatorLabel());
				// Compares the URI forms, because Intent does not override equals.
				assertEquals(Skip.getSkipIntent(main, c).toUri(0), shadowOf(spec).getContentAsIntent().toUri(0));
			}
		}
		assertEquals(5, i);

		// A login in the 个人中心 tab gives it the personal centre and leaves MainActivity open.
		Intent personal = shadowOf(shadowOf(tabs).getSpecByTag("4")).getContentAsIntent();
		LoginOrRegister a = submit(main, "test", "123456", R.id.btnLogin);
		Portal.waitFor(() -> User.isUserLogined());
		assertEquals(MainPersonalCenterActivity.class.getName(), personal.getComponent().getClassName());
		// A login inside the tab finishes neither the login screen nor MainActivity.
		assertFalse(a.isFinishing() || main.isFinishing());
		User.setUserId("");
		tabs.setCurrentTab(0);
		assertEquals(LoginOrRegister.class.getName(), personal.getComponent().getClassName());

		Portal.stop();
		// With the server stopped, a fresh MainActivity cannot fetch channels and shows
		// get_data_fail.
		Robolectric.buildActivity(MainActivity.class).setup();
		Portal.waitFor(() -> main.getString(R.string.get_data_fail).equals(ShadowToast.getTextOfLatestToast()));
	}

	private LoginOrRegister submit(Activity parent, String name, String password, int button) {
		ActivityController<LoginOrRegister> c = Robolectric.buildActivity(LoginOrRegister.class);
		// The parent is set before setup, so the activity already has it during creation.
		shadowOf(c.get()).setParent(parent);
		LoginOrRegister a = c.setup().get();
		((EditText) a.findViewById(R.id.username)).setText(name);
		((EditText) a.findViewById(R.id.password)).setText(password);
		// Clears earlier toasts, so a later wait cannot match a toast left by a previous submit.
		ShadowToast.reset();
		a.findViewById(button).performClick();
		return a;
	}

	private void waitForToast(int text) {
		Portal.waitFor(() -> RuntimeEnvironment.getApplication().getString(text).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginAndRegister() throws Exception {
		Portal.start();
		// An empty password is refused at once, before any request.
		submit(null, "test", "", R.id.btnLogin);
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		submit(null, "test", "wrong", R.id.btnLogin);
		waitForToast(R.string.login_fail);
		assertFalse(User.isUserLogined());
		LoginOrRegister a = submit(null, "test", "123456", R.id.btnLogin);
		Portal.waitFor(() -> a.isFinishing());
		// A correct login finishes the screen and stores user id "1".
		assertEquals("1", User.getUserId());

		// Registering an existing name fails. A new name gets id "4", and the users array grows to
		// 4.
		submit(null, "test", "abc", R.id.btnRegister);
		waitForToast(R.string.register_name_taken);
		LoginOrRegister b = submit(null, "李四", "abc", R.id.btnRegister);
		Portal.waitFor(() -> b.isFinishing());
		assertEquals("4", User.getUserId());
		assertEquals(4, Portal.server.db.getAsJsonArray("users").size());
	}

	@Test
	public void gpsTakesASimulatedLocation() throws Exception {
		Portal.start();
		// Grants fine location before MainActivity is built, so the app may request fixes.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Robolectric.buildActivity(MainActivity.class).setup();
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(33.07);
		l.setLongitude(107.03);
		l.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(l);
		// Idling the main looper delivers the simulated fix to the listener.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(Gps.sLatitude == 33.07 && Gps.sLongitude == 107.03);
	}
}
