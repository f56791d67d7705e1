/*
 * Maps a channel or content bean to the Android screen that shows it and, for channels, to the
 * list request that screen loads. The skipActivity overloads build an Intent through getSkipIntent
 * and start it on the given Context. A ChannelBean passed as a plain Object is sent to the channel
 * overload with its own area. For channels, getSkipIntent and getTaskData check the same type,
 * type id and needs type keys in the same order: the first picks the target Activity and the
 * second builds a relative request path and the Gson list type.
 */
package tsou.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.list.BlogListActivity;
import tsou.activity.list.ColumnClassifyListActivity;
import tsou.activity.list.CompanyListActivity;
import tsou.activity.list.FamousPersonListActivity;
import tsou.activity.list.ImageListActivity;
import tsou.activity.list.NeedsListActivity;
import tsou.activity.list.NewsListActivity;
import tsou.activity.list.ProductCartListActivity;
import tsou.activity.list.ProductOrderListActivity;
import tsou.activity.list.ShopListActivity;
import tsou.activity.list.ShopProductCidListActivity;
import tsou.activity.list.ShowListActivity;
import tsou.bean.BlogBean;
import tsou.bean.ChannelBean;
import tsou.bean.CompanyBean;
import tsou.bean.CompanyProductBean;
import tsou.bean.ImageBean;
import tsou.bean.NeedsBean;
import tsou.bean.NewsBean;
import tsou.bean.ShopBean;
import tsou.bean.ShowBean;
import tsou.bean.User;
import tsou.constant.CONST;
import tsou.constant.TYPE_CONST;
import tsou.gps.Gps;
import tsou.protocol.TaskData;

public class Skip {
	/**
	 * Used only to log a channel type that matches no branch.
	 */
	private static final String TAG = "Skip";
	
	
	
	
	/**
	 * The ChannelBean check must come first: the Object overload of getSkipIntent has no channel
	 * branch and would return an Intent with no target class.
	 */
	public static void skipActivity(Context context, Object data) {
		
		if ( data instanceof ChannelBean ) {
			
			ChannelBean b = (ChannelBean)data;
			skipActivity(context, b, b.area);
			return;
		}
		
		context.startActivity(getSkipIntent(context, data));
	}

	/**
	 * Lets a caller pass an area that differs from the bean's own area field.
	 */
	public static void skipActivity(Context context, ChannelBean data, String area) {
		
		context.startActivity(getSkipIntent(context, data, area));
	}
	
	public static Intent getSkipIntent(Context context, ChannelBean data) {
		
		return getSkipIntent(context, data, data.area);
	}
	
	/**
	 * The five extras are put before routing, so every target gets Type, TypeId, Id, Title and
	 * Area; some branches then overwrite Id or add Url or NeedsType. type is dereferenced at once,
	 * so a null type throws NullPointerException; typeId is dereferenced only in the menu,
	 * company, text and custom branches.
	 */
	public static Intent getSkipIntent(Context context, ChannelBean data, String area) {
		
		String type = data.getType();
		String typeId = data.getTypeid();
		Intent intent = new Intent();
		
		intent.putExtra("Type", type);
		intent.putExtra("TypeId", typeId);
		intent.putExtra("Id", data.getChid());
		intent.putExtra("Title", data.getTitle());
		intent.putExtra("Area", area);
		
		if (type.equals(TYPE_CONST.MENU)) {
			
			if (typeId.equals(TYPE_CONST.MENU_LIST) || typeId.equals(TYPE_CONST.MENU_LIST_ADD_ALL)) {
				
				intent.setClass(context, ColumnClassifyListActivity.class);
			}				
			else if (typeId.equals(TYPE_CONST.MENU_LIST_MAP)) {
				
				// putExtra on an existing key replaces it, so this list receives this fixed Id
				// instead of the channel's chid.
				intent.putExtra("Id", "5587");
				intent.setClass(context, ColumnClassifyListActivity.class);
			}	
			else {
				
				intent.setClass(context, MenuActivity.class);
			}
		}
		else if (type.equals(TYPE_CONST.IMAGE)) {
			
			intent.setClass(context, ImageListActivity.class);
		}
		else if (type.equals(TYPE_CONST.COMPANY)) {
			
			// Company channels with the display-usage or one-image type id open the company list;
			// every other company type id opens the image list.
			if (typeId.equals(TYPE_CONST.COMPANY_DISPLAY_USAGE) || typeId.equals(TYPE_CONST.COMPANY_1IMAGE))
			{
				intent.setClass(context, CompanyListActivity.class);
			}
			else
			{
				intent.setClass(context, ImageListActivity.class);
			}
		}
		else if (type.equals(TYPE_CONST.NEWS)) {
			
			intent.setClass(context, NewsListActivity.class);
		}
		else if (type.equals(TYPE_CONST.BLOG)) {
			
			intent.setClass(context, BlogListActivity.class);
		}
		else if (type.equals(TYPE_CONST.TXT)) {
			
			if (typeId.equals(TYPE_CONST.TXT_SHOP)) {
				
				intent.setClass(context, ShopListActivity.class);
			}				
			else if (typeId.equals(TYPE_CONST.TXT_STAR)) {
				
				intent.setClass(context, FamousPersonListActivity.class);
			}				
			else if (typeId.equals(TYPE_CONST.TXT_LINK)) {
				
				intent.putExtra("Url", data.getContent());
				intent.setClass(context, TsouWebActivity.class);
			}				
			else if (typeId.equals(TYPE_CONST.TXT_PRODUCT)) {
				
				intent.setClass(context, ShopProductCidListActivity.class);
			}		
			else {
				
				// Any text type id not matched above also opens the web page, with the channel
				// content as its Url, just like the link case.
				intent.putExtra("Url", data.getContent());
				intent.setClass(context, TsouWebActivity.class);
			}
		}
		else if (type.equals(TYPE_CONST.PRODUCT)) {
		
			intent.setClass(context, ImageListActivity.class);
		}
		else if (type.equals(TYPE_CONST.GROUP)) {
				
			intent.setClass(context, ImageListActivity.class);
		}
		else if (type.equals(TYPE_CONST.SHOW)) {
			
			intent.setClass(context, ShowListActivity.class);
		}
		else if (type.equals(TYPE_CONST.NEEDS)) {
			
			// needsType must be non-null, since equals is called on it; it is also passed on as an
			// extra for the target screen.
			String needsType =  data.getNeedsType();
			
			intent.putExtra("NeedsType", needsType);
			
			if (needsType.equals(TYPE_CONST.NEEDS_MENU)) {
				
				intent.setClass(context, MenuActivity.class);
			}
			else if (needsType.equals(TYPE_CONST.NEEDS_PUBLISH)) {
				
				intent.setClass(context, NeedsPublishActivity.class);
			}
			else {
				
				intent.setClass(context, NeedsListActivity.class);
			}
		}
		else if (type.equals(TYPE_CONST.FIXED_MENU)) {
			
			intent.setClass(context, ImageListActivity.class);
		}
		else if (type.equals(TYPE_CONST.CUSTOM)) {
			
			if (typeId.equals(TYPE_CONST.CUSTOM_SETTINGS)) {
				
				intent.setClass(context, MainSettingActivity.class);
			}
			else if (typeId.equals(TYPE_CONST.CUSTOM_SEARCH)) {
				
				intent.setClass(context, MainSearchActivity.class);
			}
			else if (typeId.equals(TYPE_CONST.CUSTOM_CART)) {
				
				// Login is checked when the Intent is built, not when the screen opens; a user who
				// is not logged in gets LoginOrRegister with the same extras.
				if (User.isUserLogined()) {
					intent.setClass(context, ProductCartListActivity.class);
				} else {
					intent.setClass(context, LoginOrRegister.class);
				}
			}
			else if (typeId.equals(TYPE_CONST.CUSTOM_ORDER)) {
				
				if (User.isUserLogined()) {
					intent.setClass(context, ProductOrderListActivity.class);
				} else {
					intent.setClass(context, LoginOrRegister.class);
				}
			}
			else {
				
				if (User.isUserLogined()) {
					intent.setClass(context, MainPersonalCenterActivity.class);
				} else {
					intent.setClass(context, LoginOrRegister.class);
				}
			}
		}
		else {
			
			// An unknown type is logged at verbose level and falls back to the image list instead
			// of failing.
			Log.v(TAG, "invalid type:" + type);
			intent.setClass(context, ImageListActivity.class);
		}		
		
		return intent;
	}
	
	/**
	 * Handles only NewsBean, CompanyProductBean and NeedsBean; any other object, including a
	 * ChannelBean, yields an empty Intent with no class and no extras. News and needs both open
	 * WebMessage and are told apart by the Type and RequestStr extras.
	 */
	public static Intent getSkipIntent(Context context, Object data){
		
		Intent intent = new Intent();
		
		if ( data instanceof NewsBean ) {
			
			NewsBean n = (NewsBean)data;
			
			intent.putExtra("Id", n.getIid());			
			intent.putExtra("Type", TYPE_CONST.NEWS);
			intent.putExtra("HeaderTitle", n.getTitle());
			intent.putExtra("Title", n.getTitle());
			intent.putExtra("Latitude", n.getMaplat());
			intent.putExtra("Longitude", n.getMaplng());			
			intent.putExtra("RequestStr", "News");
			intent.setClass(context, WebMessage.class);
			
		} else if ( data instanceof CompanyProductBean ) {
			
			CompanyProductBean b = (CompanyProductBean)data;
			
			intent.putExtra("Id", b.getCompanyid());
			intent.putExtra("Title", b.getTitle());
			intent.putExtra("ProductId", b.getId());
			intent.setClass(context, CompanyProductDetailsActivity.class);
			
		} else if ( data instanceof NeedsBean ) {
			
			NeedsBean b = (NeedsBean)data;
			intent.putExtra("Id", b.getId());
			intent.putExtra("Type", TYPE_CONST.NEEDS);
			intent.putExtra("HeaderTitle", b.getTitle());
			intent.putExtra("Title", b.getTitle());
			intent.putExtra("RequestStr", "Needs");
			intent.setClass(context, WebMessage.class);
		}
		
		return intent;
	}
	
	/**
	 * Returns a TaskData whose mUrl is a relative request with its query string and whose
	 * mDataType tells Gson how to parse the reply. Example: a menu channel with chid "12" gives
	 * "Channel_List?id=12", parsed as ArrayList<ChannelBean>. The needs-publish, custom and
	 * unmatched types leave both fields as TaskData initialises them.
	 */
	public static TaskData getTaskData(ChannelBean data) {
		
		TaskData t = new TaskData();
		
		String type = data.getType(); 
		String typeId = data.getTypeid();
		String id = data.getChid();
		
		if (type.equals(TYPE_CONST.MENU)) {
			
			t.mUrl = "Channel_List?id=" + id;
			// The anonymous TypeToken subclass keeps the generic element type, which type erasure
			// would otherwise lose.
			t.mDataType = new TypeToken<ArrayList<ChannelBean>>() {}.getType();
		}
		else if (type.equals(TYPE_CONST.IMAGE)) {
			
			t.mUrl = CONST.getRequestStr(type) + "_List?id=" + id;
			t.mDataType = new TypeToken<ArrayList<ImageBean>>() {}.getType();
		}
		else if (type.equals(TYPE_CONST.COMPANY)) {
			
			if (typeId.equals(TYPE_CONST.COMPANY_DISPLAY_USAGE))
			{
				// Gps.sLatitude and sLongitude are static fields read when this method runs, so
				// the query carries whatever values they hold at that moment.
				t.mUrl = "Company_List?id=" + id + "&lat=" + Gps.sLatitude + "&lng=" + Gps.sLongitude;			
				t.mDataType = new TypeToken<ArrayList<CompanyBean>>() {}.getType();
			}
			else
			{
				t.mUrl = CONST.getRequestStr(type) + "_List?id=" + id;
				t.mDataType = new TypeToken<ArrayList<ImageBean>>() {}.getType();
			}
		}
		else if (type.equals(TYPE_CONST.NEWS)) {
			
			t.mUrl = "News_List?id=" + id;
			t.mDataType = new TypeToken<ArrayList<NewsBean>>() {}.getType();
		}
		else if (type.equals(TYPE_CONST.BLOG)) {
			
			t.mUrl = "Blog_List?id=" + id;
			t.mDataType = new TypeToken<ArrayList<BlogBean>>() {}.getType();
		}
		else if (type.equals(TYPE_CONST.TXT)) {
			
			if (typeId.equals(TYPE_CONST.TXT_SHOP)) {
				
				// Shop and star lists are keyed by CONST.CID rather than the channel id, and both
				// parse as ShopBean.
				t.mUrl = "UserView_ShopList?cid=" + CONST.CID;
				t.mDataType = new TypeToken<ArrayList<ShopBean>>() {}.getType();
			}				
			else if (typeId.equals(TYPE_CONST.TXT_STAR)) {
				
				t.mUrl  = "UserView_UserList?cid=" + CONST.CID;
				t.mDataType = new TypeToken<ArrayList<ShopBean>>() {}.getType();
			}
			else { //其它的没有列表，默认实现**************
			
				// Link, product and any other text type id get the raw channel content as the
				// request and int.class as the data type, since no list is parsed.
				t.mUrl = data.getContent();
				t.mDataType = int.class;
			}
		}
		else if (type.equals(TYPE_CONST.PRODUCT)) {
			
			t.mUrl = CONST.getRequestStr(type) + "_List?id=" + id;
			t.mDataType = new TypeToken<ArrayList<ImageBean>>() {}.getType();
		}
		else if (type.equals(TYPE_CONST.GROUP)) {
			
			t.mUrl = CONST.getRequestStr(type) + "_List?id=" + id;
			t.mDataType = new TypeToken<ArrayList<ImageBean>>() {}.getType();
		}
		else if (type.equals(TYPE_CONST.SHOW)) {
			
			t.mUrl = "Show_List?id=" + id;
			t.mDataType = new TypeToken<ArrayList<ShowBean>>() {}.getType();
		}
		else if (type.equals(TYPE_CONST.NEEDS)) {
			
			String needsType =  data.getNeedsType();
			
			if (needsType.equals(TYPE_CONST.NEEDS_MENU)) {
				
				t.mUrl = "Channel_List?id=" + id;
				t.mDataType= new TypeToken<ArrayList<ChannelBean>>() {}.getType();
			}
			else if (needsType.equals(TYPE_CONST.NEEDS_PUBLISH)) {
				// the publish page loads no list
			}
			else {
				
				// The needs type is added as a query parameter; for example id "7" with needs type
				// "2" gives "Needs_List?id=7&type=2".
				t.mUrl = "Needs_List?id=" + id + "&type=" + needsType;
				t.mDataType= new TypeToken<ArrayList<NeedsBean>>() {}.getType();
			}
		}
		else if (type.equals(TYPE_CONST.FIXED_MENU)) {
			
			t.mUrl = CONST.getRequestStr(type) + "_List?id=" + id;
			t.mDataType = new TypeToken<ArrayList<ImageBean>>() {}.getType();
		}
		else if (type.equals(TYPE_CONST.CUSTOM)) {
			// custom pages load no list
		}
		
		return t;
	}
}
