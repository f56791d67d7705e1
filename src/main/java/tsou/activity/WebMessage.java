/*
 * Shows a server-rendered detail page for one item in a WebView and arranges the header and footer
 * around it according to the item's type. initData reads the Intent extras into fields, turning
 * missing ones into empty strings, and creates the two async tasks. initView reads those fields to
 * pick a header mode: show info, a product cart/buy bar, or an extra button for navigation,
 * collection or comments. getData then builds the page URL and loads it into the WebView that
 * initView created. The comment count is fetched asynchronously and fetched again when the comment
 * list activity returns, but only while the header is in comment mode.
 */
package tsou.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.apache.http.NameValuePair;

import tsou.activity.adapter.ImageAdapter;
import tsou.activity.hand.hanzhong.R;
import tsou.activity.list.ProductCartListActivity;
import tsou.activity.list.WebMessageCommentListActivity;
import tsou.bean.User;
import tsou.constant.CONST;
import tsou.constant.NETWORK_CONST;
import tsou.constant.TYPE_CONST;
import tsou.gps.Gps;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;
import tsou.utils.HelpClass;
import tsou.utils.UtilString;
import tsou.utils.Utils;

public class WebMessage extends TsouActivity {
	private static final String TAG = "WebMessage";
	
	/**
	 * Each value records what the header extra button currently does; onActivityResult tests for
	 * FUNC_COMMENT before it refreshes the count.
	 */
	private static final int FUNC_NONE = 0;
	private static final int FUNC_NAVIGATION = 1;
	private static final int FUNC_COLLECTION = 2;
	private static final int FUNC_COMMENT = 3;
	
	/**
	 * Passed to startActivityForResult in comment() and matched again in onActivityResult.
	 */
	private static final int REQUEST_CODE_COMMENT = 1;
	
	private WebView mWebView;
	
	private String mTypeId;
	
	private String mHeaderTitle;
	private String mDestinationLatitude;
	private String mDestinationLongitude;
	
	private String mShowStatus;
	private String mShowTime;
	private String mShowMaster;
	
	private String mSign;
	private String mImageUrl;
	
	/**
	 * Stays FUNC_NONE unless one of the header branches in initView assigns another mode.
	 */
	private int mHeaderExtraBtnFunc = FUNC_NONE;
	
	
	/**
	 * Each kind of request has its own task object, both created in initData, so initView's
	 * getCommentCount call depends on initData having run first.
	 */
	private TsouAsyncTask mTaskGetCommentsCount;
	private TsouAsyncTask mTaskAddToCart;
	
	// 节目相关
	private View mHeaderInfo;
	
	private ImageView mHeaderInfoImage;
	private TextView mHeaderInfoStatus;
	private TextView mHeaderInfoTitle;
	private TextView mHeaderInfoTime;
	private TextView mHeaderInfoMaster;
	private Button mHeaderInfoBtnShare;
	private Button mHeaderInfoBtnCollect;
	
	
	 

	@Override
	protected void setContentView(){
		mMainView = LayoutInflater.from(this).inflate(
				R.layout.activity_web_message, null);
		setContentView(mMainView);
	}
	

	@Override
	protected void initData()
	{
		super.initData();
		
		Intent intent = getIntent();
		// Every extra may be absent; the block below replaces nulls so later equals() calls and
		// setText calls never receive null.
		mTypeId = intent.getStringExtra("TypeId");
		mHeaderTitle = intent.getStringExtra("HeaderTitle");
		mDestinationLatitude = intent.getStringExtra("Latitude");
		mDestinationLongitude = intent.getStringExtra("Longitude");
		mSign = intent.getStringExtra("Sign");
		mImageUrl = intent.getStringExtra("Image");
		
		mShowStatus = intent.getStringExtra("ShowStatus");
		mShowTime = intent.getStringExtra("ShowTime");
		mShowMaster = intent.getStringExtra("ShowMaster");
		
		// 为空时(如取不到的状态时)，取空字符("")，以与界面逻辑匹配
		mTypeId = mTypeId == null ? "" : mTypeId;
		mHeaderTitle = mHeaderTitle == null ? "" : mHeaderTitle;
		mDestinationLatitude = mDestinationLatitude == null ? "" : mDestinationLatitude;
		mDestinationLongitude = mDestinationLongitude == null ? "" : mDestinationLongitude;
		mSign = mSign == null ? "" : mSign;
		mImageUrl = mImageUrl == null ? "" : mImageUrl;
		
		mShowStatus = mShowStatus == null ? "" : mShowStatus;
		mShowTime = mShowTime == null ? "" : mShowTime;
		mShowMaster = mShowMaster == null ? "" : mShowMaster;
		
		
		mTaskGetCommentsCount = new TsouAsyncTask(this);
		mTaskAddToCart = new TsouAsyncTask(this);
		
		// Enables the inherited footer-comments flag for every item type, even when initView later
		// hides the footer.
		mHasFooterComments = true;
	}
	 
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView(){  
		super.initView();
		
		mTvHeaderTitle.setText(mHeaderTitle);
		
		// 节目相关
		mHeaderInfo = findViewById(R.id.headerInfo);
		
		mHeaderInfoImage = (ImageView)mHeaderInfo.findViewById(R.id.logo);
		mHeaderInfoStatus = (TextView)mHeaderInfo.findViewById(R.id.status);
		mHeaderInfoTitle = (TextView)mHeaderInfo.findViewById(com.tsou.share.library.R.id.title);
		mHeaderInfoTime = (TextView)mHeaderInfo.findViewById(R.id.time);
		mHeaderInfoMaster = (TextView)mHeaderInfo.findViewById(R.id.master);
		
		mHeaderInfoBtnShare = (Button)mHeaderInfo.findViewById(R.id.btnShare);
		mHeaderInfoBtnCollect = (Button)mHeaderInfo.findViewById(R.id.btnCollect);
 		
		// 如果是节目，隐藏掉右边，显示节目信息。且该界面无评论
		if (mType.equals(TYPE_CONST.SHOW)) {
			mBtnHeaderExtra.setVisibility(View.INVISIBLE);
			mHeaderInfo.setVisibility(View.VISIBLE);
		
			mHeaderInfoTitle.setText(mTitle);
			
			mHeaderInfoStatus.setText(mShowStatus);
			
			// The status is matched against the localized resource text; any other value,
			// including "" when the extra was missing, gets the finished colour.
			if (mShowStatus.equals(getResources().getString(R.string.show_unfinished))) {
				mHeaderInfoStatus.setTextColor(getResources().getColor(R.color.show_status_unfinished));
				
			} else {
				mHeaderInfoStatus.setTextColor(getResources().getColor(R.color.show_status_finished));
			}
			
			mHeaderInfoTime.setText(mShowTime);
			
			mHeaderInfoMaster.setText(mShowMaster);
			
			
			
			mHeaderInfoBtnShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {  
					share();
				}
			});
			
			mHeaderInfoBtnCollect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) { 
					collect();
				}
			});
			
			new ImageAdapter(this, mHeaderInfoImage, 1).loadImage(mImageUrl);
		}
		else { 
			mBtnHeaderExtra.setVisibility(View.VISIBLE);
			mHeaderInfo.setVisibility(View.GONE);
			
			// The purchase bar appears only for products, and only when the product-pay switch in
			// CONST is on.
			if(mType.equals(TYPE_CONST.PRODUCT) && CONST.ENABLE_PRODUCT_PAY){
				View productHeader = findViewById(R.id.headerProduct);
				productHeader.setVisibility(View.VISIBLE);
				
				Button btnCart = (Button) productHeader.findViewById(R.id.btnCart);
				Button btnBuy = (Button) productHeader.findViewById(R.id.btnBuy);
				
				btnCart.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Viewing the cart needs a logged-in user; otherwise the login screen
						// opens instead.
						if (!User.isUserLogined()) {
							startActivity(new Intent(WebMessage.this, LoginOrRegister.class));
						}
						
						else {
							Intent intent = new Intent(WebMessage.this, ProductCartListActivity.class);
							startActivity(intent);
						}
					}
				});
				
				btnBuy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						addToCart();
					}
				});
			}
			
			// The order of this chain matters: NEEDS items and Personal entries win first. For
			// example, a COMPANY item with mSign "Personal" gets a hidden button rather than
			// navigation or collection. Next, a company with the display-usage type id gets
			// navigation, other companies and groups get collection, and everything else gets
			// comments.
			if (mType.equals(TYPE_CONST.NEEDS) || mSign.equals("Personal")) {
				mHeaderExtraBtnFunc = FUNC_NONE;
				mBtnHeaderExtra.setVisibility(View.INVISIBLE);
				
			} else if (mType.equals(TYPE_CONST.COMPANY) && mTypeId.equals(TYPE_CONST.COMPANY_DISPLAY_USAGE)) {
				mHeaderExtraBtnFunc = FUNC_NAVIGATION;
				mBtnHeaderExtra.setText(getString(R.string.navigation));
				mBtnHeaderExtra.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						navigate();
					}
				});
			} else if (mType.equals(TYPE_CONST.COMPANY) || mType.equals(TYPE_CONST.GROUP)) {
				mHeaderExtraBtnFunc = FUNC_COLLECTION;
				mBtnHeaderExtra.setText(getString(R.string.collection_title));
				mBtnHeaderExtra.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						collect();
					}
				});
				
			}
			else {
				mHeaderExtraBtnFunc = FUNC_COMMENT;
				mBtnHeaderExtra.setText("评论");
				mBtnHeaderExtra.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						comment();
					}
				});
				
				// The count request runs only in comment mode, so the button label is overwritten
				// only where it is meant to show comments.
				getCommentCount();
			}
		}
		
		mWebView = (WebView) findViewById(R.id.wv_web);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript is enabled for the served page, which is why the lint warning is suppressed
		// on this method.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);//不显示缩放按钮
		mWebView.setWebViewClient(new WebViewClient() {
			
			// 启动电话，浏览器等功能
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				boolean ret = true;
				// tel: links open the dialer with the number filled in but do not place a call,
				// and http/https links stay inside this WebView. Any other scheme falls back to
				// the base WebViewClient behaviour.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    startActivity(intent);
                    
				} else if (url.startsWith("http:") || url.startsWith("https:") ) {
                    view.loadUrl(url);
                    
                } else {
                	ret = super.shouldOverrideUrlLoading(view, url);
                }
				
				return ret;
			}	
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
			}
			
			@Override
			public void onPageFinished(WebView view, String url)
			{
			}
		});
		
		
		// 如果类型为商圈，团购，节目，需求的,则不显示底部菜单栏
		if (mType.equals(TYPE_CONST.COMPANY) || 
			mType.equals(TYPE_CONST.GROUP) || 
			mType.equals(TYPE_CONST.SHOW) || 
			mType.equals(TYPE_CONST.NEEDS) || 
			// 如果是以个人身份添加的条目，则不显示底部菜单
			mSign.equals("Personal")) {
			
			// The hidden-footer types largely match the header branches above, so footer collect
			// and share never appear alongside the header collect button.
			mVFooter.setVisibility(View.GONE);
		} 
		else {
			
			mVFooter.setVisibility(View.VISIBLE);
			
			// The inherited flags are set together with the visibility, so the base class sees the
			// same state the user sees.
			mHasBtnFooterCollect = true;
			mHasBtnFooterShare = true;

			mBtnFooterCollect.setVisibility(View.VISIBLE);
			mBtnFooterShare.setVisibility(View.VISIBLE);
			
			
		}
		
		
	}

	@Override
	protected void getData() {  
		super.getData();
		// getData uses mWebView, so it relies on initView having already run. With an empty
		// request string nothing loads and only an error is logged.
		if (!mRequestStr.equals(""))//获取接口字段
		{
			// For example, a request string of "Pro" and id 12 give port_serve + "Pro_Page?id=12".
			String url = NETWORK_CONST.port_serve + mRequestStr + "_Page?id=" + mId;
			
			mWebView.loadUrl(url);
		}else{
			Log.e(TAG, "Invalid request string!");
		}
	}
 
	 
	private void getCommentCount() { 
		mBtnHeaderExtra.setText("评论");
		
		TaskData taskData = new TaskData();
		// The URL here is relative, unlike the page URL in getData, and the result is parsed as an
		// int.
		taskData.mUrl = mRequestStr + "_DisCount?id=" + mId;
		taskData.mDataType = int.class;
		
		mTaskGetCommentsCount.start(taskData,
				new TsouAsyncTask.OnPostExecuteListener() {

					@Override
					public void onPostExecute(TaskData taskData) {
						if (taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL) {
							int returnCode = (Integer) taskData.mResultData;

							// A returned count of 5, for example, makes the button read "5"; any
							// failure restores the plain comment label.
							mBtnHeaderExtra.setText(String.valueOf(returnCode));
						} else {
							mBtnHeaderExtra.setText("评论");
						}
					}
				}, true);
	}
	
	private void navigate() { 
		// A missing coordinate stays 0, so an empty latitude and a longitude of 113.5 route to
		// "0.0,113.5".
		double lat = 0;  
		double lng = 0;  
		
		if (!HelpClass.isEmpty(mDestinationLatitude)) {
			lat = Double.valueOf(mDestinationLatitude);
		}
		
		if (!HelpClass.isEmpty(mDestinationLongitude)) {
			lng = Double.valueOf(mDestinationLongitude);
		}
		
		// The start point comes from the static Gps fields. The intent names an explicit maps
		// package and activity, so startActivity throws when that app is absent, and the catch
		// below then offers a download.
		try{
			
			Intent intent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("http://ditu.google.cn/maps?f=d&source=s_d&saddr=" + Gps.sLatitude + "," + Gps.sLongitude + 
							"&daddr=" + lat + "," + lng + "&hl=zh"));
			
			//调用google的intent服务
			intent.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			
			
			startActivity(intent);
		}
		catch(Exception ex){
			
			AlertDialog.Builder b = new AlertDialog.Builder(this)
					.setTitle("下载提示").setMessage("是否下载Google纵横");
			b.setPositiveButton(getString(R.string.yes),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) { 
							// Choosing yes shows the helper dialog and starts the download through
							// UpdateShangqiuApk; choosing no just cancels the prompt.
							Utils.onCreateDialog(WebMessage.this);
							new UpdateShangqiuApk(WebMessage.this, false).downAppFile();
						}
					}).setNeutralButton(getString(R.string.no),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.cancel();
						}
					}).show();
		}
		
	}

	@Override
	protected String onGetCommentUrl() {
		// The endpoint is the prefix joined directly to "Dis_Add", so "Pro" becomes "ProDis_Add".
		return mRequestStr + "Dis_Add";
	}

	@Override
	protected List<NameValuePair> onGetCommentParams() {
		List<NameValuePair> postData;
		// Product comments send extra fields (the product id under proid, the client id and the
		// product title), while every other prefix sends the item id under iid.
		if (mRequestStr.equals("Pro")) {
			String[][] pairs = { { "obj.uid", User.getUserId() },
					{ "obj.proid", mId },
					{ "obj.content", mEtComments.getText().toString() },
					{ "obj.cid", CONST.CID },
					{ "obj.ptitle", mTitle }, };
			postData = UtilString.getPostString(pairs);
		} else {
			String[][] pairs = { { "obj.uid", User.getUserId() },
					{ "obj.iid", mId },
					{ "obj.content", mEtComments.getText().toString() }, 
					};

			postData = UtilString.getPostString(pairs);
		}
		return postData;
	}
	
	@Override
	protected void onSendCommentResult(boolean isSuccess) {
		// After a successful send, the comment list opens, and its return in turn triggers the
		// count refresh in onActivityResult.
		super.onSendCommentResult(isSuccess);
		
		if (isSuccess) {
			comment();
		}
	}
	
	private void comment() {
		Intent intent = new Intent();
		intent.setClass(this, WebMessageCommentListActivity.class);
		intent.putExtra("Id", mId);
		intent.putExtra("Title", mTitle);
		intent.putExtra("RequestStr", mRequestStr); 
		
		// A result is requested so that onActivityResult runs when the list closes, even when no
		// data is returned.
		startActivityForResult(intent, REQUEST_CODE_COMMENT);
	}
	
	private void addToCart() {
		if (!User.isUserLogined()) {
			startActivity(new Intent(this, LoginOrRegister.class));
			
		} else {
			TaskData taskData = new TaskData();
			// The query string is built by plain concatenation, with isGroup fixed at 0 for a
			// normal purchase.
			taskData.mUrl = "Cart_Add?obj.proid=" + mId + "&obj.isGroup=0" + 
					"&obj.uid=" + User.getUserId() + 
					"&obj.cid=" + CONST.CID; 
			taskData.mDataType = int.class;
			
			mTaskAddToCart.start(taskData,
					new TsouAsyncTask.OnPostExecuteListener() {

						@Override
						public void onPostExecute(TaskData taskData) {
							// Success needs both a normal transport result and the server's
							// success return code; any other return code or a failed request shows
							// the same failure toast.
							if (taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL) {
								int returnCode = (Integer) taskData.mResultData;

								if (returnCode == CONST.RETURN_CODE_SUCCESS) {
									showToast("已成功添加至购物车");
								} else {
									showToast("购买失败");
								}
							} else {
								showToast("购买失败");
							}
						}
					}, true);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 刷新评论数量
		if (requestCode == REQUEST_CODE_COMMENT && 
				mHeaderExtraBtnFunc == FUNC_COMMENT) {			
			
			getCommentCount();
		}
	}
	 
}
