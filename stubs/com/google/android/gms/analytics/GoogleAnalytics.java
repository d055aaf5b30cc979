// Stand-in for Google Play services Analytics (com.google.android.gms.analytics), which only Google's own
// repository serves. Its collection server cannot be reached: hits wait in `localHits` until they are
// dispatched, and a dispatch logs them and drops them.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics
{
	public static final String TAG = GoogleAnalytics.class.getSimpleName();

	private static GoogleAnalytics _instance = null;

	/** Hits sent and not yet dispatched. */
	public final List<Map<String, String>> localHits = new ArrayList<Map<String, String>>();

	private int _localDispatchPeriod = 30 * 60;
	private long _lastDispatch = System.currentTimeMillis();
	private boolean _dryRun = false;
	private boolean _appOptOut = false;


	/** One instance per process. */
	public static synchronized GoogleAnalytics getInstance( Context context )
	{
		if (_instance == null)
		{
			_instance = new GoogleAnalytics();
		}
		return _instance;
	}


	public Tracker newTracker( String trackingId )
	{
		return new Tracker( this, trackingId );
	}


	synchronized void send( Map<String, String> hit )
	{
		if (_appOptOut) return;
		localHits.add( hit );
		// Here a dispatch happens only inside a send once the period has passed; the library
		// dispatches on its own schedule.
		if (_localDispatchPeriod > 0 && System.currentTimeMillis() - _lastDispatch >= _localDispatchPeriod * 1000L)
		{
			dispatchLocalHits();
		}
	}


	public synchronized void dispatchLocalHits()
	{
		for (Map<String, String> hit : localHits)
		{
			Log.i( TAG, (_dryRun ? "dry run, not sent: " : "dispatched: ") + hit );
		}
		localHits.clear();
		_lastDispatch = System.currentTimeMillis();
	}


	/** Seconds between automatic dispatches; 0 or less dispatches only when asked. */
	public void setLocalDispatchPeriod( int dispatchPeriod ) { _localDispatchPeriod = dispatchPeriod; }

	public boolean isDryRunEnabled() { return _dryRun; }

	public void setDryRun( boolean dryRun ) { _dryRun = dryRun; }

	public boolean getAppOptOut() { return _appOptOut; }

	public void setAppOptOut( boolean optOut ) { _appOptOut = optOut; }
}
