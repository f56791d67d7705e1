/*
 * Lists the sub-channels of channel mId and opens each tapped channel through Skip. The request
 * asks Channel_List with size CONST.SIZE and parses the answer as ChannelBean items; each row
 * shows the channel's logo and title.
 */
package tsou.activity;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.adapter.TsouListAdapter;
import tsou.activity.list.TsouListActivity;
import tsou.bean.ChannelBean;
import tsou.constant.CONST;

/** 子栏目菜单 */
public class MenuActivity extends TsouListActivity {

	protected TsouListAdapter mMenuAdapter;

	@Override
	protected void initData() {
		super.initData();
		setRequestParams("Channel_List?id=" + mId + "&size=" + CONST.SIZE, new TypeToken<ArrayList<ChannelBean>>() {}.getType());
	}

	@Override
	protected void initView() {
		super.initView();
		mMenuAdapter = new TsouListAdapter(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ChannelBean b = (ChannelBean) getItem(position);
				return bindRow(convertView, b.getLogo(), b.getTitle(), null);
			}
		};
		setAdapter(mMenuAdapter);
	}

	@Override
	protected void onItemClick(Object object) {
		// Skip decides which screen the channel opens.
		Skip.skipActivity(this, object);
	}
}
