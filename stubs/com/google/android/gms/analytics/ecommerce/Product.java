// Stand-in for Google Play services Analytics (com.google.android.gms.analytics), which only Google's own
// repository serves: an Enhanced Ecommerce product, sent as "<prefix>id", "<prefix>nm", ...
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product
{
	private final Map<String, String> _params = new HashMap<String, String>();

	public void setId( String id ) { _params.put( "id", id ); }

	public void setName( String name ) { _params.put( "nm", name ); }

	public void setBrand( String brand ) { _params.put( "br", brand ); }

	public void setCategory( String category ) { _params.put( "ca", category ); }

	public void setVariant( String variant ) { _params.put( "va", variant ); }

	public void setPrice( double price ) { _params.put( "pr", Double.toString( price ) ); }

	public void setQuantity( int quantity ) { _params.put( "qt", Integer.toString( quantity ) ); }

	/** Adds this product's parameters to a hit, each name after the prefix (such as "&pr1"). */
	public void putInto( Map<String, String> hit, String prefix )
	{
		for (Map.Entry<String, String> param : _params.entrySet())
		{
			hit.put( prefix + param.getKey(), param.getValue() );
		}
	}
}
