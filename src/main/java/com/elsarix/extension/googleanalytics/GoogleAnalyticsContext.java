/*
 * Acts as the AIR native-extension context for the analytics module. The runtime asks getFunctions
 * for a table that maps call names to FREFunction objects, and each call from ActionScript is
 * routed by its name to one of them. The context also owns a single GoogleAnalyticsController,
 * created on the first controller() call and reused after that. It forwards events to ActionScript
 * as asynchronous status events. It carries a public boolean v, false at construction, which any
 * code holding the context can set.
 */
package com.elsarix.extension.googleanalytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.googleanalytics.controller.GoogleAnalyticsController;
import com.elsarix.extension.googleanalytics.functions.DispatchLocalHitsFunction;
import com.elsarix.extension.googleanalytics.functions.GetAppOptOutFunction;
import com.elsarix.extension.googleanalytics.functions.GetInstallReferrerFunction;
import com.elsarix.extension.googleanalytics.functions.GetTrackerFunction;
import com.elsarix.extension.googleanalytics.functions.ImplementationFunction;
import com.elsarix.extension.googleanalytics.functions.IsDryRunEnabledFunction;
import com.elsarix.extension.googleanalytics.functions.IsSupportedFunction;
import com.elsarix.extension.googleanalytics.functions.SetAppOptOutFunction;
import com.elsarix.extension.googleanalytics.functions.SetDryRunFunction;
import com.elsarix.extension.googleanalytics.functions.SetLocalDispatchPeriodFunction;
import com.elsarix.extension.googleanalytics.functions.VDKFunction;
import com.elsarix.extension.googleanalytics.functions.VersionFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.EnableAdvertisingIdCollectionFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.EnableAutoActivityTrackingFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.EnableExceptionReportingFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.GetValueFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SendFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetAnonymizeIpFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetAppIdFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetAppInstallerIdFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetAppNameFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetAppVersionFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetCampaignParamsOnNextHitFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetClientIdFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetEncodingFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetHostnameFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetLanguageFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetLocationFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetPageFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetReferrerFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetSampleRateFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetScreenColorsFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetScreenNameFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetScreenResolutionFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetSessionTimeoutFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetTitleFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetUseSecureFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetValueFunction;
import com.elsarix.extension.googleanalytics.functions.tracker.SetViewportSizeFunction;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalyticsContext extends FREContext implements IExtensionContext
{ 
    /**
     * Version and platform strings; they are public and static but not final, so any code can
     * reassign them.
     */
    public static String VERSION        	= "1.6";
    public static String IMPLEMENTATION 	= "Android";
    
    
    /**
     * Are we verified to be in use, and not pirated? 
     */
    public boolean v = false;

	
	/**
	 * Does no setup of its own; the controller is only built later, on demand.
	 */
	public GoogleAnalyticsContext() 
	{
		super();
	}
	
	
	/**
	 * Implements the IExtensionContext event hook by sending code and data as an AIR status event;
	 * dispatchStatusEventAsync queues the event, so this returns without waiting for ActionScript
	 * listeners.
	 */
	@Override
	public void dispatchEvent( String code, String data ) 
	{
		dispatchStatusEventAsync( code, data );
	}

	
	/**
	 * Releases nothing; the cached controller is not cleared.
	 */
	@Override
	public void dispose() {}

	
	
	/**
	 * Builds a new HashMap with a fresh function object for each of its 39 entries on every call.
	 * The keys are the exact strings ActionScript passes to ExtensionContext.call, so renaming a
	 * key breaks that caller. A HashMap keeps only the last value put for a key, so each name must
	 * stay unique.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		// Queries that answer support, version and implementation.
		functionMap.put( "isSupported", 			new IsSupportedFunction() );
		functionMap.put( "version", 				new VersionFunction() );
		functionMap.put( "implementation", 			new ImplementationFunction() );
		
		// The key vV2 maps to this package's VDKFunction.
		functionMap.put( "vV2",				 		new VDKFunction() );
		
		// Each setting is registered next to its partner: dispatching, dry run and opt-out each
		// pair a getter or action with a setter.
		functionMap.put( "dispatchLocalHits",		new DispatchLocalHitsFunction() );
		functionMap.put( "setLocalDispatchPeriod",	new SetLocalDispatchPeriodFunction() );
		
		functionMap.put( "isDryRunEnabled", 		new IsDryRunEnabledFunction() );
		functionMap.put( "setDryRun", 				new SetDryRunFunction() );

		functionMap.put( "getAppOptOut", 			new GetAppOptOutFunction() );
		functionMap.put( "setAppOptOut", 			new SetAppOptOutFunction() );


		functionMap.put( "getInstallReferrer", 		new GetInstallReferrerFunction() );
		

		// getTracker has no prefix, unlike the tracker_ keys that follow.
		functionMap.put( "getTracker", 				new GetTrackerFunction() );
		
		// Every key from here to tracker_send starts with tracker_ and maps to a class from the
		// functions.tracker package, 27 entries in all.
		functionMap.put( "tracker_enableAdvertisingIdCollection",		new EnableAdvertisingIdCollectionFunction() );
		functionMap.put( "tracker_enableAutoActivityTracking",			new EnableAutoActivityTrackingFunction() );
		functionMap.put( "tracker_enableExceptionReporting",			new EnableExceptionReportingFunction() );
		functionMap.put( "tracker_setAppId",							new SetAppIdFunction() );
		functionMap.put( "tracker_setAppInstallerId",					new SetAppInstallerIdFunction() );
		functionMap.put( "tracker_setAppName",							new SetAppNameFunction() );
		functionMap.put( "tracker_setAppVersion",						new SetAppVersionFunction() );
		functionMap.put( "tracker_setCampaignParamsOnNextHit",			new SetCampaignParamsOnNextHitFunction() );
		functionMap.put( "tracker_setEncoding",							new SetEncodingFunction() );
		functionMap.put( "tracker_setClientId",							new SetClientIdFunction() );
		functionMap.put( "tracker_setHostname",							new SetHostnameFunction() );
		functionMap.put( "tracker_setLanguage",							new SetLanguageFunction() );
		functionMap.put( "tracker_setLocation",							new SetLocationFunction() );
		functionMap.put( "tracker_setPage",								new SetPageFunction() );
		functionMap.put( "tracker_setReferrer",							new SetReferrerFunction() );
		functionMap.put( "tracker_setSampleRate",						new SetSampleRateFunction() );
		functionMap.put( "tracker_setScreenColors",						new SetScreenColorsFunction() );
		functionMap.put( "tracker_setScreenName",						new SetScreenNameFunction() );
		functionMap.put( "tracker_setScreenResolution",					new SetScreenResolutionFunction() );
		functionMap.put( "tracker_setSessionTimeout",					new SetSessionTimeoutFunction() );
		functionMap.put( "tracker_setTitle",							new SetTitleFunction() );
		functionMap.put( "tracker_setUseSecure",						new SetUseSecureFunction() );
		functionMap.put( "tracker_setViewportSize",						new SetViewportSizeFunction() );
		functionMap.put( "tracker_getValue",							new GetValueFunction() );
		functionMap.put( "tracker_setValue",							new SetValueFunction() );
		functionMap.put( "tracker_setAnonymizeIp",						new SetAnonymizeIpFunction() );
		functionMap.put( "tracker_send",								new SendFunction() );

		
		return functionMap;
	}
	
	

	/** Controller / core of the module */
	public GoogleAnalyticsController 	controller()
	{
		// The first call builds the controller and passes it this context; every later call
		// returns that same object.
		if (_controller == null)
		{
			_controller = new GoogleAnalyticsController( this );			
		}
		return _controller;
	}
	/**
	 * Stays null until controller() first runs; nothing else in this class assigns it.
	 */
	private GoogleAnalyticsController 	_controller = null;
	
	
	
}
