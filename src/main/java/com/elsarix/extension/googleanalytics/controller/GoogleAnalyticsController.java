/*
 * Wraps the Google Analytics singleton for the extension and forwards dispatch, dry-run and
 * opt-out settings to it; every call fetches the instance through the extension context's
 * activity. Trackers are cached by tracking ID, so repeated getTracker calls with the same ID
 * return the same TrackerController instead of building a new library tracker. The install
 * referrer is read back from private shared preferences, using the file and key names defined on
 * InstallReferrerReceiver, with an empty string as the fallback.
 */
package com.elsarix.extension.googleanalytics.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.googleanalytics.InstallReferrerReceiver;
import com.elsarix.extension.googleanalytics.util.FREUtils;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

public class GoogleAnalyticsController 
{
	public static final String TAG = GoogleAnalyticsController.class.getSimpleName();
	
	/**
	 * The context is stored, not its activity, so each later library call asks the context for its
	 * current activity. The tracker cache starts empty.
	 */
	public GoogleAnalyticsController( IExtensionContext extensionContext )
	{
		this._extContext = extensionContext;
		this._trackers = new ArrayList<TrackerController>();
	}
	
	
	
	
	/**
	 * Searches the cache linearly by exact, case-sensitive string match. On a miss it creates a
	 * library tracker and caches it, so getTracker("X") called twice yields the same object both
	 * times.
	 */
	public TrackerController getTracker( String trackingID )
	{
		FREUtils.log( TAG, "getTracker( %s )", trackingID );
		TrackerController    tracker        = null;
		for (TrackerController t : _trackers)
		{
			FREUtils.log( TAG, "getTracker(): t.trackingID=%s", t.trackingID );
			if (t.trackingID.equals( trackingID ))
			{
				tracker = t;
			}
		}
		// Null here means no cached entry matched, so this method creates at most one tracker per
		// ID.
		if (tracker == null)
		{
			FREUtils.log( TAG, "getTracker(): -- No tracker found creating new tracker" );
			tracker = new TrackerController();
			tracker.trackingID    = trackingID;
			tracker.tracker       = GoogleAnalytics.getInstance( this._extContext.getActivity() ).newTracker( trackingID );
			_trackers.add( tracker );
		}
		
		return tracker;
	}
	

	
	

	// Local Dispatch
	
	public void dispatchLocalHits( )
	{
		FREUtils.log( TAG, "dispatchLocalHits()");
		// Forwards directly to the library, which sends any hits it has queued locally.
		GoogleAnalytics.getInstance( this._extContext.getActivity() ).dispatchLocalHits();
	}
	
	
	/**
	 * The period is passed unchanged, so its unit and the meaning of zero or negative values are
	 * whatever the library defines.
	 */
	public void setLocalDispatchPeriod( int dispatchPeriod )
	{
		FREUtils.log( TAG, "setLocalDispatchPeriod( %d )", dispatchPeriod );
		GoogleAnalytics.getInstance( this._extContext.getActivity() ).setLocalDispatchPeriod( dispatchPeriod );
	}
	
	
	
	
	
	// Dry Run
	
	
	public boolean isDryRunEnabled( )
	{
		FREUtils.log( TAG, "isDryRunEnabled()");
		return GoogleAnalytics.getInstance( this._extContext.getActivity() ).isDryRunEnabled();
	}
	
	
	public void setDryRun( boolean dryRun )
	{
		FREUtils.log( TAG, "setDryRun( %b )", dryRun );
		GoogleAnalytics.getInstance( this._extContext.getActivity() ).setDryRun( dryRun );
	}
	
	
	
	
	
	
	// App Opt Out
	
	
	public boolean getAppOptOut( )
	{
		final boolean optOut = GoogleAnalytics.getInstance( this._extContext.getActivity() ).getAppOptOut();
		FREUtils.log( TAG, "getAppOptOut()=%b", optOut);
		return optOut;
	}
	
	
	public void setAppOptOut( boolean optOut )
	{
		FREUtils.log( TAG, "setAppOptOut( %b )", optOut);
		GoogleAnalytics.getInstance( this._extContext.getActivity() ).setAppOptOut( optOut );
	}
	
	
	
	
	
	// Install Referrer
	
	
	public String getInstallReferrer( )
	{
		// Starts empty, so the result is an empty string when the key is missing or when any
		// exception is thrown while opening the preferences.
		String referrer = "";
		try
		{
			SharedPreferences prefs = this._extContext.getActivity( ).getSharedPreferences( InstallReferrerReceiver.PREFERENCES, Context.MODE_PRIVATE );
			referrer = prefs.getString( InstallReferrerReceiver.PREFERENCE_REFERRER, "" ); 
			FREUtils.log( TAG, "getInstallReferrer()=%s", referrer);
		}
		catch (Exception e)
		{
			e.printStackTrace( );
		}
		return referrer;
	}
	


	
	
	/**
	 * Holds one controller per tracking ID. Only getTracker adds to it, and nothing here removes
	 * entries.
	 */
	private ArrayList<TrackerController>   _trackers;
	
	private IExtensionContext 	_extContext;


}
