/*
 * Sets the screen name on the tracker named by args[0], reached through the context's controller.
 */
package com.elsarix.extension.googleanalytics.functions.tracker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.util.FREUtils;

public class SetScreenNameFunction implements FREFunction 
{
	public static final String TAG = SetScreenNameFunction.class.getSimpleName();

	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try 
		{	
			// Arguments are read before the ctx.v test, so a short or mistyped args array throws
			// even when that flag is false.
			String identifier   = args[0].getAsString();
            String screenName   = args[1].getAsString();

			GoogleAnalyticsContext ctx = (GoogleAnalyticsContext)context;

			if (ctx.v)
			{
				// If getTracker gives null for this identifier, the chained access throws, and
				// FREUtils.handleException receives the exception.
				ctx.controller().getTracker( identifier ).tracker.setScreenName( screenName );
			}
		} 
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}

}
