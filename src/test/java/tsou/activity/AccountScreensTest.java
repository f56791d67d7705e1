/*
 * Drives the account screens end to end: settings, search, the personal centre, a company product,
 * checkout from the cart to an order, and the prompt to download a maps app. Each test calls
 * start() from Portal, builds a channel intent through Skip.getSkipIntent, launches the activity
 * that intent names, and then follows each next started intent from screen to screen.
 * User.setUserId switches between the logged-out and logged-in routes. The server's JSON store is
 * read afterwards to check what a flow wrote, and pages that load in the background are awaited
 * with waitFor before any assertion.
 */
package tsou.activity;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static tsou.Portal.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import java.net.URL;
import java.nio.file.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import tsou.activity.hand.hanzhong.R;
import tsou.activity.list.*;
import tsou.bean.*;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	/**
	 * Builds a ChannelBean from a single-quoted JSON literal, so skip("5", "custom",
	 * "customSettings") parses {chid:'5',type:'custom',typeid:'customSettings'}, and returns the
	 * intent Skip routes that channel to.
	 */
	static Intent skip(String chid, String type, String typeid) {
		String c = "{chid:'" + chid + "',type:'" + type + "',typeid:'" + typeid + "'}";
		return Skip.getSkipIntent(getApplication(), bean(c, ChannelBean.class));
	}

	/**
	 * Launches whatever class the intent's component names, with the intent attached. The cast is
	 * unchecked, so if the caller assigns the result to the wrong type, the ClassCastException
	 * only appears in the caller.
	 */
	static <T extends Activity> T open(Intent i) throws Exception {
		return (T) Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	/**
	 * Consumes the oldest started intent, so two calls in a row return two successive starts.
	 */
	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void type(Activity a, String s) {
		((EditText) a.findViewById(R.id.form_edit)).setText(s);
	}

	/**
	 * Blocks until the list reports more than one entry, then returns it for item clicks or
	 * counting.
	 */
	static ListView loaded(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.list);
		waitFor(() -> l.getCount() > 1);
		return l;
	}

	@Test
	public void settings() throws Exception {
		start();
		var c = Robolectric.buildActivity(MainSettingActivity.class,
				skip("5", "custom", "customSettings")).setup();
		var a = c.get();
		// A fresh settings screen shows the logged-out label, and its button routes to
		// LoginOrRegister.
		assertEquals("未登录", text(a, R.id.form_text));
		click(a, R.id.form_btn);
		assertEquals(LoginOrRegister.class.getName(), next(a).getComponent().getClassName());
		User.setUserId("1");
		// Pausing and resuming makes the screen read the login state again, so the label shows
		// user 1.
		c.pause().resume();
		assertEquals("当前用户：1", text(a, R.id.form_text));
		// While logged in, the same button logs out, and its label turns back to 登录.
		click(a, R.id.form_btn);
		assertEquals("登录", text(a, R.id.form_btn));
	}

	@Test
	public void search() throws Exception {
		start();
		var a = open(skip("32", "custom", "customSearch"));
		click(a, R.id.form_btn);
		// An empty keyword is refused with a toast, and the screen starts nothing.
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		type(a, "油菜花");
		click(a, R.id.form_btn);
		Intent i = next(a);
		assertEquals(NewsListActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("IsSearchResult", false));
		assertEquals("油菜花", i.getStringExtra("SearchWord"));
	}

	@Test
	public void profileEditableFromPersonalCentreOnly() throws Exception {
		start();
		User.setUserId("1");
		var a = open(skip("4", "custom", "customPersonal"));
		// Row 2 of the personal centre opens the goods list (Sign "Goods"), and row 0 opens the
		// editable info screen.
		loaded(a).performItemClick(null, 2, 2);
		assertEquals("Goods", next(a).getStringExtra("Sign"));
		loaded(a).performItemClick(null, 0, 0);
		var info = open(next(a));
		// Waits for the stored shop name to load before replacing it.
		waitFor(() -> text(info, R.id.form_text).equals("汉中老字号店铺"));
		type(info, "新名字");
		click(info, R.id.form_btn);
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// The same user is reached again through the famous-person channel (txt 499). The edit
		// must show there from the server, in a disabled field with no save button.
		var famous = open(skip("22", "txt", "499"));
		loaded(famous).performItemClick(null, 0, 0);
		var read = open(next(famous));
		waitFor(() -> text(read, R.id.form_edit).equals("新名字"));
		assertFalse(read.findViewById(R.id.form_edit).isEnabled());
		assertEquals(View.GONE, read.findViewById(R.id.form_btn).getVisibility());
	}

	@Test
	public void companyProduct() throws Exception {
		start();
		var a = open(Skip.getSkipIntent(getApplication(), bean("{id:'2',companyid:'1',title:'商务套餐'}", CompanyProductBean.class)));
		// The product page is loaded by the product's own id 2, not by its company id 1.
		assertEquals(server.base() + "CompanyPro_Page?id=2", shadowOf((WebView) a.findViewById(R.id.wv_web)).getLastLoadedUrl());
		click(a, R.id.header_btn_extra);
		// The extra header button opens a list whose count minus one is 2.
		assertEquals(2, loaded(open(next(a))).getCount() - 1);
	}

	@Test
	public void orderFromCart() throws Exception {
		start();
		User.setUserId("1");
		// Seeds the cart with product 1 for user 1 over HTTP, before the cart screen opens.
		new URL(server.base() + "Cart_Add?obj.proid=1&obj.isGroup=0&obj.uid=1&obj.cid=3").openStream().close();
		var cart = open(skip("33", "custom", "customCart"));
		waitFor(() -> text(cart, R.id.footer_title).equals("总计：120.0元"));
		click(cart, R.id.footer_btn);
		Intent ask = next(cart);
		// Checkout first opens an address screen, which refuses an empty address.
		var address = open(ask);
		click(address, R.id.form_btn);
		assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
		type(address, "汉台区中山街1号");
		click(address, R.id.form_btn);
		// Hands the address screen's result back to the cart by hand, so the cart's result handler
		// runs as if the address screen had returned. The cart then places the order and starts
		// the order list.
		shadowOf(cart).receiveResult(ask, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
		ListView orders = loaded(open(next(cart)));
		View row = orders.getAdapter().getView(0, null, orders);
		// The first order row shows order number 1, the address and the total, and the server's
		// cart is left empty.
		assertEquals("订单号：1", ((TextView) row.findViewById(R.id.title)).getText());
		assertEquals("汉台区中山街1号　总计：120.0元", ((TextView) row.findViewById(R.id.content)).getText());
		assertEquals(0, server.db.getAsJsonArray("cart").size());
	}

	@Test
	public void mapsDownloadWhenMapsAppMissing() throws Exception {
		start();
		var list = open(skip("3", "company", "1000"));
		loaded(list).performItemClick(null, 0, 0);
		var web = open(next(list));
		// With activity checking on, a start with no matching activity throws, so the maps app
		// counts as missing. Checking is switched off again so the later install intent can start.
		shadowOf(getApplication()).checkActivities(true);
		click(web, R.id.header_btn_extra);
		shadowOf(getApplication()).checkActivities(false);
		// Accepting the dialog downloads the package in the background. The install intent appears
		// only once the download ends.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
		Intent install = next(web);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's file holds the body the server served.
		assertEquals("placeholder apk", Files.readString(Path.of(install.getData().getPath())));
	}
}
