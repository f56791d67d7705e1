/*
 * Opens the page named by the Url extra in a web view, after HelpClass.getFullUrl turns it into a
 * full address.
 */
package tsou.activity;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tsou.activity.hand.hanzhong.R;
import tsou.utils.HelpClass;

/** 网页：Url 所指页面 */
public class TsouWebActivity extends TsouActivity {

	@Override
	protected void setContentView() {
		// Uses the web message layout for its wv_web view.
		mMainView = LayoutInflater.from(this).inflate(R.layout.activity_web_message, null);
		setContentView(mMainView);
	}

	@Override
	protected void initView() {
		super.initView();
		WebView web = (WebView) findViewById(R.id.wv_web);
		// 链接在本页内打开
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(HelpClass.getFullUrl(getIntent().getStringExtra("Url")));
	}
}
