/*
 * Native side of the crash extension's context: getFunctions maps the ActionScript-callable names
 * to function objects, and dispatchEvent hands code/data pairs back to ActionScript as
 * asynchronous status events. controller() lazily builds one CrashController bound to this
 * context. The public flag v starts false, and nothing in this class changes it.
 */
package com.elsarix.extension.firebase.crash;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.crash.controller.CrashController;
import com.elsarix.extension.firebase.crash.functions.ForceCrashFunction;
import com.elsarix.extension.firebase.crash.functions.LogFunction;
import com.elsarix.extension.firebase.crash.functions.ReportFunction;
import com.elsarix.extension.firebase.crash.functions.VDKFunction;

import java.util.HashMap;
import java.util.Map;

public class CrashContext extends FREContext implements IExtensionContext
{
	/**
	 * Are we verified to be in use, and not pirated? 
	 */
	public boolean v = false;
	
	
	@Override
	public void dispatchEvent( String code, String data ) 
	{
		// The data string arrives on the ActionScript side as the status event's level field.
		dispatchStatusEventAsync( code, data );
	}
	
	
	@Override
	public void dispose() {}
	
	
	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		functionMap.put( "vV2",				new VDKFunction() );
		
		functionMap.put( "log",				new LogFunction() );
		functionMap.put( "report",			new ReportFunction() );
		functionMap.put( "forceCrash",		new ForceCrashFunction() );
		
		return functionMap;
	}
	
	
	/** Controller / core of the module */
	public CrashController 	controller()
	{
		// The controller is built on the first call and reused afterwards, so every function of
		// this context shares one controller.
		if (_controller == null)
		{
			_controller = new CrashController( this );
		}
		return _controller;
	}
	private CrashController 	_controller = null;
	
}
