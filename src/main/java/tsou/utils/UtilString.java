package tsou.utils;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UtilString {
	
	/**
	 * Each inner array is one name and its value, for example { "obj.uid", "1" }.
	 */
	public static List<NameValuePair> getPostString(String[][] pairs) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (String[] pair : pairs) {
			list.add(new BasicNameValuePair(pair[0], pair[1]));
		}
		return list;
	}
	
	/** The bytes as Base64 text on one line. */
	public static String bytesToString(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
