/*
 * Drives the Google Analytics extension's functions by name through its context, as ActionScript
 * would. It checks the results against the GoogleAnalytics instance, whose localHits list holds
 * every hit sent and not yet dispatched. Each test starts from load(), which builds a fresh
 * context, resets that instance, confirms that vV2 refuses the test key and then sets ctx.v by
 * hand. Hits go in as JSON through send(), and tracker fields come back through value(). The tests
 * cover the key check, tracker fields, each hit type, e-commerce options, dry run, opt-out and the
 * install referrer.
 */
package com.elsarix.extension.googleanalytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith( RobolectricTestRunner.class )
public class GoogleAnalyticsExtensionTest
{
	/**
	 * Tracker identifier used by send() and most tracker calls.
	 */
	private static final String ID = "UA-1-1";
	/**
	 * Written with single quotes for readability; send() turns them into double quotes before the
	 * JSON is passed on.
	 */
	private static final String EVENT = "{'type': 'event', 'params': {'category': 'c', 'action': 'a', 'label': 'l', 'value': '3'}}";
	
	private Activity _activity;
	private GoogleAnalyticsContext _context;
	private Map<String, FREFunction> _functions;
	/**
	 * getInstance keeps one instance per process, so this is the same object in every test, and
	 * its hits and opt-out carry over unless load() resets them.
	 */
	private GoogleAnalytics _analytics;
	
	
	@Before
	public void load()
	{
		_activity = Robolectric.buildActivity( Activity.class ).setup().get();
		GoogleAnalyticsExtension extension = new GoogleAnalyticsExtension();
		extension.initialize();
		_context = (GoogleAnalyticsContext) extension.createContext( "" );
		_context.setActivity( _activity );
		_functions = _context.getFunctions();
		_analytics = GoogleAnalytics.getInstance( _activity );
		// Reset because earlier tests may leave hits queued or opt-out on, which would break the
		// size and isEmpty checks.
		_analytics.localHits.clear();
		_analytics.setAppOptOut( false );
		// The test key is refused, as this assertion requires; the next line sets v by hand so the
		// tests reach the code behind the check.
		assertFalse( call( "vV2", FREObject.newObject( "key" ), FREObject.newObject( 1 ) ).getAsBool() );
		_context.v = true;
	}
	
	
	@Test
	public void infoAnswersWithoutKey()
	{
		// Turned off to show that these three answer with no accepted key.
		_context.v = false;
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( GoogleAnalyticsContext.VERSION, call( "version" ).getAsString() );
		assertEquals( GoogleAnalyticsContext.IMPLEMENTATION, call( "implementation" ).getAsString() );
	}
	
	
	@Test
	public void refusedKeyKeepsEveryFunctionOff()
	{
		assertFalse( call( "vV2", FREObject.newObject( "another key" ), FREObject.newObject( 1 ) ).getAsBool() );
		assertFalse( _context.v );
		// With v off, getTracker answers false, and the send below queues nothing.
		assertFalse( call( "getTracker", FREObject.newObject( ID ) ).getAsBool() );
		send( EVENT );
		assertTrue( _analytics.localHits.isEmpty() );
	}
	
	
	@Test
	public void trackerKeepsItsFields()
	{
		// getTracker answers true for ID; each following tracker_* call names that tracker through
		// the same identifier in args[0].
		assertTrue( call( "getTracker", FREObject.newObject( ID ) ).getAsBool() );
		call( "tracker_setScreenName", FREObject.newObject( ID ), FREObject.newObject( "Home" ) );
		call( "tracker_setScreenResolution", FREObject.newObject( ID ), FREObject.newObject( 800 ), FREObject.newObject( 600 ) );
		call( "tracker_setSampleRate", FREObject.newObject( ID ), FREObject.newObject( 50.0 ) );
		call( "tracker_setAnonymizeIp", FREObject.newObject( ID ), FREObject.newObject( true ) );
		call( "tracker_setValue", FREObject.newObject( ID ), FREObject.newObject( "&uid" ), FREObject.newObject( "u1" ) );
		
		// Each field reads back under its hit parameter key: 800 and 600 join as "800x600", 50.0
		// reads "50.0", and anonymize true reads "1".
		assertEquals( "Home", value( ID, "&cd" ) );
		assertEquals( "800x600", value( ID, "&sr" ) );
		assertEquals( "50.0", value( ID, "&sf" ) );
		assertEquals( "1", value( ID, "&aip" ) );
		assertEquals( "u1", value( ID, "&uid" ) );
		// A tracker that was never created yields null for any key.
		assertNull( value( "UA-2-2", "&cd" ) );
		
		// Campaign values from the URL's query apply to the next hit only: utm_source=news becomes
		// &cs=news and utm_medium=mail becomes &cm=mail on the first hit.
		call( "tracker_setCampaignParamsOnNextHit", FREObject.newObject( ID ), FREObject.newObject( "http://x/?utm_source=news&utm_medium=mail" ) );
		send( EVENT );
		send( EVENT );
		assertEquals( "news", _analytics.localHits.get( 0 ).get( "&cs" ) );
		assertEquals( "mail", _analytics.localHits.get( 0 ).get( "&cm" ) );
		// The second hit carries no &cs, so the campaign values were used up by the first.
		assertNull( _analytics.localHits.get( 1 ).get( "&cs" ) );
	}
	
	
	@Test
	public void eachHitTypeIsSentWithItsParameters()
	{
		call( "tracker_setScreenName", FREObject.newObject( ID ), FREObject.newObject( "Home" ) );
		// Each row holds a hit's JSON followed by the key=value pairs it must produce: 'view' maps
		// to &t=screenview, tax '1' and shipping '2' come back as "1.0" and "2.0", and fatal
		// 'true' becomes &exf=1.
		String[][] hits = {
			{ EVENT, "&t=event", "&ec=c", "&ea=a", "&el=l", "&ev=3" },
			{ "{'type': 'view', 'params': {'&dp': '/home'}}", "&t=screenview", "&dp=/home" },
			{ "{'type': 'transaction', 'params': {'transactionId': 'T1', 'affiliation': 'shop', 'revenue': '9.5', 'tax': '1', 'shipping': '2', 'currencyCode': 'EUR'}}",
				"&t=transaction", "&ti=T1", "&ta=shop", "&tr=9.5", "&tt=1.0", "&ts=2.0", "&cu=EUR" },
			{ "{'type': 'item', 'params': {'transactionId': 'T1', 'name': 'n', 'sku': 's', 'category': 'c', 'price': '2.5', 'quantity': '4', 'currencyCode': 'EUR'}}",
				"&t=item", "&ti=T1", "&in=n", "&ic=s", "&iv=c", "&ip=2.5", "&iq=4", "&cu=EUR" },
			{ "{'type': 'exception', 'params': {'description': 'd', 'fatal': 'true'}}", "&t=exception", "&exd=d", "&exf=1" },
			{ "{'type': 'social', 'params': {'network': 'n', 'action': 'a', 'target': 't'}}", "&t=social", "&sn=n", "&sa=a", "&st=t" },
			{ "{'type': 'timing', 'params': {'category': 'c', 'variable': 'v', 'value': '120', 'label': 'l'}}", "&t=timing", "&utc=c", "&utv=v", "&utt=120", "&utl=l" },
		};
		for (String[] hit : hits)
		{
			// Cleared per row so that index 0 is this row's hit and the size check counts only it.
			_analytics.localHits.clear();
			send( hit[0] );
			// The hit's JSON doubles as the failure message, so a failing row names itself.
			assertEquals( hit[0], 1, _analytics.localHits.size() );
			for (int i = 1; i < hit.length; ++i)
			{
				// "&dp=/home" splits into key "&dp" and value "/home"; this relies on no expected
				// value containing '='.
				String[] param = hit[i].split( "=" );
				assertEquals( hit[0], param[1], _analytics.localHits.get( 0 ).get( param[0] ) );
			}
			// Every hit also carries the tracker ID as &tid and, as &cd, the screen name set once
			// at the top.
			assertEquals( ID, _analytics.localHits.get( 0 ).get( "&tid" ) );
			assertEquals( "Home", _analytics.localHits.get( 0 ).get( "&cd" ) );
		}
	}
	
	
	@Test
	public void eventCarriesEcommerceAndHitOptions()
	{
		// One event carrying every option. List entries are numbered from 1, so the first product
		// gives &pr1id and the first impression list's first product &il1pi1id. customDimensions
		// key '1' gives &cd1, customMetrics key '2' gives &cm2, newSession gives &sc=start and
		// nonInteraction gives &ni=1.
		send( "{'type': 'event', 'params': {'category': 'c', 'action': 'a'}, 'campaignParamsFromUrl': 'http://x/?utm_source=s',"
				+ " 'newSession': true, 'nonInteraction': true,"
				+ " 'products': [{'id': 'P1', 'name': 'Shoe', 'price': 2.5, 'quantity': 2}],"
				+ " 'productAction': {'action': 'purchase', 'transactionId': 'T1', 'revenue': 9.5},"
				+ " 'promotions': [{'id': 'p1', 'position': 'top'}], 'promotionAction': 'click',"
				+ " 'impressions': [{'list': 'search', 'product': {'id': 'P2'}}],"
				+ " 'customDimensions': {'1': 'x'}, 'customMetrics': {'2': 1.5}}" );
		
		Map<String, String> hit = _analytics.localHits.get( 0 );
		String[] expected = { "&cs=s", "&sc=start", "&ni=1", "&pr1id=P1", "&pr1nm=Shoe", "&pr1pr=2.5", "&pr1qt=2",
				"&pa=purchase", "&ti=T1", "&tr=9.5", "&promo1id=p1", "&promo1ps=top", "&promoa=click",
				"&il1nm=search", "&il1pi1id=P2", "&cd1=x", "&cm2=1.5" };
		for (String param : expected)
		{
			// The expected pair is the failure message; numbers such as 2.5 are compared as
			// strings.
			assertEquals( param, param.split( "=" )[1], hit.get( param.split( "=" )[0] ) );
		}
	}
	
	
	@Test
	public void badHitsSendNothing()
	{
		// An unknown type and a non-numeric value are both rejected, so neither leaves a hit in
		// localHits.
		send( "{'type': 'pageview', 'params': {}}" );
		send( "{'type': 'event', 'params': {'category': 'c', 'value': 'three'}}" );
		assertTrue( _analytics.localHits.isEmpty() );
	}
	
	
	@Test
	public void dryRunOptOutAndLocalDispatch()
	{
		// setDryRun and isDryRunEnabled round-trip both values.
		call( "setDryRun", FREObject.newObject( true ) );
		assertTrue( call( "isDryRunEnabled" ).getAsBool() );
		call( "setDryRun", FREObject.newObject( false ) );
		assertFalse( call( "isDryRunEnabled" ).getAsBool() );
		
		// With opt-out on, the sent event is dropped rather than queued, so localHits stays empty.
		call( "setAppOptOut", FREObject.newObject( true ) );
		assertTrue( call( "getAppOptOut" ).getAsBool() );
		send( EVENT );
		assertTrue( _analytics.localHits.isEmpty() );
		
		call( "setAppOptOut", FREObject.newObject( false ) );
		assertFalse( call( "getAppOptOut" ).getAsBool() );
		send( EVENT );
		assertEquals( 1, _analytics.localHits.size() );
		// Dispatching empties the queue, taking its single hit to none.
		call( "dispatchLocalHits" );
		assertTrue( _analytics.localHits.isEmpty() );
	}
	
	
	@Test
	public void installReferrerIsStoredAndAnnounced()
	{
		// Nothing has been received yet, and the assertion expects an empty referrer.
		assertEquals( "", call( "getInstallReferrer" ).getAsString() );
		
		// Registered at runtime for the Play Store action, as the manifest additions would
		// register it.
		_activity.getApplicationContext().registerReceiver( new InstallReferrerReceiver(),
				new IntentFilter( "com.android.vending.INSTALL_REFERRER" ), Context.RECEIVER_EXPORTED );
		_activity.sendBroadcast( new Intent( "com.android.vending.INSTALL_REFERRER" ).putExtra( "referrer", "utm_source=play" ) );
		// Robolectric delivers the broadcast through the main looper; idling it runs the receiver
		// before the checks below.
		shadowOf( Looper.getMainLooper() ).idle();
		
		assertEquals( "utm_source=play", call( "getInstallReferrer" ).getAsString() );
		// The receiver stores the referrer and dispatches one status event, whose level slot
		// carries JSON with the referrer.
		assertArrayEquals( new String[] { "installreferrer:updated", "{\"referrer\":\"utm_source=play\"}" }, _context.events.get( 0 ) );
	}
	
	
	
	private FREObject call( String name, FREObject... args )
	{
		return _functions.get( name ).call( _context, args );
	}
	
	
	/**
	 * Swaps single quotes for double quotes so the literals in this class become JSON, and always
	 * sends through the tracker named ID.
	 */
	private void send( String hit )
	{
		call( "tracker_send", FREObject.newObject( ID ), FREObject.newObject( hit.replace( '\'', '"' ) ) );
	}
	
	
	/**
	 * Reads one hit parameter of the named tracker through tracker_getValue; a missing value comes
	 * back as null, as trackerKeepsItsFields asserts.
	 */
	private String value( String trackingID, String key )
	{
		return call( "tracker_getValue", FREObject.newObject( trackingID ), FREObject.newObject( key ) ).getAsString();
	}
}
