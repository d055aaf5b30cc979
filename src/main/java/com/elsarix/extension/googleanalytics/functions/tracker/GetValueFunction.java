/*
 * AIR function that reads one field by key from the Google Analytics tracker of the given tracking
 * ID and returns it as a String. It returns null when v is false, when no tracker matches the ID,
 * or when any step throws.
 */
package com.elsarix.extension.googleanalytics.functions.tracker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.controller.TrackerController;
import com.elsarix.extension.googleanalytics.util.FREUtils;

public class GetValueFunction implements FREFunction
{
	

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			GoogleAnalyticsContext c = (GoogleAnalyticsContext) context;

			if (c.v)
			{
				String trackingID		= args[0].getAsString();
				String key				= args[1].getAsString();
				
				TrackerController controller = c.controller().getTracker( trackingID );
				if (controller != null)
				{
					// Keys are the tracker's field names; for example, "&cd" holds the value set
					// by setScreenName.
					result = FREObject.newObject( controller.tracker.get( key ) );
				}
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException(e);
		}
		return result;
	}
	
	
	
	public static final String TAG = GetValueFunction.class.getSimpleName();
	
}
