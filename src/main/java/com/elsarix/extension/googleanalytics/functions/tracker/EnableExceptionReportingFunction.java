/*
 * AIR function that takes a tracker identifier and a Boolean, looks up the TrackerController by
 * identifier and switches exception reporting on its Google Analytics tracker. It acts only when
 * the context's v flag is true. A missing or wrongly typed argument throws into
 * FREUtils.handleException and leaves the result null.
 */
package com.elsarix.extension.googleanalytics.functions.tracker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.controller.TrackerController;
import com.elsarix.extension.googleanalytics.util.FREUtils;

public class EnableExceptionReportingFunction implements FREFunction 
{
	public static final String TAG = EnableExceptionReportingFunction.class.getSimpleName();

	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try 
		{	
			boolean success = false;
			GoogleAnalyticsContext ctx = (GoogleAnalyticsContext)context;
			if (ctx.v)
			{
                String identifier   = args[0].getAsString();
                boolean enabled     = args[1].getAsBool();

                    TrackerController tracker = ctx.controller().getTracker(identifier);
                    // When getTracker gives null for the identifier, nothing is changed and no
                    // error is raised.
                    if (tracker != null)
                    {
                        tracker.tracker.enableExceptionReporting(enabled);
                    }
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
