package com.sf.qlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does, on a first run: nothing is stored yet. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void firstRunOpensMainScreenWithWelcome() throws Exception
	{
		Context c=RuntimeEnvironment.getApplication();
		Intent intent=c.getPackageManager().getLaunchIntentForPackage("com.sf.qlb");
		Class<? extends Activity> cls=Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a=Robolectric.buildActivity(cls,intent).setup().get();
		assertTrue(a instanceof MainActivity);

		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("欢迎使用",shadowOf(d).getTitle().toString());
		assertEquals("你还没有做俯卧撑",((TextView) a.findViewById(R.id.mainTextView1)).getText().toString());
		assertEquals("赶快开始吧",((TextView) a.findViewById(R.id.mainTextView2)).getText().toString());
		assertEquals("Light",Util.rConf(a,"Theme"));
		assertEquals("0",Util.rConf(a,"TotalNumber"));
		assertEquals("0",Util.rConf(a,"LastNumber"));
	}
}
