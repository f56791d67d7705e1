/*
 * Shows who is logged in and offers one button that either logs out or opens the login screen,
 * depending on the current state. Logging out clears the stored user id and redraws at once; a
 * login is picked up when onResume calls showUser on return.
 */
package tsou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tsou.activity.hand.hanzhong.R;
import tsou.bean.User;

/** 设置 */
public class MainSettingActivity extends TsouActivity implements View.OnClickListener {
	private TextView mTvUser;
	private Button mBtn;

	@Override
	protected void setContentView() {
		setContentView(mMainView = View.inflate(this, R.layout.activity_account_form, null));
	}

	@Override
	protected void initView() {
		super.initView();
		mTvUser = (TextView) findViewById(R.id.form_text);
		// The form's edit field is not used here, so it is hidden.
		findViewById(R.id.form_edit).setVisibility(View.GONE);
		mBtn = (Button) findViewById(R.id.form_btn);
		mBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (User.isUserLogined()) {
			User.setUserId("");
			showUser();
		} else {
			startActivity(new Intent(this, LoginOrRegister.class));
		}
	}

	/** Also after the login screen. */
	@Override
	protected void onResume() {
		super.onResume();
		showUser();
	}

	private void showUser() {
		boolean logined = User.isUserLogined();
		mTvUser.setText(logined ? "当前用户：" + User.getUserId() : "未登录");
		mBtn.setText(logined ? "退出登录" : "登录");
	}
}
