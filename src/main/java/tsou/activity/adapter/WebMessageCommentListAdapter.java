/*
 * Turns each comment of the list into a row: bindRow gets the username and the content, and null
 * where other lists pass an image.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.bean.WebMessageCommentBean;

/**
 * 评论列表
 */
public class WebMessageCommentListAdapter extends TsouListAdapter {
	
	public WebMessageCommentListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items must be WebMessageCommentBean objects, or the cast throws.
		WebMessageCommentBean b = (WebMessageCommentBean) getItem(position);
		return bindRow(convertView, null, b.getUsername(), b.getContent());
	}
}
