/*
 * Exercises WebMessage, the page screen used for every kind of item. The tests check which URL it
 * loads, which header button and footer it shows for each Type, and its footer actions:
 * commenting, sharing, collecting, attaching a cropped photo and buying. Intents come from page(),
 * with the extras the screen reads, or from Skip, and open through Portal.open. Login gates are
 * tested by tapping while logged out, expecting LoginOrRegister, and then setting a user id. After
 * each test, reset() restores the two static CONST flags some tests turn on and stops Portal, so
 * no state leaks into the next test.
 */
package tsou.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import tsou.Portal;
import tsou.activity.hand.hanzhong.R;
import tsou.activity.list.*;
import tsou.bean.*;
import tsou.constant.CONST;
import tsou.gps.Gps;
import tsou.widget.KeyboardLayout;

@RunWith(RobolectricTestRunner.class)
public class WebMessageTest {

	@After
	public void reset() {
		CONST.ENABLE_PRODUCT_PAY = false;
		CONST.HAS_PERSONAL_SHARE = false;
		Portal.stop();
	}

	/**
	 * Type, TypeId, RequestStr and Id drive what the screen loads and shows; the title is always
	 * 条目.
	 */
	private static Intent page(String type, String typeId, String requestStr, String id) {
		return new Intent(RuntimeEnvironment.getApplication(), WebMessage.class).putExtra("Type", type)
				.putExtra("TypeId", typeId).putExtra("RequestStr", requestStr).putExtra("Id", id).putExtra("Title", "条目");
	}

	/**
	 * Consumes the next started intent, so each call checks a separate start.
	 */
	private static String next(WebMessage a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * After the click, idles the main looper so work posted by the dialog's button has run before
	 * the caller asserts.
	 */
	private static void clickDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The comment footer's button; the show header holds buttons with the same ids. */
	private static View footer(WebMessage a, int id) {
		return a.findViewById(R.id.footer).findViewById(id);
	}

	private static String text(WebMessage a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void newsPageOpensFromSkip() throws Exception {
		Portal.start();
		NewsBean news = Portal.bean("{iid:'7',title:'汉中新闻'}", NewsBean.class);
		WebMessage a = Portal.open(WebMessage.class, Skip.getSkipIntent(RuntimeEnvironment.getApplication(), news));
		assertEquals("汉中新闻", text(a, R.id.header_title));
		WebView web = (WebView) a.findViewById(R.id.wv_web);
		assertEquals(Portal.server.base() + "News_Page?id=7", shadowOf(web).getLastLoadedUrl());
		// The web client claims tel: links by returning true and starts a dial intent for them,
		// instead of loading them in the page.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:09162222"));
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:09162222", dial.getAction() + " " + dial.getData());
	}

	@Test
	public void headerBackAndQuitInsideMain() throws Exception {
		Portal.start();
		WebMessage a = Portal.open(WebMessage.class, page("news", "0", "News", "1"));
		// A page opened on its own finishes when its back button is pressed.
		a.findViewById(R.id.header_btn_back).performClick();
		assertTrue(a.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActivityController<WebMessage> c = Robolectric.buildActivity(WebMessage.class, page("news", "0", "News", "1"));
		// With MainActivity as parent the page acts as a tab: its back button is hidden, and the
		// back key asks before quitting.
		shadowOf(c.get()).setParent(main);
		WebMessage b = c.setup().get();
		assertEquals(View.INVISIBLE, b.findViewById(R.id.header_btn_back).getVisibility());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(b.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		// The neutral button dismisses the dialog and keeps the page. The positive button finishes
		// it.
		clickDialog(DialogInterface.BUTTON_NEUTRAL);
		assertFalse(b.isFinishing());
		b.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(b.isFinishing());
	}

	@Test
	public void commentPostedCountedAndRefused() throws Exception {
		Portal.start();
		WebMessage a = Portal.open(WebMessage.class, page("news", "0", "News", "1"));
		// The header's extra button shows the comment count, 2 from the server.
		Portal.waitFor(() -> text(a, R.id.header_btn_extra).equals("2"));
		a.findViewById(R.id.btnSend).performClick();
		assertEquals(LoginOrRegister.class.getName(), next(a));

		User.setUserId("1");
		EditText box = (EditText) a.findViewById(R.id.comments);
		box.setText("好文章");
		a.findViewById(R.id.btnSend).performClick();
		// A posted comment clears the box and opens the comment list. Returning from that list
		// makes the page fetch the count again, now 3.
		Portal.waitForToast("发表成功");
		assertEquals("", box.getText().toString());
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(WebMessageCommentListActivity.class.getName(), list.getComponent().getClassName());
		shadowOf(a).receiveResult(list, 0, null);
		Portal.waitFor(() -> text(a, R.id.header_btn_extra).equals("3"));

		// The server refuses the same comment twice. With the server stopped, sending shows the
		// network-failure toast.
		box.setText("好文章");
		a.findViewById(R.id.btnSend).performClick();
		Portal.waitForToast("不能重复评论");
		Portal.stop();
		a.findViewById(R.id.btnSend).performClick();
		Portal.waitForToast("发表失败，请检查网络");
	}

	@Test
	public void shareAndCollect() throws Exception {
		Portal.start();
		// The share footer works only with HAS_PERSONAL_SHARE on; reset() turns it off again.
		CONST.HAS_PERSONAL_SHARE = true;
		WebMessage a = Portal.open(WebMessage.class, page("news", "0", "News", "1"));
		// While logged out, share and collect each open the login screen once.
		footer(a, R.id.btnShare).performClick();
		footer(a, R.id.btnCollect).performClick();
		assertEquals(LoginOrRegister.class.getName(), next(a));
		assertEquals(LoginOrRegister.class.getName(), next(a));

		User.setUserId("1");
		footer(a, R.id.btnShare).performClick();
		// A logged-in share is recorded in the server's shares array.
		Portal.waitFor(() -> Portal.server.db.getAsJsonArray("shares").size() == 1);
		// The support library wraps the fragment's own view.
		ViewGroup share = (ViewGroup) ((ViewGroup) a.getSupportFragmentManager().findFragmentById(R.id.keyboard_1).getView()).getChildAt(0);
		// The share text's second child ends with the page's full URL.
		assertTrue(((TextView) share.getChildAt(1)).getText().toString().endsWith(Portal.server.base() + "News_Page?id=1"));
		footer(a, R.id.btnCollect).performClick();
		Portal.waitForToast("收藏成功");
		// Collecting the same page twice is refused with 已经收藏过了.
		footer(a, R.id.btnCollect).performClick();
		Portal.waitForToast("已经收藏过了");
	}

	@Test
	public void photoFromTheGalleryCropped() throws Exception {
		Portal.start();
		WebMessage a = Portal.open(WebMessage.class, page("news", "0", "News", "1"));
		a.findViewById(R.id.btnPicture).performClick();
		// Item 1 of the picture dialog picks from the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK + " " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getAction() + " " + pick.getData());
		// The picked content URI is passed on unchanged to a crop intent.
		shadowOf(a).receiveResult(pick, WebMessage.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP content://media/1", crop.getAction() + " " + crop.getData());
		shadowOf(a).receiveResult(crop, WebMessage.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888)));
		Bitmap shown = ((BitmapDrawable) ((ImageButton) a.findViewById(R.id.btnPicture)).getDrawable()).getBitmap();
		assertEquals(300, shown.getWidth());
		assertEquals(300, shown.getHeight());
		assertFalse(a.mFooterPictureStr.isEmpty());
	}

	@Test
	public void keyboardShowsSendWhileTyping() throws Exception {
		Portal.start();
		WebMessage a = Portal.open(WebMessage.class, page("news", "0", "News", "1"));
		Portal.waitFor(() -> text(a, R.id.header_btn_extra).equals("2"));
		// The keyboard shown makes the layout shorter; hidden, it fills the window again.
		KeyboardLayout k = (KeyboardLayout) a.findViewById(R.id.keyboard_1);
		// Shrinking the layout to 100 pixels stands for an open keyboard, and the footer swaps
		// collect and share for send. Restoring MATCH_PARENT swaps them back.
		k.getLayoutParams().height = 100;
		k.requestLayout();
		Portal.waitFor(() -> a.findViewById(R.id.btnSend).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, footer(a, R.id.btnCollect).getVisibility());
		assertEquals(View.GONE, footer(a, R.id.btnShare).getVisibility());
		k.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		k.requestLayout();
		Portal.waitFor(() -> a.findViewById(R.id.btnSend).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, footer(a, R.id.btnCollect).getVisibility());
		assertEquals(View.VISIBLE, footer(a, R.id.btnShare).getVisibility());
	}

	@Test
	public void headerAndFooterByType() throws Exception {
		Portal.start();
		Intent show = page("show", "0", "Show", "1").putExtra("ShowStatus", "未结束");
		WebMessage a = Portal.open(WebMessage.class, show);
		// A show page colours its status by ShowStatus and shows the headerInfo block.
		int unfinished = ((TextView) a.findViewById(R.id.status)).getCurrentTextColor();
		assertEquals(a.getResources().getColor(R.color.show_status_unfinished), unfinished);
		assertEquals(View.VISIBLE, a.findViewById(R.id.headerInfo).getVisibility());
		a = Portal.open(WebMessage.class, show.putExtra("ShowStatus", "已结束"));
		assertEquals(a.getResources().getColor(R.color.show_status_finished), ((TextView) a.findViewById(R.id.status)).getCurrentTextColor());

		// The extra header button reads 导航 only for company typeid 1000, reads 收藏 for other
		// companies and for groups, and is hidden for needs.
		assertEquals("导航", text(Portal.open(WebMessage.class, page("company", "1000", "Company", "1")), R.id.header_btn_extra));
		assertEquals("收藏", text(Portal.open(WebMessage.class, page("company", "0", "Company", "1")), R.id.header_btn_extra));
		assertEquals("收藏", text(Portal.open(WebMessage.class, page("group", "0", "Group", "1")), R.id.header_btn_extra));
		assertEquals(View.INVISIBLE, Portal.open(WebMessage.class, page("needs", "0", "Needs", "1")).findViewById(R.id.header_btn_extra).getVisibility());
		// The comment footer is hidden for shows, companies, groups, needs and a news page opened
		// with Sign "Personal"; only a plain news page shows it.
		for (Intent i : new Intent[] { show, page("company", "0", "Company", "1"), page("group", "0", "Group", "1"),
				page("needs", "0", "Needs", "1"), page("news", "0", "News", "1").putExtra("Sign", "Personal") }) {
			assertEquals(View.GONE, Portal.open(WebMessage.class, i).findViewById(R.id.footer).getVisibility());
		}
		assertEquals(View.VISIBLE, Portal.open(WebMessage.class, page("news", "0", "News", "1")).findViewById(R.id.footer).getVisibility());
		// The product's buy header appears only while ENABLE_PRODUCT_PAY is set.
		assertEquals(View.GONE, Portal.open(WebMessage.class, page("product", "0", "Pro", "1")).findViewById(R.id.headerProduct).getVisibility());
		CONST.ENABLE_PRODUCT_PAY = true;
		assertEquals(View.VISIBLE, Portal.open(WebMessage.class, page("product", "0", "Pro", "1")).findViewById(R.id.headerProduct).getVisibility());
	}

	@Test
	public void navigationOpensMaps() throws Exception {
		Portal.start();
		Gps.sLatitude = 33.1;
		Gps.sLongitude = 107.0;
		// The device fix becomes saddr, and the page's Latitude and Longitude extras become daddr
		// in the maps intent.
		Intent company = page("company", "1000", "Company", "1").putExtra("Latitude", "33.07").putExtra("Longitude", "107.03");
		WebMessage a = Portal.open(WebMessage.class, company);
		a.findViewById(R.id.header_btn_extra).performClick();
		Intent maps = shadowOf(a).getNextStartedActivity();
		assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
		assertTrue(maps.getData().toString().contains("saddr=33.1,107.0&daddr=33.07,107.03"));
	}

	@Test
	public void productAddedToTheCart() throws Exception {
		Portal.start();
		CONST.ENABLE_PRODUCT_PAY = true;
		WebMessage a = Portal.open(WebMessage.class, page("product", "0", "Pro", "1"));
		// Buying is gated by login. Once logged in, the product is added, and the cart button
		// opens a cart holding exactly one row.
		a.findViewById(R.id.btnBuy).performClick();
		assertEquals(LoginOrRegister.class.getName(), next(a));
		User.setUserId("1");
		a.findViewById(R.id.btnBuy).performClick();
		Portal.waitForToast("已成功添加至购物车");
		a.findViewById(R.id.btnCart).performClick();
		ProductCartListActivity cart = Portal.open(ProductCartListActivity.class, shadowOf(a).getNextStartedActivity());
		Portal.waitFor(() -> Portal.rows(cart) == 1);
	}
}
