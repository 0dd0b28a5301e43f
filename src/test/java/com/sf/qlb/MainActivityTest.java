/*
 * Drives MainActivity under Robolectric. The static helpers seed the three stored settings, build
 * the activity, click views by their text, send back presses and run menu items, and LaunchTest
 * and StartActivityTest reuse them. store must run before the activity is built, because the
 * activity reads the settings while it is set up. The tests check the counter texts, the intents
 * that are started, the theme toggle, the about dialog and both ways of exiting.
 */
package com.sf.qlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import com.android.internal.view.menu.MenuBuilder;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Writes all three keys through Util, so an activity built afterwards sees them as if an
	 * earlier session had left them.
	 */
	static void store(String theme,String total,String last)
	{
		Util.wConf(RuntimeEnvironment.getApplication(),"Theme",theme);
		Util.wConf(RuntimeEnvironment.getApplication(),"TotalNumber",total);
		Util.wConf(RuntimeEnvironment.getApplication(),"LastNumber",last);
	}

	static MainActivity open(String theme,String total,String last)
	{
		store(theme,total,last);
		// setup() runs create, start and resume, so the stored values are already on screen when
		// this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String text(Activity a,int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a,String label)
	{
		ArrayList<View> found=new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found,label,View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first view whose text contains label, ignoring case. If no view matches,
		// get(0) throws IndexOutOfBoundsException.
		found.get(0).performClick();
	}

	static void back(Activity a)
	{
		// Sends both halves of one real press, down and then up.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
	}

	static void menu(Activity a,String title)
	{
		// As the window does: it builds the options menu, then runs the chosen item.
		MenuBuilder m=new MenuBuilder(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL,m);
		for(int i=0;i<m.size();i++){
			// Every item whose title matches is run, so duplicate titles would all fire; a title
			// with no match does nothing.
			if(title.equals(m.getItem(i).getTitle().toString())){
				m.performItemAction(m.getItem(i),0);
			}
		}
	}

	@Test
	public void countersShowStoredTotals()
	{
		// The stored 12 and 5 appear in the counter texts.
		MainActivity a=open("Light","12","5");
		assertEquals("总共做了 12 个俯卧撑",text(a,R.id.mainTextView1));
		assertEquals("上次做了 5 个俯卧撑",text(a,R.id.mainTextView2));
		// Theme is not empty, so this is not a first run and no welcome dialog appears.
		assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void modeButtonsStartSessionWithTypedSeconds()
	{
		MainActivity a=open("Light","0","0");
		((EditText) a.findViewById(R.id.mainEditText1)).setText("30");
		click(a,"简单模式");
		Intent i=shadowOf(a).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(),i.getComponent().getClassName());
		assertEquals("sim",i.getStringExtra("mode"));
		// The typed text reaches StartActivity unchanged as a string extra, not as a number.
		assertEquals("30",i.getStringExtra("time"));

		((EditText) a.findViewById(R.id.mainEditText1)).setText("");
		// An empty field still starts the session, and its time extra is the empty string rather
		// than missing.
		click(a,"困难模式");
		i=shadowOf(a).getNextStartedActivity();
		assertEquals("har",i.getStringExtra("mode"));
		assertEquals("",i.getStringExtra("time"));
	}

	@Test
	public void themeCardSwitchesThemeAndRestarts()
	{
		MainActivity a=open("Light","0","0");
		// One click turns Light into Dark, saves it, finishes this activity and starts a new
		// MainActivity so that the new theme is applied at creation.
		a.findViewById(R.id.mainCardView1).performClick();
		assertEquals("Dark",Util.rConf(a,"Theme"));
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(),shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A freshly built activity takes the place of the restarted one and reads Dark from the
		// settings.
		MainActivity d=Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.style.DarkTheme,d.getThemeResId());
		assertEquals(0xFF515151,((CardView) d.findViewById(R.id.mainCardView1)).getCardBackgroundColor().getDefaultColor());
		assertEquals(0xFF515151,((CardView) d.findViewById(R.id.mainCardView2)).getCardBackgroundColor().getDefaultColor());
		d.findViewById(R.id.mainCardView1).performClick();
		// A second click turns Dark back into Light, so the card toggles between the two values.
		assertEquals("Light",Util.rConf(a,"Theme"));
	}

	@Test
	public void aboutMenuShowsDialogAndRateOpensStorePage()
	{
		MainActivity a=open("Light","0","0");
		menu(a,"关于");
		AlertDialog d=ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("欢迎使用",shadowOf(d).getTitle().toString());
		// Idling the main looper afterwards lets any work posted by the click run before the
		// started intent is read.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent i=shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW,i.getAction());
		assertEquals("http://coolapk.com/apk/com.sf.qlb",i.getDataString());
	}

	@Test
	public void exitMenuClosesMainScreen()
	{
		MainActivity a=open("Light","0","0");
		menu(a,"退出");
		assertTrue(a.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception
	{
		MainActivity a=open("Light","0","0");
		// The first press only shows the toast and leaves the activity open.
		back(a);
		assertEquals("再按一次返回键退出",ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// A press that comes too late only warns again.
		Thread.sleep(2100);
		// More than two seconds have passed since the last press, so this one only warns again and
		// starts a new window; the press right after it closes the screen.
		back(a);
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}
}
