/*
 * Checks that each channel type's list screen loads its rows from the server and that tapping a
 * row starts the right next screen with the right extras. Before each test Portal is started.
 * open() routes a channel literal through Skip and asserts that the route lands on the expected
 * class before launching it. tap() waits for the rows to load, clicks one and returns the intent
 * the click started. publishNeeds also checks the login gate, the empty-title check and the record
 * the screen appends to the server's needs array.
 */
package tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tsou.Portal;
import tsou.activity.hand.hanzhong.R;
import tsou.activity.list.*;
import tsou.bean.ChannelBean;
import tsou.bean.User;

@RunWith(RobolectricTestRunner.class)
public class ChannelScreensTest {

	@Before
	public void start() throws Exception {
		Portal.start();
	}

	private <T extends Activity> T open(Class<T> c, String channel) {
		Intent i = Skip.getSkipIntent(RuntimeEnvironment.getApplication(), Portal.bean(channel, ChannelBean.class));
		// Fails at once when Skip routes the channel somewhere else, so later assertions never run
		// against the wrong screen.
		assertEquals(c.getName(), cls(i));
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	/** Waits for n rows, taps row pos and gives the intent that the tap starts. */
	private Intent tap(Activity a, int n, int pos) {
		ListView l = (ListView) a.findViewById(R.id.list);
		// Footer rows are left out of the count. The wait uses >= so that the exact check below
		// still catches a list that grew past n.
		Portal.waitFor(() -> l.getCount() - l.getFooterViewsCount() >= n);
		assertEquals(n, l.getCount() - l.getFooterViewsCount());
		// No row view is passed; the item-click handling gets only pos, as both position and row
		// id.
		l.performItemClick(null, pos, pos);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void menusListSubChannelsAndGoOn() {
		// A needs channel with needsType 0 opens a menu, and its row 1 leads to a needs list of
		// type "2".
		Intent i = tap(open(MenuActivity.class, "{chid:'29',type:'needs',typeid:'0',needsType:'0'}"), 2, 1);
		assertEquals(NeedsListActivity.class.getName(), cls(i));
		assertEquals("2", i.getStringExtra("NeedsType"));
		// A menu with typeid 2 lists three rows. Row 0 is the 全部 entry: it keeps the parent's id
		// 11, uses a Pro_ListSon request and is marked as fixed data.
		i = tap(open(ColumnClassifyListActivity.class, "{chid:'11',type:'menu',typeid:'2'}"), 3, 0);
		assertEquals(ImageListActivity.class.getName(), cls(i));
		assertTrue(i.getBooleanExtra("EffectIsFixedData", false));
		assertEquals("Pro_ListSon?id=", i.getStringExtra("RequestStr"));
		assertEquals("11", i.getStringExtra("Id"));
		assertEquals("全部", i.getStringExtra("Title"));
		// the map menu lists 5587's children, without 全部
		i = tap(open(ColumnClassifyListActivity.class, "{chid:'12',type:'menu',typeid:'3'}"), 2, 0);
		assertEquals("45", i.getStringExtra("Id"));
	}

	@Test
	public void forumPostsOpenBlogPage() {
		Intent i = tap(open(BlogListActivity.class, "{chid:'20',type:'blog',typeid:'0'}"), 2, 1);
		assertEquals(BBSMessageActivity.class.getName(), cls(i));
		i.putExtra("RequestStr", "Pro"); // as MyCommentsListActivity sends it
		// Even with RequestStr set to Pro, the forum page loads Blog_Page with the post's id 2.
		BBSMessageActivity a = Robolectric.buildActivity(BBSMessageActivity.class, i).setup().get();
		assertEquals(Portal.server.base() + "Blog_Page?id=2", shadowOf((WebView) a.findViewById(R.id.wv_web)).getLastLoadedUrl());
	}

	@Test
	public void shopsOpenReadOnlyInfo() {
		Intent i = tap(open(ShopListActivity.class, "{chid:'21',type:'txt',typeid:'500'}"), 2, 1);
		assertEquals(MyInfoActivity.class.getName(), cls(i));
		assertEquals("3", i.getStringExtra("Id"));
		// The default passed here is true, so a false result proves the shop list set Editable to
		// false explicitly.
		assertFalse(i.getBooleanExtra("Editable", true));
	}

	@Test
	public void productsOpenProductPage() {
		Intent i = tap(open(ShopProductCidListActivity.class, "{chid:'24',type:'txt',typeid:'501'}"), 2, 0);
		// Row 0 of the product list becomes a product page with request string Pro and the
		// product's id 17.
		assertEquals("product", i.getStringExtra("Type"));
		assertEquals("Pro", i.getStringExtra("RequestStr"));
		assertEquals("17", i.getStringExtra("Id"));
	}

	@Test
	public void showsOpenShowPage() {
		// A show row carries its status text and image path as extras, so the show page can render
		// its header without a further request.
		Intent i = tap(open(ShowListActivity.class, "{chid:'28',type:'show',typeid:'0'}"), 2, 0);
		assertEquals("show", i.getStringExtra("Type"));
		assertEquals("Show", i.getStringExtra("RequestStr"));
		assertEquals("1", i.getStringExtra("Id"));
		assertEquals("未结束", i.getStringExtra("ShowStatus"));
		assertTrue(i.getStringExtra("Image").endsWith("s1.png"));
	}

	@Test
	public void linkChannelLoadsItsPage() {
		// A txt 1100 channel keeps its page path in content. The web screen takes its title from
		// the channel and loads that path on the server's base.
		Activity a = open(TsouWebActivity.class, "{chid:'23',type:'txt',typeid:'1100',title:'汉中简介',content:'News_Page?id=1'}");
		assertEquals("汉中简介", ((TextView) a.findViewById(R.id.header_title)).getText().toString());
		assertEquals(Portal.server.base() + "News_Page?id=1", shadowOf((WebView) a.findViewById(R.id.wv_web)).getLastLoadedUrl());
	}

	@Test
	public void publishNeeds() {
		NeedsPublishActivity a = open(NeedsPublishActivity.class, "{chid:'30',type:'needs',typeid:'0',needsType:'3'}");
		// Publishing while logged out opens the login screen instead.
		a.findViewById(R.id.header_btn_extra).performClick();
		assertEquals(LoginOrRegister.class.getName(), cls(shadowOf(a).getNextStartedActivity()));
		User.setUserId("1");
		JsonArray needs = Portal.server.db.getAsJsonArray("needs");
		int n = needs.size();
		a.findViewById(R.id.header_btn_extra).performClick();
		// An empty title is refused with a toast, and nothing is appended.
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		assertEquals(n, needs.size());
		((EditText) a.findViewById(R.id.needs_title)).setText("求购木耳");
		// Choosing purchase stores the record with type "2".
		a.findViewById(R.id.needs_purchase).performClick();
		a.findViewById(R.id.header_btn_extra).performClick();
		// A successful publish finishes the screen. needs is the server's live array, so the new
		// record sits at the old size n.
		Portal.waitFor(a::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JsonObject o = needs.get(n).getAsJsonObject();
		assertEquals("求购木耳", o.get("title").getAsString());
		assertEquals("2", o.get("type").getAsString());
		assertEquals("1", o.get("uid").getAsString());
	}
}
