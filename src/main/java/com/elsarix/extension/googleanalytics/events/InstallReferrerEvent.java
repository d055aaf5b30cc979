/*
 * Builds the text payload of the install-referrer event by wrapping the referrer string as a
 * one-key JSON object.
 */
package com.elsarix.extension.googleanalytics.events;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallReferrerEvent
{
	public static final String TAG = InstallReferrerEvent.class.getSimpleName();
	
	
	/**
	 * The data of the installreferrer:updated event: {"referrer": referrer}
	 */
	public static String formatForEvent( String referrer ) throws JSONException
	{
		JSONObject data = new JSONObject();
		// With org.json, a null referrer removes the key, so the result is "{}".
		data.put( "referrer", referrer );
		return data.toString();
	}
	
}
