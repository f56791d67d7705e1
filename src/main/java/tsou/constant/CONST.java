/*
 * Holds the app-wide settings as statics: brand id, feature switches, layout style choices, server
 * return codes, page size and request path prefixes. The non-final fields are switches that other
 * code can change. The final ones are fixed codes and tables. Two pairs of parallel arrays map
 * menu labels to request paths or need-type codes by index. getRequestStr converts a content type
 * from TYPE_CONST into the path prefix that list and comment URLs begin with.
 */
package tsou.constant;

public class CONST
{
	//品牌常量，如果品牌写入数据库需区分品牌请注意更改 DB_NAME 常量的值，至少要区分开市场和开发的版本
	public static String CID = "3";
	public static String DB_NAME = "TSOUDB";
	
	//开关
	public static boolean HAS_HOME_ADVERTISEMENT 							= true;
	public static boolean HAS_HOME_PROMOTION 								= false;
	public static boolean HAS_HOME_SEARCH 									= false;
	public static boolean HAS_HOME_SUB_TABHOST 								= false;
	public static boolean HAS_BOOT_SCREEN 									= false;
	public static boolean HAS_AREA											= false;
	public static boolean HAS_NOTIFICATION									= false;
	public static boolean HAS_HEADER_EXTRA_BTN_GO_TO_HOME_PAGE 				= false;
	
	//产品版使用
	public static boolean HAS_SHOP											= false;
	public static boolean HAS_SHARE_SOFTWARE								= false;
	public static String URL_SHARE_SOFTWARE 								= "http://m.anzhi.com/info_850929.html";
	
	//公司版使用
	public static boolean HAS_PERSONAL_SHARE								= false;
	public static boolean HAS_PERSONAL_FORUM								= false;
	public static boolean HAS_PERSONAL_PRODUCT_COMMENT						= false;
	public static boolean HAS_REGISTER_TYPE									= false;

	//样式
	public final static int WEATHER_STYLE_ONE_FIXED							= 0;
	public final static int WEATHER_STYLE_ONE_GPS							= 1;
	public final static int WEATHER_STYLE_MULTI								= 2;
	/**
	 * The selected weather style must be one of the three WEATHER_STYLE constants above. The same
	 * pattern holds for HEADER_MORE_CONTENT, HOME_CHANNEL_STYLE and HOME_CHANNEL_LIST_STYLE.
	 */
	public static int WEATHER_STYLE 										= WEATHER_STYLE_ONE_FIXED;
	
	public final static int HEADER_MORE_CONTENT_WEATHER						= 0;
	public final static int HEADER_MORE_CONTENT_CHANNEL						= 1;
	public static int HEADER_MORE_CONTENT 									= HEADER_MORE_CONTENT_WEATHER;
	
	public static final int HOME_CHANNEL_STYLE_GRID_HORIZONTAL		 		= 0;
	public static final int HOME_CHANNEL_STYLE_LIST							= 1;
	public static final int HOME_CHANNEL_STYLE_GRID_GALLERY					= 2;//类似上下滑动的列表
	public static final int HOME_CHANNEL_STYLE_GRID_VERTICAL				= 3;//类似上下滑动的表格
	public static final int HOME_CHANNEL_STYLE_LIST_GRID					= 4;//既有列表又有表格的样式
	public static final int HOME_CHANNEL_STYLE_CIRCLE						= 5;//旋转木马
	public static final int HOME_CHANNEL_STYLE_GRID 						= 6;//仅使用表格样式
	public static final int HOME_CHANNEL_STYLE_HEXAGON						= 7;//绘制的六边行
	public static int HOME_CHANNEL_STYLE 									= HOME_CHANNEL_STYLE_GRID_HORIZONTAL;
	
	public static final int HOME_CHANNEL_LIST_STYLE_NORMAL					= 0;
	public static final int HOME_CHANNEL_LIST_STYLE_NO_LOGO_PADDING			= 1;
	public static final int HOME_CHANNEL_LIST_STYLE_3CHANNEL_PER_ITEM		= 2;//一行三个频道
	public static int HOME_CHANNEL_LIST_STYLE								= HOME_CHANNEL_LIST_STYLE_NORMAL;
	
	public static boolean IS_SHOW_HOME_CHANNEL_TITLE = false;

	//布尔开关
	/** 列表下拉刷新可用时请手动设置一下数据 */
	public static final boolean IS_PULL_REFRESH_ENABLE						= false;
	public static boolean ENABLE_PRODUCT_PAY								= false;
	public static boolean ENABLE_ENCODE_UTF8		 						= true;
	
	public static boolean ENABLE_BROADCAST_CHANNEL 							= false;
	
	//返回码
	public final static int RETURN_CODE_SUCCESS								= 1;
	public final static int RETURN_CODE_REPEAT								= -1;

	/**
	 * Result codes for a data fetch: failure, success with more data, or success at the end of the
	 * data.
	 */
	public static final int GET_SERVER_DATA_FAIL							= 0x0;
	public static final int GET_SERVER_DATA_SUCCESS_NORMAL					= 0x1;
	public static final int GET_SERVER_DATA_SUCCESS_END						= 0x2;
	
	public static final String KEY_BAIDU_MAP								= "YOUR_BAIDU_MAP_KEY";
	public static final String KEY_UMENG 									= "YOUR_UMENG_APP_KEY";
	
	/**
	 * This is the text of an empty JSON array, so a response equal to it holds no items.
	 */
	public static final String JSON_NULL									= "[]";
	/**
	 * Page size sent as the size parameter of list requests, such as the Dis_List URL in the
	 * comment list.
	 */
	public static final int SIZE											= 12;
	
	/**
	 * Pages are numbered from 1, not 0.
	 */
	public static final int FIRST_PAGE_INDEX								= 1;
	
	//产品固定菜单
	public static final int FIXED_MENU_ADD_ALL_POS							= 0;
	
	/**
	 * FIXED_MENU and FIXED_MENU_REQUEST_STR are parallel arrays. Index i gives the label and its
	 * request path, and each path ends in "id=" so the caller appends the id. For example, index 1
	 * with id 5 gives "Pro_ListSonTj?str=new&id=5".
	 */
	public static final String[] FIXED_MENU 								= { "全部", "今日优惠", "最新推荐", "热门美食" };
	public static final String[] FIXED_MENU_REQUEST_STR						= {
		"Pro_ListSon?id=",
		"Pro_ListSonTj?str=new&id=",
		"Pro_ListSonTj?str=top&id=",
		"Pro_ListSonTj?str=hot&id=",
	};
	/**
	 * The labels line up with NEEDS_MENU_TYPE by index, giving codes "1", "2" and "3". The codes
	 * are copied from TYPE_CONST when CONST is initialised, so later changes to TYPE_CONST do not
	 * reach this array.
	 */
	public static final String[] NEEDS_MENU 								= { "供应信息", "求购信息", "发布信息" };
	public static final String[] NEEDS_MENU_TYPE          					= {
		TYPE_CONST.NEEDS_SUPPLY, TYPE_CONST.NEEDS_PURCHASE, TYPE_CONST.NEEDS_PUBLISH
	};

	public static final String REQUEST_STR_COMPANY							= "Company";
	public static final String REQUEST_STR_PRODUCT							= "Pro";
	public static final String REQUEST_STR_NEEDS							= "Needs";
	public static final String REQUEST_STR_SHOW								= "Show";
	public static final String REQUEST_STR_NEWS								= "News";
	public static final String REQUEST_STR_GROUP							= "Group";
	
	/**
	 * Matches the type with equals against the current TYPE_CONST values. A null type gives "".
	 * "company" gives "Company". "product" and "fixedMenu" both give "Pro". "group" gives "Group"
	 * and "show" gives "Show". Any other value, including "needs" and "", falls through to "News".
	 */
	public static String getRequestStr(String type)
	{
		return 
			type == null ? "" 
			: type.equals(TYPE_CONST.COMPANY) ? REQUEST_STR_COMPANY
			: (type.equals(TYPE_CONST.PRODUCT) || type.equals(TYPE_CONST.FIXED_MENU)) ? REQUEST_STR_PRODUCT
			: type.equals(TYPE_CONST.GROUP) ? REQUEST_STR_GROUP
			: type.equals(TYPE_CONST.SHOW) ? REQUEST_STR_SHOW
			: REQUEST_STR_NEWS;
	}
	
	public static final String GOOGLE_ZH_APK_NAME 							= "20120425170147_56585.apk";
}
