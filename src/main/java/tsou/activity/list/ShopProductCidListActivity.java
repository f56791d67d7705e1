/*
 * Lists the products of shop mId page by page with logo and title, and opens the tapped product in
 * WebMessage with type PRODUCT and request prefix "Pro".
 */
package tsou.activity.list;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.WebMessage;
import tsou.activity.adapter.TsouListAdapter;
import tsou.bean.ImageBean;
import tsou.constant.CONST;
import tsou.constant.TYPE_CONST;

/** 店铺商品列表 */
public class ShopProductCidListActivity extends TsouListActivity {

	@Override
	protected void initData() {
		super.initData();
		setRequestParams("Pro_List?id=" + mId + "&size=" + CONST.SIZE, new TypeToken<ArrayList<ImageBean>>() {}.getType());
	}

	@Override
	protected void initView() {
		super.initView();
		setAdapter(new TsouListAdapter(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageBean b = (ImageBean) getItem(position);
				// The logo goes in as the row's image, and the row has no second text.
				return bindRow(convertView, b.getLogo(), b.getTitle(), null);
			}
		});
	}

	@Override
	protected void onItemClick(Object object) {
		ImageBean b = (ImageBean) object;
		Intent intent = new Intent(this, WebMessage.class);
		intent.putExtra("Type", TYPE_CONST.PRODUCT);
		intent.putExtra("RequestStr", "Pro");
		// The product's iid is what the detail screen receives under "Id".
		intent.putExtra("Id", b.getIid());
		intent.putExtra("Title", b.getTitle());
		// mTitle carries this list's title over as the detail screen's header.
		intent.putExtra("HeaderTitle", mTitle);
		startActivity(intent);
	}
}
