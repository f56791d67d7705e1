/*
 * Covers Skip's routing table and its list-request builder without launching the target screens.
 * target() routes a channel and keeps only the simple class name. The routes are written as
 * space-separated "type typeid expected" entries joined by commas. The custom cart, order and
 * personal channels go to LoginOrRegister until a user id is set, then to their own screens. Item
 * beans, the Object overload of getSkipIntent and CONST.getRequestStr are checked separately.
 */
package tsou.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import tsou.Portal;
import tsou.bean.*;
import tsou.constant.CONST;
import tsou.gps.Gps;

@RunWith(RobolectricTestRunner.class)
public class SkipTest {

	/**
	 * Every test channel has chid 9 and content News_Page?id=2, so the expected ids and URLs below
	 * are fixed, and only type, typeid and needsType vary.
	 */
	private static ChannelBean channel(String type, String typeid, String needsType) {
		return Portal.bean("{chid:'9',type:'" + type + "',typeid:'" + typeid + "',title:'频道',content:'News_Page?id=2',needsType:'"
				+ needsType + "'}", ChannelBean.class);
	}

	private static String target(String type, String typeid, String needsType) {
		Intent i = Skip.getSkipIntent(Robolectric.setupActivity(Activity.class), channel(type, typeid, needsType));
		// The greedy pattern deletes everything up to the last dot, so
		// tsou.activity.list.NewsListActivity becomes NewsListActivity.
		return i.getComponent().getClassName().replaceAll(".*\\.", "");
	}

	@Test
	public void channelsRouteToTheirScreens() {
		String routes = "menu 1 ColumnClassifyListActivity,menu 2 ColumnClassifyListActivity,menu 3 ColumnClassifyListActivity,"
				+ "menu 11 MenuActivity,image 0 ImageListActivity,company 1000 CompanyListActivity,company 4 CompanyListActivity,"
				+ "company 0 ImageListActivity,news 0 NewsListActivity,blog 0 BlogListActivity,txt 500 ShopListActivity,"
				+ "txt 499 FamousPersonListActivity,txt 1100 TsouWebActivity,txt 501 ShopProductCidListActivity,txt 0 TsouWebActivity,"
				+ "product 0 ImageListActivity,group 0 ImageListActivity,show 0 ShowListActivity,fixedMenu 0 ImageListActivity,"
				+ "custom customSettings MainSettingActivity,custom customSearch MainSearchActivity,custom customCart LoginOrRegister,"
				+ "custom customOrder LoginOrRegister,custom customPersonal LoginOrRegister,other 0 ImageListActivity";
		// Each entry splits into type, typeid and expected class. The whole entry is the failure
		// message, so a wrong route names itself. needsType is 0 for all of them.
		for (String r : routes.split(",")) {
			String[] f = r.split(" ");
			assertEquals(r, f[2], target(f[0], f[1], "0"));
		}
		// For needs channels the needsType decides the route: 0 gives the menu, 3 gives publishing
		// and 2 gives the list.
		assertEquals("MenuActivity", target("needs", "0", "0"));
		assertEquals("NeedsPublishActivity", target("needs", "0", "3"));
		assertEquals("NeedsListActivity", target("needs", "0", "2"));
		User.setUserId("1");
		assertEquals("ProductCartListActivity", target("custom", "customCart", "0"));
		assertEquals("ProductOrderListActivity", target("custom", "customOrder", "0"));
		assertEquals("MainPersonalCenterActivity", target("custom", "customPersonal", "0"));
		// Clears the static login again, so the later checks and tests start logged out.
		User.setUserId("");

		Activity a = Robolectric.setupActivity(Activity.class);
		// A menu with typeid 3 replaces the channel id with 5587, while typeid 1 keeps chid 9.
		assertEquals("5587", Skip.getSkipIntent(a, channel("menu", "3", "0")).getStringExtra("Id"));
		assertEquals("9", Skip.getSkipIntent(a, channel("menu", "1", "0")).getStringExtra("Id"));
		assertEquals("News_Page?id=2", Skip.getSkipIntent(a, channel("txt", "1100", "0")).getStringExtra("Url"));
		assertEquals("2", Skip.getSkipIntent(a, channel("needs", "0", "2")).getStringExtra("NeedsType"));
	}

	@Test
	public void channelsBuildTheirListRequests() {
		// Sets a GPS fix, so that only company 1000's request gets lat and lng appended. Other
		// company typeids leave them out.
		Gps.sLatitude = 33.1;
		Gps.sLongitude = 107.0;
		// The txt 500 and 499 channels query by cid=3, not by the channel id. txt 1100 uses its
		// content page as its URL.
		String urls = "menu 0 Channel_List?id=9,image 0 News_List?id=9,company 1000 Company_List?id=9&lat=33.1&lng=107.0,"
				+ "company 0 Company_List?id=9,news 0 News_List?id=9,blog 0 Blog_List?id=9,txt 500 UserView_ShopList?cid=3,"
				+ "txt 499 UserView_UserList?cid=3,txt 1100 News_Page?id=2,product 0 Pro_List?id=9,group 0 Group_List?id=9,"
				+ "show 0 Show_List?id=9,fixedMenu 0 Pro_List?id=9";
		for (String u : urls.split(",")) {
			String[] f = u.split(" ");
			assertEquals(f[2], Skip.getTaskData(channel(f[0], f[1], "0")).mUrl);
		}
		assertEquals("Channel_List?id=9", Skip.getTaskData(channel("needs", "0", "0")).mUrl);
		assertEquals("Needs_List?id=9&type=2", Skip.getTaskData(channel("needs", "0", "2")).mUrl);
		// The publishing and custom channels build no list request, so mUrl stays null.
		assertNull(Skip.getTaskData(channel("needs", "0", "3")).mUrl);
		assertNull(Skip.getTaskData(channel("custom", "customCart", "0")).mUrl);
	}

	@Test
	public void itemsRouteToTheirPages() {
		Activity a = Robolectric.setupActivity(Activity.class);
		// A news bean routes to WebMessage, carrying its iid as Id and maplat/maplng as Latitude
		// and Longitude.
		Intent news = Skip.getSkipIntent(a, Portal.bean("{iid:'3',title:'新闻',maplat:'33',maplng:'107'}", NewsBean.class));
		assertEquals(WebMessage.class.getName(), news.getComponent().getClassName());
		assertEquals("News|news|3|33|107", news.getStringExtra("RequestStr") + "|" + news.getStringExtra("Type") + "|"
				+ news.getStringExtra("Id") + "|" + news.getStringExtra("Latitude") + "|" + news.getStringExtra("Longitude"));
		// The (Object) cast picks the Object overload. For a product bean it puts the company id 1
		// in Id and the product's own id 2 in ProductId.
		Intent product = Skip.getSkipIntent(a, (Object) Portal.bean("{id:'2',companyid:'1',title:'茶'}", CompanyProductBean.class));
		assertEquals(CompanyProductDetailsActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1|2", product.getStringExtra("Id") + "|" + product.getStringExtra("ProductId"));
		Intent needs = Skip.getSkipIntent(a, (Object) Portal.bean("{id:'4',title:'求购'}", NeedsBean.class));
		assertEquals("Needs|needs|4", needs.getStringExtra("RequestStr") + "|" + needs.getStringExtra("Type") + "|"
				+ needs.getStringExtra("Id"));
		// An object of no known type gives an intent with no component.
		assertNull(Skip.getSkipIntent(a, (Object) "other").getComponent());

		// skipActivity starts the routed intent straight away.
		Skip.skipActivity(a, (Object) channel("blog", "0", "0"));
		assertEquals(tsou.activity.list.BlogListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void requestStringsByType() {
		// A null type gives an empty request string. fixedMenu shares Pro with product, and needs
		// maps to News.
		assertEquals("", CONST.getRequestStr(null));
		assertEquals("Company", CONST.getRequestStr("company"));
		assertEquals("Pro", CONST.getRequestStr("product"));
		assertEquals("Pro", CONST.getRequestStr("fixedMenu"));
		assertEquals("Group", CONST.getRequestStr("group"));
		assertEquals("Show", CONST.getRequestStr("show"));
		assertEquals("News", CONST.getRequestStr("needs"));
	}
}
