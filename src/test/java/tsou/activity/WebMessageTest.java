package tsou.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tsou.Portal;
import tsou.activity.hand.hanzhong.R;
import tsou.bean.NewsBean;

@RunWith(RobolectricTestRunner.class)
public class WebMessageTest {

	@Test
	public void newsPageOpensFromSkip() throws Exception {
		Portal.start();
		NewsBean news = Portal.bean("{iid:'7',title:'汉中新闻'}", NewsBean.class);
		Intent intent = Skip.getSkipIntent(RuntimeEnvironment.getApplication(), news);
		WebMessage a = Robolectric.buildActivity(WebMessage.class, intent).setup().get();
		assertEquals("汉中新闻", ((TextView) a.findViewById(R.id.header_title)).getText().toString());
		WebView web = (WebView) a.findViewById(R.id.wv_web);
		assertEquals(Portal.server.base() + "News_Page?id=7", shadowOf(web).getLastLoadedUrl());
	}
}
