/*
 * Lists the personal-center entries and opens the screen for the tapped one. The six rows map by
 * position: 0 opens the user's own info as editable, 1 to 3 open the comment list with a sign for
 * each row, 4 opens the cart and 5 the orders.
 */
package tsou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import tsou.activity.hand.hanzhong.R;
import tsou.activity.list.MyCommentsListActivity;
import tsou.activity.list.ProductCartListActivity;
import tsou.activity.list.ProductOrderListActivity;
import tsou.bean.User;
import tsou.constant.ACTIVITY_CONST;

/** 个人中心 */
public class MainPersonalCenterActivity extends TsouActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void setContentView() {
		setContentView(mMainView = View.inflate(this, R.layout.activity_list, null));
	}

	@Override
	protected void initView() {
		super.initView();
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { "我的资料", "信息评论", "商品评论", "论坛评论", "购物车", "我的订单" }));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, position == 0 ? MyInfoActivity.class
				: position <= 3 ? MyCommentsListActivity.class
				: position == 4 ? ProductCartListActivity.class : ProductOrderListActivity.class);
		if (position == 0) {
			intent.putExtra("Id", User.getUserId());
			intent.putExtra("Editable", true);
		} else if (position <= 3) {
			// position - 1 picks the sign, so row 2 (商品评论) gets MY_COMMENT_SIGN_GOODS; the array
			// order must match the row labels above.
			intent.putExtra("Sign", new String[] { ACTIVITY_CONST.MY_COMMENT_SIGN_MESSAGE,
					ACTIVITY_CONST.MY_COMMENT_SIGN_GOODS, ACTIVITY_CONST.MY_COMMENT_SIGN_FORUM }[position - 1]);
		}
		startActivity(intent);
	}
}
