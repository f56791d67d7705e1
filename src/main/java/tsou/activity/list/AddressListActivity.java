/*
 * Asks for a delivery address on the shared account form layout and returns it, under the extra
 * "Address", to the screen that started this one for a result.
 */
package tsou.activity.list;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import tsou.activity.TsouActivity;
import tsou.activity.hand.hanzhong.R;
import tsou.utils.HelpClass;

/** 收货地址（下订单用） */
public class AddressListActivity extends TsouActivity implements View.OnClickListener {
	private EditText mEtAddress;

	@Override
	protected void setContentView() {
		setContentView(mMainView = View.inflate(this, R.layout.activity_account_form, null));
	}

	@Override
	protected void initView() {
		super.initView();
		mTvHeaderTitle.setText("收货地址");
		mEtAddress = (EditText) findViewById(R.id.form_edit);
		Button btn = (Button) findViewById(R.id.form_btn);
		btn.setText("确定");
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String address = mEtAddress.getText().toString();
		// Only null or zero-length text is refused, so an address of spaces alone passes.
		if (HelpClass.isEmpty(address)) {
			showToast("请填写收货地址");
		} else {
			// The result is set before finish so that the calling screen receives the address.
			setResult(RESULT_OK, new Intent().putExtra("Address", address));
			finish();
		}
	}
}
