package tsou.utils;

import tsou.constant.NETWORK_CONST;

public class HelpClass {
	
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
	
	/**
	 * A path relative to the server, such as "News_Page?id=1", gets NETWORK_CONST.port_serve in
	 * front; a full http or https URL is used as it is.
	 */
	public static String getFullUrl(String url) {
		return url.startsWith("http:") || url.startsWith("https:") ? url : NETWORK_CONST.port_serve + url;
	}
}
