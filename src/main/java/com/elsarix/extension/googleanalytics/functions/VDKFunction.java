/*
 * AIR function that passes a key String, an int extension id and the activity to VDK.v, returns
 * the Boolean result and copies it into the context's v flag, which the other functions check
 * before acting.
 */
package com.elsarix.extension.googleanalytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;

public class VDKFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		Boolean success = false;
		
		try 
		{
			try
			{
				String key 			= args[0].getAsString();
				int extensionId 	= args[1].getAsInt();
					
				success = VDK.v( context.getActivity(), key, extensionId );
			}
			catch (Exception e) {}
			// This line is reached even when reading the arguments or VDK.v throws, because the
			// inner catch swallows that and leaves success false.
			result = FREObject.newObject( success );
		}
		catch (Exception e) {}
		finally
		{
			((GoogleAnalyticsContext) context).v = success;
		}
		return result;
	}
	
}
