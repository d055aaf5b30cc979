/*
 * Builds a Java Throwable from an ActionScript error object and reports it through the controller,
 * only when the context's v flag is true; the function returns null.
 */
package com.elsarix.extension.firebase.crash.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.firebase.crash.CrashContext;

public class ReportFunction implements FREFunction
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
				Throwable throwable;
				// A null first argument gives a Throwable with an empty message; otherwise the
				// object's message property is read as a string, and any exception on that path
				// goes to handleException.
				if (args[0] != null)
				{
					throwable = new Throwable( args[0].getProperty("message").getAsString() );
				}
				else
				{
					throwable = new Throwable( "" );
				}
				ctx.controller().report( throwable );
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		} 
		return result;
	}
	
}
