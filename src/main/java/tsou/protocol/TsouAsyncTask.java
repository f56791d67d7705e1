/*
 * A request goes from start through execute and request on a new thread, then back to the main
 * looper. start refuses a second request while mIsRunning is set, and that flag is cleared on the
 * main thread just before the listener runs. request builds and sends the HTTP call and returns
 * the body text; execute turns that text, or any failure, into mResultCode and mResultData on the
 * same TaskData object.
 */
package tsou.protocol;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

import tsou.activity.hand.hanzhong.R;
import tsou.constant.CONST;
import tsou.utils.HelpClass;

/**
 * Runs one request at a time off the main thread and hands the filled TaskData to the listener on
 * the main thread.
 */
public class TsouAsyncTask {
	private static final String TAG = "TsouAsyncTask";
	
	public static final int STATE_STARTED = 1;
	/** The task's earlier request still runs, so this one was not started. */
	public static final int STATE_BUSY = 2;
	
	public interface OnPostExecuteListener {
		public void onPostExecute(TaskData taskData);
	}
	
	private Context mContext;
	/**
	 * Set and cleared around one request; since it is cleared before onPostExecute, a listener may
	 * start the next request itself.
	 */
	private boolean mIsRunning = false;
	
	public TsouAsyncTask(Context context) {
		mContext = context;
	}
	
	public int start(TaskData taskData, OnPostExecuteListener listener) {
		return start(taskData, listener, false);
	}
	
	/**
	 * With showDialog true a progress dialog stays up while the request runs.
	 */
	public int start(final TaskData taskData, final OnPostExecuteListener listener, boolean showDialog) {
		// A busy start never calls the listener, so a caller that needs the answer has to check
		// the returned state.
		if (mIsRunning) {
			return STATE_BUSY;
		}
		mIsRunning = true;
		final ProgressDialog dialog = showDialog
				? ProgressDialog.show(mContext, null, mContext.getString(R.string.loading)) : null;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				execute(taskData);
				handler.post(new Runnable() {
					@Override
					public void run() {
						mIsRunning = false;
						if (dialog != null) {
							dialog.dismiss();
						}
						listener.onPostExecute(taskData);
					}
				});
			}
		}.start();
		return STATE_STARTED;
	}
	
	private static void execute(TaskData taskData) {
		try {
			String body = request(taskData);
			if (!taskData.mShouldParseByGson) {
				taskData.mResultData = body;
				taskData.mResultCode = CONST.GET_SERVER_DATA_SUCCESS_NORMAL;
				return;
			}
			// Blank text or the JSON null literal gives null without calling Gson.
			Object data = body.trim().length() == 0 || body.trim().equals(CONST.JSON_NULL)
					? null : new Gson().fromJson(body, taskData.mDataType);
			taskData.mResultData = data;
			// Example: "[]" parses to an empty list and gives SUCCESS_END, while "[{...}]" gives
			// SUCCESS_NORMAL.
			taskData.mResultCode = data == null || (data instanceof List && ((List<?>) data).isEmpty())
					? CONST.GET_SERVER_DATA_SUCCESS_END : CONST.GET_SERVER_DATA_SUCCESS_NORMAL;
		} catch (Exception e) {
			// A bad URL, a non-200 status, an I/O error and unparsable JSON all end here.
			Log.v(TAG, taskData.mUrl + ": " + e);
			taskData.mResultData = null;
			taskData.mResultCode = CONST.GET_SERVER_DATA_FAIL;
		}
	}
	
	private static String request(TaskData taskData) throws Exception {
		URL url = new URL(HelpClass.getFullUrl(taskData.mUrl));
		// The rebuilt URL drops any fragment, since null is passed for it.
		if (CONST.ENABLE_ENCODE_UTF8) {
			// Texts put into the query as they are, such as Chinese titles, are sent as UTF-8.
			url = new URL(new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null).toASCIIString());
		}
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		if (taskData.mMethod == TaskData.METHOD_POST) {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : taskData.mRequestParams) {
				// Example: { "obj.uid", "1" } and { "t", "a b" } give obj.uid=1&t=a+b; only pairs
				// after the first get a leading '&'.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
			// Enabling output makes HttpURLConnection send a POST.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
		}
		// Any status other than 200, other 2xx codes included, becomes a failure through execute's
		// catch.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		// The body is decoded as UTF-8, whatever charset the response names.
		return bytes.toString("UTF-8");
	}
}
