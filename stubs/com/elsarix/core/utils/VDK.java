// Stand-in for the maker's developer key check in its separate core library (com.elsarix.core.utils).
// The real check cannot be had here, and this stand-in refuses every key.
package com.elsarix.core.utils;

import android.app.Activity;

public class VDK
{
	public static boolean v( Activity activity, String key, int extensionId )
	{
		return false;
	}
}
