// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves:
// one ActionScript value (String, int, Number, Boolean) or an object with named properties.
// A value read as another kind throws, as the runtime does.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
	private final Object _value;
	private final Map<String, FREObject> _properties = new HashMap<String, FREObject>();


	private FREObject( Object value )
	{
		_value = value;
	}


	public static FREObject newObject( String value )
	{
		return new FREObject( value );
	}

	public static FREObject newObject( int value )
	{
		return new FREObject( value );
	}

	public static FREObject newObject( double value )
	{
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value )
	{
		return new FREObject( value );
	}

	/** An ActionScript object of the class named; its properties are set with setProperty(). */
	public static FREObject newObject( String className, FREObject[] constructorArgs )
	{
		return new FREObject( null );
	}


	public String getAsString()
	{
		return (String) _value;
	}

	public int getAsInt()
	{
		return ((Number) _value).intValue();
	}

	public double getAsDouble()
	{
		return ((Number) _value).doubleValue();
	}

	public boolean getAsBool()
	{
		return (Boolean) _value;
	}


	public FREObject getProperty( String name )
	{
		return _properties.get( name );
	}

	public void setProperty( String name, FREObject value )
	{
		_properties.put( name, value );
	}
}
