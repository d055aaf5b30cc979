// Stand-in for Google Play services Analytics (com.google.android.gms.analytics), which only Google's own
// repository serves: an Enhanced Ecommerce product action (purchase, refund, ...).
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction
{
	private final Map<String, String> _params = new HashMap<String, String>();

	public ProductAction( String action ) { _params.put( "&pa", action ); }

	public void setTransactionId( String transactionId ) { _params.put( "&ti", transactionId ); }

	public void setTransactionAffiliation( String affiliation ) { _params.put( "&ta", affiliation ); }

	public void setTransactionRevenue( double revenue ) { _params.put( "&tr", Double.toString( revenue ) ); }

	public void setTransactionTax( double tax ) { _params.put( "&tt", Double.toString( tax ) ); }

	public void setTransactionShipping( double shipping ) { _params.put( "&ts", Double.toString( shipping ) ); }

	/** Adds this action's parameters to a hit. */
	public void putInto( Map<String, String> hit )
	{
		hit.putAll( _params );
	}
}
