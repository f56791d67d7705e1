/*
 * Lists the forum posts of channel mId a page at a time and opens the tapped post.
 * TsouListActivity appends "&page=N" to the request set here, and Gson parses each page into
 * BlogBean rows.
 */
package tsou.activity.list;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.BBSMessageActivity;
import tsou.activity.adapter.TsouListAdapter;
import tsou.bean.BlogBean;
import tsou.constant.CONST;

/** 论坛帖子列表 */
public class BlogListActivity extends TsouListActivity {

	@Override
	protected void initData() {
		super.initData();
		// The URL already has a query, so the "&page=" that TsouListActivity appends stays valid;
		// size sets the page length.
		setRequestParams("Blog_List?id=" + mId + "&size=" + CONST.SIZE, new TypeToken<ArrayList<BlogBean>>() {}.getType());
	}

	@Override
	protected void initView() {
		super.initView();
		setAdapter(new TsouListAdapter(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows show the title only, with no image and no second text.
				return bindRow(convertView, null, ((BlogBean) getItem(position)).getTitle(), null);
			}
		});
	}

	@Override
	protected void onItemClick(Object object) {
		BlogBean b = (BlogBean) object;
		Intent intent = new Intent(this, BBSMessageActivity.class);
		intent.putExtra("Id", b.getId());
		intent.putExtra("Title", b.getTitle());
		// mTitle, this list's own title, becomes the next screen's header.
		intent.putExtra("HeaderTitle", mTitle);
		startActivity(intent);
	}
}
