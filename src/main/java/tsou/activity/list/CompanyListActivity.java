/*
 * Lists merchants under the category mId. initData builds the Company_List request, initView picks
 * an adapter by template, and a tap opens WebMessage for the chosen merchant. The one-image
 * template (COMPANY_1IMAGE) leaves the GPS coordinates out of the request and uses its own adapter
 * with spaced rows. Every other template sends the current Gps latitude and longitude.
 */
package tsou.activity.list;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.activity.WebMessage;
import tsou.activity.adapter.CompanyListAdapter;
import tsou.activity.adapter.CompanyOneImageListAdapter;
import tsou.bean.CompanyBean;
import tsou.constant.CONST;
import tsou.constant.TYPE_CONST;
import tsou.gps.Gps;

/**
 * 商家
 *
 */
public class CompanyListActivity extends TsouListActivity {

	@Override
	protected void initData() {
		super.initData();
		String url = "";
		// mTypeId must be non-null here because equals is called on it.
		if (mTypeId.equals(TYPE_CONST.COMPANY_1IMAGE)) {
			url = "Company_List" + "?id=" + mId + "&size=" + CONST.SIZE;
		} else {
			url = "Company_List" + "?id=" + mId + "&size=" + CONST.SIZE
					+ "&lat=" + Gps.sLatitude + "&lng=" + Gps.sLongitude;
		}
		if (CONST.HAS_AREA) {
			// The area filter is added only when the build sets CONST.HAS_AREA, for both
			// templates.
			url += "&area=" + mArea;
		}
		// The anonymous TypeToken subclass keeps the generic ArrayList<CompanyBean> type at
		// runtime, so Gson can parse the reply as a list of beans.
		Type listType = new TypeToken<ArrayList<CompanyBean>>(){}.getType();
		this.setRequestParams(url, listType);
	}
	
	@Override
	protected void initView() {
		super.initView();
		// 单图模板使用单图adapter，其余使用默认adapter
		if (mTypeId.equals(TYPE_CONST.COMPANY_1IMAGE)) {
			mListView.setDivider(null);
			mListView.setDividerHeight(10);
			this.setAdapter(new CompanyOneImageListAdapter(this));
		} else {
			this.setAdapter(new CompanyListAdapter(this));
		}
	}
	
	protected void onItemClick(Object object) {
		super.onItemClick(object);
		CompanyBean companyBean = (CompanyBean) object;
		Intent intent = new Intent();
		// Passes the tapped merchant's id, title and map coordinates, plus this list's type,
		// template and title (as the header), with "Company" as the request string.
		intent.putExtra("Id", companyBean.getId());
		intent.putExtra("Type", mType);
		intent.putExtra("TypeId", mTypeId);
		intent.putExtra("HeaderTitle", mTitle);
		intent.putExtra("Title", companyBean.getTitle());
		intent.putExtra("Latitude", companyBean.getMaplat());
		intent.putExtra("Longitude", companyBean.getMaplng());
		intent.putExtra("RequestStr", "Company");
		intent.setClass(this, WebMessage.class);
		startActivity(intent);
    }
}
