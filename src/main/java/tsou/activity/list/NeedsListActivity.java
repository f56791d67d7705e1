/*
 * Lists supply and demand posts under category mId, filtered by the "NeedsType" extra sent as the
 * type parameter. Rows are spaced by a 10-pixel gap, and a tap opens WebMessage with "Needs" as
 * the request string.
 */
package tsou.activity.list;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.activity.WebMessage;
import tsou.activity.adapter.NeedsListAdapter;
import tsou.bean.NeedsBean;
import tsou.constant.CONST;

/**
 * 供求
 *
 */
public class NeedsListActivity extends TsouListActivity {

	/**
	 * Holds the NeedsType extra, or an empty string when it is absent, so the URL never contains
	 * "null".
	 */
	private String mNeedsType;
	
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		mNeedsType = intent.getStringExtra("NeedsType");
		mNeedsType = (mNeedsType == null) ? "" : mNeedsType;
		String url = "Needs_List" + "?id=" + mId + "&type=" + mNeedsType + "&size=" + CONST.SIZE;
		if (CONST.HAS_AREA) {
			url += "&area=" + mArea;
		}
		Type listType = new TypeToken<ArrayList<NeedsBean>>(){}.getType();
		this.setRequestParams(url, listType);
	}
	
	@Override
	protected void initView() {
		super.initView();
		// The divider is cleared before the height is set, because setDivider resets the height;
		// the result is a blank 10-pixel gap.
		mListView.setDivider(null);
		mListView.setDividerHeight(10);
		this.setAdapter(new NeedsListAdapter(this));
	}
	
	protected void onItemClick(Object object) {
		super.onItemClick(object);
		NeedsBean needsBean = (NeedsBean) object;
		Intent intent = new Intent();
		intent.putExtra("Id", needsBean.getId());
		intent.putExtra("Type", mType);
		intent.putExtra("TypeId", mTypeId);
		intent.putExtra("HeaderTitle", mTitle);
		intent.putExtra("Title", needsBean.getTitle());
		intent.putExtra("RequestStr", "Needs");
		intent.setClass(this, WebMessage.class);
		startActivity(intent);
    }
}
