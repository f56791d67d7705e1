/*
 * Shows each supply or demand post as a text-only row: a title with no logo and no content line.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.bean.NeedsBean;

/**
 * 供求列表
 */
public class NeedsListAdapter extends TsouListAdapter {
	
	public NeedsListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NeedsBean b = (NeedsBean) getItem(position);
		return bindRow(convertView, null, b.getTitle(), null);
	}
}
