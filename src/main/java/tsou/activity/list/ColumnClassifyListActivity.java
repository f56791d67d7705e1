/*
 * A menu screen that, for the MENU_LIST_ADD_ALL type, adds an extra "all" row to the menu's rows
 * and opens a fixed image list for it. Taps on any other row keep MenuActivity's handling.
 */
package tsou.activity.list;

import android.content.Intent;

import java.util.Collections;

import tsou.activity.MenuActivity;
import tsou.bean.ChannelBean;
import tsou.constant.CONST;
import tsou.constant.TYPE_CONST;

/** 栏目分类 */
public class ColumnClassifyListActivity extends MenuActivity {

	/** 「全部」行 */
	private ChannelBean mAllRow;

	@Override
	protected void initView() {
		super.initView();
		if (mTypeId.equals(TYPE_CONST.MENU_LIST_ADD_ALL)) {
			mAllRow = new ChannelBean("", TYPE_CONST.FIXED_MENU, "", CONST.FIXED_MENU[CONST.FIXED_MENU_ADD_ALL_POS]);
			mMenuAdapter.addData(Collections.singletonList(mAllRow));
		}
	}

	@Override
	protected void onItemClick(Object object) {
		// The identity check matches only the row built in initView; when no such row was built,
		// every click goes to MenuActivity.
		if (object != mAllRow) {
			super.onItemClick(object);
			return;
		}
		Intent intent = new Intent(this, ImageListActivity.class);
		intent.putExtra("EffectIsFixedData", true);
		intent.putExtra("Type", TYPE_CONST.FIXED_MENU);
		intent.putExtra("RequestStr", CONST.FIXED_MENU_REQUEST_STR[CONST.FIXED_MENU_ADD_ALL_POS]);
		intent.putExtra("Id", mId);
		intent.putExtra("Title", mAllRow.getTitle());
		startActivity(intent);
	}
}
