/*
 * Lists the shows of channel mId page by page and opens a tapped show in WebMessage, passing its
 * status, time, master and logo along with its id and titles.
 */
package tsou.activity.list;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.WebMessage;
import tsou.activity.adapter.TsouListAdapter;
import tsou.bean.ShowBean;
import tsou.constant.CONST;
import tsou.constant.TYPE_CONST;

/** 节目列表 */
public class ShowListActivity extends TsouListActivity {

	@Override
	protected void initData() {
		super.initData();
		setRequestParams("Show_List?id=" + mId + "&size=" + CONST.SIZE, new TypeToken<ArrayList<ShowBean>>() {}.getType());
	}

	@Override
	protected void initView() {
		super.initView();
		setAdapter(new TsouListAdapter(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ShowBean b = (ShowBean) getItem(position);
				// Example: status "live", time "20:00" and master "Host" give the second text
				// "live  20:00  Host"; a null field prints as "null".
				return bindRow(convertView, b.getLogo(), b.getTitle(), b.getStatus() + "  " + b.getTime() + "  " + b.getMaster());
			}
		});
	}

	@Override
	protected void onItemClick(Object object) {
		ShowBean b = (ShowBean) object;
		Intent intent = new Intent(this, WebMessage.class);
		intent.putExtra("Type", TYPE_CONST.SHOW);
		intent.putExtra("RequestStr", "Show");
		intent.putExtra("Id", b.getId());
		intent.putExtra("Title", b.getTitle());
		intent.putExtra("HeaderTitle", mTitle);
		// Status, time, master and logo are each put into their own extra, next to the id and
		// titles.
		intent.putExtra("ShowStatus", b.getStatus());
		intent.putExtra("ShowTime", b.getTime());
		intent.putExtra("ShowMaster", b.getMaster());
		intent.putExtra("Image", b.getLogo());
		startActivity(intent);
	}
}
