package tsou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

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
}
