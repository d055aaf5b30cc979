/*
 * AIR entry point for the crash extension: createContext logs the requested type, ignores it and
 * returns a fresh CrashContext, while initialize and dispose do nothing.
 */
package com.elsarix.extension.firebase.crash;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.elsarix.core.utils.FREUtils;

public class CrashExtension implements FREExtension
{
	public static final String TAG = CrashExtension.class.getSimpleName();
	
	
	@Override
	public FREContext createContext( String contextType )
	{
		FREUtils.log( TAG, "createContext( %s )", contextType );
		return new CrashContext();
	}

	
	@Override
	public void dispose()
	{
	}
	
	
	@Override
	public void initialize()
	{
	}
	
}
