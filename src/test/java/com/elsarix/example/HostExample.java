/*
 * Runs both extensions in turn, as the AIR runtime would for one app, printing each function's
 * result and every status event instead of asserting. Each extension is loaded by load(), which
 * replaces the shared _context and _functions. It is then driven through call() by function name
 * and released by unload() before the next is loaded, so calls always reach the extension loaded
 * last. The install referrer step registers the receiver, broadcasts the Play Store intent and
 * idles the main looper, so the stored referrer and its event are visible to the calls that
 * follow.
 */
package com.elsarix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.firebase.crash.CrashExtension;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsExtension;
import com.elsarix.extension.googleanalytics.InstallReferrerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The start: plays the AIR runtime for an app that uses both extensions, under Robolectric.
 * mvn -B test -Dtest=HostExample [-Dkey=...] [-Dreferrer=...]
 */
@RunWith( RobolectricTestRunner.class )
public class HostExample
{
	/**
	 * Tracker identifier passed as args[0] to every tracker call, so getTracker,
	 * tracker_setScreenName and tracker_send all address the same tracker.
	 */
	private static final String TRACKING_ID = "UA-00000000-1";
	
	/**
	 * Functions of the current context by name, replaced on each load().
	 */
	private Map<String, FREFunction> _functions;
	private FREContext _context;
	
	
	@Test
	public void run() throws Exception
	{
		// Taken from -Dkey; with no property, an empty string goes to vV2. A refused key leaves
		// the key-checked calls doing nothing, as call() then reports.
		String key      = System.getProperty( "key", "" );
		// -Dreferrer overrides the referrer that the broadcast carries.
		String referrer = System.getProperty( "referrer", "utm_source=example" );
		// setup() takes the Activity through its creation lifecycle so it can serve as the app's
		// Activity.
		Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
		
		// the app's manifest additions register the install referrer receiver
		activity.getApplicationContext().registerReceiver( new InstallReferrerReceiver(),
				new IntentFilter( "com.android.vending.INSTALL_REFERRER" ), Context.RECEIVER_EXPORTED );
		
		FREExtension analytics = load( new GoogleAnalyticsExtension(), activity );
		call( "isSupported" );
		call( "version" );
		call( "implementation" );
		// The second vV2 argument is 1 here and 2 for the crash extension below, matching what
		// each extension's test passes.
		call( "vV2", FREObject.newObject( key ), FREObject.newObject( 1 ) );
		call( "getTracker", FREObject.newObject( TRACKING_ID ) );
		call( "tracker_setScreenName", FREObject.newObject( TRACKING_ID ), FREObject.newObject( "Home" ) );
		// The hit is a JSON event with category, action, label and value, the same shape the
		// extension test sends.
		call( "tracker_send", FREObject.newObject( TRACKING_ID ), FREObject.newObject(
				"{\"type\": \"event\", \"params\": {\"category\": \"ui\", \"action\": \"tap\", \"label\": \"play\", \"value\": \"1\"}}" ) );
		// Flushes the hits that tracker_send queued.
		call( "dispatchLocalHits" );
		
		System.out.println( "Play Store: INSTALL_REFERRER " + referrer );
		activity.sendBroadcast( new Intent( "com.android.vending.INSTALL_REFERRER" ).putExtra( "referrer", referrer ) );
		// Runs the receiver, which gets the broadcast through the main looper, so its events exist
		// before they are printed.
		shadowOf( Looper.getMainLooper() ).idle();
		// Printed here, so the receiver's events appear under the broadcast and not under
		// getInstallReferrer.
		printEvents();
		call( "getInstallReferrer" );
		// Released before the crash extension is loaded, because load() overwrites _context.
		unload( analytics );
		
		FREExtension crash = load( new CrashExtension(), activity );
		call( "vV2", FREObject.newObject( key ), FREObject.newObject( 2 ) );
		call( "log", FREObject.newObject( "level 1 started" ) );
		// An object of class Error with its message property set, the shape that report reads its
		// message from.
		FREObject error = FREObject.newObject( "Error", null );
		error.setProperty( "message", FREObject.newObject( "something went wrong" ) );
		call( "report", error );
		unload( crash );
	}
	
	
	/**
	 * Initializes the extension, creates its context with an empty type, hands it the Activity and
	 * makes it the target of call() and printEvents().
	 */
	private FREExtension load( FREExtension extension, Activity activity )
	{
		System.out.println( "== " + extension.getClass().getSimpleName() );
		extension.initialize();
		_context = extension.createContext( "" );
		_context.setActivity( activity );
		_functions = _context.getFunctions();
		return extension;
	}
	
	
	/**
	 * Runs the named function against the current context, then prints its result and any status
	 * events it raised.
	 */
	private void call( String name, FREObject... args )
	{
		FREObject result = _functions.get( name ).call( _context, args );
		System.out.println( name + "() = " + describe( result ) );
		// Only vV2 is checked; a false answer means the key-gated functions that follow return
		// null or do nothing.
		if ("vV2".equals( name ) && !result.getAsBool())
		{
			System.out.println( "  the key was refused: the calls behind the key check do nothing" );
		}
		printEvents();
	}
	
	
	/**
	 * Prints, then clears, the context's events, so each event is printed once, under the call
	 * that raised it.
	 */
	private void printEvents()
	{
		for (String[] event : _context.events)
		{
			System.out.println( "  StatusEvent " + event[0] + " " + event[1] );
		}
		_context.events.clear();
	}
	
	
	/**
	 * The context is disposed before its extension.
	 */
	private void unload( FREExtension extension )
	{
		_context.dispose();
		extension.dispose();
	}
	
	
	private static String describe( FREObject result )
	{
		if (result == null) return "null";
		// A Boolean prints bare. Any other value makes getAsBool throw, and is then printed as a
		// quoted string, as version's result is.
		try { return "" + result.getAsBool(); } catch (Exception e) {}
		return "\"" + result.getAsString() + "\"";
	}
}
