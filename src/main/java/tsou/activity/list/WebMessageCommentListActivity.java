/*
 * Shows the comment list for one item and lets the user post a new comment. initData reads a
 * request prefix from the launching Intent and builds the list URL from it, the inherited id and
 * the page size. It then registers that URL with the parent along with a Gson list type. The
 * comment overrides use the same prefix to build the post URL and choose its form fields. A
 * successful post reloads the list.
 */
package tsou.activity.list;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

import tsou.activity.adapter.WebMessageCommentListAdapter;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.User;
import tsou.bean.WebMessageCommentBean;
import tsou.constant.ACTIVITY_CONST;
import tsou.constant.CONST;
import tsou.utils.UtilString;

public class WebMessageCommentListActivity extends TsouListActivity
{
	private String mType;
	private String mRequestStr;
	private static final String TAG = "WebMessageCommentListActivity";
	
	@Override
	protected void initData()
	{
		super.initData();
		Intent intent = getIntent();
		mType = intent.getStringExtra(ACTIVITY_CONST.EXTRA_TYPE);
		mRequestStr = intent.getStringExtra(ACTIVITY_CONST.EXTRA_REQUEST_STR);
		// Missing extras become empty strings, so the equals check and the URL building never see
		// null; with no prefix the list URL starts at "Dis_List".
		mType = (mType == null) ? "" : mType;
		mRequestStr = (mRequestStr == null) ? "" : mRequestStr;
		mHasFooterComments = true;
		
		// For example, prefix "Pro", id "7" and a SIZE of 12 give "ProDis_List?id=7&size=12".
		String url = mRequestStr + "Dis_List?id=" + mId + "&size=" + CONST.SIZE;
		// The anonymous TypeToken subclass keeps the generic element type, so Gson can parse the
		// response into WebMessageCommentBean objects rather than untyped maps.
		Type listType = new TypeToken<ArrayList<WebMessageCommentBean>>(){}.getType();
		setRequestParams(url, listType, false);
	}

	@Override
	protected void initView()
	{
		super.initView();
		mTvHeaderTitle.setText(R.string.message);
		setAdapter(new WebMessageCommentListAdapter(WebMessageCommentListActivity.this));
	}

	@Override
	protected String onGetCommentUrl()
	{
		return mRequestStr + "Dis_Add";
	}

	@Override
	protected List<NameValuePair> onGetCommentParams()
	{
		List<NameValuePair> nameValuePairs;
		
		// "Pro" equals CONST.REQUEST_STR_PRODUCT. Product comments send the item as proid, plus
		// the brand cid and item title. Every other prefix sends it as iid.
		if(mRequestStr.equals("Pro")) {
			String[][] maps = new String[][] {
				{ "obj.uid", User.getUserId() },
				{ "obj.proid", mId },
				{ "obj.content", mEtComments.getText().toString() },
				{ "obj.cid", CONST.CID },
				{ "obj.ptitle", mTitle },
			};
			nameValuePairs = UtilString.getPostString(maps);
		} else {
			String[][] maps = new String[][] {
				{ "obj.uid", User.getUserId() },
				{ "obj.iid", mId },
				{ "obj.content", mEtComments.getText().toString() }
			};
			nameValuePairs = UtilString.getPostString(maps);
		}
		return nameValuePairs;
	}

	@Override
	protected void onSendCommentResult(boolean isSuccess)
	{
		super.onSendCommentResult(isSuccess);
		// The list is reloaded only after a successful post, so the new comment appears without a
		// manual refresh.
		if(isSuccess) {
			refresh();
		}
	}
}
