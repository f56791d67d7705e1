/*
 * Publishes a supply or demand post from a title, a content and a choice between two types. The
 * header button runs publish, which sends a logged-out user to the login screen, requires a title,
 * and otherwise posts the fields to Needs_Add. The screen closes only on a success answer.
 */
package tsou.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import tsou.activity.hand.hanzhong.R;
import tsou.bean.User;
import tsou.constant.CONST;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;
import tsou.utils.HelpClass;
import tsou.utils.UtilString;

/** 发布供求信息 */
public class NeedsPublishActivity extends TsouActivity {

	private EditText mEtTitle;
	private EditText mEtContent;
	private CompoundButton mRbPurchase;

	@Override
	protected void setContentView() {
		mMainView = LayoutInflater.from(this).inflate(R.layout.activity_needs_publish, null);
		setContentView(mMainView);
	}

	@Override
	protected void initView() {
		super.initView();
		mEtTitle = (EditText) findViewById(R.id.needs_title);
		mEtContent = (EditText) findViewById(R.id.needs_content);
		mRbPurchase = (CompoundButton) findViewById(R.id.needs_purchase);
		// Index 1 of NEEDS_MENU labels the purchase button and index 0 the supply one; publish
		// sends the type at the same index from NEEDS_MENU_TYPE.
		mRbPurchase.setText(CONST.NEEDS_MENU[1]);
		((CompoundButton) findViewById(R.id.needs_supply)).setText(CONST.NEEDS_MENU[0]);
		mBtnHeaderExtra.setVisibility(View.VISIBLE);
		mBtnHeaderExtra.setText("发布");
		mBtnHeaderExtra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
	}

	private void publish() {
		String title = mEtTitle.getText().toString();
		// Login is checked before the title, so a logged-out user is sent to log in even when the
		// form is empty.
		if (!User.isUserLogined()) {
			startActivity(new Intent(this, LoginOrRegister.class));
		} else if (HelpClass.isEmpty(title)) {
			showToast("请输入标题");
		} else {
			// The content may be empty; cid is always the fixed CONST.CID.
			String[][] pairs = { { "obj.uid", User.getUserId() }, { "obj.title", title },
					{ "obj.content", mEtContent.getText().toString() },
					{ "obj.type", CONST.NEEDS_MENU_TYPE[mRbPurchase.isChecked() ? 1 : 0] }, { "obj.cid", CONST.CID } };
			TaskData taskData = new TaskData();
			taskData.mUrl = "Needs_Add";
			taskData.mMethod = TaskData.METHOD_POST;
			taskData.mDataType = int.class;
			taskData.mRequestParams.addAll(UtilString.getPostString(pairs));
			new TsouAsyncTask(this).start(taskData, new TsouAsyncTask.OnPostExecuteListener() {
				@Override
				public void onPostExecute(TaskData taskData) {
					if (taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL
							&& (Integer) taskData.mResultData == CONST.RETURN_CODE_SUCCESS) {
						showToast("发布成功");
						finish();
					} else {
						showToast("发布失败");
					}
				}
			}, true);
		}
	}
}
