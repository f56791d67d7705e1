package tsou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tsou.activity.Skip;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.ChannelBean;
import tsou.bean.User;
import tsou.constant.NETWORK_CONST;
import tsou.stub.PortalServer;

/** Starts the server's stand-in for a test and waits for the app's answers from it. */
public class Portal {
	public static PortalServer server;

	/** A fresh stand-in with its seed data, the app pointed at it, and a guest user. */
	public static PortalServer start() throws java.io.IOException {
		stop();
		server = PortalServer.start(0);
		NETWORK_CONST.port_serve = server.base();
		User.setUserId("");
		return server;
	}

	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until the condition holds; fails after 15 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A bean as the server would send it, from JSON text. */
	public static <T> T bean(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}

	/** The intent that Skip gives for a channel written as JSON. */
	public static Intent channel(String json) {
		return Skip.getSkipIntent(RuntimeEnvironment.getApplication(), bean(json, ChannelBean.class));
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen that the intent names, opened, once its list shows rows. */
	public static Activity openList(Intent intent) throws Exception {
		Activity a = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		waitFor(() -> rows(a) > 0);
		return a;
	}

	/** The intent that the screen started last, its screen's simple class name under "class". */
	public static Intent next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		String name = i.getComponent().getClassName();
		return i.putExtra("class", name.substring(name.lastIndexOf('.') + 1));
	}

	/** Adds a row, written as JSON, to a collection of the stand-in's store. */
	public static void add(String collection, String json) {
		server.db.getAsJsonArray(collection).add(com.google.gson.JsonParser.parseString(json));
	}

	/** The rows of a list screen, its "load more" row left out. */
	public static int rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.list);
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
