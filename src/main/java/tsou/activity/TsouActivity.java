/*
 * Base screen that subclasses extend: onCreate runs initData, setContentView, initView and getData
 * in that order, and subclasses override these and the comment hooks. initView sets up an optional
 * header and, when mHasFooterComments is set, a comment footer. The footer's send, share and
 * collect buttons send the user to LoginOrRegister when not logged in; otherwise they start server
 * tasks or add a ShareFragment. The picture button leads through camera or gallery, then crop, and
 * ends with the photo's PNG bytes stored as a string in mFooterPictureStr. When the screen sits
 * inside MainActivity, the back key asks for confirmation before finishing.
 */
package tsou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tsou.share.library.R;
import com.tsou.share.library.ShareFragment;
import com.tsou.share.library.ShareModel;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.http.NameValuePair;

import tsou.bean.User;
import tsou.constant.CONST;
import tsou.constant.NETWORK_CONST;
import tsou.datacache.CacheFileUtils;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;
import tsou.utils.HelpClass;
import tsou.utils.UtilString;
import tsou.widget.KeyboardLayout;

public class TsouActivity extends FragmentActivity {
	
	/**
	 * Root layout view. When mHasFooterComments is true, initView casts it to KeyboardLayout and
	 * registers a listener on it, so a subclass must assign a KeyboardLayout here before initView
	 * runs.
	 */
	protected View mMainView;
	
	/**
	 * Filled from the launching Intent in initData; the three strings below are never left null
	 * there, because a missing extra becomes "".
	 */
	protected boolean mHasHeader = true;
	protected String mTitle;
	protected String mId;
	protected String mType;
	
	/**
	 * Read only in initView, so a subclass must set it before initView runs, for example in an
	 * initData override after calling super.
	 */
	protected boolean mHasFooterComments = false;
	/**
	 * String form of the last cropped photo's PNG bytes; stays "" until disposeGettedPhoto
	 * receives a non-null bitmap.
	 */
	protected String mFooterPictureStr = "";
	/**
	 * These two flags decide whether share and collect show, but only while the keyboard is
	 * hidden; updateCommentsView hides both while editing.
	 */
	protected boolean mHasBtnFooterShare = false;
	protected boolean mHasBtnFooterCollect = false;
	
	/**
	 * Page prefix used by share(): the shared link is NETWORK_CONST.port_serve + mRequestStr +
	 * "_Page?id=" + mId.
	 */
	protected String mRequestStr;
	
	protected TextView mTvHeaderTitle;
	protected View mBtnHeaderBack;
	protected Button mBtnHeaderExtra;
	
	protected View mVFooter;
	protected Button mBtnFooterSend;
	protected ImageButton mBtnFooterPicture;
	protected View mBtnFooterShare;
	protected View mBtnFooterCollect;
	protected EditText mEtComments;
	
	/**
	 * Both tasks are created in initData; collect() also runs on mTaskSendComments rather than a
	 * task of its own.
	 */
	private TsouAsyncTask mTaskSendComments;
	private TsouAsyncTask mTaskAddShare;
	
	/**
	 * Set by the keyboard listener: true when the keyboard reports shown, false when hidden.
	 */
	private boolean mIsEdittingComments = false;
	
	/**
	 * False until initData sets it; onKeyDown only intercepts back when it is true.
	 */
	protected boolean mEnableBackIntercept = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs first so a subclass layout chosen in setContentView can depend on the
		// Intent fields; initView must follow setContentView because it calls findViewById;
		// getData runs last, once the views exist.
		initData();
		
		setContentView();
		
		initView();
		
		getData();
	}
	
	/**
	 * 初始化相应的子layout
	 */
	protected void setContentView() {
	}

	protected void initData() {
		// Without these defaults, a missing extra would reach string concatenation as "null"; for
		// example, a missing "Id" would make share() build "..._Page?id=null".
		Intent intent = getIntent();
		
		mHasHeader = intent.getBooleanExtra("HasHeader", true);
		mTitle = intent.getStringExtra("Title");
		mId = intent.getStringExtra("Id");
		mType = intent.getStringExtra("Type");
		mRequestStr = intent.getStringExtra("RequestStr");
		mTitle = mTitle == null ? "" : mTitle;
		mId = mId == null ? "" : mId;
		mType = mType == null ? "" : mType;
		mRequestStr = mRequestStr == null ? "" : mRequestStr;
		
		mTaskSendComments = new TsouAsyncTask(this);
		mTaskAddShare = new TsouAsyncTask(this);
		
		// A subclass that overrides initData without calling super leaves back interception off
		// and both tasks null.
		mEnableBackIntercept = true;
	}
	
	protected void initView() {
		// The header view is looked up in both cases, so every layout used with this class must
		// contain R.id.header.
		View header = findViewById(R.id.header);
		if (mHasHeader) {
			header.setVisibility(View.VISIBLE);
		} else {
			header.setVisibility(View.GONE);
		}
		
		mTvHeaderTitle = (TextView) findViewById(tsou.activity.hand.hanzhong.R.id.header_title);
		mTvHeaderTitle.setText(mTitle);
		mBtnHeaderBack = findViewById(tsou.activity.hand.hanzhong.R.id.header_btn_back);
		// Inside MainActivity the header back button is hidden and the back key goes through
		// onKeyDown's confirmation instead; anywhere else the button simply finishes this
		// activity.
		if (getParent() instanceof MainActivity) {
			mBtnHeaderBack.setVisibility(View.INVISIBLE);
		} else {
			mBtnHeaderBack.setVisibility(View.VISIBLE);
			mBtnHeaderBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					TsouActivity.this.finish();
				}
			});
		}
		mBtnHeaderExtra = (Button) findViewById(tsou.activity.hand.hanzhong.R.id.header_btn_extra);
		// Hidden by default; a subclass can make it visible and give it its own action.
		mBtnHeaderExtra.setVisibility(View.INVISIBLE);
		
		if (mHasFooterComments) {
			mVFooter = findViewById(tsou.activity.hand.hanzhong.R.id.footer);
			mVFooter.setVisibility(View.VISIBLE);
			mBtnFooterSend = (Button) mVFooter.findViewById(R.id.btnSend);
			mBtnFooterSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Login is checked here and again inside sendComment, so a subclass calling
					// sendComment directly still gets the redirect.
					if (!User.isUserLogined()) {
						startActivity(new Intent(TsouActivity.this, LoginOrRegister.class));
					} else {
						sendComment();
					}
				}
			});
			mBtnFooterPicture = (ImageButton) mVFooter.findViewById(tsou.activity.hand.hanzhong.R.id.btnPicture);
			mBtnFooterPicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doPickPhotoAction();
				}
			});
			mBtnFooterShare = mVFooter.findViewById(tsou.activity.hand.hanzhong.R.id.btnShare);
			mBtnFooterShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share();
				}
			});
			mBtnFooterCollect = mVFooter.findViewById(tsou.activity.hand.hanzhong.R.id.btnCollect);
			mBtnFooterCollect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					collect();
				}
			});
			
			mEtComments = (EditText) mVFooter.findViewById(tsou.activity.hand.hanzhong.R.id.comments);
			// The cast fails at runtime unless setContentView placed a KeyboardLayout in
			// mMainView.
			KeyboardLayout mainView = (KeyboardLayout) mMainView;
			mainView.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
				public void onKeyBoardStateChange(int state) {
					// Any state other than show or hide leaves the footer untouched.
					switch (state) {
					case KeyboardLayout.KEYBOARD_STATE_SHOW:
						mIsEdittingComments = true;
						updateCommentsView();
						break;
					case KeyboardLayout.KEYBOARD_STATE_HIDE:
						mIsEdittingComments = false;
						updateCommentsView();
						break;
					}
				}
			});
		}
	}
	
	protected void getData() {
	}
	
	private void updateCommentsView() {
		// The new Handler uses the calling thread's Looper, so the update runs after the current
		// callback returns and reads the EditText text at that moment rather than when it was
		// posted.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				boolean hasComments = !HelpClass.isEmpty(mEtComments.getText().toString());
				// Send shows whenever there is text or the keyboard is up. For example, keyboard
				// hidden with text "abc" shows Send with bg_comment_box2 and restores share and
				// collect according to their flags; keyboard hidden with empty text hides Send and
				// uses bg_comment_box.
				if (hasComments || mIsEdittingComments) {
					mBtnFooterSend.setVisibility(View.VISIBLE);
					mEtComments.setBackgroundResource(tsou.activity.hand.hanzhong.R.drawable.bg_comment_box2);
				} else {
					mBtnFooterSend.setVisibility(View.GONE);
					mEtComments.setBackgroundResource(tsou.activity.hand.hanzhong.R.drawable.bg_comment_box);
				}
				if (mIsEdittingComments) {
					mBtnFooterCollect.setVisibility(View.GONE);
					mBtnFooterShare.setVisibility(View.GONE);
				} else {
					if (mHasBtnFooterCollect) {
						mBtnFooterCollect.setVisibility(View.VISIBLE);
					} else {
						mBtnFooterCollect.setVisibility(View.GONE);
					}
					if (mHasBtnFooterShare) {
						mBtnFooterShare.setVisibility(View.VISIBLE);
					} else {
						mBtnFooterShare.setVisibility(View.GONE);
					}
				}
			}
		});
		
	}

	protected void sendComment() {
		if (!User.isUserLogined()) {
			startActivity(new Intent(this, LoginOrRegister.class));
		} else {
			// Builds a POST request from the subclass hooks onGetCommentUrl and
			// onGetCommentParams; the listener casts mResultData to Integer because mDataType is
			// set to Integer.TYPE.
			TaskData taskData = new TaskData();
			taskData.mUrl = onGetCommentUrl();
			taskData.mMethod = TaskData.METHOD_POST;
			taskData.mDataType = Integer.TYPE;
			taskData.mRequestParams.addAll(onGetCommentParams());
			
			mTaskSendComments.start(taskData, new TsouAsyncTask.OnPostExecuteListener() {
				@Override
				public void onPostExecute(TaskData taskData) {
					if (taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL) {
						int returnCode = (Integer) taskData.mResultData;
						// On success the box is cleared before updateCommentsView runs, so Send
						// hides unless the keyboard is still up. Every other path (repeat, other
						// code, network failure) shows a toast and reports false to
						// onSendCommentResult.
						if (returnCode == CONST.RETURN_CODE_SUCCESS) {
							showToast("发表成功");
							mEtComments.setText("");
							onSendCommentResult(true);
							updateCommentsView();
						} else if (returnCode == CONST.RETURN_CODE_REPEAT) {
							showToast("不能重复评论");
							onSendCommentResult(false);
						} else {
							showToast("发表失败");
							onSendCommentResult(false);
						}
					} else {
						showToast("发表失败，请检查网络");
						onSendCommentResult(false);
					}
				}
			});
		}
	}
	
	/**
	 * Default hooks: subclasses that enable the footer override these to give the comment endpoint
	 * and its parameters and to react to the outcome.
	 */
	protected String onGetCommentUrl() {
		return "";
	}
	
	protected List<NameValuePair> onGetCommentParams() {
		return null;
	}
	
	protected void onSendCommentResult(boolean isSuccess) {
	}
	
	protected void share() {
		if (!User.isUserLogined()) {
			startActivity(new Intent(this, LoginOrRegister.class));
		} else {
			// For example, mRequestStr "News" and mId "12" give port_serve + "News_Page?id=12",
			// and the share text is mTitle, two spaces, then that URL.
			String url = NETWORK_CONST.port_serve + mRequestStr + "_Page?id=" + mId;
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ShareModel m = new ShareModel();
			m.setTitle(getResources().getString(R.string.app_name));
			m.setUrl(url);
			m.setContent(mTitle + "  " + url);
			// The share UI is added as a fragment into the keyboard_1 container;
			// commitAllowingStateLoss lets the commit proceed even after the activity state has
			// been saved.
			ft.add(tsou.activity.hand.hanzhong.R.id.keyboard_1, new ShareFragment(m, "YOUR_SHARE_APP_KEY", null, false));
			ft.commitAllowingStateLoss();
			
			// Records the share on the server only when HAS_PERSONAL_SHARE is set. The URL carries
			// user, type, item, title and CID as query values, and the result is ignored.
			if (CONST.HAS_PERSONAL_SHARE) {
				TaskData taskData = new TaskData();
				taskData.mUrl = "Share_Add?obj.uid=" + User.getUserId() + "&obj.type=" + mType + "&obj.infoid=" + mId +"&obj.title=" + mTitle +"&obj.cid=" + CONST.CID;
				taskData.mDataType = Integer.TYPE;
				
				mTaskAddShare.start(taskData, new TsouAsyncTask.OnPostExecuteListener() {
					@Override
					public void onPostExecute(TaskData taskData) {
					}
				});
			}
		}
	}
	
	protected void collect() {
		if (!User.isUserLogined()) {
			startActivity(new Intent(this, LoginOrRegister.class));
		} else {
			TaskData taskData = new TaskData();
			// Unlike sendComment, no method is set here, so TaskData's default method applies.
			taskData.mUrl = "Fav_Add?obj.uid=" + User.getUserId() + "&obj.infotype=" + mType + "&obj.infoid=" + mId;
			taskData.mDataType = Integer.TYPE;
			
			mTaskSendComments.start(taskData, new TsouAsyncTask.OnPostExecuteListener() {
				@Override
				public void onPostExecute(TaskData taskData) {
					if (taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL) {
						int returnCode = (Integer) taskData.mResultData;
						// A success code other than success or repeat shows nothing; only a failed
						// fetch shows the network toast.
						if (returnCode == CONST.RETURN_CODE_SUCCESS) {
							showToast(tsou.activity.hand.hanzhong.R.string.collect_succeed);
							updateCommentsView();
						} else if (returnCode == CONST.RETURN_CODE_REPEAT) {
							showToast(tsou.activity.hand.hanzhong.R.string.delete_repeat);
						} 
					} else {
						showToast("收藏失败，请检查网络");
					}
				}
			}, true);
		}
	}
	
	/**
	 * Request codes that onActivityResult uses to tell which launched activity is returning; the
	 * three must stay distinct.
	 */
	private static final int REQUEST_CODE_MEDIA_GALLERY = 3021;
	private static final int REQUEST_CODE_MEDIA_CAMERA = 3023;
	private static final int REQUEST_CODE_MEDIA_CROP = 3024;
	protected void doPickPhotoAction() {
		// The dialog uses a light-themed wrapper context. setSingleChoiceItems with -1 starts with
		// no item checked, and picking an item dismisses the dialog before acting.
		Context dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Light);
		String cancel = "返回";
		String[] choices = new String[] {
				getResources().getString(tsou.activity.hand.hanzhong.R.string.take_photo),
				getResources().getString(tsou.activity.hand.hanzhong.R.string.pick_photo) };
		final ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
				android.R.layout.simple_list_item_1, choices);

		final AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("照片");
		builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				case 0:
					final String status = Environment.getExternalStorageState();
					// The camera is only launched when external storage is mounted, since the
					// photo is written to an external MediaStore entry.
					if (status.equals(Environment.MEDIA_MOUNTED)) {
						doTakePhoto();
					} else {
						Toast.makeText(dialogContext, "没有SD卡", Toast.LENGTH_SHORT).show();
					}
					break;

				case 1:
					doPickPhotoFromGallery();
					break;

				default:
					break;
				}
			}
		});
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void doTakePhoto() {
		try {
			// Launch camera to take photo
			final Intent intent = getCameraIntent();
			startActivityForResult(intent, REQUEST_CODE_MEDIA_CAMERA);
		} catch (final ActivityNotFoundException e) {
			showToast(tsou.activity.hand.hanzhong.R.string.photoPickerNotFoundText);
		}
	}

	// Uri of the photo being taken by the camera
	private static Uri sCurrentCameraUri;
	/**
	 * Inserts a new external image row and tells the camera to write into it. The row's Uri is
	 * kept in a static field shared by all instances, because the camera branch of
	 * onActivityResult crops that Uri instead of reading the result Intent.
	 */
	private Intent getCameraIntent() {
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final ContentValues values = new ContentValues(3);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "tsou");
		values.put(MediaStore.Images.Media.DESCRIPTION, "camera for tsou");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		sCurrentCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, sCurrentCameraUri);
		return intent;
	}
	
	private void doPickPhotoFromGallery() {
		try {
			// Launch picker to choose photo
			final Intent intent = getGalleryIntent();
			startActivityForResult(intent, REQUEST_CODE_MEDIA_GALLERY);
		} catch (final ActivityNotFoundException e) {
			showToast(tsou.activity.hand.hanzhong.R.string.photoPickerNotFoundText1);
		}
	}

	private static Intent getGalleryIntent() {
		// ACTION_PICK over external images; the chosen image's Uri comes back as the result
		// Intent's data.
		final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		return intent;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_MEDIA_GALLERY: {
			if (resultCode == Activity.RESULT_OK && data != null) {
				doCropPhoto(data.getData());
			}
			break;
		}
		case REQUEST_CODE_MEDIA_CAMERA: {
			if (resultCode == Activity.RESULT_OK) {
				doCropPhoto(sCurrentCameraUri);
			}
			break;
		}
		case REQUEST_CODE_MEDIA_CROP: {
			if (resultCode == Activity.RESULT_OK && data != null) {
				Bitmap d = data.getParcelableExtra("data");
				disposeGettedPhoto(CacheFileUtils.resizeBitmap(d, PHOTO_OUTPUT_X, PHOTO_OUTPUT_Y));
			}
			break;
		}
		}
	}
	
	/**
	 * Shows the photo on the footer picture button, so it needs the footer enabled. PNG is
	 * lossless, so the quality value 100 has no effect; the bytes become a string through
	 * UtilString for later upload by a subclass.
	 */
	protected void disposeGettedPhoto(Bitmap photo) {
		if (photo == null) {
			Log.v(TAG, "getted photo is null!");
		} else {
			mBtnFooterPicture.setImageBitmap(photo);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] b = baos.toByteArray();
			mFooterPictureStr = UtilString.bytesToString(b);
		}
	}
	
	private void doCropPhoto(Uri uri) {
		// Any exception, not just a missing crop activity, ends in a long toast instead of
		// propagating.
		try {
			// Launch gallery to crop the photo
			final Intent intent = getCropImageIntent(uri);
			startActivityForResult(intent, REQUEST_CODE_MEDIA_CROP);
		} catch (Exception e) {
			Toast.makeText(this, tsou.activity.hand.hanzhong.R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The crop is asked for a 1:1 aspect and 300x300 output, and the same 300x300 is passed again
	 * to resizeBitmap on the returned bitmap.
	 */
	private static final int PHOTO_OUTPUT_X = 300;
	private static final int PHOTO_OUTPUT_Y = 300;
	private static final int PHOTO_ASPECT_X = 1;
	private static final int PHOTO_ASPECT_Y = 1;
	private static Intent getCropImageIntent(Uri photoUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", PHOTO_ASPECT_X);
		intent.putExtra("aspectY", PHOTO_ASPECT_Y);
		intent.putExtra("outputX", PHOTO_OUTPUT_X);
		intent.putExtra("outputY", PHOTO_OUTPUT_Y);
		// return-data asks the crop activity to put the bitmap itself in the "data" extra, which
		// the crop branch of onActivityResult reads.
		intent.putExtra("return-data", true);
		return intent;
	}
	
	private static final String TAG = "TsouActivity";
	
	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * finsh当前界面时的确认提醒
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted, and only when interception is enabled and the parent
		// is MainActivity. Returning true consumes the event, so the activity closes only through
		// the Yes button; No just cancels the dialog. Every other key goes to the default
		// handling.
		if (mEnableBackIntercept && keyCode == KeyEvent.KEYCODE_BACK && getParent() instanceof MainActivity) {
			AlertDialog.Builder b = new AlertDialog.Builder(this)
			.setTitle(getString(tsou.activity.hand.hanzhong.R.string.quit))
			.setMessage(getString(tsou.activity.hand.hanzhong.R.string.isQuit));
			b.setPositiveButton(getString(tsou.activity.hand.hanzhong.R.string.yes),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					TsouActivity.this.finish();
				}
			})
			.setNeutralButton(getString(tsou.activity.hand.hanzhong.R.string.no),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					dialog.cancel();
				}
			}).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
