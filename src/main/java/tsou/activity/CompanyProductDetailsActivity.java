/*
 * Shows one company product as a web page and offers a header button that lists all of the
 * company's products. The page comes from the server's CompanyPro_Page with the ProductId extra,
 * while the button passes mId on as Id, not the product id.
 */
package tsou.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import tsou.activity.hand.hanzhong.R;
import tsou.activity.list.CompanyProductListActivity;
import tsou.constant.NETWORK_CONST;

/** 商家产品详情：Id 是商家，ProductId 是产品 */
public class CompanyProductDetailsActivity extends TsouActivity implements View.OnClickListener {

	@Override
	protected void setContentView() {
		// Uses the web message layout, which holds the wv_web view that getData loads.
		setContentView(mMainView = View.inflate(this, R.layout.activity_web_message, null));
	}

	@Override
	protected void initView() {
		super.initView();
		mBtnHeaderExtra.setVisibility(View.VISIBLE);
		mBtnHeaderExtra.setText("全部产品");
		mBtnHeaderExtra.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		((WebView) findViewById(R.id.wv_web)).loadUrl(NETWORK_CONST.port_serve + "CompanyPro_Page?id="
				+ getIntent().getStringExtra("ProductId"));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, CompanyProductListActivity.class);
		intent.putExtra("Id", mId);
		intent.putExtra("Title", "全部产品");
		startActivity(intent);
	}
}
