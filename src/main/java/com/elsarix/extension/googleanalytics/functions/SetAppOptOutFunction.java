/*
 * AIR function that passes its Boolean first argument to the controller's setAppOptOut when v is
 * true. result is never assigned, so ActionScript always gets null, and a missing or non-Boolean
 * argument ends in FREUtils.handleException.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.util.FREUtils;

public class SetAppOptOutFunction implements FREFunction 
{
	public static final String TAG = SetAppOptOutFunction.class.getSimpleName();

	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try 
		{	
			GoogleAnalyticsContext ctx = (GoogleAnalyticsContext)context;
			if (ctx.v)
			{
				boolean optOut = args[0].getAsBool();
				ctx.controller().setAppOptOut( optOut );
			}
		} 
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}

}
