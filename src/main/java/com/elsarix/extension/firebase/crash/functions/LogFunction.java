/*
 * Passes a log call from ActionScript to the crash controller: only when the context's v flag is
 * true is the first argument read as a string and handed to controller().log, and null is always
 * returned.
 */
package com.elsarix.extension.firebase.crash.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.crash.CrashContext;

public class LogFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;

		try 
		{
			CrashContext ctx = (CrashContext) context;
			if (ctx.v == true) 
			{
				String message 	= args[0].getAsString();
				ctx.controller().log( message );
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		} 
		return result;
	}
	
}
