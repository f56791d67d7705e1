/*
 * Holds the content type names and their subtype codes. Every field is a non-final static String,
 * so any code can reassign it. A subtype code means something only together with its type, because
 * the same digits repeat across types: "0" is the default for menu, news, image, text and company.
 * CONST.getRequestStr turns several of these type names into request path prefixes, and
 * CONST.NEEDS_MENU_TYPE copies the needs codes.
 */
package tsou.constant;

public class TYPE_CONST
{
	public static String MENU                   = "menu";
	public static String MENU_DEFAULT_TOP       = "0";
	public static String MENU_LIST              = "1";
	public static String MENU_LIST_ADD_ALL      = "2";
	public static String MENU_LIST_MAP			= "3";
	public static String MENU_ONLY_MENU			= "11";
	
	public static String NEWS                   = "news";
	public static String NEWS_DEFAULT           = "0";
	
	public static String IMAGE                  = "image";
	public static String IMAGE_DEFAULT          = "0";
	public static String IMAGE_NO_TITLE_2IMAGE  = "1";
	public static String IMAGE_SHOW_TITLE_2IMAGE= "2";
	public static String IMAGE_NO_TITLE_3IMAGE  = "3";
	
	public static String TXT                    = "txt";
	public static String TXT_DEFAULT            = "0";
	/**
	 * These text codes are distinct from one another, so one equals check identifies each text
	 * variant.
	 */
	public static String TXT_WEATHER_GPS        = "1000";
	public static String TXT_WEATHER_FIX_CITY   = "1001";
	public static String TXT_LINK               = "1100";
	public static String TXT_SHOP               = "500";
	public static String TXT_STAR               = "499";
	public static String TXT_PRODUCT            = "501";

	/**
	 * This holds the same string as USER_TYPE_COMPANY, so an equals check alone cannot tell a
	 * content type from a user type.
	 */
	public static String COMPANY                            = "company";
	public static String COMPANY_DEFAULT_SHOW_TITLE_2IMAGE  = "0";
	public static String COMPANY_NO_TITLE_2IMAGE            = "1";
	public static String COMPANY_NO_TITLE_3IMAGE            = "3";
	public static String COMPANY_1IMAGE                     = "4";
	public static String COMPANY_DISPLAY_USAGE				= "1000";
	public static String COMPANY_NO_IMAGE					= "10";
	
	public static String BLOG                   = "blog";
	
	public static String PRODUCT                = "product";
	                                            
	public static String GROUP                  = "group";
	
	public static String SHOW                   = "show";
	
	/**
	 * getRequestStr has no branch for this type, so needs content maps to the "News" prefix.
	 */
	public static String NEEDS                  = "needs";
	/**
	 * NEEDS_MENU_TYPE uses only codes 1 to 3, in order with the labels "供应信息", "求购信息" and "发布信息".
	 * Code "0" is not in that table.
	 */
	public static String NEEDS_MENU             = "0";
	public static String NEEDS_SUPPLY           = "1";
	public static String NEEDS_PURCHASE         = "2";
	public static String NEEDS_PUBLISH          = "3";
	
	/**
	 * getRequestStr treats this type like PRODUCT and returns the "Pro" prefix for both.
	 */
	public static String FIXED_MENU				= "fixedMenu";
	
	public static String CUSTOM 				= "custom";
	public static String CUSTOM_SETTINGS 		= "customSettings";
	public static String CUSTOM_PERSONAL		= "customPersonal";
	public static String CUSTOM_SEARCH 			= "customSearch";
	public static String CUSTOM_CART			= "customCart";
	public static String CUSTOM_ORDER			= "customOrder";
	
	public static String USER_TYPE_PERSONAL		= "local";
	public static String USER_TYPE_COMPANY		= "company";
}
