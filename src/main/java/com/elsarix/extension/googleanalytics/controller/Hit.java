/*
 * Describes one analytics hit and turns it into the parameter map the tracker sends. Callers fill
 * the public fields (type, params, products, promotions, impressions, custom dimensions and
 * metrics, and the flags) and then call buildHit. buildHit picks one of seven builder methods by
 * the type string and returns null for any other type. Each builder maps the keys in params that
 * it knows onto the typed setters of the matching HitBuilders class, parsing numbers from strings,
 * and passes any other key through as a raw parameter. It then applies the shared fields in the
 * same order every time.
 */
package com.elsarix.extension.googleanalytics.controller;

import android.annotation.SuppressLint;

import com.elsarix.extension.googleanalytics.util.FREUtils;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.ExceptionBuilder;
import com.google.android.gms.analytics.HitBuilders.ItemBuilder;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.HitBuilders.SocialBuilder;
import com.google.android.gms.analytics.HitBuilders.TimingBuilder;
import com.google.android.gms.analytics.HitBuilders.TransactionBuilder;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Silences the lint advice to use sparse arrays, which it gives because customDimensions and
 * customMetrics are HashMaps keyed by Integer.
 */
@SuppressLint( "UseSparseArrays" )
public class Hit
{
	public static final String TAG = Hit.class.getSimpleName();
	
	
	public static final String EVENT       = "event";
	public static final String VIEW        = "view";
	public static final String TRANSACTION = "transaction";
	public static final String ITEM        = "item";
	public static final String EXCEPTION   = "exception";
	public static final String SOCIAL      = "social";
	public static final String TIMING      = "timing";
	
	
	public Hit( )
	{
	}
	
	
	/**
	 * Compares the type against each constant in turn. A null type or any unmatched string, such
	 * as "pageview", falls through to null, and TrackerController.send logs that instead of
	 * sending.
	 */
	public Map<String, String> buildHit( )
	{
		return (
				  ( EVENT.equals(type)         ? buildHitForEvent()       
			  : ( VIEW.equals(type)          ? buildHitForView()        
			  : ( TRANSACTION.equals(type)   ? buildHitForTransaction()        
			  : ( ITEM.equals(type)          ? buildHitForItem()        
			  : ( EXCEPTION.equals(type)     ? buildHitForException()        
			  : ( SOCIAL.equals(type)        ? buildHitForSocial()        
			  : ( TIMING.equals(type)        ? buildHitForTiming() 
			  : null
		) ) ) ) ) ) )
		);
	}
	
	
	

	/**
	 * Known keys go to the typed setters; "value" is parsed with Long.parseLong, so "12.5" or ""
	 * throws NumberFormatException out of this method. Because the shared fields are applied after
	 * the params loop, any of them that writes the same parameter as a raw key wins.
	 */
	public Map<String, String> buildHitForEvent( )
	{
		EventBuilder hitBuilder = new EventBuilder();
		// params has no default, so it must be assigned before any builder runs.
		for (Entry<String, String> entry : params.entrySet())
		{
			FREUtils.log( TAG, "EventBuilder.set( %s,  %s )", entry.getKey(), entry.getValue() );
			// Key matching is exact and case-sensitive, so "Category" is not mapped here and is
			// set as a raw parameter instead.
			if ("category".equals(entry.getKey()))         hitBuilder.setCategory( entry.getValue() );
			else if ("action".equals(entry.getKey()))      hitBuilder.setAction( entry.getValue() );
			else if ("label".equals(entry.getKey()))       hitBuilder.setLabel( entry.getValue() );
			else if ("value".equals(entry.getKey()))       hitBuilder.setValue( Long.parseLong( entry.getValue() ) );
			else hitBuilder.set( entry.getKey(), entry.getValue() );
		}
		// Skipped when empty, which is the default. A null value would fail on length().
		if (campaignParamsFromUrl.length() > 0)            hitBuilder.setCampaignParamsFromUrl( campaignParamsFromUrl );
		// setNewSession takes no argument, so the flag can only add the marker and never clear it.
		if (newSession)                                    hitBuilder.setNewSession();
		// Passed only when true; false leaves the builder's default untouched.
		if (nonInteraction)                                hitBuilder.setNonInteraction( nonInteraction );
		for (Product p : products)
		{
			hitBuilder.addProduct( p );
		}
		// Null is the default and means no product action is attached.
		if (productAction != null)                         hitBuilder.setProductAction( productAction );
		for (Promotion p : promotions)
		{
			hitBuilder.addPromotion( p );
		}
		// Empty is the default and means no promotion action is sent.
		if (promotionAction.length() > 0)                  hitBuilder.setPromotionAction( promotionAction );
		// The two lists are paired by index, and the loop stops at the shorter one. For example, 3
		// impression products with 2 list names send 2 impressions and ignore the third product.
		for (int i=0; i<impressionProducts.size() && i < impressionLists.size(); ++i)
		{
			hitBuilder.addImpression( impressionProducts.get(i), impressionLists.get(i) );
		}
		// HashMap iteration order is unspecified, so dimensions are set in no fixed order. Each
		// key is passed unchanged as the dimension index.
		for (Entry<Integer, String>  entry : customDimensions.entrySet() )
		{
			hitBuilder.setCustomDimension( entry.getKey(), entry.getValue() );
		}
		// Metric values are boxed Floats, so a null value stored in the map fails on unboxing
		// here.
		for (Entry<Integer, Float>   entry : customMetrics.entrySet() )
		{
			hitBuilder.setCustomMetric( entry.getKey(), entry.getValue() );
		}
		
		return hitBuilder.build();
	}
	
	

	/**
	 * Has no typed keys: every entry in params is passed through as a raw parameter.
	 */
	public Map<String, String> buildHitForView( )
	{
		ScreenViewBuilder hitBuilder = new ScreenViewBuilder();
		for (Entry<String, String> entry : params.entrySet())
		{
			FREUtils.log( TAG, "ScreenViewBuilder.set( %s,  %s )", entry.getKey(), entry.getValue() );
			hitBuilder.set( entry.getKey(), entry.getValue() );
		}
		// The shared fields are applied exactly as in buildHitForEvent, with the same empty, null
		// and pairing rules.
		if (campaignParamsFromUrl.length() > 0)            hitBuilder.setCampaignParamsFromUrl( campaignParamsFromUrl );
		if (newSession)                                    hitBuilder.setNewSession();
		if (nonInteraction)                                hitBuilder.setNonInteraction( nonInteraction );
		for (Product p : products)
		{
			hitBuilder.addProduct( p );
		}
		if (productAction != null)                         hitBuilder.setProductAction( productAction );
		for (Promotion p : promotions)
		{
			hitBuilder.addPromotion( p );
		}
		if (promotionAction.length() > 0)                  hitBuilder.setPromotionAction( promotionAction );
		for (int i=0; i<impressionProducts.size() && i < impressionLists.size(); ++i)
		{
			hitBuilder.addImpression( impressionProducts.get(i), impressionLists.get(i) );
		}
		for (Entry<Integer, String>  entry : customDimensions.entrySet() )
		{
			hitBuilder.setCustomDimension( entry.getKey(), entry.getValue() );
		}
		for (Entry<Integer, Float>   entry : customMetrics.entrySet() )
		{
			hitBuilder.setCustomMetric( entry.getKey(), entry.getValue() );
		}
		return hitBuilder.build();
	}
	
	

	/**
	 * "revenue", "shipping" and "tax" are parsed as doubles, so a value like "abc" throws
	 * NumberFormatException. "affiliation", "currencyCode" and "transactionId" are set as strings.
	 */
	public Map<String, String> buildHitForTransaction( )
	{
		TransactionBuilder hitBuilder = new TransactionBuilder();
		for (Entry<String, String> entry : params.entrySet())
		{
			FREUtils.log( TAG, "TransactionBuilder.set( %s,  %s )", entry.getKey(), entry.getValue() );
			if ("affiliation".equals(entry.getKey()))      hitBuilder.setAffiliation( entry.getValue() );
			else if ("currencyCode".equals(entry.getKey()))  hitBuilder.setCurrencyCode( entry.getValue() );
			else if ("revenue".equals(entry.getKey()))     hitBuilder.setRevenue( Double.parseDouble(entry.getValue()) );
			else if ("shipping".equals(entry.getKey()))    hitBuilder.setShipping( Double.parseDouble( entry.getValue() ) );
			else if ("tax".equals(entry.getKey()))         hitBuilder.setTax( Double.parseDouble( entry.getValue() ) );
			else if ("transactionId".equals(entry.getKey())) hitBuilder.setTransactionId( entry.getValue() );
			else hitBuilder.set( entry.getKey(), entry.getValue() );
		}
		// The shared-field sequence is the same as in the other builders.
		if (campaignParamsFromUrl.length() > 0)            hitBuilder.setCampaignParamsFromUrl( campaignParamsFromUrl );
		if (newSession)                                    hitBuilder.setNewSession();
		if (nonInteraction)                                hitBuilder.setNonInteraction( nonInteraction );
		for (Product p : products)
		{
			hitBuilder.addProduct( p );
		}
		if (productAction != null)                         hitBuilder.setProductAction( productAction );
		for (Promotion p : promotions)
		{
			hitBuilder.addPromotion( p );
		}
		if (promotionAction.length() > 0)                  hitBuilder.setPromotionAction( promotionAction );
		// Impressions use the same index pairing, limited by the shorter list.
		for (int i=0; i<impressionProducts.size() && i < impressionLists.size(); ++i)
		{
			hitBuilder.addImpression( impressionProducts.get(i), impressionLists.get(i) );
		}
		for (Entry<Integer, String>  entry : customDimensions.entrySet() )
		{
			hitBuilder.setCustomDimension( entry.getKey(), entry.getValue() );
		}
		for (Entry<Integer, Float>   entry : customMetrics.entrySet() )
		{
			hitBuilder.setCustomMetric( entry.getKey(), entry.getValue() );
		}
		return hitBuilder.build();
	}
	
	

	/**
	 * "price" is parsed as a double and "quantity" as a long, so "2.0" as a quantity throws
	 * NumberFormatException. "category", "currencyCode", "name", "sku" and "transactionId" are
	 * plain strings.
	 */
	public Map<String, String> buildHitForItem( )
	{
		ItemBuilder hitBuilder = new ItemBuilder();
		for (Entry<String, String> entry : params.entrySet())
		{
			FREUtils.log( TAG, "ItemBuilder.set( %s,  %s )", entry.getKey(), entry.getValue() );
			if ("category".equals(entry.getKey()))         hitBuilder.setCategory( entry.getValue() );
			else if ("currencyCode".equals(entry.getKey()))  hitBuilder.setCurrencyCode( entry.getValue() );
			else if ("name".equals(entry.getKey()))        hitBuilder.setName( entry.getValue() );
			else if ("price".equals(entry.getKey()))       hitBuilder.setPrice( Double.parseDouble( entry.getValue() ) );
			else if ("quantity".equals(entry.getKey()))    hitBuilder.setQuantity( Long.parseLong( entry.getValue() ) );
			else if ("sku".equals(entry.getKey()))         hitBuilder.setSku( entry.getValue() );
			else if ("transactionId".equals(entry.getKey())) hitBuilder.setTransactionId( entry.getValue() );
			else hitBuilder.set( entry.getKey(), entry.getValue() );
		}
		// The shared fields follow the same rules as in buildHitForEvent.
		if (campaignParamsFromUrl.length() > 0)            hitBuilder.setCampaignParamsFromUrl( campaignParamsFromUrl );
		if (newSession)                                    hitBuilder.setNewSession();
		if (nonInteraction)                                hitBuilder.setNonInteraction( nonInteraction );
		for (Product p : products)
		{
			hitBuilder.addProduct( p );
		}
		if (productAction != null)                         hitBuilder.setProductAction( productAction );
		for (Promotion p : promotions)
		{
			hitBuilder.addPromotion( p );
		}
		if (promotionAction.length() > 0)                  hitBuilder.setPromotionAction( promotionAction );
		for (int i=0; i<impressionProducts.size() && i < impressionLists.size(); ++i)
		{
			hitBuilder.addImpression( impressionProducts.get(i), impressionLists.get(i) );
		}
		for (Entry<Integer, String>  entry : customDimensions.entrySet() )
		{
			hitBuilder.setCustomDimension( entry.getKey(), entry.getValue() );
		}
		for (Entry<Integer, Float>   entry : customMetrics.entrySet() )
		{
			hitBuilder.setCustomMetric( entry.getKey(), entry.getValue() );
		}
		return hitBuilder.build();
	}
	
	

	/**
	 * Only "description" and "fatal" are typed keys; everything else goes through as a raw
	 * parameter.
	 */
	public Map<String, String> buildHitForException( )
	{
		ExceptionBuilder hitBuilder = new ExceptionBuilder();
		for (Entry<String, String> entry : params.entrySet())
		{
			FREUtils.log( TAG, "ExceptionBuilder.set( %s,  %s )", entry.getKey(), entry.getValue() );
			// Fatal is true only for the exact string "true", so "TRUE", "1" or "yes" all set it
			// to false.
			if ("description".equals(entry.getKey()))      hitBuilder.setDescription( entry.getValue() );
			else if ("fatal".equals(entry.getKey()))       hitBuilder.setFatal( "true".equals(entry.getValue()) );
			else hitBuilder.set( entry.getKey(), entry.getValue() );
		}
		// The shared fields are applied as in the other builders.
		if (campaignParamsFromUrl.length() > 0)            hitBuilder.setCampaignParamsFromUrl( campaignParamsFromUrl );
		if (newSession)                                    hitBuilder.setNewSession();
		if (nonInteraction)                                hitBuilder.setNonInteraction( nonInteraction );
		for (Product p : products)
		{
			hitBuilder.addProduct( p );
		}
		if (productAction != null)                         hitBuilder.setProductAction( productAction );
		for (Promotion p : promotions)
		{
			hitBuilder.addPromotion( p );
		}
		if (promotionAction.length() > 0)                  hitBuilder.setPromotionAction( promotionAction );
		for (int i=0; i<impressionProducts.size() && i < impressionLists.size(); ++i)
		{
			hitBuilder.addImpression( impressionProducts.get(i), impressionLists.get(i) );
		}
		for (Entry<Integer, String>  entry : customDimensions.entrySet() )
		{
			hitBuilder.setCustomDimension( entry.getKey(), entry.getValue() );
		}
		for (Entry<Integer, Float>   entry : customMetrics.entrySet() )
		{
			hitBuilder.setCustomMetric( entry.getKey(), entry.getValue() );
		}
		return hitBuilder.build();
	}
	
	

	/**
	 * "action", "network" and "target" are typed string keys; any other key is set as a raw
	 * parameter.
	 */
	public Map<String, String> buildHitForSocial( )
	{
		SocialBuilder hitBuilder = new SocialBuilder();
		for (Entry<String, String> entry : params.entrySet())
		{
			FREUtils.log( TAG, "SocialBuilder.set( %s,  %s )", entry.getKey(), entry.getValue() );
			if ("action".equals(entry.getKey()))           hitBuilder.setAction( entry.getValue() );
			else if ("network".equals(entry.getKey()))     hitBuilder.setNetwork( entry.getValue() );
			else if ("target".equals(entry.getKey()))      hitBuilder.setTarget( entry.getValue() );
			else hitBuilder.set( entry.getKey(), entry.getValue() );
		}
		// The shared-field handling is identical to the other builders.
		if (campaignParamsFromUrl.length() > 0)            hitBuilder.setCampaignParamsFromUrl( campaignParamsFromUrl );
		if (newSession)                                    hitBuilder.setNewSession();
		if (nonInteraction)                                hitBuilder.setNonInteraction( nonInteraction );
		for (Product p : products)
		{
			hitBuilder.addProduct( p );
		}
		if (productAction != null)                         hitBuilder.setProductAction( productAction );
		for (Promotion p : promotions)
		{
			hitBuilder.addPromotion( p );
		}
		if (promotionAction.length() > 0)                  hitBuilder.setPromotionAction( promotionAction );
		for (int i=0; i<impressionProducts.size() && i < impressionLists.size(); ++i)
		{
			hitBuilder.addImpression( impressionProducts.get(i), impressionLists.get(i) );
		}
		for (Entry<Integer, String>  entry : customDimensions.entrySet() )
		{
			hitBuilder.setCustomDimension( entry.getKey(), entry.getValue() );
		}
		for (Entry<Integer, Float>   entry : customMetrics.entrySet() )
		{
			hitBuilder.setCustomMetric( entry.getKey(), entry.getValue() );
		}
		return hitBuilder.build();
	}
	
	

	/**
	 * "value" is parsed as a long, so a fractional string throws NumberFormatException.
	 * "category", "label" and "variable" are plain strings.
	 */
	public Map<String, String> buildHitForTiming( )
	{
		TimingBuilder hitBuilder = new TimingBuilder();
		for (Entry<String, String> entry : params.entrySet())
		{
			FREUtils.log( TAG, "TimingBuilder.set( %s,  %s )", entry.getKey(), entry.getValue() );
			if ("category".equals(entry.getKey()))         hitBuilder.setCategory( entry.getValue() );
			else if ("label".equals(entry.getKey()))       hitBuilder.setLabel( entry.getValue() );
			else if ("value".equals(entry.getKey()))       hitBuilder.setValue( Long.parseLong( entry.getValue() ) );
			else if ("variable".equals(entry.getKey()))    hitBuilder.setVariable( entry.getValue() );
			else hitBuilder.set( entry.getKey(), entry.getValue() );
		}
		// The shared fields are applied with the same rules as every other builder.
		if (campaignParamsFromUrl.length() > 0)            hitBuilder.setCampaignParamsFromUrl( campaignParamsFromUrl );
		if (newSession)                                    hitBuilder.setNewSession();
		if (nonInteraction)                                hitBuilder.setNonInteraction( nonInteraction );
		for (Product p : products)
		{
			hitBuilder.addProduct( p );
		}
		if (productAction != null)                         hitBuilder.setProductAction( productAction );
		for (Promotion p : promotions)
		{
			hitBuilder.addPromotion( p );
		}
		if (promotionAction.length() > 0)                  hitBuilder.setPromotionAction( promotionAction );
		// Impressions are paired by index, and any extra entries in the longer list are ignored.
		for (int i=0; i<impressionProducts.size() && i < impressionLists.size(); ++i)
		{
			hitBuilder.addImpression( impressionProducts.get(i), impressionLists.get(i) );
		}
		for (Entry<Integer, String>  entry : customDimensions.entrySet() )
		{
			hitBuilder.setCustomDimension( entry.getKey(), entry.getValue() );
		}
		for (Entry<Integer, Float>   entry : customMetrics.entrySet() )
		{
			hitBuilder.setCustomMetric( entry.getKey(), entry.getValue() );
		}
		return hitBuilder.build();
	}
	
	
	
	
	
	/**
	 * Maps string keys to string values. Each builder interprets a few keys and parses numeric
	 * ones, and all other keys become raw parameters.
	 */
	public Map<String, String> 	params;
	
	/**
	 * Must equal one of the type constants for buildHit to produce a map; otherwise the hit is not
	 * sent.
	 */
	public String				type;
	
	/**
	 * Optional; stays null unless the caller sets one.
	 */
	public ProductAction        productAction = null;
	/**
	 * An empty string means no promotion action is applied.
	 */
	public String               promotionAction = "";
	/**
	 * An empty string means no campaign URL is parsed.
	 */
	public String               campaignParamsFromUrl = "";
	/**
	 * Both flags default to false, which adds nothing to the hit.
	 */
	public boolean              newSession = false;
	public boolean              nonInteraction = false;

	public ArrayList<Product>   products = new ArrayList<Product>();
	public ArrayList<Promotion> promotions = new ArrayList<Promotion>();
	/**
	 * Parallel to impressionProducts: entry i names the list for product i.
	 */
	public ArrayList<String>    impressionLists = new ArrayList<String>();
	public ArrayList<Product>   impressionProducts = new ArrayList<Product>();


	/**
	 * The keys are the custom dimension or metric indices, passed unchanged to the builders.
	 */
	public HashMap<Integer, String>     customDimensions = new HashMap<Integer, String>();
	public HashMap<Integer, Float>      customMetrics    = new HashMap<Integer, Float>();
	
	

}
