/*
 * Shows each company as a row in the shared list layout, with its logo and title and no content
 * line.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.bean.CompanyBean;

/**
 * 商家列表
 */
public class CompanyListAdapter extends TsouListAdapter {
	
	public CompanyListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyBean b = (CompanyBean) getItem(position);
		return bindRow(convertView, b.getLogo(), b.getTitle(), null);
	}
}
