/*
 * Lists the shops of the portal's CID a page at a time; tapping one opens that shop owner's info
 * screen with Editable false.
 */
package tsou.activity.list;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.MyInfoActivity;
import tsou.activity.adapter.FamousPersonListAdapter;
import tsou.bean.ShopBean;
import tsou.constant.CONST;

/** 商铺列表 */
public class ShopListActivity extends TsouListActivity {

	@Override
	protected void initData() {
		super.initData();
		setRequestParams("UserView_ShopList?cid=" + CONST.CID + "&size=" + CONST.SIZE, new TypeToken<ArrayList<ShopBean>>() {}.getType());
	}

	@Override
	protected void initView() {
		super.initView();
		// A shop's row shows the same as a famous person's: logo, name and description.
		setAdapter(new FamousPersonListAdapter(this));
	}

	@Override
	protected void onItemClick(Object object) {
		Intent intent = new Intent(this, MyInfoActivity.class);
		// The shop's uid, not a shop id, is what MyInfoActivity receives under "Id".
		intent.putExtra("Id", ((ShopBean) object).getUid());
		intent.putExtra("Editable", false);
		startActivity(intent);
	}
}
