/*
 * Lists the signed-in user's own comments of one kind, chosen by the "Sign" extra: "Goods",
 * "Forum", or message comments otherwise. The same sign selects the request endpoint in initData,
 * the header title in initView, the adapter's mode and the detail screen opened on tap. initData
 * must run before initView and onItemClick, since both read mSign.
 */
package tsou.activity.list;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.activity.BBSMessageActivity;
import tsou.activity.WebMessage;
import tsou.activity.adapter.MyCommentsListAdapter;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.MyCommentsBean;
import tsou.bean.User;
import tsou.constant.CONST;

/**
 * 我的评论列表
 * 
 * 
 */
public class MyCommentsListActivity extends TsouListActivity {

	/** 标示，区分不同的请求类型（"Goods"：商品评论；"Forum"：论坛评论；"Message"：信息评论，默认） */
	private String mSign;

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		mSign = intent.getStringExtra("Sign");
		// A missing Sign defaults to "Message". An unknown non-null value still gets the message
		// endpoint and header, but onItemClick matches only the three exact values, so its taps
		// open nothing.
		mSign = (mSign == null) ? "Message" : mSign;
		String requestStr = "";
		if (mSign.equals("Goods")) {
			requestStr = "ProDis_Local?";
		} else if (mSign.equals("Forum")) {
			requestStr = "BlogRe_Local?";
		} else {
			requestStr = "NewsDis_Local?";
		}
		// The list is keyed by the current user's id rather than a category id.
		String url = requestStr + "uid=" + User.getUserId() + "&size=" + CONST.SIZE;
		Type type = new TypeToken<ArrayList<MyCommentsBean>>(){}.getType();
		setRequestParams(url, type);
	}

	@Override
	protected void initView() {
		super.initView();
		int headerTitleRes;
		if (mSign.equals("Goods")) {
			headerTitleRes = R.string.my_goods_comment;
		} else if (mSign.equals("Forum")) {
			headerTitleRes = R.string.my_forum_comment;
		} else {
			headerTitleRes = R.string.my_message_comment;
		}
		// The header text is replaced with the string resource that matches the sign.
		mTvHeaderTitle.setText(headerTitleRes);
		
		setAdapter(new MyCommentsListAdapter(this, mSign));
	}

	@Override
	protected void onItemClick(Object object) {
		super.onItemClick(object);
		MyCommentsBean myCommentsBean = (MyCommentsBean) object;
		Intent intent = new Intent();
		// Message and Goods comments open WebMessage for a result with request code 100, while
		// Forum comments open BBSMessageActivity without a result. All three pass "Sign" as
		// "Personal".
		if (mSign.equals("Message")) {
			intent.setClass(this, WebMessage.class);
			intent.putExtra("Title", myCommentsBean.getItitle());
			intent.putExtra("Id", myCommentsBean.getIid());
			intent.putExtra("HeaderTitle", getResources().getString(R.string.my_message_comment));
			intent.putExtra("RequestStr", "News");
			intent.putExtra("Sign", "Personal");
			startActivityForResult(intent, 100);
		} else if (mSign.equals("Goods")) {
			intent.setClass(this, WebMessage.class);
			intent.putExtra("Title", myCommentsBean.getPtitle());
			// Goods comments use the product fields (getProid, getPtitle) as the id and title, not
			// the item fields used for messages.
			intent.putExtra("Id", myCommentsBean.getProid());
			intent.putExtra("HeaderTitle", getResources().getString(R.string.my_goods_comment));
			intent.putExtra("RequestStr", "Pro");
			intent.putExtra("Sign", "Personal");
			startActivityForResult(intent, 100);
		} else if (mSign.equals("Forum")) {
			intent.setClass(this, BBSMessageActivity.class);
			intent.putExtra("Title", myCommentsBean.getBtitle());
			intent.putExtra("Id", myCommentsBean.getBid());
			intent.putExtra("HeaderTitle", getResources().getString(R.string.my_forum_comment));
			// The forum branch also passes "Pro" as its request string.
			intent.putExtra("RequestStr", "Pro");
			intent.putExtra("Sign", "Personal");
			startActivity(intent);
		}
	}
}
