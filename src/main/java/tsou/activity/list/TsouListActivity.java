package tsou.activity.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.List;

import tsou.activity.TsouActivity;
import tsou.activity.adapter.TsouListAdapter;
import tsou.activity.hand.hanzhong.R;
import tsou.constant.CONST;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;
import tsou.widget.TsouListView;

/**
 * A screen with a list under the header that loads its rows from the server a page at a time.
 * Subclasses give the request in initData (setRequestParams) and the adapter in initView; the
 * first page loads once the screen is created.
 */
public class TsouListActivity extends TsouActivity {
	
	protected String mTypeId;
	protected String mArea;
	
	protected TsouListView mListView;
	protected TextView mTvFooterTitle;
	protected Button mBtnFooterBtn;
	
	private String mUrl;
	private Type mDataType;
	private boolean mCanLoadMore = true;
	private TsouListAdapter mAdapter;
	private TsouAsyncTask mTaskGetListData;
	
	@Override
	protected void initData() {
		super.initData();
		mTypeId = getIntent().getStringExtra("TypeId");
		mArea = getIntent().getStringExtra("Area");
		mTypeId = mTypeId == null ? "" : mTypeId;
		mArea = mArea == null ? "" : mArea;
		mTaskGetListData = new TsouAsyncTask(this);
	}
	
	@Override
	protected void setContentView() {
		mMainView = LayoutInflater.from(this).inflate(R.layout.activity_list, null);
		setContentView(mMainView);
	}
	
	@Override
	protected void initView() {
		super.initView();
		mListView = (TsouListView) findViewById(R.id.list);
		mListView.setOnLoadListener(new TsouListView.OnLoadListener() {
			@Override
			public void onLoad() {
				getListData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row past the adapter's rows is the list's own "load more" row.
				if (position >= mAdapter.getCount()) {
					mListView.loadMore();
				} else {
					TsouListActivity.this.onItemClick(mAdapter.getItem(position));
				}
			}
		});
		View footerBar = findViewById(R.id.footer_bar);
		mTvFooterTitle = (TextView) footerBar.findViewById(R.id.footer_title);
		mBtnFooterBtn = (Button) footerBar.findViewById(R.id.footer_btn);
		if (!mHasFooterComments) {
			mVFooter = footerBar;
		}
	}
	
	@Override
	protected void getData() {
		super.getData();
		mListView.startLoad();
	}
	
	protected void setRequestParams(String url, Type dataType) {
		setRequestParams(url, dataType, true);
	}
	
	/**
	 * With canLoadMore false the list shows its first page only and offers no further pages.
	 */
	protected void setRequestParams(String url, Type dataType, boolean canLoadMore) {
		mUrl = url;
		mDataType = dataType;
		mCanLoadMore = canLoadMore;
	}
	
	protected void setAdapter(TsouListAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(adapter);
	}
	
	protected void getListData() {
		TaskData data = new TaskData();
		data.mUrl = mUrl + "&page=" + mListView.getNextPageIndex();
		data.mDataType = mDataType;
		mTaskGetListData.start(data, new TsouAsyncTask.OnPostExecuteListener() {
			@Override
			public void onPostExecute(TaskData taskData) {
				mListView.stopRefresh();
				switch (taskData.mResultCode) {
				case CONST.GET_SERVER_DATA_SUCCESS_NORMAL:
					mAdapter.addData((List) taskData.mResultData);
					mListView.stopLoadMore(true);
					if (!mCanLoadMore) {
						mListView.finishLoadMore();
					}
					onDataListChanged();
					break;
				case CONST.GET_SERVER_DATA_SUCCESS_END:
					mListView.finishLoadMore();
					showToast(R.string.not_data);
					break;
				default:
					mListView.stopLoadMore(false);
					showToast(R.string.get_data_fail);
					break;
				}
			}
		});
	}
	
	protected void onItemClick(Object object) {
	}
	
	protected void onDataListChanged() {
	}
	
	/** Empties the list and loads its first page again. */
	protected void refresh() {
		mAdapter.clear();
		onDataListChanged();
		mListView.startLoad();
	}
}
