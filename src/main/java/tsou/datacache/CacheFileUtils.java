/*
 * Scales a bitmap with filtering to the exact width and height given, ignoring its aspect ratio.
 */
package tsou.datacache;

import android.graphics.Bitmap;

public class CacheFileUtils {
	
	/** A null bitmap stays null. */
	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
