/*
 * Keeps string settings in one private preferences file named by CONF and shows short toasts;
 * values written with wConf are read back with rConf under the same key, and the tests use both to
 * set up and check what the screens stored.
 */
package com.sf.qlb;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class Util
{
	// Read and written by rConf and wConf; it lasts across restarts.
	private static final String CONF="conf";

	public static String rConf(Context context,String key)
	{
		// "" means nothing is stored yet: MainActivity takes a "" Theme as the first run.
		return context.getSharedPreferences(CONF,Context.MODE_PRIVATE).getString(key,"");
	}

	public static void wConf(Context context,String key,String value)
	{
		SharedPreferences.Editor editor=context.getSharedPreferences(CONF,Context.MODE_PRIVATE).edit();
		editor.putString(key,value);
		// commit writes synchronously, so a rConf that comes right after, as in the tests, already
		// sees the new value.
		editor.commit();
	}

	public static void showToast(Context context,String text)
	{
		Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
	}
}
