/*
 * AIR function that asks the controller for the tracker with the given tracking ID and returns a
 * Boolean that is true when a tracker comes back.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.util.FREUtils;

public class GetTrackerFunction implements FREFunction 
{
	public static final String TAG = GetTrackerFunction.class.getSimpleName();

	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try 
		{	
			// This stays false when v is false, so ActionScript then gets false rather than null.
			boolean success = false;
			GoogleAnalyticsContext ctx = (GoogleAnalyticsContext)context;
			if (ctx.v)
			{
				// A missing first argument throws here, and the catch leaves result null.
				String trackingID = args[0].getAsString();
				success = ctx.controller().getTracker( trackingID ) != null;
			}
			
			result = FREObject.newObject( success );
		} 
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}

}
