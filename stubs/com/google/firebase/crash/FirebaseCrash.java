// Stand-in for Firebase Crash Reporting (com.google.firebase.crash), which only Google's own repository
// serves and whose server cannot be reached: it keeps the breadcrumbs logged and each non-fatal report,
// with the breadcrumbs logged before it, and writes them to the Android log.
package com.google.firebase.crash;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrash
{
	public static final String TAG = FirebaseCrash.class.getSimpleName();

	/**
	 * Firebase Crash Reporting has no such public lists; these are never cleared and grow with
	 * every call.
	 */
	public static final List<String> logs = new ArrayList<String>();
	public static final List<Report> reports = new ArrayList<Report>();


	public static synchronized void log( String message )
	{
		Log.i( TAG, "log: " + message );
		logs.add( message );
	}


	public static synchronized void report( Throwable throwable )
	{
		Log.e( TAG, "non-fatal report, after " + logs, throwable );
		reports.add( new Report( throwable, new ArrayList<String>( logs ) ) );
	}


	public static class Report
	{
		public final Throwable throwable;
		public final List<String> logs;

		Report( Throwable throwable, List<String> logs )
		{
			this.throwable = throwable;
			this.logs = logs;
		}
	}
}
