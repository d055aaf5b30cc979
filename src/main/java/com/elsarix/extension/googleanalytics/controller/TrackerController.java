/*
 * Pairs a tracking ID with its library Tracker and sends Hit objects through it. Any hit whose
 * type buildHit does not recognise is logged and dropped.
 */
package com.elsarix.extension.googleanalytics.controller;

import com.elsarix.extension.googleanalytics.util.FREUtils;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class TrackerController
{
	public static final String TAG = TrackerController.class.getSimpleName();
	
	/**
	 * Both fields are assigned by GoogleAnalyticsController.getTracker when it creates this
	 * controller.
	 */
	public Tracker tracker;
	public String trackingID;
	
	
	public void send( Hit hit )
	{
		FREUtils.log( TAG, "send( %s )", hit.type );
		// Builds the hit first, so any NumberFormatException from parsing the hit's values escapes
		// here before anything is sent.
		Map<String,String> params = hit.buildHit();
		if (params != null)
			tracker.send( params );
		else
			FREUtils.log( TAG, "ERROR: Unhandled hit type: %s", hit.type );
	}
	
	
}
