package tsou.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.activity.hand.hanzhong.R;

/**
 * The rows of a list, one bean each. bindRow fills the row layout that most lists share: a logo,
 * a title and a line of content.
 */
public abstract class TsouListAdapter extends BaseAdapter {
	
	public interface OnRefreshListener {
		public void onRefresh();
	}
	
	protected Context mContext;
	protected List<Object> mData = new ArrayList<Object>();
	protected OnRefreshListener mOnRefreshListener;
	
	public TsouListAdapter(Context context) {
		mContext = context;
	}
	
	@SuppressWarnings("unchecked")
	public void addData(List data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}
	
	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}
	
	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * A null logo or content hides that view; a layout may also lack the logo or the content.
	 */
	protected View bindRow(View convertView, int layout, String logo, String title, String content) {
		View v = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(layout, null);
		ImageView ivLogo = (ImageView) v.findViewById(R.id.logo);
		if (ivLogo != null) {
			ivLogo.setVisibility(logo == null ? View.GONE : View.VISIBLE);
			if (logo != null) {
				new ImageAdapter(mContext, ivLogo, 0).loadImage(logo);
			}
		}
		((TextView) v.findViewById(R.id.title)).setText(title);
		TextView tvContent = (TextView) v.findViewById(R.id.content);
		if (tvContent != null) {
			tvContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
			tvContent.setText(content);
		}
		return v;
	}
	
	protected View bindRow(View convertView, String logo, String title, String content) {
		return bindRow(convertView, R.layout.item_list, logo, title, content);
	}
}
