/*
 * Downloads an installer package from the server into the app's external files folder on a
 * background thread. Back on the thread that called downAppFile, it closes the shown dialog and
 * then opens the package installer, or shows a failure toast. A failed download sets the file to
 * null, and that is what selects the toast.
 */
package tsou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import tsou.constant.CONST;
import tsou.constant.NETWORK_CONST;
import tsou.utils.Utils;

/** 下载谷歌纵横并打开安装程序 */
public class UpdateShangqiuApk {
	private Context mContext;

	/** isUpdate: an update of this app itself; unused, the one caller (maps) passes false. */
	public UpdateShangqiuApk(Context context, boolean isUpdate) {
		mContext = context;
	}

	public void downAppFile() {
		// The handler is created on the calling thread, which must have a looper; the result is
		// posted back to that thread.
		final Handler handler = new Handler();
		new Thread() {
			@Override
			public void run() {
				File file = new File(mContext.getExternalFilesDir(null), CONST.GOOGLE_ZH_APK_NAME);
				try {
					InputStream in = new URL(NETWORK_CONST.port_serve + CONST.GOOGLE_ZH_APK_NAME).openStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] b = new byte[4096];
					for (int n; (n = in.read(b)) > 0;) {
						out.write(b, 0, n);
					}
					in.close();
					out.close();
				} catch (Exception e) {
					file = null;
				}
				final File apk = file;
				handler.post(new Runnable() {
					@Override
					public void run() {
						Utils.dismissDialog();
						if (apk != null) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							// A context that is not an activity needs a new task to start the
							// installer.
							if (!(mContext instanceof Activity)) {
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							}
							mContext.startActivity(intent);
						} else {
							Toast.makeText(mContext, "下载失败，请检查网络", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
}
