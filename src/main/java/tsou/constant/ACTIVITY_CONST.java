/*
 * Holds the string keys used for Intent extras and the sign values passed between activities. It
 * also holds a few mutable statics shared across the app: a ViewPager reference and the screen
 * size, which defaults to 480 by 800. All of the strings are compile-time constants. The ViewPager
 * and the two sizes can be reassigned by any code that references them.
 */
package tsou.constant;

import android.support.v4.view.ViewPager;

public class ACTIVITY_CONST
{
	public static final String MY_COMMENT_SIGN_GOODS 						= "Goods";
	/**
	 * The MY_COMMENT_SIGN values name which kind of item a personal comment list is about.
	 */
	public static final String MY_COMMENT_SIGN_MESSAGE						= "Message";
	public static final String MY_COMMENT_SIGN_FORUM						= "Forum";
	
	public static final String EXTRA_IS_EDITABLE							= "Editable";
	public static final String EXTRA_IS_SEARCH_RESULT						= "IsSearchResult";
	
	public final static String SIGN_MAIN_TAB_COLLECTION						= "MainTabCollection";
	public final static String SIGN_MAIN_TAB_COMMENT						= "MainTabComment";
	public final static String SIGN_MAIN_TAB_PERSONAL						= "MainTabPersonal";
	
	public static final String EXTRA_LONGITUDE								= "Longitude";
	public static final String EXTRA_LATITUDE								= "Latitude";
	public static final String EXTRA_SEARCH_DISTANCE						= "SearchDistance";
	
	public static final String EXTRA_CITY_TYPE								= "CityType";
	public static final String EXTRA_SEARCH_WORD							= "SearchWord";
	public static final String EXTRA_POSITION								= "Position";
	
	public static final String EXTRA_EFFECT_IS_FIXED_MENU					= "EffectIsFixedData";
	public static final String EXTRA_EFFECT_IS_ADDED_ALL_ITEM				= "EffectIsAddedAllItem";
	
	public final static String SIGN_COMMENT									= "Personal";
	public final static String SIGN_FEEDBACK								= "Feedback";
	public final static String SIGN_ADVERTISEMENT							= "Advertisement";
	public final static String SIGN_BBS_REPORT								= "BbsReport";
	
	/**
	 * WebMessageCommentListActivity reads this key with getStringExtra and turns a missing value
	 * into an empty string.
	 */
	public final static String EXTRA_TYPE									= "Type";
	public final static String EXTRA_PRODUCT_ID								= "ProductId";
	public final static String EXTRA_TYPE_ID								= "TypeId";
	
	public final static String EXTRA_OBJ_ID									= "ObjId";
	public final static String EXTRA_OBJ_TYPE								= "ObjType";
	public final static String EXTRA_OBJ_CONTENT							= "ObjContent";
	public final static String EXTRA_OBJ_LOGO								= "ObjLogo";
	public final static String EXTRA_OBJ_PRICE								= "ObjPrice";
	public final static String EXTRA_OBJ_TITLE								= "ObjTitle";
	public final static String EXTRA_OBJ_DES								= "ObjDes";
	
	public final static String EXTRA_TAB									= "TabId";
	public final static String EXTRA_CHANNEL_PAGE							= "ChannelPage";
	
	public final static String EXTRA_TITLE									= "Title";
	public final static String EXTRA_CONTENT								= "Content";
	public final static String EXTRA_HEADER_TITLE							= "HeaderTitle";
	public final static String EXTRA_HAS_HEADER								= "HasHeader";
	public final static String EXTRA_ID										= "Id";
	public final static String EXTRA_URL									= "Url";
	public final static String EXTRA_IMAGE									= "Image";
	public final static String EXTRA_IS_UPDATE								= "IsUpdate";
	
	/**
	 * The value stored under this key is a URL path prefix such as "Pro" or "News", which the
	 * receiver puts in front of endpoint names like "Dis_List".
	 */
	public final static String EXTRA_REQUEST_STR							= "RequestStr";
	public final static String EXTRA_REQUEST_STR_LIST						= "RequestStrList";
	
	public final static String EXTRA_NEEDS_TYPE								= "NeedsType";
	
	public final static String EXTRA_SIGN									= "Sign";
	public final static String EXTRA_SHOW_STATUS							= "ShowStatus";
	public final static String EXTRA_SHOW_MASTER							= "ShowMaster";
	public final static String EXTRA_SHOW_TIME								= "ShowTime";
	
	public final static String EXTRA_AREA									= "Area";
	public final static String EXTRA_ADDRESS								= "Address";
	
	/**
	 * This static holds one shared ViewPager. Its value is whatever was last assigned, and it
	 * stays null until some code sets it.
	 */
	public static ViewPager sViewPager;
	/**
	 * The width and height are plain defaults that stay in use until code assigns the real screen
	 * size.
	 */
	public static int SCREEN_WIDTH = 480;
	public static int SCREEN_HEIGHT = 800;
}
