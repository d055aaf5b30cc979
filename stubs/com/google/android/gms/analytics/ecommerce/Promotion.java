// Stand-in for Google Play services Analytics (com.google.android.gms.analytics), which only Google's own
// repository serves: an Enhanced Ecommerce promotion, sent as "<prefix>id", "<prefix>nm", ...
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Promotion
{
	private final Map<String, String> _params = new HashMap<String, String>();

	public void setId( String id ) { _params.put( "id", id ); }

	public void setName( String name ) { _params.put( "nm", name ); }

	public void setCreative( String creative ) { _params.put( "cr", creative ); }

	public void setPosition( String position ) { _params.put( "ps", position ); }

	/** Adds this promotion's parameters to a hit, each name after the prefix (such as "&promo1"). */
	public void putInto( Map<String, String> hit, String prefix )
	{
		for (Map.Entry<String, String> param : _params.entrySet())
		{
			hit.put( prefix + param.getKey(), param.getValue() );
		}
	}
}
