/*
 * Logs a user in or registers one with the same form, posting the name and password to the server
 * and storing the user id that comes back. Both buttons share submit, which differs only in the
 * request name and in the failure message. On success the screen finishes, or, when it is hosted
 * as a tab in MainActivity, it asks that activity to refresh its tabs.
 */
package tsou.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import tsou.activity.hand.hanzhong.R;
import tsou.bean.User;
import tsou.constant.CONST;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;
import tsou.utils.HelpClass;
import tsou.utils.UtilString;

/**
 * 登录或注册：成功后记下用户并返回来时的界面（在首页标签里则换成该标签的新界面）
 */
public class LoginOrRegister extends TsouActivity {
	
	private EditText mEtUsername;
	private EditText mEtPassword;
	private TsouAsyncTask mTaskLogin;
	
	@Override
	protected void initData() {
		super.initData();
		mTaskLogin = new TsouAsyncTask(this);
	}
	
	@Override
	protected void setContentView() {
		mMainView = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
		setContentView(mMainView);
	}
	
	@Override
	protected void initView() {
		super.initView();
		mTvHeaderTitle.setText(R.string.login_title);
		mEtUsername = (EditText) findViewById(R.id.username);
		mEtPassword = (EditText) findViewById(R.id.password);
		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(false);
			}
		});
		findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(true);
			}
		});
	}
	
	private void submit(final boolean isRegister) {
		String username = mEtUsername.getText().toString();
		String password = mEtPassword.getText().toString();
		// An empty name or password stops here, and no request is sent.
		if (HelpClass.isEmpty(username) || HelpClass.isEmpty(password)) {
			showToast(R.string.login_empty);
			return;
		}
		TaskData taskData = new TaskData();
		taskData.mUrl = isRegister ? "UserView_Reg" : "UserView_Login";
		taskData.mMethod = TaskData.METHOD_POST;
		// The answer is parsed as a plain int, which the listener below reads as an Integer.
		taskData.mDataType = int.class;
		taskData.mRequestParams.addAll(UtilString.getPostString(new String[][] {
				{ "obj.username", username }, { "obj.password", password } }));
		mTaskLogin.start(taskData, new TsouAsyncTask.OnPostExecuteListener() {
			@Override
			public void onPostExecute(TaskData taskData) {
				// A failed request gets its own message, apart from a refused login, so a network
				// fault is not shown as bad credentials.
				if (taskData.mResultCode != CONST.GET_SERVER_DATA_SUCCESS_NORMAL) {
					showToast(R.string.get_data_fail);
					return;
				}
				// The answer is the user's id; 0 refuses, and -1 says that the name is taken.
				int userId = (Integer) taskData.mResultData;
				if (userId > 0) {
					User.setUserId(String.valueOf(userId));
					// In a tab, finishing would close MainActivity; the tab shows its new screen instead.
					if (getParent() instanceof MainActivity) {
						((MainActivity) getParent()).refreshTabs();
					} else {
						finish();
					}
				} else if (userId == -1) {
					showToast(R.string.register_name_taken);
				} else {
					// Any value that is neither a positive id nor -1 ends here, and the message
					// follows the button that started the request.
					showToast(isRegister ? R.string.register_fail : R.string.login_fail);
				}
			}
		}, true);
	}
}
