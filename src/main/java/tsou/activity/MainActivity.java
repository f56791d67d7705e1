package tsou.activity;

import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tsou.activity.hand.hanzhong.R;
import tsou.bean.ChannelBean;
import tsou.constant.CONST;
import tsou.constant.TYPE_CONST;
import tsou.gps.Gps;
import tsou.protocol.TaskData;
import tsou.protocol.TsouAsyncTask;

/**
 * 首页：每个首页频道一个标签，标签里是 Skip 为该频道打开的界面
 */
public class MainActivity extends TabActivity {
	
	private List<ChannelBean> mChannels;
	private final List<Intent> mIntents = new ArrayList<Intent>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Gps.start(this);
		// A logout in a tab (设置) shows when another tab is chosen.
		getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				refreshTabs();
			}
		});
		
		// The home channels are the sub-channels of the menu with id "0".
		TaskData taskData = Skip.getTaskData(new ChannelBean("0", TYPE_CONST.MENU, TYPE_CONST.MENU_DEFAULT_TOP, ""));
		new TsouAsyncTask(this).start(taskData, new TsouAsyncTask.OnPostExecuteListener() {
			@Override
			public void onPostExecute(TaskData taskData) {
				if (taskData.mResultCode == CONST.GET_SERVER_DATA_SUCCESS_NORMAL) {
					addTabs((List<ChannelBean>) taskData.mResultData);
				} else {
					Toast.makeText(MainActivity.this, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/** A login made on a screen above this one shows when it comes back. */
	@Override
	protected void onResume() {
		super.onResume();
		refreshTabs();
	}
	
	private void addTabs(List<ChannelBean> channels) {
		mChannels = channels;
		TabHost tabHost = getTabHost();
		for (ChannelBean channel : channels) {
			Intent intent = Skip.getSkipIntent(this, channel);
			mIntents.add(intent);
			tabHost.addTab(tabHost.newTabSpec(channel.getChid())
					.setIndicator(channel.getTitle())
					.setContent(intent));
		}
	}
	
	/**
	 * Skip picks some tabs' screens (个人中心, cart, orders) by the login state. After a login or
	 * logout, those tabs get the screen of the new state; the current one is shown anew.
	 */
	public void refreshTabs() {
		TabHost tabHost = getTabHost();
		int current = tabHost.getCurrentTab();
		boolean showAgain = false;
		for (int i = 0; i < mIntents.size(); i++) {
			ComponentName screen = Skip.getSkipIntent(this, mChannels.get(i)).getComponent();
			if (!screen.equals(mIntents.get(i).getComponent())) {
				// The tab keeps its intent, so the old screen is dropped for the new one to start.
				mIntents.get(i).setComponent(screen);
				getLocalActivityManager().destroyActivity(mChannels.get(i).getChid(), true);
				showAgain |= i == current;
			}
		}
		// A tab's screen is started only when the tab is chosen.
		if (showAgain) {
			tabHost.setCurrentTab((current + 1) % mIntents.size());
			tabHost.setCurrentTab(current);
		}
	}
}
