/*
 * Shows each image as its own item_image row, a large picture over its title, with no content
 * line.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.activity.hand.hanzhong.R;
import tsou.bean.ImageBean;

/**
 * 图库，默认模板：一行一张大图
 */
public class ImageListDefaultAdapter extends TsouListAdapter {
	
	public ImageListDefaultAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageBean b = (ImageBean) getItem(position);
		return bindRow(convertView, R.layout.item_image, b.getLogo(), b.getTitle(), null);
	}
}
