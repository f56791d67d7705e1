/*
 * Shows each news item as a shared list row with its logo and title and no content line.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.bean.NewsBean;

/**
 * 新闻列表
 */
public class NewsListAdapter extends TsouListAdapter {
	
	public NewsListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsBean b = (NewsBean) getItem(position);
		return bindRow(convertView, b.getLogo(), b.getTitle(), null);
	}
}
