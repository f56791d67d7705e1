/*
 * Shows each company as one item_image row, a large logo over its title, filled by bindRow with no
 * content line.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.activity.hand.hanzhong.R;
import tsou.bean.CompanyBean;

/**
 * 商家列表，单图模板：一行一张大图
 */
public class CompanyOneImageListAdapter extends TsouListAdapter {
	
	public CompanyOneImageListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyBean b = (CompanyBean) getItem(position);
		return bindRow(convertView, R.layout.item_image, b.getLogo(), b.getTitle(), null);
	}
}
