/*
 * AIR entry point for the analytics extension: createContext logs the type, builds a
 * GoogleAnalyticsContext and keeps it in the static field context so code outside the AIR call
 * path can reach it, and dispose sets that field back to null.
 */
package com.elsarix.extension.googleanalytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.elsarix.extension.googleanalytics.util.FREUtils;

public class GoogleAnalyticsExtension implements FREExtension
{
	public static final String TAG = GoogleAnalyticsExtension.class.getSimpleName();
	
	
	/**
	 * The context of the loaded extension, for the install referrer receiver
	 */
	public static GoogleAnalyticsContext context = null;
	
	
	@Override
	public FREContext createContext( String contextType )
	{
		FREUtils.log( TAG, "createContext( %s )", contextType );
		// A second call overwrites the field, so only the newest context stays reachable.
		context = new GoogleAnalyticsContext();
		return context;
	}

	
	@Override
	public void dispose()
	{
		FREUtils.log( TAG, "dispose()" );
		context = null;
	}
	
	
	@Override
	public void initialize()
	{
	}
	
}
