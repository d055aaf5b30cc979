// Stand-in for Google Play services Analytics (com.google.android.gms.analytics), which only Google's own
// repository serves: a tracker keeps its fields under their Measurement Protocol names and adds them to
// each hit it sends.
package com.google.android.gms.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class Tracker
{
	private final GoogleAnalytics _analytics;
	private final Map<String, String> _fields = new HashMap<String, String>();
	private Map<String, String> _campaignOnNextHit = null;

	private long _sessionTimeout = 30 * 60;
	private boolean _useSecure = false;
	private boolean _advertisingIdCollection = false;
	private boolean _autoActivityTracking = false;
	private boolean _exceptionReporting = false;


	Tracker( GoogleAnalytics analytics, String trackingId )
	{
		_analytics = analytics;
		set( "&tid", trackingId );
	}


	public void set( String key, String value ) { _fields.put( key, value ); }

	public String get( String key ) { return _fields.get( key ); }

	public void setAppId( String appId ) { set( "&aid", appId ); }

	public void setAppInstallerId( String appInstallerId ) { set( "&aiid", appInstallerId ); }

	public void setAppName( String appName ) { set( "&an", appName ); }

	public void setAppVersion( String appVersion ) { set( "&av", appVersion ); }

	public void setClientId( String clientId ) { set( "&cid", clientId ); }

	public void setEncoding( String encoding ) { set( "&de", encoding ); }

	public void setHostname( String hostname ) { set( "&dh", hostname ); }

	public void setLanguage( String language ) { set( "&ul", language ); }

	public void setLocation( String location ) { set( "&dl", location ); }

	public void setPage( String page ) { set( "&dp", page ); }

	public void setReferrer( String referrer ) { set( "&dr", referrer ); }

	public void setSampleRate( double sampleRate ) { set( "&sf", Double.toString( sampleRate ) ); }

	public void setScreenColors( String screenColors ) { set( "&sd", screenColors ); }

	public void setScreenName( String screenName ) { set( "&cd", screenName ); }

	public void setScreenResolution( int width, int height ) { set( "&sr", width + "x" + height ); }

	public void setTitle( String title ) { set( "&dt", title ); }

	public void setViewportSize( String viewportSize ) { set( "&vp", viewportSize ); }

	public void setAnonymizeIp( boolean anonymize ) { set( "&aip", anonymize ? "1" : "0" ); }

	/**
	 * These setters only store values that nothing in this stub reads; in the real Tracker they
	 * affect session timing, HTTPS sending, advertising-ID collection and automatic screen
	 * tracking.
	 */
	public void setSessionTimeout( long sessionTimeout ) { _sessionTimeout = sessionTimeout; }

	public void setUseSecure( boolean useSecure ) { _useSecure = useSecure; }

	public void enableAdvertisingIdCollection( boolean enabled ) { _advertisingIdCollection = enabled; }

	public void enableAutoActivityTracking( boolean enabled ) { _autoActivityTracking = enabled; }

	/**
	 * The real Tracker turns reporting of uncaught exceptions on or off here.
	 */
	public void enableExceptionReporting( boolean enabled ) { _exceptionReporting = enabled; }


	/** The campaign parameters of the URI go with the next hit only. */
	public void setCampaignParamsOnNextHit( Uri uri )
	{
		_campaignOnNextHit = HitBuilders.campaignParams( uri.toString() );
	}


	/** Sends a hit built by one of the HitBuilders, with this tracker's fields; the hit's own values win. */
	public void send( Map<String, String> params )
	{
		Map<String, String> hit = new HashMap<String, String>( _fields );
		if (_campaignOnNextHit != null)
		{
			hit.putAll( _campaignOnNextHit );
			_campaignOnNextHit = null;
		}
		hit.putAll( params );
		_analytics.send( hit );
	}
}
