/*
 * Shows each of the user's comments as a text row: the title of the item that was commented on,
 * with the comment as the content line.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tsou.bean.MyCommentsBean;
import tsou.constant.ACTIVITY_CONST;

/**
 * 我的评论列表：每行的标题按标示（"Goods"、"Forum"、其余为信息）取所评论条目的标题
 */
public class MyCommentsListAdapter extends TsouListAdapter {
	
	private String mSign;
	
	public MyCommentsListAdapter(Context context, String sign) {
		super(context);
		mSign = sign;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCommentsBean b = (MyCommentsBean) getItem(position);
		// The sign picks the title field: the goods sign reads ptitle, the forum sign reads
		// btitle, and any other sign reads ititle.
		String title = mSign.equals(ACTIVITY_CONST.MY_COMMENT_SIGN_GOODS) ? b.getPtitle()
				: mSign.equals(ACTIVITY_CONST.MY_COMMENT_SIGN_FORUM) ? b.getBtitle() : b.getItitle();
		return bindRow(convertView, null, title, b.getContent());
	}
}
