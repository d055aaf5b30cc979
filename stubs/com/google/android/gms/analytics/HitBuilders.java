// Stand-in for Google Play services Analytics (com.google.android.gms.analytics), which only Google's own
// repository serves: each builder builds the Measurement Protocol parameters of one hit.
package com.google.android.gms.analytics;

import android.net.Uri;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class HitBuilders
{
	private static final String[] CAMPAIGN_PARAMS = {
			"utm_source", "&cs", "utm_medium", "&cm", "utm_campaign", "&cn", "utm_term", "&ck",
			"utm_content", "&cc", "utm_id", "&ci", "gclid", "&gclid" };


	/** The campaign parameters of a URL's query, under their Measurement Protocol names. */
	static Map<String, String> campaignParams( String url )
	{
		Map<String, String> params = new HashMap<String, String>();
		Uri uri = Uri.parse( url );
		for (int i = 0; i < CAMPAIGN_PARAMS.length; i += 2)
		{
			String value = uri.getQueryParameter( CAMPAIGN_PARAMS[i] );
			if (value != null) params.put( CAMPAIGN_PARAMS[i + 1], value );
		}
		return params;
	}


	/**
	 * In this stub HitBuilder is not generic and its setters, like every setter of the builders
	 * below, return void, unlike Google Play services Analytics, where HitBuilder is generic over
	 * its subclass and each setter returns the builder, so chained calls such as new
	 * EventBuilder().setCategory(...).build() compile there but not against this stub.
	 */
	public static class HitBuilder
	{
		private final Map<String, String> _params = new HashMap<String, String>();
		private final List<Product> _products = new ArrayList<Product>();
		private final List<Promotion> _promotions = new ArrayList<Promotion>();
		private final Map<String, List<Product>> _impressions = new LinkedHashMap<String, List<Product>>();
		private ProductAction _productAction;


		protected HitBuilder( String hitType )
		{
			set( "&t", hitType );
		}

		public void set( String name, String value )
		{
			_params.put( name, value );
		}

		public void setNewSession()
		{
			set( "&sc", "start" );
		}

		public void setNonInteraction( boolean nonInteraction )
		{
			set( "&ni", nonInteraction ? "1" : "0" );
		}

		public void setCampaignParamsFromUrl( String url )
		{
			_params.putAll( campaignParams( url ) );
		}

		public void setCustomDimension( int index, String dimension )
		{
			set( "&cd" + index, dimension );
		}

		public void setCustomMetric( int index, float metric )
		{
			set( "&cm" + index, Float.toString( metric ) );
		}

		public void addProduct( Product product )
		{
			_products.add( product );
		}

		public void setProductAction( ProductAction action )
		{
			_productAction = action;
		}

		public void addPromotion( Promotion promotion )
		{
			_promotions.add( promotion );
		}

		public void setPromotionAction( String action )
		{
			set( "&promoa", action );
		}

		public void addImpression( Product product, String impressionList )
		{
			if (!_impressions.containsKey( impressionList )) _impressions.put( impressionList, new ArrayList<Product>() );
			_impressions.get( impressionList ).add( product );
		}

		public Map<String, String> build()
		{
			Map<String, String> hit = new HashMap<String, String>( _params );
			for (int i = 0; i < _products.size(); ++i)
			{
				_products.get( i ).putInto( hit, "&pr" + (i + 1) );
			}
			if (_productAction != null) _productAction.putInto( hit );
			for (int i = 0; i < _promotions.size(); ++i)
			{
				_promotions.get( i ).putInto( hit, "&promo" + (i + 1) );
			}
			int list = 0;
			for (Entry<String, List<Product>> impressions : _impressions.entrySet())
			{
				String prefix = "&il" + (++list);
				hit.put( prefix + "nm", impressions.getKey() );
				for (int i = 0; i < impressions.getValue().size(); ++i)
				{
					impressions.getValue().get( i ).putInto( hit, prefix + "pi" + (i + 1) );
				}
			}
			return hit;
		}
	}


	public static class EventBuilder extends HitBuilder
	{
		public EventBuilder() { super( "event" ); }

		public void setCategory( String category ) { set( "&ec", category ); }

		public void setAction( String action ) { set( "&ea", action ); }

		public void setLabel( String label ) { set( "&el", label ); }

		public void setValue( long value ) { set( "&ev", Long.toString( value ) ); }
	}


	public static class ScreenViewBuilder extends HitBuilder
	{
		public ScreenViewBuilder() { super( "screenview" ); }
	}


	public static class TransactionBuilder extends HitBuilder
	{
		public TransactionBuilder() { super( "transaction" ); }

		public void setTransactionId( String transactionId ) { set( "&ti", transactionId ); }

		public void setAffiliation( String affiliation ) { set( "&ta", affiliation ); }

		public void setRevenue( double revenue ) { set( "&tr", Double.toString( revenue ) ); }

		public void setTax( double tax ) { set( "&tt", Double.toString( tax ) ); }

		public void setShipping( double shipping ) { set( "&ts", Double.toString( shipping ) ); }

		public void setCurrencyCode( String currencyCode ) { set( "&cu", currencyCode ); }
	}


	public static class ItemBuilder extends HitBuilder
	{
		public ItemBuilder() { super( "item" ); }

		public void setTransactionId( String transactionId ) { set( "&ti", transactionId ); }

		public void setName( String name ) { set( "&in", name ); }

		public void setSku( String sku ) { set( "&ic", sku ); }

		public void setCategory( String category ) { set( "&iv", category ); }

		public void setPrice( double price ) { set( "&ip", Double.toString( price ) ); }

		public void setQuantity( long quantity ) { set( "&iq", Long.toString( quantity ) ); }

		public void setCurrencyCode( String currencyCode ) { set( "&cu", currencyCode ); }
	}


	public static class ExceptionBuilder extends HitBuilder
	{
		public ExceptionBuilder() { super( "exception" ); }

		public void setDescription( String description ) { set( "&exd", description ); }

		public void setFatal( boolean fatal ) { set( "&exf", fatal ? "1" : "0" ); }
	}


	public static class SocialBuilder extends HitBuilder
	{
		public SocialBuilder() { super( "social" ); }

		public void setNetwork( String network ) { set( "&sn", network ); }

		public void setAction( String action ) { set( "&sa", action ); }

		public void setTarget( String target ) { set( "&st", target ); }
	}


	public static class TimingBuilder extends HitBuilder
	{
		public TimingBuilder() { super( "timing" ); }

		public void setCategory( String category ) { set( "&utc", category ); }

		public void setVariable( String variable ) { set( "&utv", variable ); }

		public void setValue( long value ) { set( "&utt", Long.toString( value ) ); }

		public void setLabel( String label ) { set( "&utl", label ); }
	}
}
