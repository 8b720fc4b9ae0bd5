package br.com.sellara.standardlibrary.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen Utility class
 *
 */
public class ScreenUtil
{
	/**
	 * Returns the current device orientation
	 * 
	 *	Values are can be:
	 *		Configuration.ORIENTATION_PORTRAIT = 1;
	 *		Configuration.ORIENTATION_LANDSCAPE = 2;
	 * 
	 * @param context
	 * @return
	 */
	public static int getOrientation( final Context context ) 
	{
		// Can also be ORIENTATION_UNDEFINED, in which case neither isPortrait nor isLandscape is
		// true.
		return context.getResources().getConfiguration().orientation;
	}
	
	/**
	 * Returns if current orientation of device is portrait
	 * 	
	 * @param context
	 * @return
	 */
	public static boolean isPortrait( final Context context ) 
	{
		return getOrientation( context ) == Configuration.ORIENTATION_PORTRAIT;
	}
	
	/**
	 * Returns if current orientation of device is landscape
	 * 	
	 * @param context
	 * @return
	 */
	public static boolean isLandscape( final Context context ) 
	{
		return getOrientation( context ) == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public static int getDisplaytWidth( Context context ) 
	{
		// Pixel width for the current configuration; it changes when the device rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	private static float getDensity( Context context ) 
	{
		return context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Convert a value in dip (device independent pixel) to pixel
	 * 
	 * @param context
	 * @param dip
	 * @return
	 */
	public static float toPixels( Context context, float dip ) 
	{
		// Adding 0.5 and truncating rounds positive values to the nearest whole pixel; the float
		// return always holds a whole number. Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) ( dip * getDensity( context ) + 0.5f );
	}
	
	/**
	 * Convert a value in pixel to dip (device independent pixel)
	 * 
	 * @param context
	 * @param pixels
	 * @return
	 */
	public static float toDip( Context context, float pixels ) 
	{
		// Divides, then adds half a unit and truncates, so it rounds as toPixels does and undoes
		// it. Example: 15 px at density 1.5 gives 10 + 0.5 = 10.5, so 10.
		return (int) ( pixels / getDensity( context ) + 0.5f );
	}
}
