/*
 * Shows every product of the merchant whose id arrives as mId, fetched through CompanyPro_Chid in
 * pages of CONST.SIZE. Rows are drawn by CompanyProductListAdapter, and a tap opens
 * CompanyProductDetailsActivity.
 */
package tsou.activity.list;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.activity.CompanyProductDetailsActivity;
import tsou.activity.adapter.CompanyProductListAdapter;
import tsou.bean.CompanyProductBean;
import tsou.constant.CONST;

/**
 * 商家所有产品
 *
 */
public class CompanyProductListActivity extends TsouListActivity {

	@Override
	protected void initData() {
		super.initData();
		String url = "CompanyPro_Chid" + "?id=" + mId + "&size=" + CONST.SIZE;
		Type listType = new TypeToken<ArrayList<CompanyProductBean>>(){}.getType();
		this.setRequestParams(url, listType);
	}
	
	@Override
	protected void initView() {
		super.initView();
		// setDivider(null) also resets the divider height, so the height must be set after it to
		// leave a blank 10-pixel gap between rows.
		mListView.setDivider(null);
		mListView.setDividerHeight(10);
		this.setAdapter(new CompanyProductListAdapter(this));
	}
	
	protected void onItemClick(Object object) {
		super.onItemClick(object);
		CompanyProductBean companyProductBean = (CompanyProductBean) object;
		Intent intent = new Intent();
		// "Id" carries the owning company's id, while the product's own id travels separately as
		// "ProductId".
		intent.putExtra("Id", companyProductBean.getCompanyid());
		intent.putExtra("Title", companyProductBean.getTitle());
		intent.putExtra("ProductId", companyProductBean.getId());
		intent.setClass(this, CompanyProductDetailsActivity.class);
		startActivity(intent);
    }
}
