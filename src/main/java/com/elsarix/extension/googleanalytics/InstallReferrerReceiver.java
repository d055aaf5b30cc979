/*
 * Handles the install-referrer broadcast. It reads the referrer extra from the intent and saves it
 * in private shared preferences. When the extension has a live context, it also sends an
 * installreferrer:updated status event carrying the formatted referrer.
 */
package com.elsarix.extension.googleanalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elsarix.extension.googleanalytics.events.InstallReferrerEvent;
import com.elsarix.extension.googleanalytics.util.FREUtils;

public class InstallReferrerReceiver extends BroadcastReceiver 
{
	public static final String	TAG					= InstallReferrerReceiver.class.getSimpleName();
	/**
	 * Any code that reads the referrer back must use this file name and key.
	 */
	public static final String PREFERENCES 			= "dtga";
	public static final String PREFERENCE_REFERRER 	= "dtga_referrer";
	
	
    @Override
    public void onReceive( Context context, Intent intent ) 
    {
        String referrer = intent.getStringExtra( "referrer" );
        FREUtils.log( TAG, "onReceive(): %s", referrer );

        try
        {
            SharedPreferences settings      = context.getSharedPreferences( PREFERENCES, Context.MODE_PRIVATE );
            SharedPreferences.Editor editor = settings.edit();
            
            // If the intent has no referrer extra, the value is null, and putString with null
            // removes the key; commit writes before the event is sent.
            editor.putString( PREFERENCE_REFERRER, referrer );
            editor.commit();

            // Without a context no event goes out, and the saved preference is the only record;
            // exceptions are swallowed, so onReceive never throws from here.
            if (GoogleAnalyticsExtension.context != null)
            {
                GoogleAnalyticsExtension.context.dispatchStatusEventAsync(
                        "installreferrer:updated", 
                        InstallReferrerEvent.formatForEvent( referrer ) );
            }
        }
        catch (Exception e) {}
    }
    
}
