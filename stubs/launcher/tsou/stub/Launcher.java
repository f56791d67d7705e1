/*
 * The host's part, not the app: starts the content server's stand-in and the app's MainActivity
 * under Robolectric, then opens each home tab's screen the way Android's TabActivity would (its
 * activity built from the tab's intent, with MainActivity as its parent) and prints what it shows.
 * Run: mvn -q test -Dtest=Launcher (the plain test command leaves it out).
 */
package tsou.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tsou.Portal;
import tsou.activity.MainActivity;
import tsou.activity.hand.hanzhong.R;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + Portal.start().base());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TabHost tabs = main.getTabHost();
		Portal.waitFor(() -> tabs.getCurrentTabTag() != null || ShadowToast.getLatestToast() != null);
		for (int i = 0; tabs.getCurrentTabTag() != null; tabs.setCurrentTab(++i)) {
			TabHost.TabSpec spec = shadowOf(tabs).getCurrentTabSpec();
			Intent intent = shadowOf(spec).getContentAsIntent();
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			shadowOf(c.get()).setParent(main);
			Activity screen = c.setup().get();
			ListView list = (ListView) screen.findViewById(R.id.list);
			long end = System.currentTimeMillis() + 3000;
			Portal.waitFor(() -> System.currentTimeMillis() > end || list != null && list.getAdapter() != null
					&& list.getAdapter().getCount() > list.getFooterViewsCount());
			System.out.println("\n[" + shadowOf(spec).getIndicatorLabel() + "] "
					+ ((TextView) screen.findViewById(R.id.header_title)).getText());
			WebView web = (WebView) screen.findViewById(R.id.wv_web);
			if (web != null) {
				System.out.println("  page: " + shadowOf(web).getLastLoadedUrl());
			}
			ListAdapter rows = list == null ? null : list.getAdapter();
			for (int r = 0; rows != null && r < rows.getCount(); r++) {
				if (rows.getItem(r) != null) {
					System.out.println("  -" + texts(rows.getView(r, null, list)));
				}
			}
		}
		Portal.stop();
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			return v.getVisibility() == View.VISIBLE ? " " + ((TextView) v).getText() : "";
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}
}
