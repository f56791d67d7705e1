/*
 * Lays out images in rows of two, or three for the IMAGE_NO_TITLE_3IMAGE template. Each cell opens
 * a WebMessage for its image, along with the type, type id and header title given to the
 * constructor. getCount and getItem work in rows, not images.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tsou.activity.WebMessage;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.ImageBean;
import tsou.constant.CONST;
import tsou.constant.TYPE_CONST;

/**
 * 图片列表：每行两张图（三图模板为三张），图下显示标题；点击图片打开其详情页
 */
public class ImageListAdapter extends TsouListAdapter {
	
	private String mType;
	private String mTypeId;
	private String mTitle;
	private int mPerRow;
	protected boolean mShowTitle = true;
	
	public ImageListAdapter(Context context, String type, String typeId, String title) {
		super(context);
		mType = type;
		mTypeId = typeId;
		mTitle = title;
		mPerRow = typeId.equals(TYPE_CONST.IMAGE_NO_TITLE_3IMAGE) ? 3 : 2;
	}
	
	/** The rows, each of up to mPerRow images. */
	@Override
	public int getCount() {
		// The count rounds up: 5 images at 2 per row give (5 + 1) / 2 = 3 rows, and the last row
		// holds one image.
		return (mData.size() + mPerRow - 1) / mPerRow;
	}
	
	/** A row's first image. */
	@Override
	public Object getItem(int position) {
		return mData.get(position * mPerRow);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(mContext);
		row.setWeightSum(mPerRow);
		// Row 2 at 3 per row covers indexes 6 to 8, clipped to the data size, so a short last row
		// has fewer cells.
		for (int i = position * mPerRow; i < Math.min(mData.size(), (position + 1) * mPerRow); i++) {
			final ImageBean b = (ImageBean) mData.get(i);
			View cell = bindRow(null, R.layout.item_image, b.getLogo(), b.getTitle(), null);
			cell.findViewById(R.id.title).setVisibility(mShowTitle ? View.VISIBLE : View.GONE);
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WebMessage.class);
					intent.putExtra("Id", b.getIid());
					intent.putExtra("Type", mType);
					intent.putExtra("TypeId", mTypeId);
					intent.putExtra("HeaderTitle", mTitle);
					intent.putExtra("Title", b.getTitle());
					intent.putExtra("RequestStr", CONST.getRequestStr(mType));
					mContext.startActivity(intent);
				}
			});
			// Width 0 with weight 1, against a weight sum of mPerRow, gives each cell an equal
			// share, so a short last row leaves empty space instead of stretching.
			row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}
}
