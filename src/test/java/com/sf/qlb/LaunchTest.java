/*
 * Checks the first launch by resolving the package's launcher intent and building that activity
 * with Robolectric. It then checks that the activity is MainActivity, that the welcome dialog is
 * showing and that both counter texts show the first-run wording. Finally it checks that Theme,
 * TotalNumber and LastNumber now hold their default values.
 */
package com.sf.qlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as the launcher does, on a first run: nothing is stored yet. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void firstRunOpensMainScreenWithWelcome() throws Exception
	{
		Context c=RuntimeEnvironment.getApplication();
		Intent intent=c.getPackageManager().getLaunchIntentForPackage("com.sf.qlb");
		// The class comes from the manifest's launcher entry rather than being named here, so the
		// test follows whatever activity the launcher actually opens.
		Class<? extends Activity> cls=Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a=Robolectric.buildActivity(cls,intent).setup().get();
		assertTrue(a instanceof MainActivity);

		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals("欢迎使用",shadowOf(d).getTitle().toString());
		assertEquals("你还没有做俯卧撑",MainActivityTest.text(a,R.id.mainTextView1));
		assertEquals("赶快开始吧",MainActivityTest.text(a,R.id.mainTextView2));
		// Nothing was stored before the launch, so these values were written by the activity while
		// it was being set up.
		assertEquals("Light",Util.rConf(a,"Theme"));
		assertEquals("0",Util.rConf(a,"TotalNumber"));
		assertEquals("0",Util.rConf(a,"LastNumber"));
	}
}
