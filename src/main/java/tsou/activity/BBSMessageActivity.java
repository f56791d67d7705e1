/*
 * Shows forum posts as a WebMessage whose request name is Blog.
 */
package tsou.activity;

/** 论坛帖子：Blog_Page 页面 */
public class BBSMessageActivity extends WebMessage {

	@Override
	protected void initData() {
		super.initData();
		mRequestStr = "Blog";
	}
}
