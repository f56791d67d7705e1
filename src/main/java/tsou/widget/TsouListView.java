package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import tsou.activity.hand.hanzhong.R;
import tsou.constant.CONST;

/**
 * A list that loads its data a page at a time. The row at its end asks for the next page when
 * tapped; it is hidden while no further page can be had.
 */
public class TsouListView extends ListView {
	
	public interface OnLoadListener {
		public void onLoad();
	}
	
	private OnLoadListener mOnLoadListener;
	private TextView mFooter;
	private int mNextPageIndex = CONST.FIRST_PAGE_INDEX;
	private boolean mIsLoading = false;
	private boolean mHasMore = true;
	
	public TsouListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 20, 0, 20);
		mFooter.setText(R.string.load_more);
		mFooter.setVisibility(View.GONE);
		addFooterView(mFooter);
	}
	
	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}
	
	public int getNextPageIndex() {
		return mNextPageIndex;
	}
	
	/** Loads the first page, unless a load runs already. */
	public void startLoad() {
		if (!mIsLoading) {
			mNextPageIndex = CONST.FIRST_PAGE_INDEX;
			mHasMore = true;
			load();
		}
	}
	
	/** Loads the next page, unless a load runs already or there is no further page. */
	public void loadMore() {
		if (!mIsLoading && mHasMore) {
			load();
		}
	}
	
	private void load() {
		mIsLoading = true;
		mFooter.setVisibility(View.GONE);
		mOnLoadListener.onLoad();
	}
	
	public void stopRefresh() {
		mIsLoading = false;
	}
	
	/** After a page came in (success true) the next load asks for the page after it. */
	public void stopLoadMore(boolean success) {
		mIsLoading = false;
		if (success) {
			mNextPageIndex++;
		}
		mFooter.setVisibility(mHasMore ? View.VISIBLE : View.GONE);
	}
	
	/** There are no more pages. */
	public void finishLoadMore() {
		mIsLoading = false;
		mHasMore = false;
		mFooter.setVisibility(View.GONE);
	}
}
