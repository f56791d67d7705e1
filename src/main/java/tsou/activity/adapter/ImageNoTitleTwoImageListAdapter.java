/*
 * Uses ImageListAdapter's rows but hides each cell's title by clearing mShowTitle after the base
 * constructor has run.
 */
package tsou.activity.adapter;

import android.content.Context;

/**
 * 图片列表，无标题模板：同 ImageListAdapter，但图下不显示标题
 */
public class ImageNoTitleTwoImageListAdapter extends ImageListAdapter {
	
	public ImageNoTitleTwoImageListAdapter(Context context, String type, String typeId, String title) {
		super(context, type, typeId, title);
		mShowTitle = false;
	}
}
