/*
 * Drives StartActivity the way a user reaches it: open seeds the settings and builds MainActivity,
 * and session types a time, clicks a mode button and builds StartActivity from the intent that
 * click started. A fake proximity sensor is added before each test, and proximity() pushes
 * readings to its listeners. The tests check which clicks count in each mode and how sensor
 * readings block counting. They also cover the countdown that runs on a timer thread with its
 * summary dialog, and what is saved when a session ends.
 */
package com.sf.qlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
	/**
	 * Set in addProximitySensor before every test and used by proximity() to deliver readings.
	 */
	private Sensor prox;
	private ShadowSensorManager sm;

	@Before
	public void addProximitySensor()
	{
		// The sensor is added before any activity is built, so it already exists when
		// StartActivity is created.
		sm=shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		prox=ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		sm.addSensor(prox);
	}

	private StartActivity open(String theme,String button,String time)
	{
		// Seeds TotalNumber 10 and LastNumber 2, so later tests can see a session add to them (10
		// + 1 = 11) or leave them alone.
		return session(MainActivityTest.open(theme,"10","2"),button,time);
	}

	/** Opens the counting screen as the main screen's mode button does. */
	private static StartActivity session(MainActivity m,String button,String time)
	{
		((EditText) m.findViewById(R.id.mainEditText1)).setText(time);
		// button is the mode button's visible label, matched by text.
		MainActivityTest.click(m,button);
		Intent i=shadowOf(m).getNextStartedActivity();
		return Robolectric.buildActivity(StartActivity.class,i).setup().get();
	}

	private void proximity(float v)
	{
		// Each event carries a single value, the proximity reading, and goes to every listener
		// registered on this sensor manager.
		sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(prox,new float[]{v}).build());
	}

	private static View card(StartActivity a)
	{
		return a.findViewById(R.id.startCardView1);
	}

	private static String count(StartActivity a)
	{
		return MainActivityTest.text(a,R.id.startTextView1);
	}

	/** Idles the main looper in short steps while the timer thread runs, until a dialog shows. */
	private static AlertDialog awaitCountdownEnd(StartActivity a,StringBuilder seen) throws Exception
	{
		// Loops at most 500 times with a 10 ms sleep each, about five seconds, and returns null if
		// no dialog appeared. The sleep lets the timer thread post its updates, and idle runs them
		// on the main thread.
		for(int i=0;i<500&&ShadowAlertDialog.getLatestAlertDialog()==null;i++){
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			// Keeps reading until the remaining-time text is first non-empty, because an empty
			// read leaves seen empty.
			if(seen.length()==0){
				seen.append(MainActivityTest.text(a,R.id.startTextView2));
			}
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void pressButton(AlertDialog d,int which)
	{
		d.getButton(which).performClick();
		// Idling lets work posted by the button, such as finishing the activity, complete before
		// the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void simpleModeCountsTapsAndLongPressesWhileSensorReadsZero() throws Exception
	{
		StartActivity a=open("Light","简单模式","");
		assertEquals("0",count(a));
		card(a).performClick();
		card(a).performLongClick();
		// In simple mode a tap and a long press each count one, so the count goes from 0 to 2.
		assertEquals("2",count(a));
		// A non-zero reading such as 5 makes taps show a warning and leaves the count alone, and a
		// reading of 0 lets them count again.
		proximity(5f);
		card(a).performClick();
		assertEquals("请将俯卧撑做标准哦！",ShadowToast.getTextOfLatestToast());
		assertEquals("2",count(a));
		proximity(0f);
		card(a).performClick();
		assertEquals("3",count(a));
		// An empty time field runs no countdown.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("",MainActivityTest.text(a,R.id.startTextView2));
	}

	@Test
	public void timeTooLargeForTenthsRunsNoCountdown() throws Exception
	{
		// 300000000 seconds is 3000000000 tenths, which is more than the int maximum of
		// 2147483647, and 2147483648 does not fit in an int at all; in both cases no countdown
		// appears.
		for(String t:new String[]{"300000000","2147483648"}){
			StartActivity a=open("Light","简单模式",t);
			card(a).performClick();
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("",MainActivityTest.text(a,R.id.startTextView2));
		}
	}

	@Test
	public void hardModeCountsLongPressOnly()
	{
		StartActivity a=open("Light","困难模式","");
		// In hard mode a tap adds nothing, and only the long press adds one.
		card(a).performClick();
		assertEquals("0",count(a));
		card(a).performLongClick();
		assertEquals("1",count(a));
	}

	@Test
	public void countdownEndsWithSummaryAndCountingGoesOn() throws Exception
	{
		StartActivity a=open("Light","简单模式","1");
		card(a).performClick();
		card(a).performClick();
		card(a).performClick();
		StringBuilder seen=new StringBuilder();
		AlertDialog d=awaitCountdownEnd(a,seen);
		// The first remaining time shown is below the 1-second start and has one decimal, for
		// example 0.9.
		assertTrue(seen.toString().matches("0\\.\\d"));
		assertEquals("倒计时结束",shadowOf(d).getTitle().toString());
		// Three taps in 1 second give 3 / 1 = 3.0 per second, printed with one decimal.
		assertEquals("1 秒钟时间，你一共做了 3 个俯卧撑，平均速度 3.0 个/秒，是否继续？",shadowOf(d).getMessage().toString());
		assertEquals("",MainActivityTest.text(a,R.id.startTextView2));
		// The positive button closes the dialog and keeps the session open, so the count goes on
		// from 3 to 4.
		pressButton(d,DialogInterface.BUTTON_POSITIVE);
		assertFalse(d.isShowing());
		card(a).performClick();
		assertEquals("4",count(a));
		assertFalse(a.isFinishing());
	}

	@Test
	public void countdownDialogExitEndsSession() throws Exception
	{
		StartActivity a=open("Light","简单模式","1");
		card(a).performClick();
		// The negative button ends the session: one tap is added to the seeded 10, giving 11, and
		// LastNumber becomes 1.
		pressButton(awaitCountdownEnd(a,new StringBuilder()),DialogInterface.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		assertEquals("11",Util.rConf(a,"TotalNumber"));
		assertEquals("1",Util.rConf(a,"LastNumber"));
	}

	@Test
	public void backTwiceEndsSessionAndMainScreenShowsNewCounters()
	{
		MainActivityTest.store("Light","10","2");
		ActivityController<MainActivity> main=Robolectric.buildActivity(MainActivity.class).setup();
		StartActivity a=session(main.get(),"简单模式","");
		// The main screen is paused and stopped as it would be beneath the counting screen, so
		// that restarting it later reloads the counters.
		main.pause().stop();
		for(int n=0;n<3;n++){
			card(a).performClick();
		}
		MainActivityTest.back(a);
		assertEquals("再按一次返回键退出",ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		MainActivityTest.back(a);
		assertTrue(a.isFinishing());

		// The restart shows the new values: 10 + 3 = 13 in total and 3 for the last session.
		main.restart().resume();
		assertEquals("总共做了 13 个俯卧撑",MainActivityTest.text(main.get(),R.id.mainTextView1));
		assertEquals("上次做了 3 个俯卧撑",MainActivityTest.text(main.get(),R.id.mainTextView2));
	}

	@Test
	public void sessionWithoutCountChangesNothing()
	{
		StartActivity a=open("Light","简单模式","");
		MainActivityTest.back(a);
		MainActivityTest.back(a);
		assertTrue(a.isFinishing());
		assertEquals("10",Util.rConf(a,"TotalNumber"));
		// With a count of zero the stored values stay at 10 and 2; LastNumber is not set to 0.
		assertEquals("2",Util.rConf(a,"LastNumber"));
	}

	@Test
	public void cardTakesThemeColour()
	{
		StartActivity a=open("Light","简单模式","");
		// The card colour follows the Theme stored before the activity was built, and the Dark
		// colour here differs from the main screen's 0xFF515151 cards.
		assertEquals(0xFFF4511E,((CardView) card(a)).getCardBackgroundColor().getDefaultColor());
		StartActivity d=open("Dark","简单模式","");
		assertEquals(R.style.DarkTheme,d.getThemeResId());
		assertEquals(0xFF424242,((CardView) card(d)).getCardBackgroundColor().getDefaultColor());
	}
}
