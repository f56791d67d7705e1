/*
 * Loads a user's profile by mId and, when the screen is editable, lets the name be changed and
 * saved. getData fills the name field and the description from a ShopBean answer, and the save
 * button posts the uid and the edited title to UserView_Edit. One task object serves both the load
 * and the save.
 */
package tsou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import tsou.activity.hand.hanzhong.R;
import tsou.bean.ShopBean;
import tsou.constant.CONST;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;
import tsou.utils.UtilString;

/** 个人资料；Editable（默认 true）时名称可改 */
public class MyInfoActivity extends TsouActivity implements View.OnClickListener {
	private TsouAsyncTask mTask;
	private TextView mTvDes;
	private EditText mEtName;

	@Override
	protected void setContentView() {
		setContentView(mMainView = View.inflate(this, R.layout.activity_account_form, null));
	}

	@Override
	protected void initView() {
		super.initView();
		mTask = new TsouAsyncTask(this);
		// When the Editable extra is absent the screen is editable; false disables the field and
		// hides the save button.
		boolean editable = getIntent().getBooleanExtra("Editable", true);
		mTvHeaderTitle.setText("个人资料");
		mTvDes = (TextView) findViewById(R.id.form_text);
		mEtName = (EditText) findViewById(R.id.form_edit);
		mEtName.setEnabled(editable);
		Button btn = (Button) findViewById(R.id.form_btn);
		btn.setVisibility(editable ? View.VISIBLE : View.GONE);
		btn.setText("保存");
		btn.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		TaskData data = new TaskData();
		data.mUrl = "UserView_Info?id=" + mId;
		// The profile is parsed as a ShopBean: its title fills the name field and its des fills
		// the text above it.
		data.mDataType = ShopBean.class;
		mTask.start(data, new TsouAsyncTask.OnPostExecuteListener() {
			@Override
			public void onPostExecute(TaskData taskData) {
				if (taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL) {
					ShopBean b = (ShopBean) taskData.mResultData;
					mEtName.setText(b.getTitle());
					mTvDes.setText(b.getDes());
				} else {
					showToast(R.string.get_data_fail);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		TaskData data = new TaskData();
		data.mUrl = "UserView_Edit";
		data.mMethod = TaskData.METHOD_POST;
		data.mDataType = Integer.TYPE;
		data.mRequestParams.addAll(UtilString.getPostString(new String[][] {
				{ "obj.uid", mId }, { "obj.title", mEtName.getText().toString() } }));
		mTask.start(data, new TsouAsyncTask.OnPostExecuteListener() {
			@Override
			public void onPostExecute(TaskData taskData) {
				// The save counts as done only when the request succeeds and the server answers
				// RETURN_CODE_SUCCESS; any other answer shows the failure toast.
				showToast(taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL
						&& (Integer) taskData.mResultData == CONST.RETURN_CODE_SUCCESS ? "保存成功" : "保存失败");
			}
		}, true);
	}
}
