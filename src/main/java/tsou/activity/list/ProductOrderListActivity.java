/*
 * Lists the user's orders a page at a time, titling each row with the order number and showing the
 * address and total beneath it.
 */
package tsou.activity.list;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.adapter.TsouListAdapter;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.OrderBean;
import tsou.bean.User;
import tsou.constant.CONST;

/** 我的订单 */
public class ProductOrderListActivity extends TsouListActivity {

	@Override
	protected void initData() {
		super.initData();
		// A guest's user id is empty, so the request then carries "uid=" with no value.
		setRequestParams("Order_List?cid=" + CONST.CID + "&uid=" + User.getUserId() + "&size=" + CONST.SIZE,
				new TypeToken<ArrayList<OrderBean>>(){}.getType());
	}

	@Override
	protected void initView() {
		super.initView();
		mTvHeaderTitle.setText(R.string.shopOrder);
		setAdapter(new TsouListAdapter(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				OrderBean b = (OrderBean) getItem(position);
				return bindRow(convertView, null, "订单号：" + b.getId(), b.getAddr() + "　总计：" + b.getTotal() + "元");
			}
		});
	}
}
