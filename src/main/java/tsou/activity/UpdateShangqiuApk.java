package tsou.activity;

import android.content.Context;

public class UpdateShangqiuApk {
	public UpdateShangqiuApk(Context context, boolean b) {
	}

	public void downAppFile1() {
	}
}
