/*
 * Shopping cart screen: it loads the user's cart from Cart_List, shows the items, totals them in
 * the footer and turns the cart into an order. Ordering is a chain. The footer button checks for a
 * non-empty cart and a login, then opens AddressListActivity for a result. An OK result hands
 * "Address" to createOrder, which calls Order_Add and, when it gets an order id, opens
 * ProductOrderListActivity for a result. Returning from that list, or a refresh request from the
 * adapter, reloads the cart.
 */
package tsou.activity.list;

import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.activity.LoginOrRegister;
import tsou.activity.WebMessage;
import tsou.activity.adapter.ProductCartListAdapter;
import tsou.activity.adapter.TsouListAdapter;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.ProductCartBean;
import tsou.bean.User;
import tsou.constant.CONST;
import tsou.constant.TYPE_CONST;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;
import tsou.utils.HelpClass;

/**
 * 购物车列表
 *
 */
public class ProductCartListActivity extends TsouListActivity {

	/**购物车列表适配器*/
	private ProductCartListAdapter mProductCartListAdapter;

	/** 创建订单异步任务 */
	private TsouAsyncTask mTaskCreateOrder;

	/** 选择收货地址请求码 */
	private static final int REQUEST_CODE_ADDRESS = 1;
	/** 订单列表请求码 */
	private static final int REQUEST_CODE_ORDER = 2;
	
	@Override
	protected void initData() {
		super.initData();
		// The order task is created once here and reused by every createOrder call.
		mTaskCreateOrder = new TsouAsyncTask(this);
		
		String url = "Cart_List" + "?cid=" + CONST.CID + "&uid=" + User.getUserId()
		+ "&size=" + CONST.SIZE;
		Type listType = new TypeToken<ArrayList<ProductCartBean>>(){}.getType();
		this.setRequestParams(url, listType, false);
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		mTvHeaderTitle.setText(R.string.shoppingCart);
		
		mBtnHeaderExtra.setVisibility(View.VISIBLE);
		mBtnHeaderExtra.setText(R.string.shopOrder);
		mBtnHeaderExtra.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opened without a request code, so coming back from the order list through the
				// header button does not refresh the cart.
				Intent intent = new Intent(ProductCartListActivity.this, ProductOrderListActivity.class);
				startActivity(intent);
			}
		});
		
		mVFooter.setVisibility(View.VISIBLE);
		mTvFooterTitle.setText("总计：");
		mBtnFooterBtn.setText("下订单");
		mBtnFooterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: an empty cart stops first, then a missing login goes to the
				// login screen, and only then is an address chosen.
				if (mProductCartListAdapter.getCount() <= 0) {
					showToast("购物车为空");
				} else if (!User.isUserLogined()) {
					startActivity(new Intent(ProductCartListActivity.this, LoginOrRegister.class));
				} else {
					startActivityForResult(new Intent(ProductCartListActivity.this, AddressListActivity.class), REQUEST_CODE_ADDRESS);
				}
			}
		});
		
		mProductCartListAdapter = new ProductCartListAdapter(this, true);
		// The adapter can ask for a reload, for example after it changes the cart, and that
		// reloads the whole list through refresh.
		mProductCartListAdapter.setOnRefreshListener(new TsouListAdapter.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		this.setAdapter(mProductCartListAdapter);
	}

	@Override
	protected void onItemClick(Object object) {
		super.onItemClick(object);
		ProductCartBean productCartBean = (ProductCartBean) object;
		Intent intent = new Intent();
		intent.putExtra("Id", productCartBean.getProid());
		intent.putExtra("Type", TYPE_CONST.PRODUCT);
		intent.putExtra("HeaderTitle", productCartBean.getTitle());
		intent.putExtra("Title", productCartBean.getTitle());
		intent.putExtra("RequestStr", "Pro");
		intent.setClass(this, WebMessage.class);
		startActivity(intent);
    }

	@Override
	protected void onDataListChanged() {
		// Recomputes the total over every loaded item on each data change. Each price is parsed as
		// a double and each quantity as an integer.
		int count = mProductCartListAdapter.getCount();
		double sum = 0;
		for (int i = 0; i < count; i++) {
			ProductCartBean storeCartBean = (ProductCartBean) mProductCartListAdapter.getItem(i);
			sum += Double.valueOf(storeCartBean.getPrice()) * Integer.valueOf(storeCartBean.getNum());
		}
		// Rounds to two decimals. For example, 12.5×3 + 0.652×1 = 38.152, which gives
		// round(3815.2) = 3815 and then 38.15; trailing zeros are dropped, so 37.50 prints as
		// "37.5".
		mTvFooterTitle.setText("总计：" + Math.round(sum * 100) / 100.0 + "元");	
	}
	
	/**
	 * 生成订单
	 * @param address
	 */
	private void createOrder(String address) {
		// Login is checked again here because this runs on the address result rather than straight
		// from the button.
		if (!User.isUserLogined()) {
			startActivity(new Intent(ProductCartListActivity.this, LoginOrRegister.class));
		} else {
			TaskData data = new TaskData();
			// Gson parsing is off, so mResultData holds the raw reply string, read below as the
			// order id.
			data.mShouldParseByGson = false;
			data.mUrl = "Order_Add?obj.uid=" + User.getUserId() + "&obj.addr=" + address + "&obj.cid=" + CONST.CID;
			mTaskCreateOrder.start(data, new TsouAsyncTask.OnPostExecuteListener() {
				@Override
				public void onPostExecute(TaskData taskData) {
					if (taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL) {
						String orderId = (String) taskData.mResultData;
						// A success code with an empty order id is still reported as a failure.
						if (HelpClass.isEmpty(orderId)) {
							showToast("订单生成失败");
						} else {
							showToast("已成功生成一条订单");
							// Opened with REQUEST_CODE_ORDER so that returning from the order list
							// refreshes the now-changed cart.
							startActivityForResult(new Intent(ProductCartListActivity.this, ProductOrderListActivity.class), REQUEST_CODE_ORDER);
						}
					} else {
						showToast("订单生成失败");
					}
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_ADDRESS) {
			// A cancelled address selection does nothing and no order is created.
			if (resultCode == RESULT_OK) {
				String addressText = data.getStringExtra("Address");
				createOrder(addressText);
			}
		} else if (requestCode == REQUEST_CODE_ORDER) {
			// Any result code from the order list triggers a cart reload.
			refresh();
		}
	}
}
