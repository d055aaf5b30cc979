package com.elsarix.extension.firebase.crash.controller;

import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.google.firebase.crash.FirebaseCrash;

public class CrashController
{
	public static final String TAG = CrashController.class.getSimpleName();
	
	
	
	public CrashController( IExtensionContext extContext )
	{
		_extContext = extContext;
	}
	
	
	
	
	/**
	 * Log a message that may be helpful in understanding the account of 
	 * an error. Consider this the equivalent of a breadcrumb in a trail.
	 * 
	 * @param message	- message to send
	 */
	public void log( String message )
	{
		FREUtils.log( TAG, "log( %s )", message );
		// Any Throwable from Firebase is swallowed so that a crash-reporting failure never reaches
		// the calling native function. The breadcrumb is then lost silently.
		try 
		{
			FirebaseCrash.log( message );
		}
		catch (Throwable e) {}
	}
	
	
	/**
     * Report a non-fatal error to Firebase.
     * 
     * @param throwable	- error to report
     */
	public void report( Throwable throwable )
	{
		// getMessage() can be null, and null is logged as an empty string.
		FREUtils.log( TAG, "report( %s )", (throwable.getMessage() == null) ? "" : throwable.getMessage() );
		try {
			FirebaseCrash.report( throwable );
		}
		catch (Throwable e) {}
	}
	
	
	/**
	 * Force crash at run time
	 */
	public void forceCrash()
	{
		FREUtils.log( TAG, "forceCrash()" );
		// The exception is thrown on a separate thread. No caller's try/catch sees it, so it
		// reaches the uncaught exception handler.
		new Thread( new Runnable(){
			@Override
			public void run()
			{
				throw new RuntimeException( "Testing unhandled exception processing." );
			}		
		}).start();
	}
	
	
	//
	//	INTERNALS
	//
	
	private IExtensionContext	_extContext;
	
	
}
