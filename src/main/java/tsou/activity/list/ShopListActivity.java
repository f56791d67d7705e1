package tsou.activity.list;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import tsou.activity.MyInfoActivity;
import tsou.activity.adapter.TsouListAdapter;
import tsou.bean.ShopBean;
import tsou.constant.CONST;

/** 商铺列表 */
public class ShopListActivity extends TsouListActivity {

	@Override
	protected void initData() {
		super.initData();
		setRequestParams("UserView_ShopList?cid=" + CONST.CID + "&size=12", new TypeToken<ArrayList<ShopBean>>() {}.getType());
	}

	@Override
	protected void initView() {
		super.initView();
		setAdapter(new TsouListAdapter(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ShopBean b = (ShopBean) getItem(position);
				return bindRow(convertView, b.getLogo(), b.getTitle(), null);
			}
		});
	}

	@Override
	protected void onItemClick(Object object) {
		Intent intent = new Intent(this, MyInfoActivity.class);
		intent.putExtra("Id", ((ShopBean) object).getUid());
		intent.putExtra("Editable", false);
		startActivity(intent);
	}
}
