/*
 * Counting screen for a push-up session. A proximity-sensor listener keeps the latest reading in
 * smEv. Taps and long presses go through adN, which counts only while that reading is 0, and the
 * first count starts an optional countdown. The countdown runs on a TimeThread that posts a
 * message every 100 ms to a Handler made on the UI thread. At zero the Handler shows a summary.
 * exit() unregisters the sensor, adds this session to the stored totals and finishes; onDestroy
 * releases the sensor and timer as well.
 */
package com.sf.qlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class StartActivity extends Activity
{
	private Context activity=this;
	private CardView sCar1;
	private TextView sTe1;
	private TextView sTe2;
	private SensorManager sSm;
	private Sensor sAm;
	private TimeThread thread;
	private Handler handler;
	
	private String mode;
	/**
	 * Remaining countdown in tenths of a second; the timer thread decrements it, while sTime keeps
	 * the starting value for the summary.
	 */
	private int time;
	private int sTime;
	/**
	 * Latest proximity reading; it stays 0 until the sensor reports.
	 */
	private float smEv;
	
	private long lastTime=0;
	private int n=0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		if(Util.rConf(activity,"Theme").equals("Dark")){
		    setTheme(R.style.DarkTheme);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActionBar().hide();
		setContentView(R.layout.start);
		
		sCar1=(CardView) findViewById(R.id.startCardView1);
		sTe1=(TextView) findViewById(R.id.startTextView1);
		sTe2=(TextView) findViewById(R.id.startTextView2);
		if(Util.rConf(activity,"Theme").equals("Light")){
                	sCar1.setCardBackgroundColor(0xfff4511e);
		}else{
			sCar1.setCardBackgroundColor(0xff424242);
		}
		sCar1.setOnLongClickListener(new LongClickListener());
		
		sSm=(SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sAm=sSm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// SENSOR_DELAY_NORMAL is enough here, because only the latest value is checked when a
		// press arrives.
		sSm.registerListener(smLis,sAm,SensorManager.SENSOR_DELAY_NORMAL);
		
		Intent intent=getIntent();
		mode=intent.getStringExtra("mode");
		String temp=intent.getStringExtra("time");
		if(temp.equals("")){
			sTime=0;
		}else{
			// The countdown ticks every 100 ms, so seconds are stored as tenths: "30" gives 300
			// ticks. The added digit multiplies by ten; a time that is not whole or does not fit
			// as tenths runs no countdown, as an empty field does.
			try{
				sTime=Integer.parseInt(temp+"0");
			}catch(NumberFormatException e){
				sTime=0;
			}
			time=sTime;
		}
	}
	
	public void sOnClick1(View view)
	{
		// In "har" mode a plain tap never counts; only the long press handled by LongClickListener
		// does.
		if(!mode.equals("har")){
		adN();
		}
	}
	
	private void adN()
	{
		// A press counts only while the last proximity reading is 0, so a tap without anything
		// close to the sensor just shows a warning.
		if(smEv!=0){
		Util.showToast(activity,"请将俯卧撑做标准哦！");
		}else{
			// Only the first counted press starts the countdown, so the timer begins with the
			// first push-up.
			if(n==0){
			start();
		}n++;
		sTe1.setText(String.valueOf(n));}
	}
	
	private void start()
	{
		// With sTime 0 no timer runs. The Handler is created here on the UI thread, so the
		// thread's messages are handled where the views can be changed.
		if(sTime!=0){
			handler=new TimeHandler();
		thrStart();
		}
	}
	
	private void thrStart()
	{
		if(thread==null){
			thread=new TimeThread();
			thread.start();
		}
	}
	
	/**
	 * Synchronized because both the timer thread (at zero) and the UI thread (exit, onDestroy)
	 * call it. The flag ends the loop after the current tick.
	 */
	private synchronized void thrStop()
	{
		if(thread!=null){
			thread.stop=true;
			thread=null;
		}
	}
	
	private void exit()
	{
		sSm.unregisterListener(smLis);
		// Nothing is stored if no push-up was counted.
		if(n!=0){
		int m=Integer.parseInt(Util.rConf(activity,"TotalNumber"));
		m+=n;//取出所记录的总数，加上此次次数相加，写入此总数
		Util.wConf(activity,"TotalNumber",String.valueOf(m));
		// The displayed count equals n, since adN writes n to sTe1 after each increment.
		Util.wConf(activity,"LastNumber",sTe1.getText().toString());
		thrStop();//结束线程
		}
		finish();//退出Activity
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}
	
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(System.currentTimeMillis()-lastTime<2000){
				exit();
			}else{
				Util.showToast(activity,"再按一次返回键退出");
			}
			lastTime=System.currentTimeMillis();
		}
		return true;
	}
	
	@Override
	protected void onDestroy()
	{
		// A screen closed other than by exit(), as on rotation, still frees the sensor and the timer.
		sSm.unregisterListener(smLis);
		thrStop();
		super.onDestroy();
	}
	
	class TimeHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			sTe2.setText(msg.obj.toString());
			// arg1 carries the remaining tenths, and 0 marks the end of the countdown.
			if(msg.arg1==0){
				thrStop();
				sTe2.setText("");
				AlertDialog.Builder builder=new AlertDialog.Builder(activity);
				builder.setTitle("倒计时结束");
				builder.setMessage(""+sTime/10+" 秒钟时间，你一共做了 "+n+" 个俯卧撑，"
				+"平均速度 "+Math.round(n/(sTime/100.0))/10.0+" 个/秒，是否继续？");
				builder.setPositiveButton("继续",null);
				builder.setNegativeButton("退出",new ExitDialogListener());
				builder.show();
			}
		}
		
		class ExitDialogListener implements DialogInterface.OnClickListener
		{

			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				exit();
			}
		}
	}
	
	private class TimeThread extends Thread
	{
		/**
		 * Volatile so that a stop set on the UI thread is seen by the timer loop.
		 */
		public volatile boolean stop;

		@Override
		public void run()
		{
			while(!stop){
				try{
					sleep(100);
					time-=1;
					// Tenths become seconds for display, so 295 is shown as "29.5".
					String rTime=String.valueOf(time/10.0);
					handler.sendMessage(handler.obtainMessage(100,time,0,rTime));
					if(time==0){
						thrStop();
					}
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
	}
	
	class LongClickListener implements View.OnLongClickListener
	{
		@Override
		public boolean onLongClick(View view)
		{
			// Long presses count in both modes.
			adN();
			return true;
		}
	}
	
	private final SensorEventListener smLis=new SensorListener();

	class SensorListener implements SensorEventListener
	{

		@Override
		public void onSensorChanged(SensorEvent event)
		{
			// The check on the sensor type keeps any other sensor's events from overwriting smEv.
			if(event.sensor.getType()==Sensor.TYPE_PROXIMITY){
				smEv=event.values[0];
		}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor,int accuracy)
		{
		}
	}
}
