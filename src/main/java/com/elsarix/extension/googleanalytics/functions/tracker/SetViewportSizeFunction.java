/*
 * Handles an AIR native-extension call that hands a viewport size string to the tracker matching a
 * tracking ID, touching no tracker when c.v is false or none is found.
 */
package com.elsarix.extension.googleanalytics.functions.tracker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.controller.TrackerController;
import com.elsarix.extension.googleanalytics.util.FREUtils;

public class SetViewportSizeFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			GoogleAnalyticsContext c = (GoogleAnalyticsContext) context;
			
			boolean success = false;
			if (c.v)
			{
				String trackingID		= args[0].getAsString();
				String viewportSize		= args[1].getAsString();
				
				TrackerController controller = c.controller().getTracker( trackingID );
				if (controller != null)
				{
					// The size string is passed unparsed, so checking its format is left to
					// setViewportSize.
					controller.tracker.setViewportSize( viewportSize );
				}
			}

			result = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			// Missing arguments or a failed cast end here, and the caller then gets null instead
			// of a boolean.
			FREUtils.handleException(e);
		}
		return result;
	}
	
	public static final String TAG = SetViewportSizeFunction.class.getSimpleName();
	
}
