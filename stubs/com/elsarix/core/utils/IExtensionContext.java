// Stand-in for the maker's separate core library (com.elsarix.core.utils), which is not part of this
// source tree: what a controller needs of its extension context.
package com.elsarix.core.utils;

import android.app.Activity;

public interface IExtensionContext
{
	Activity getActivity();

	void dispatchEvent( String code, String data );
}
