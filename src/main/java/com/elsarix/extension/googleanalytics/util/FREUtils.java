package com.elsarix.extension.googleanalytics.util;

/**
 * The core library's helpers, under this extension's package
 */
public class FREUtils extends com.elsarix.core.utils.FREUtils
{
}
