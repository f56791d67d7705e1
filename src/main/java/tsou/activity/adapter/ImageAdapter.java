package tsou.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import tsou.activity.hand.hanzhong.R;
import tsou.utils.HelpClass;

/**
 * Loads a server image into a view off the main thread. The view shows a placeholder until then,
 * and keeps it when the image can't be had.
 */
public class ImageAdapter {
	private static final String TAG = "ImageAdapter";
	
	/** The placeholders: 0 for a list row, 1 for a page's header. */
	private static final int[] PLACEHOLDERS = { R.drawable.img_default, R.drawable.img_default_big };
	
	private ImageView mImageView;
	
	public ImageAdapter(Context context, ImageView imageView, int placeholder) {
		mImageView = imageView;
		mImageView.setImageResource(PLACEHOLDERS[placeholder]);
	}
	
	public void loadImage(final String url) {
		// A recycled row may be bound to another image before this one comes in.
		mImageView.setTag(url);
		if (HelpClass.isEmpty(url)) {
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(HelpClass.getFullUrl(url)).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null && url.equals(mImageView.getTag())) {
								mImageView.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					Log.v(TAG, url + ": " + e);
				}
			}
		}.start();
	}
}
