/*
 * Shows an image gallery list. When the EffectIsFixedData extra is set, the request URL starts
 * from the menu's own RequestStr; otherwise it comes from CONST.getRequestStr(mType) plus
 * "_List?id=". In both cases the id, page size and optional area are appended. initView picks one
 * of three adapters by type and template and starts the load itself, and only the IMAGE_DEFAULT
 * template reacts to taps here.
 */
package tsou.activity.list;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import tsou.activity.WebMessage;
import tsou.activity.adapter.ImageListAdapter;
import tsou.activity.adapter.ImageListDefaultAdapter;
import tsou.activity.adapter.ImageNoTitleTwoImageListAdapter;
import tsou.bean.ImageBean;
import tsou.constant.CONST;
import tsou.constant.TYPE_CONST;

/**
 * 图库
 */
public class ImageListActivity extends TsouListActivity {

	/** 是否固定菜单，内容通过菜单获取 */
	private boolean mIsFixedMenu;
	/** 请求字符串 */
	private String mRequestStr;
	
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		mIsFixedMenu = intent.getBooleanExtra("EffectIsFixedData", false);
		mRequestStr = intent.getStringExtra("RequestStr");
		// A missing RequestStr becomes empty so the concatenation below never inserts "null".
		mRequestStr = (mRequestStr == null) ? "" : mRequestStr;
		String url = "";
		
		// 如果为固定类型的菜单，则使用当前菜单指定的请求字符串作为URL
		if (mIsFixedMenu) {
			// mId is appended straight after this string, so a fixed-menu RequestStr must already
			// end with the id parameter's name and "=".
			url = mRequestStr;
		} else {
			url = CONST.getRequestStr(mType) + "_List?id=";
		}
		url += mId + "&size=" + CONST.SIZE;
		if (CONST.HAS_AREA) {
			url += "&area=" + mArea;
		}
		Type listType = new TypeToken<ArrayList<ImageBean>>(){}.getType();
		setRequestParams(url, listType);
	}

	@Override
	protected void initView() {
		super.initView();
		// Every branch sets the divider height to 0; only the adapter differs.
		if (mType.equals(TYPE_CONST.IMAGE) && mTypeId.equals(TYPE_CONST.IMAGE_DEFAULT)) {
			mListView.setDividerHeight(0);
			setAdapter(new ImageListDefaultAdapter(this));
		} else if (mType.equals(TYPE_CONST.IMAGE) && mTypeId.equals(TYPE_CONST.IMAGE_NO_TITLE_2IMAGE)) {
			mListView.setDividerHeight(0);
			setAdapter(new ImageNoTitleTwoImageListAdapter(this, mType, mTypeId, mTitle));
		} else {
			mListView.setDividerHeight(0);
			setAdapter(new ImageListAdapter(this, mType, mTypeId, mTitle));
		}
		// Loading starts here, after the adapter has been set.
		mListView.startLoad();
	}

	@Override
	protected void onItemClick(Object object) {
		super.onItemClick(object);
		// For other templates a tap does nothing in this class; the two non-default adapters
		// instead receive mType, mTypeId and mTitle when they are built.
		if (mType.equals(TYPE_CONST.IMAGE) && mTypeId.equals(TYPE_CONST.IMAGE_DEFAULT)) {
			ImageBean imageBean = (ImageBean) object;
			Intent intent = new Intent();
			intent.putExtra("Id", imageBean.getIid());
			intent.putExtra("Type", mType);
			intent.putExtra("TypeId", mTypeId);
			intent.putExtra("HeaderTitle", mTitle);
			intent.putExtra("Title", imageBean.getTitle());
			intent.putExtra("RequestStr", "News");
			intent.setClass(this, WebMessage.class);
			startActivity(intent);
		}
			
	}

}
