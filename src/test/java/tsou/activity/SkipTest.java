package tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.Portal;
import tsou.bean.ChannelBean;
import tsou.bean.CompanyProductBean;
import tsou.bean.NeedsBean;
import tsou.bean.NewsBean;
import tsou.bean.User;
import tsou.constant.CONST;
import tsou.gps.Gps;
import tsou.protocol.TaskData;

@RunWith(RobolectricTestRunner.class)
public class SkipTest {

	private static ChannelBean channel(String type, String typeid, String needsType) {
		return Portal.bean("{chid:'9',type:'" + type + "',typeid:'" + typeid + "',title:'频道',content:'News_Page?id=2',needsType:'"
				+ needsType + "'}", ChannelBean.class);
	}

	private static String target(String type, String typeid, String needsType) {
		Intent i = Skip.getSkipIntent(Robolectric.setupActivity(Activity.class), channel(type, typeid, needsType));
		return i.getComponent().getShortClassName().replace("tsou.activity.", "");
	}

	@Test
	public void channelsRouteToTheirScreens() {
		String[][] routes = { { "menu", "1", "list.ColumnClassifyListActivity" }, { "menu", "2", "list.ColumnClassifyListActivity" },
				{ "menu", "3", "list.ColumnClassifyListActivity" }, { "menu", "11", "MenuActivity" },
				{ "image", "0", "list.ImageListActivity" }, { "company", "1000", "list.CompanyListActivity" },
				{ "company", "4", "list.CompanyListActivity" }, { "company", "0", "list.ImageListActivity" },
				{ "news", "0", "list.NewsListActivity" }, { "blog", "0", "list.BlogListActivity" },
				{ "txt", "500", "list.ShopListActivity" }, { "txt", "499", "list.FamousPersonListActivity" },
				{ "txt", "1100", "TsouWebActivity" }, { "txt", "501", "list.ShopProductCidListActivity" },
				{ "txt", "0", "TsouWebActivity" }, { "product", "0", "list.ImageListActivity" },
				{ "group", "0", "list.ImageListActivity" }, { "show", "0", "list.ShowListActivity" },
				{ "fixedMenu", "0", "list.ImageListActivity" }, { "custom", "customSettings", "MainSettingActivity" },
				{ "custom", "customSearch", "MainSearchActivity" }, { "custom", "customCart", "LoginOrRegister" },
				{ "custom", "customOrder", "LoginOrRegister" }, { "custom", "customPersonal", "LoginOrRegister" },
				{ "other", "0", "list.ImageListActivity" } };
		for (String[] r : routes) {
			assertEquals(r[0] + r[1], r[2], target(r[0], r[1], "0"));
		}
		assertEquals("MenuActivity", target("needs", "0", "0"));
		assertEquals("NeedsPublishActivity", target("needs", "0", "3"));
		assertEquals("list.NeedsListActivity", target("needs", "0", "2"));
		User.setUserId("1");
		assertEquals("list.ProductCartListActivity", target("custom", "customCart", "0"));
		assertEquals("list.ProductOrderListActivity", target("custom", "customOrder", "0"));
		assertEquals("MainPersonalCenterActivity", target("custom", "customPersonal", "0"));
		User.setUserId("");

		Activity a = Robolectric.setupActivity(Activity.class);
		assertEquals("5587", Skip.getSkipIntent(a, channel("menu", "3", "0")).getStringExtra("Id"));
		assertEquals("9", Skip.getSkipIntent(a, channel("menu", "1", "0")).getStringExtra("Id"));
		assertEquals("News_Page?id=2", Skip.getSkipIntent(a, channel("txt", "1100", "0")).getStringExtra("Url"));
		assertEquals("2", Skip.getSkipIntent(a, channel("needs", "0", "2")).getStringExtra("NeedsType"));
	}

	@Test
	public void channelsBuildTheirListRequests() {
		Gps.sLatitude = 33.1;
		Gps.sLongitude = 107.0;
		String[][] urls = { { "menu", "0", "Channel_List?id=9" }, { "image", "0", "News_List?id=9" },
				{ "company", "1000", "Company_List?id=9&lat=33.1&lng=107.0" }, { "company", "0", "Company_List?id=9" },
				{ "news", "0", "News_List?id=9" }, { "blog", "0", "Blog_List?id=9" },
				{ "txt", "500", "UserView_ShopList?cid=" + CONST.CID }, { "txt", "499", "UserView_UserList?cid=" + CONST.CID },
				{ "txt", "1100", "News_Page?id=2" }, { "product", "0", "Pro_List?id=9" }, { "group", "0", "Group_List?id=9" },
				{ "show", "0", "Show_List?id=9" }, { "fixedMenu", "0", "Pro_List?id=9" } };
		for (String[] u : urls) {
			assertEquals(u[2], Skip.getTaskData(channel(u[0], u[1], "0")).mUrl);
		}
		assertEquals("Channel_List?id=9", Skip.getTaskData(channel("needs", "0", "0")).mUrl);
		assertEquals("Needs_List?id=9&type=2", Skip.getTaskData(channel("needs", "0", "2")).mUrl);
		assertNull(Skip.getTaskData(channel("needs", "0", "3")).mUrl);
		assertNull(Skip.getTaskData(channel("custom", "customCart", "0")).mUrl);
	}

	@Test
	public void itemsRouteToTheirPages() {
		Activity a = Robolectric.setupActivity(Activity.class);
		Intent news = Skip.getSkipIntent(a, Portal.bean("{iid:'3',title:'新闻',maplat:'33',maplng:'107'}", NewsBean.class));
		assertEquals(WebMessage.class.getName(), news.getComponent().getClassName());
		assertEquals("News|news|3|33|107", news.getStringExtra("RequestStr") + "|" + news.getStringExtra("Type") + "|"
				+ news.getStringExtra("Id") + "|" + news.getStringExtra("Latitude") + "|" + news.getStringExtra("Longitude"));
		Intent product = Skip.getSkipIntent(a, (Object) Portal.bean("{id:'2',companyid:'1',title:'茶'}", CompanyProductBean.class));
		assertEquals(CompanyProductDetailsActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("1|2", product.getStringExtra("Id") + "|" + product.getStringExtra("ProductId"));
		Intent needs = Skip.getSkipIntent(a, (Object) Portal.bean("{id:'4',title:'求购'}", NeedsBean.class));
		assertEquals("Needs|needs|4", needs.getStringExtra("RequestStr") + "|" + needs.getStringExtra("Type") + "|"
				+ needs.getStringExtra("Id"));
		assertNull(Skip.getSkipIntent(a, (Object) "other").getComponent());

		Skip.skipActivity(a, (Object) channel("blog", "0", "0"));
		assertEquals(tsou.activity.list.BlogListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void requestStringsByType() {
		assertEquals("", CONST.getRequestStr(null));
		assertEquals("Company", CONST.getRequestStr("company"));
		assertEquals("Pro", CONST.getRequestStr("product"));
		assertEquals("Pro", CONST.getRequestStr("fixedMenu"));
		assertEquals("Group", CONST.getRequestStr("group"));
		assertEquals("Show", CONST.getRequestStr("show"));
		assertEquals("News", CONST.getRequestStr("needs"));
	}
}
