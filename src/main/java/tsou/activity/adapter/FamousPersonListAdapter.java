/*
 * Shows each person as a shared list row with the logo, the title, and the description as the
 * content line.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.bean.ShopBean;

/**
 * 名人列表
 */
public class FamousPersonListAdapter extends TsouListAdapter {
	
	public FamousPersonListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopBean b = (ShopBean) getItem(position);
		return bindRow(convertView, b.getLogo(), b.getTitle(), b.getDes());
	}
}
