/*
 * Shows each company product as a shared list row with its logo and title; the content line is
 * hidden.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.bean.CompanyProductBean;

/**
 * 商家产品列表
 */
public class CompanyProductListAdapter extends TsouListAdapter {
	
	public CompanyProductListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyProductBean b = (CompanyProductBean) getItem(position);
		return bindRow(convertView, b.getLogo(), b.getTitle(), null);
	}
}
