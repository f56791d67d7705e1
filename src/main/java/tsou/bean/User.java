package tsou.bean;

import tsou.utils.HelpClass;

/**
 * The logged-in user of this process. A guest has an empty id.
 */
public class User {
	private static String sUserId = "";

	public static boolean isUserLogined() {
		return !HelpClass.isEmpty(sUserId);
	}

	public static String getUserId() {
		return sUserId;
	}

	/** An empty id logs the user out. */
	public static void setUserId(String userId) {
		sUserId = userId == null ? "" : userId;
	}
}
