// A stand-in, not the real thing: the AIDE IDE adds its debug runtime ADRT to the apps it builds, to send
// their log to that IDE. No registry serves it and no such IDE runs here, so this does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader
{
	public static void onContext(Context context,String ide)
	{
	}
}
