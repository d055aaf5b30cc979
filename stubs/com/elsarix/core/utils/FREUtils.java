// Stand-in for the maker's separate core library (com.elsarix.core.utils), which is not part of this
// source tree: logging helpers for the extensions.
package com.elsarix.core.utils;

import android.util.Log;

public class FREUtils
{
	public static final String TAG = FREUtils.class.getSimpleName();


	public static void log( String tag, String format, Object... args )
	{
		Log.d( tag, String.format( format, args ) );
	}


	public static void handleException( Exception e )
	{
		Log.e( TAG, "Exception in an extension function", e );
	}
}
