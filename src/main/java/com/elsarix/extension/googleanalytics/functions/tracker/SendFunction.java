/*
 * AIR function that turns its second argument, a hit in JSON text, into a Hit with toHit and
 * passes it to the send method of the TrackerController named by the first argument, only when v
 * is true. toHit requires "type" and an object "params" and treats every other key as optional,
 * converting products and impressions through toProduct. Any parse error aborts the whole call:
 * nothing is sent, the exception goes to FREUtils.handleException, and the function returns null
 * as on every path.
 */
package com.elsarix.extension.googleanalytics.functions.tracker;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.googleanalytics.GoogleAnalyticsContext;
import com.elsarix.extension.googleanalytics.controller.Hit;
import com.elsarix.extension.googleanalytics.controller.TrackerController;
import com.elsarix.extension.googleanalytics.util.FREUtils;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * tracker_send( identifier, hit ): the hit is the JSON string of the ActionScript side's built hit
 * (its form is in README.md)
 */
public class SendFunction implements FREFunction 
{
	public static final String TAG = SendFunction.class.getSimpleName();

	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try 
		{	
			GoogleAnalyticsContext ctx = (GoogleAnalyticsContext)context;
			if (ctx.v)
			{
				String identifier   = args[0].getAsString();
				// Parsing runs before the tracker lookup, so malformed JSON throws into the catch
				// even when the identifier matches no tracker.
				Hit hit             = toHit( new JSONObject( args[1].getAsString() ) );

				TrackerController tracker = ctx.controller().getTracker(identifier);
				if (tracker != null)
				{
					tracker.send( hit );
				}
			}
		} 
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		
		return result;
	}
	
	
	
	/**
	 * Copies the JSON fields into a new Hit; a missing required key throws JSONException, which
	 * ends the call without sending.
	 */
	private static Hit toHit( JSONObject json ) throws JSONException
	{
		Hit hit = new Hit();
		// The getString and getJSONObject reads throw when "type" or "params" is absent, so both
		// keys are required.
		hit.type = json.getString( "type" );
		hit.params = new HashMap<String, String>();
		JSONObject params = json.getJSONObject( "params" );
		for (Iterator<String> keys = params.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			hit.params.put( key, params.getString( key ) );
		}
		// In org.json, optString gives "" and optBoolean gives false for absent keys, so these
		// fields never become null.
		hit.campaignParamsFromUrl = json.optString( "campaignParamsFromUrl" );
		hit.newSession            = json.optBoolean( "newSession" );
		hit.nonInteraction        = json.optBoolean( "nonInteraction" );
		hit.promotionAction       = json.optString( "promotionAction" );
		
		JSONArray products = json.optJSONArray( "products" );
		// optJSONArray gives null when "products" is absent or is not an array; the null check in
		// the loop condition turns that into zero iterations.
		for (int i = 0; products != null && i < products.length(); ++i)
		{
			hit.products.add( toProduct( products.getJSONObject( i ) ) );
		}
		JSONObject action = json.optJSONObject( "productAction" );
		if (action != null)
		{
			// Once "productAction" is present, its "action" key becomes required; the transaction
			// fields below are optional.
			hit.productAction = new ProductAction( action.getString( "action" ) );
			if (action.has( "transactionId" ))  hit.productAction.setTransactionId( action.getString( "transactionId" ) );
			if (action.has( "affiliation" ))    hit.productAction.setTransactionAffiliation( action.getString( "affiliation" ) );
			// getDouble also accepts numeric strings, so "revenue": "12.5" sets 12.5, while a
			// non-numeric string throws.
			if (action.has( "revenue" ))        hit.productAction.setTransactionRevenue( action.getDouble( "revenue" ) );
			if (action.has( "tax" ))            hit.productAction.setTransactionTax( action.getDouble( "tax" ) );
			if (action.has( "shipping" ))       hit.productAction.setTransactionShipping( action.getDouble( "shipping" ) );
		}
		JSONArray promotions = json.optJSONArray( "promotions" );
		for (int i = 0; promotions != null && i < promotions.length(); ++i)
		{
			JSONObject p = promotions.getJSONObject( i );
			Promotion promotion = new Promotion();
			if (p.has( "id" ))                  promotion.setId( p.getString( "id" ) );
			if (p.has( "name" ))                promotion.setName( p.getString( "name" ) );
			if (p.has( "creative" ))            promotion.setCreative( p.getString( "creative" ) );
			if (p.has( "position" ))            promotion.setPosition( p.getString( "position" ) );
			hit.promotions.add( promotion );
		}
		JSONArray impressions = json.optJSONArray( "impressions" );
		for (int i = 0; impressions != null && i < impressions.length(); ++i)
		{
			// Each impression needs both "list" and "product", and the two lists grow together, so
			// impressionLists at index i names the list of impressionProducts at index i.
			hit.impressionLists.add( impressions.getJSONObject( i ).getString( "list" ) );
			hit.impressionProducts.add( toProduct( impressions.getJSONObject( i ).getJSONObject( "product" ) ) );
		}
		// Absent dimensions give an empty object, which makes the loop below do nothing; the same
		// pattern holds for metrics.
		JSONObject dimensions = json.has( "customDimensions" ) ? json.getJSONObject( "customDimensions" ) : new JSONObject();
		for (Iterator<String> keys = dimensions.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			// Keys must be integer strings: {"1": "gold"} maps index 1 to "gold", while a key like
			// "dim1" throws NumberFormatException, which the catch in call also handles.
			hit.customDimensions.put( Integer.parseInt( key ), dimensions.getString( key ) );
		}
		JSONObject metrics = json.has( "customMetrics" ) ? json.getJSONObject( "customMetrics" ) : new JSONObject();
		for (Iterator<String> keys = metrics.keys(); keys.hasNext(); )
		{
			String key = keys.next();
			// Metric values are narrowed to float, so 2.5 stays exact but 0.1 is stored as the
			// nearest float.
			hit.customMetrics.put( Integer.parseInt( key ), (float) metrics.getDouble( key ) );
		}
		return hit;
	}
	
	
	/**
	 * Sets only the product fields whose keys are present and leaves the others at Product's
	 * defaults.
	 */
	private static Product toProduct( JSONObject p ) throws JSONException
	{
		Product product = new Product();
		if (p.has( "id" ))                      product.setId( p.getString( "id" ) );
		if (p.has( "name" ))                    product.setName( p.getString( "name" ) );
		if (p.has( "brand" ))                   product.setBrand( p.getString( "brand" ) );
		if (p.has( "category" ))                product.setCategory( p.getString( "category" ) );
		if (p.has( "variant" ))                 product.setVariant( p.getString( "variant" ) );
		if (p.has( "price" ))                   product.setPrice( p.getDouble( "price" ) );
		// getInt truncates a fractional number, so a quantity of 2.9 becomes 2.
		if (p.has( "quantity" ))                product.setQuantity( p.getInt( "quantity" ) );
		return product;
	}

}
