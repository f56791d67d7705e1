/*
 * Robolectric tests that open the app's list screens against the portal server started by
 * Portal.start(), which each test calls first. A screen is opened either from a channel
 * description or from an intent built by screen(). Rows are then read through the list's adapter
 * and tapped. Each test checks the extras of the intent a tap starts ("class", "RequestStr",
 * "Id"), row counts, header text and the toasts shown when paging ends or the network fails.
 * Static state such as Gps coordinates and the User id is set inside each test before the screen
 * that reads it is opened.
 */
package tsou.activity.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tsou.Portal;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.User;
import tsou.gps.Gps;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Every screen gets Id "1" and a title; a later putExtra with the same key replaces these, as
	 * the fixed menu test does with Id "10".
	 */
	private static Intent screen(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("Id", "1").putExtra("Title", "列表");
	}

	/**
	 * Position and id are both i and no row view is passed. After 12 data rows, position 12 lies
	 * past the last row, and the tests tap it to ask for the next page.
	 */
	private static void click(Activity a, int i) {
		((ListView) a.findViewById(R.id.list)).performItemClick(null, i, i);
	}

	/** Taps row i and gives the intent it starts. */
	private static Intent tap(Activity a, int i) {
		click(a, i);
		return Portal.next(a);
	}

	/**
	 * Builds a fresh view for row i from the adapter rather than reading the one on screen, so it
	 * also works for rows that are not laid out.
	 */
	private static String row(Activity a, int i) {
		ListView list = (ListView) a.findViewById(R.id.list);
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void companiesNearestFirstWithCoordinates() throws Exception {
		Portal.start();
		// Set before the list opens so the list is built from these coordinates; the Latitude
		// extra below is expected as 33.1 written with four decimals.
		Gps.sLatitude = 33.1;
		Gps.sLongitude = 107.1;
		Activity a = Portal.openList(Portal.channel("{chid:'3',type:'company',typeid:'1000',title:'商家'}"));
		assertEquals("天汉农家乐", row(a, 0));
		Intent page = tap(a, 0);
		assertEquals("WebMessage|Company|2|33.1000", page.getStringExtra("class") + "|"
				+ page.getStringExtra("RequestStr") + "|" + page.getStringExtra("Id") + "|" + page.getStringExtra("Latitude"));
		// Typeid 4 is a second company channel, expected to put a different place first.
		a = Portal.openList(Portal.channel("{chid:'3',type:'company',typeid:'4',title:'商家'}"));
		assertEquals("汉中大酒店", row(a, 0));
	}

	@Test
	public void companyProductsOpenTheirDetails() throws Exception {
		Portal.start();
		Intent i = tap(Portal.openList(screen(CompanyProductListActivity.class)), 1);
		assertEquals("CompanyProductDetailsActivity|1|2", i.getStringExtra("class") + "|" + i.getStringExtra("Id")
				+ "|" + i.getStringExtra("ProductId"));
	}

	@Test
	public void famousPersonsChainTwelvePagesOfOne() throws Exception {
		Portal.start();
		// Adds 13 famous users, numbered 10 through 22.
		for (int i = 10; i < 23; i++) {
			Portal.add("users", "{uid:'" + i + "',title:'名人" + i + "',shop:'0',famous:'1'}");
		}
		Activity a = Portal.openList(Portal.channel("{chid:'22',type:'txt',typeid:'499',title:'名人'}"));
		Portal.waitFor(() -> Portal.rows(a) == 12);
		// The pause and second wait check that the count is still 12 a moment later, so no further
		// page loaded by itself.
		Thread.sleep(300);
		Portal.waitFor(() -> Portal.rows(a) == 12);
		Intent profile = tap(a, 0);
		// The default of true makes a missing Editable extra fail the check.
		assertEquals("MyInfoActivity|1|false", profile.getStringExtra("class") + "|"
				+ profile.getStringExtra("Id") + "|" + profile.getBooleanExtra("Editable", true));
		click(a, 1);
		// A tap on row 1 is expected to start no activity at all.
		assertNull(shadowOf(a).getNextStartedActivity());
		click(a, 12);
		Portal.waitForToast("没有更多数据了");
		// The tap past row 12 brought 3 more rows and the end-of-data toast, so the second page
		// was the last.
		assertEquals(15, Portal.rows(a));
	}

	@Test
	public void imageTemplatesAndTheFixedMenu() throws Exception {
		Portal.start();
		Activity a = Portal.openList(Portal.channel("{chid:'14',type:'image',typeid:'0',title:'图库'}"));
		Thread.sleep(300);
		Portal.waitFor(() -> Portal.rows(a) == 2);
		Intent page = tap(a, 0);
		assertEquals("WebMessage|News|14", page.getStringExtra("class") + "|" + page.getStringExtra("RequestStr") + "|"
				+ page.getStringExtra("Id"));
		Activity b = Portal.openList(Portal.channel("{chid:'15',type:'image',typeid:'1',title:'图'}"));
		ListView two = (ListView) b.findViewById(R.id.list);
		ViewGroup row = (ViewGroup) two.getAdapter().getView(0, null, two);
		// This template puts two items in each list row and hides the first item's title.
		assertEquals(2, row.getChildCount());
		assertEquals(View.GONE, row.getChildAt(0).findViewById(R.id.title).getVisibility());
		row.getChildAt(1).performClick();
		page = Portal.next(b);
		assertEquals("WebMessage|News|17", page.getStringExtra("class") + "|" + page.getStringExtra("RequestStr") + "|"
				+ page.getStringExtra("Id"));
		ListView three = (ListView) Portal.openList(Portal.channel("{chid:'17',type:'image',typeid:'3',title:'图'}")).findViewById(R.id.list);
		// The adapter counts one entry beyond the single item expected here.
		assertEquals(1, three.getAdapter().getCount() - 1);

		Intent fixed = screen(ImageListActivity.class).putExtra("Id", "10").putExtra("Type", "fixedMenu")
				.putExtra("EffectIsFixedData", true).putExtra("RequestStr", "Pro_ListSon?id=");
		Activity f = Portal.openList(fixed);
		Portal.waitFor(() -> Portal.rows(f) == 2);
	}

	@Test
	public void myCommentsBySign() throws Exception {
		Portal.start();
		User.setUserId("1");
		Portal.add("comments", "{prefix:'Pro',iid:'5',uid:'1',content:'好茶'}");
		Portal.add("comments", "{prefix:'Blog',iid:'2',uid:'1',content:'顶'}");
		// Each entry holds the Sign extra, the expected header, the target class and the target
		// Id. A null Sign is expected to behave like "Message".
		String[][] signs = { { "Goods", "商品评论", "WebMessage", "5" }, { "Forum", "论坛评论", "BBSMessageActivity", "2" },
				{ "Message", "信息评论", "WebMessage", "1" }, { null, "信息评论", "WebMessage", "1" } };
		for (String[] sign : signs) {
			Activity a = Portal.openList(screen(MyCommentsListActivity.class).putExtra("Sign", sign[0]));
			assertEquals(sign[1], ((TextView) a.findViewById(R.id.header_title)).getText().toString());
			Intent page = tap(a, 0);
			assertEquals(sign[2] + "|" + sign[3], page.getStringExtra("class") + "|" + page.getStringExtra("Id"));
		}
	}

	@Test
	public void needsOfAType() throws Exception {
		Portal.start();
		Activity a = Portal.openList(Portal.channel("{chid:'51',type:'needs',typeid:'0',needsType:'2',title:'求购'}"));
		Intent page = tap(a, 1);
		assertEquals("2|WebMessage|Needs|4", Portal.rows(a) + "|" + page.getStringExtra("class") + "|"
				+ page.getStringExtra("RequestStr") + "|" + page.getStringExtra("Id"));
	}

	@Test
	public void newsPagesSearchAndFailures() throws Exception {
		Portal.start();
		Activity a = Portal.openList(Portal.channel("{chid:'1',type:'news',typeid:'0',title:'新闻'}"));
		assertEquals(12, Portal.rows(a));
		Intent page = tap(a, 0);
		assertEquals("WebMessage|News|1|33.0677", page.getStringExtra("class") + "|" + page.getStringExtra("RequestStr")
				+ "|" + page.getStringExtra("Id") + "|" + page.getStringExtra("Latitude"));
		// The port is kept so the server can come back at the same address the open list already
		// uses.
		int port = Portal.server.port();
		Portal.stop();
		click(a, 12);
		// With the server stopped, the tap on the footer position gives the network failure toast
		// instead of new rows.
		Portal.waitForToast("获取数据失败，请检查网络");
		Portal.server = tsou.stub.PortalServer.start(port);
		click(a, 12);
		// After the restart the same tap adds one row, making 13, and the next tap past them
		// reports no more data.
		Portal.waitFor(() -> Portal.rows(a) == 13);
		click(a, 13);
		Portal.waitForToast("没有更多数据了");

		Activity s = Portal.openList(screen(NewsListActivity.class).putExtra("IsSearchResult", true).putExtra("SearchWord", "汉中"));
		for (int i = 0; i < Portal.rows(s); i++) {
			// Every search result title must contain the search word.
			assertTrue(row(s, i).contains("汉中"));
		}
	}

	@Test
	public void cartTotalDeleteAndOrderButtons() throws Exception {
		Portal.start();
		User.setUserId("1");
		ProductCartListActivity a = Portal.open(ProductCartListActivity.class, screen(ProductCartListActivity.class));
		// The cart starts empty, so the first load ends with the no-more-data toast and the footer
		// button reports an empty cart.
		Portal.waitForToast("没有更多数据了");
		a.findViewById(R.id.footer_btn).performClick();
		assertEquals("购物车为空", ShadowToast.getTextOfLatestToast());
		Portal.add("cart", "{id:'1',uid:'1',cid:'3',proid:'1',isGroup:'0',num:'2'}");
		Portal.add("cart", "{id:'2',uid:'1',cid:'3',proid:'2',isGroup:'0',num:'1'}");
		// refresh() reloads the list so the two cart rows added above are shown.
		a.refresh();
		TextView total = (TextView) a.findViewById(R.id.footer_title);
		Portal.waitFor(() -> total.getText().toString().equals("总计：248.5元"));
		a.findViewById(R.id.header_btn_extra).performClick();
		assertEquals("ProductOrderListActivity", Portal.next(a).getStringExtra("class"));
		ListView list = (ListView) a.findViewById(R.id.list);
		list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete).performClick();
		// Deleting the first row drops the total from 248.5 to 8.5, so that row accounted for 240.
		Portal.waitFor(() -> total.getText().toString().equals("总计：8.5元"));
		// With no user id, the footer button is expected to send the user to login instead of
		// ordering.
		User.setUserId("");
		a.findViewById(R.id.footer_btn).performClick();
		assertEquals("LoginOrRegister", Portal.next(a).getStringExtra("class"));
	}

	@Test
	public void commentListReloadsAfterAPost() throws Exception {
		Portal.start();
		User.setUserId("1");
		Activity a = Portal.openList(screen(WebMessageCommentListActivity.class).putExtra("RequestStr", "News"));
		assertEquals(2, Portal.rows(a));
		((EditText) a.findViewById(R.id.comments)).setText("新评论");
		a.findViewById(R.id.btnSend).performClick();
		// Sending a comment reloads the list from 2 rows to 3, and the newest shows first with
		// title "test".
		Portal.waitFor(() -> Portal.rows(a) == 3);
		assertEquals("test", row(a, 0));
	}
}
