/*
 * Lists notable users from UserView_UserList and overrides getListData so paging runs through its
 * own TsouAsyncTask. Each successful load appends to the adapter. Until the pages fetched in the
 * current round reach CONST.SIZE, it requests the next page at once, and mStartPage marks the page
 * index where the round began. Tapping a user whose shop flag is "1" opens MyInfoActivity for that
 * user.
 */
package tsou.activity.list;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.activity.MyInfoActivity;
import tsou.activity.adapter.FamousPersonListAdapter;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.ShopBean;
import tsou.constant.CONST;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;

/**
 * 名人列表
 * 
 * 
 */
public class FamousPersonListActivity extends TsouListActivity {

	/** 异步任务 */
	private TsouAsyncTask mTaskGetListData;
	/** 名人列表适配器 */
	private FamousPersonListAdapter mFamousPersonListAdapter;
	/** 记录当前滑动到第几页 */
	private int mStartPage = 0;
	/** 请求数据类型 */
	private Type mDataType;
	/** url */
	private String mUrl;

	@Override
	protected void initData() {
		super.initData();
		mTaskGetListData = new TsouAsyncTask(this);
		// mUrl keeps the base URL without a page; getListData appends the page index on each
		// request.
		mUrl = "UserView_UserList" + "?cid=" + CONST.CID + "&size=" + 1;
		mDataType = new TypeToken<ArrayList<ShopBean>>() {}.getType();
		setRequestParams(mUrl, mDataType);
	}

	@Override
	protected void initView() {
		super.initView();
		mFamousPersonListAdapter = new FamousPersonListAdapter(this);
		setAdapter(mFamousPersonListAdapter);
	}

	@Override
	protected void onItemClick(Object object) {
		super.onItemClick(object);
		ShopBean shopBean = (ShopBean) object;
		// Users whose shop flag is anything other than "1" do nothing on tap, and getShop must be
		// non-null.
		if (shopBean.getShop().equals("1")) {
			Intent intent = new Intent(this, MyInfoActivity.class);
			intent.putExtra("Id", shopBean.getUid());
			intent.putExtra("Editable", false);
			startActivity(intent);
		}
	}

	@Override
	protected void getListData() {
		// A fresh TaskData per call means "&page=" is appended to a copy, so mUrl never
		// accumulates page parameters.
		TaskData data = new TaskData();
		data.mDataType = mDataType;
		data.mUrl = mUrl;
		data.mUrl += "&page=" + mListView.getNextPageIndex();
		int taskState = mTaskGetListData.start(data,
				new TsouAsyncTask.OnPostExecuteListener() {

					@Override
					public void onPostExecute(TaskData taskData) {
						int page = mListView.getNextPageIndex();
						// 本轮已获取的页数
						int getCount = page - mStartPage;

						switch (taskData.mResultCode) {
						case CONST.GET_SERVER_DATA_FAIL: // 访问网络出错
							mListView.stopRefresh();
							mListView.stopLoadMore(false);
							// After a failure the round restarts from the current index, so the
							// next load-more counts its pages afresh.
							mStartPage = page;
							showToast(R.string.get_data_fail);
							break;
						case CONST.GET_SERVER_DATA_SUCCESS_NORMAL: // 获得的数据大于零
							mFamousPersonListAdapter.addData((List) taskData.mResultData);
							mListView.stopRefresh();
							mListView.stopLoadMore(true);

							onDataListChanged();

							// Once the round reaches CONST.SIZE pages, chaining stops and the
							// current index becomes the start of the next round. Otherwise
							// getListData runs again right away for another page.
							if (getCount >= CONST.SIZE) {
								mStartPage = page;
							} else {
								getListData();
							}

							break;
						case CONST.GET_SERVER_DATA_SUCCESS_END: // 无数据
							mListView.stopRefresh();
							// SUCCESS_END means the server returned no more entries, so load-more
							// is closed instead of merely stopped.
							mListView.finishLoadMore();
							showToast(R.string.not_data);
							break;
						default:
							break;
						}
					}
				});

		// A busy task marks the load-more as failed right away, without waiting for the listener.
		if (taskState == TsouAsyncTask.STATE_BUSY) {
			mListView.stopLoadMore(false);
		}
	}

}
