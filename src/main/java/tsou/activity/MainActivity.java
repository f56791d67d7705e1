package tsou.activity;

import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.Toast;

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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Gps.start(this);
		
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
	
	private void addTabs(List<ChannelBean> channels) {
		TabHost tabHost = getTabHost();
		for (ChannelBean channel : channels) {
			tabHost.addTab(tabHost.newTabSpec(channel.getChid())
					.setIndicator(channel.getTitle())
					.setContent(Skip.getSkipIntent(this, channel)));
		}
	}
}
