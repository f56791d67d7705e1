/*
 * Takes a search word and opens the news list in search mode with it. The word is passed as
 * SearchWord and also as the list's Title; an empty word shows a toast instead.
 */
package tsou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import tsou.activity.hand.hanzhong.R;
import tsou.activity.list.NewsListActivity;
import tsou.utils.HelpClass;

/** 搜索 */
public class MainSearchActivity extends TsouActivity implements View.OnClickListener {
	private EditText mEtWord;

	@Override
	protected void setContentView() {
		// Uses the shared account form layout: its edit field holds the search word and its button
		// starts the search.
		setContentView(mMainView = View.inflate(this, R.layout.activity_account_form, null));
	}

	@Override
	protected void initView() {
		super.initView();
		mEtWord = (EditText) findViewById(R.id.form_edit);
		Button btn = (Button) findViewById(R.id.form_btn);
		btn.setText("搜索");
		btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String word = mEtWord.getText().toString();
		if (HelpClass.isEmpty(word)) {
			showToast("请输入关键字");
		} else {
			Intent intent = new Intent(this, NewsListActivity.class);
			intent.putExtra("IsSearchResult", true);
			intent.putExtra("SearchWord", word);
			intent.putExtra("Title", word);
			startActivity(intent);
		}
	}
}
