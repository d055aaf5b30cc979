/*
 * Drives the crash extension's functions by name through its context and checks what reaches
 * FirebaseCrash's logs and reports lists. Each test starts in load(), which builds a fresh context
 * with an Activity, clears both lists, confirms vV2 refuses the test key, then sets v by hand so
 * later calls pass the key check. The tests cover a refused key, a report's message and
 * breadcrumbs, and forceCrash throwing on another thread, caught by a temporary default
 * uncaught-exception handler.
 */
package com.elsarix.extension.firebase.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.firebase.crash.FirebaseCrash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith( RobolectricTestRunner.class )
public class CrashExtensionTest
{
	private CrashContext _context;
	private Map<String, FREFunction> _functions;
	
	
	@Before
	public void load()
	{
		CrashExtension extension = new CrashExtension();
		extension.initialize();
		_context = (CrashContext) extension.createContext( "" );
		_context.setActivity( Robolectric.buildActivity( Activity.class ).setup().get() );
		_functions = _context.getFunctions();
		// Both lists are static, so entries from earlier tests would remain without this.
		FirebaseCrash.logs.clear();
		FirebaseCrash.reports.clear();
		// The test key is refused, as asserted; the next line then sets v directly.
		assertFalse( call( "vV2", FREObject.newObject( "key" ), FREObject.newObject( 2 ) ).getAsBool() );
		_context.v = true;
	}
	
	
	@Test
	public void refusedKeyKeepsEveryFunctionOff()
	{
		// A second refused vV2 turns v off again, and log then leaves FirebaseCrash.logs empty.
		assertFalse( call( "vV2", FREObject.newObject( "another key" ), FREObject.newObject( 2 ) ).getAsBool() );
		assertFalse( _context.v );
		call( "log", FREObject.newObject( "crumb" ) );
		assertTrue( FirebaseCrash.logs.isEmpty() );
	}
	
	
	@Test
	public void reportKeepsItsMessageAndBreadcrumbs()
	{
		// This breadcrumb, logged before the report, is expected in the first report's logs.
		call( "log", FREObject.newObject( "level 1" ) );
		FREObject error = FREObject.newObject( "Error", null );
		error.setProperty( "message", FREObject.newObject( "boom" ) );
		call( "report", error );
		// The cast makes varargs wrap null as a one-element array; without it, null would be
		// passed as args itself. A null error still yields a report, with an empty message.
		call( "report", (FREObject) null );
		
		assertEquals( 2, FirebaseCrash.reports.size() );
		assertEquals( "boom", FirebaseCrash.reports.get( 0 ).throwable.getMessage() );
		assertEquals( Arrays.asList( "level 1" ), FirebaseCrash.reports.get( 0 ).logs );
		assertEquals( "", FirebaseCrash.reports.get( 1 ).throwable.getMessage() );
	}
	
	
	@Test
	public void forceCrashThrowsOnANewThread() throws Exception
	{
		final Throwable[] crash = new Throwable[1];
		final Thread[] crashed = new Thread[1];
		final CountDownLatch done = new CountDownLatch( 1 );
		// The current default handler is saved so finally can restore it; leaving the test's
		// handler in place would catch crashes in later tests.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Records the crashing thread and throwable, then releases the latch.
		Thread.setDefaultUncaughtExceptionHandler( ( thread, e ) -> {
			crashed[0] = thread;
			crash[0] = e;
			done.countDown();
		} );
		try
		{
			call( "forceCrash" );
			// await returns false if the handler has not run within 10 seconds, which fails the
			// test.
			assertTrue( done.await( 10, TimeUnit.SECONDS ) );
		}
		finally
		{
			Thread.setDefaultUncaughtExceptionHandler( handler );
		}
		// The crash ran on a thread other than the test's, and it is a plain RuntimeException with
		// the fixed message.
		assertNotSame( Thread.currentThread(), crashed[0] );
		assertEquals( RuntimeException.class, crash[0].getClass() );
		assertEquals( "Testing unhandled exception processing.", crash[0].getMessage() );
	}
	
	
	
	/**
	 * Runs a function by name against the current context and returns its raw result.
	 */
	private FREObject call( String name, FREObject... args )
	{
		return _functions.get( name ).call( _context, args );
	}
}
