package tsou.utils;

import android.app.ProgressDialog;
import android.content.Context;

import tsou.activity.hand.hanzhong.R;

public class Utils {
	
	private static ProgressDialog sDialog;
	
	/**
	 * Shows a progress dialog that stays until dismissDialog is called, for example while a file
	 * downloads.
	 */
	public static void onCreateDialog(Context context) {
		dismissDialog();
		sDialog = ProgressDialog.show(context, null, context.getString(R.string.loading));
	}
	
	public static void dismissDialog() {
		if (sDialog != null) {
			sDialog.dismiss();
			sDialog = null;
		}
	}
}
