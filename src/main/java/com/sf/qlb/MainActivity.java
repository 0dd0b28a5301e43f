/*
 * Home screen: it shows the stored push-up totals, starts a counting session and switches between
 * light and dark themes. Settings and counts are kept through Util.rConf/wConf as string values.
 * The two start buttons open StartActivity with a mode and the raw text of the time field. An
 * empty Theme value is treated as the first launch: it seeds the stored keys and shows the welcome
 * dialog. onResume reads the counts again, so a total that StartActivity writes on exit shows up
 * on return.
 */
package com.sf.qlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class MainActivity extends Activity
{
	/**
	 * Kept as a field so the inner listener classes and Util calls share one Context.
	 */
	private final Context activity=this;
	private CardView mFab;
	private CardView mCar1;
	private TextView mTe1;
	private TextView mTe2;
	private EditText mEd1;
	
	/**
	 * Time of the previous Back press, used to require two presses within 2 seconds to leave.
	 */
	private long lastTime=0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// The theme has to be set before setContentView, or the layout is inflated with the
		// default theme.
		if(Util.rConf(activity,"Theme").equals("Dark")){
		    setTheme(R.style.DarkTheme);
		}
		setContentView(R.layout.main);
		
		mFab=(CardView) findViewById(R.id.mainCardView1);
		mCar1=(CardView) findViewById(R.id.mainCardView2);
		mEd1=(EditText) findViewById(R.id.mainEditText1);
		mTe1=(TextView) findViewById(R.id.mainTextView1);
		mTe2=(TextView) findViewById(R.id.mainTextView2);
                if(Util.rConf(activity,"Theme").equals("Dark")){
                	mFab.setCardBackgroundColor(0xff515151);
                	mCar1.setCardBackgroundColor(0xff515151);
		}else if(Util.rConf(activity,"Theme").equals("")){
			Util.wConf(activity,"Theme","Light");
			Util.wConf(activity,"TotalNumber","0");
			Util.wConf(activity,"LastNumber","0");
			showAbout();
		}
		readNumber();
	}
	
	/**
	 * The time text is passed unparsed; StartActivity turns it into tenths of a second, and an
	 * empty field means no countdown.
	 */
	public void mOnClick1(View view)
	{
		Intent intent=new Intent();
		intent.setClass(activity,StartActivity.class);
		intent.putExtra("mode","sim");
		intent.putExtra("time",mEd1.getText().toString());
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}
	
	/**
	 * Same as mOnClick1 but in "har" mode, where StartActivity counts only long presses.
	 */
	public void mOnClick2(View view)
	{
		Intent intent=new Intent();
		intent.setClass(activity,StartActivity.class);
		intent.putExtra("mode","har");
		intent.putExtra("time",mEd1.getText().toString());
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}
	
	/**
	 * Any stored value other than "Light" becomes "Light". The activity then finishes and restarts
	 * with its own intent, so onCreate runs again and applies the new theme.
	 */
	public void mOnClick3(View view)
	{
		if(Util.rConf(activity,"Theme").equals("Light")){
			Util.wConf(activity,"Theme","Dark");
			}else{
				Util.wConf(activity,"Theme","Light");
		}
		Intent intent = getIntent();
		finish();
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		startActivity(intent);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The items get no ids, so each one is handled by its own listener rather than
		// onOptionsItemSelected.
		MenuItem mi1=menu.add("关于");
		MenuItem mi2=menu.add("退出");
		mi1.setOnMenuItemClickListener(new AboutMenuItemListener());
		mi2.setOnMenuItemClickListener(new ExitMenuItemListener());
		return true;
	}
	
	/**
	 * A stored total of "0" shows a prompt instead of the count.
	 */
	private void readNumber()
	{
		String totalNumber=Util.rConf(activity,"TotalNumber");
		if(totalNumber.equals("0")){
			mTe1.setText("你还没有做俯卧撑");
		}else{
			mTe1.setText("总共做了 "+totalNumber+" 个俯卧撑");
		}
		String lastNumber=Util.rConf(activity,"LastNumber");
		if(totalNumber.equals("0")){
			mTe2.setText("赶快开始吧");
		}else{
			mTe2.setText("上次做了 "+lastNumber+" 个俯卧撑");
		}
	}
	
	private void showAbout()
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setTitle("欢迎使用");
		builder.setMessage("骚年，你还宅在家刷*安吗？骚年你还在和朋友*基吗？骚年你还一个人在家*管吗？骚年你必须知道光靠这些是绝对不可能练成像阿木这样的肌肉和手速的！"+
		"想要像阿木这样，秘籍只有麒麟臂！麒麟臂！麒麟臂！重要的事情说三遍！\n\n" 
		+"使用方法：将手机放在地面上，选择你想要的模式准备开始，接着俯下身子开始做俯卧撑，为了将俯卧撑做的标准，请每一次将鼻子接触到手机屏幕。\n\n"
		+"模式说明：简单模式下每做一次俯卧撑你只需要将鼻子触碰到屏幕就算完成一次俯卧撑，困难模式下你需要将鼻子触碰到屏幕并且坚持一会儿才算完成一次俯卧撑\n\n"
		+"温馨提示：请不要尝试作弊，程序结合距离传感器和屏幕综合判断是否作弊。\n\n" 
		+"关于：麒麟臂是阿木在風系列的第一个作品，希望大家支持！觉得不错就评个五分吧！\n\n"
		+"V1.1\n"+"优化布局，优化水波纹可铺满全屏，优化主界面不和谐的文本，精简几十B的体积\n\n"
		+"V1.0\n"+"第一个版本，不完善之处见谅，敬请期待新的版本");
		builder.setPositiveButton("确定",null);
		// The rating button opens the app's store page with ACTION_VIEW.
		builder.setNegativeButton("评分",new RateDialogListener());
		builder.show();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		readNumber();
	}
	
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event)
	{
		// A second press within 2000 ms closes the screen: presses at 0 and 1500 ms exit, while
		// presses at 0 and 2500 ms only show the toast again. lastTime is updated on every press.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(System.currentTimeMillis()-lastTime<2000){
				finish();
			}else{
				Util.showToast(activity,"再按一次返回键退出");
			}
			lastTime=System.currentTimeMillis();
		}
		// Returning true consumes every key release, not only Back.
		return true;
	}
	
	class ExitMenuItemListener implements MenuItem.OnMenuItemClickListener
	{
		@Override
		public boolean onMenuItemClick(MenuItem item)
		{
			finish();
			return false;
		}
	}
	
	class AboutMenuItemListener implements MenuItem.OnMenuItemClickListener
	{
		@Override
		public boolean onMenuItemClick(MenuItem item)
		{
			showAbout();
			return false;
		}
	}
	
	class RateDialogListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog,int which)
		{Intent intent=new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://coolapk.com/apk/com.sf.qlb"));
			startActivity(intent);
		}
	}
}
