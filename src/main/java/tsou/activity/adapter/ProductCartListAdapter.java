/*
 * Shows cart entries with their title, price and count, and when editable lets each row be deleted
 * on the server. A delete that the server confirms asks the refresh listener to reload the list,
 * since the adapter itself removes no rows; a failure shows a toast.
 */
package tsou.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import tsou.activity.hand.hanzhong.R;
import tsou.bean.ProductCartBean;
import tsou.constant.CONST;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;

/**
 * 购物车列表：标题、单价和数量；可编辑时每行有删除按钮，删除成功后请求刷新
 */
public class ProductCartListAdapter extends TsouListAdapter {
	
	private boolean mEditable;
	private TsouAsyncTask mTaskDelete;
	
	public ProductCartListAdapter(Context context, boolean editable) {
		super(context);
		mEditable = editable;
		mTaskDelete = new TsouAsyncTask(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ProductCartBean b = (ProductCartBean) getItem(position);
		View v = bindRow(convertView, R.layout.item_cart, null, b.getTitle(),
				mContext.getString(R.string.cart_row, b.getPrice(), b.getNum()));
		View btnDelete = v.findViewById(R.id.btnDelete);
		btnDelete.setVisibility(mEditable ? View.VISIBLE : View.GONE);
		// The listener is set even when the button is hidden. It captures this row's bean, so a
		// reused view deletes the item it now shows.
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				delete(b);
			}
		});
		return v;
	}
	
	private void delete(ProductCartBean b) {
		TaskData taskData = new TaskData();
		taskData.mUrl = "Cart_Del?id=" + b.getId();
		taskData.mDataType = int.class;
		mTaskDelete.start(taskData, new TsouAsyncTask.OnPostExecuteListener() {
			@Override
			public void onPostExecute(TaskData taskData) {
				if (taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL
						&& (Integer) taskData.mResultData == CONST.RETURN_CODE_SUCCESS) {
					// With no listener set, a successful delete leaves the list unchanged on
					// screen.
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onRefresh();
					}
				} else {
					Toast.makeText(mContext, R.string.delete_fail, Toast.LENGTH_SHORT).show();
				}
			}
		}, true);
	}
}
