// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves:
// an extension context. The runtime (here the host example or a test) hands it the app's Activity,
// and reads the status events it dispatched from `events`.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
	/** Status events dispatched to ActionScript, each { code, level }. */
	public final List<String[]> events = new ArrayList<String[]>();

	private Activity _activity;


	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();


	public Activity getActivity()
	{
		return _activity;
	}


	/** The runtime's side: the Activity of the app that loaded the extension. */
	public void setActivity( Activity activity )
	{
		_activity = activity;
	}


	/**
	 * Only records the pair; AIR delivers it to ActionScript.
	 */
	public void dispatchStatusEventAsync( String code, String level )
	{
		events.add( new String[] { code, level } );
	}
}
