/*
 * Lists news items either in a category or, when IsSearchResult is true, as search results.
 * Category mode uses News_List with id, page size and an optional area. Search mode uses
 * News_SchAll with CONST.CID and SearchWord. A tap opens WebMessage with the item's id, title and
 * map coordinates and "News" as the request string.
 */
package tsou.activity.list;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.activity.WebMessage;
import tsou.activity.adapter.NewsListAdapter;
import tsou.bean.NewsBean;
import tsou.constant.CONST;

/**
 * 新闻列表
 *
 */
public class NewsListActivity extends TsouListActivity {

	/**是否是搜索结果模式*/
	private boolean mIsSearchResult = false;
	/**搜索关键字*/
	private String mSearchWord;
	
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		mIsSearchResult = intent.getBooleanExtra("IsSearchResult", false);
		mSearchWord = intent.getStringExtra("SearchWord");
		// A missing keyword becomes an empty string before it is put into the URL.
		mSearchWord = (mSearchWord == null) ? "" : mSearchWord;
		String url = "";
		if (mIsSearchResult) {
			// Search requests send no size and no area filter, and they use the app-wide CID in
			// place of mId.
			url = "News_SchAll" + "?id=" + CONST.CID + "&str=" + mSearchWord;
		} else {
			url = "News_List" + "?id=" + mId + "&size=" + CONST.SIZE;
			if (CONST.HAS_AREA) {
				url += "&area=" + mArea;
			}
		}
		Type listType = new TypeToken<ArrayList<NewsBean>>(){}.getType();
		this.setRequestParams(url, listType);
	}
	
	@Override
	protected void initView() {
		super.initView();

		// setDivider(null) resets the height, so the 10-pixel gap must be set after it.
		mListView.setDivider(null);
		mListView.setDividerHeight(10);
		this.setAdapter(new NewsListAdapter(this));
	}
	
	protected void onItemClick(Object object) {
		super.onItemClick(object);
		NewsBean newsBean = (NewsBean) object;
		Intent intent = new Intent();
		// The detail id comes from getIid, the same field ImageListActivity uses for its default
		// template.
		intent.putExtra("Id", newsBean.getIid());
		intent.putExtra("Type", mType);
		intent.putExtra("TypeId", mTypeId);
		intent.putExtra("HeaderTitle", mTitle);
		intent.putExtra("Title", newsBean.getTitle());
		intent.putExtra("Latitude", newsBean.getMaplat());
		intent.putExtra("Longitude", newsBean.getMaplng());
		intent.putExtra("RequestStr", "News");
		intent.setClass(this, WebMessage.class);
		startActivity(intent);
    }
}
