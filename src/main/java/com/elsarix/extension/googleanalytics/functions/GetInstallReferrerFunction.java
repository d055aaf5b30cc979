/*
 * AIR function that returns the controller's install referrer as an ActionScript String, only when
 * the context's v flag is true. If the flag is false it returns null, and if any step throws it
 * also returns null and passes the exception to FREUtils.handleException.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.util.FREUtils;

public class GetInstallReferrerFunction implements FREFunction 
{
	public static final String TAG = GetInstallReferrerFunction.class.getSimpleName();

	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try 
		{	
			GoogleAnalyticsContext ctx = (GoogleAnalyticsContext)context;
			if (ctx.v)
			{
				result = FREObject.newObject( ctx.controller().getInstallReferrer() );
			}
		} 
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}

}
