package br.com.sellara.standardlibrary.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Installed packages and intents Utility class
 *
 */
public class PackageUtil
{
	private static final String WHATSAPP_PACKAGE = "com.whatsapp";

	/**
	 * Returns if some installed activity answers the intent
	 * 
	 * @param context
	 * @param intent
	 * @return
	 */
	public static boolean isAvailableIntent( Context context, Intent intent ) 
	{
		return !context.getPackageManager().queryIntentActivities( intent, 0 ).isEmpty();
	}
	
	/**
	 * Returns if WhatsApp is installed
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWhatsAppInstalled( Context context ) 
	{
		return isAppInstalled( context, WHATSAPP_PACKAGE );
	}
	
	/**
	 * Returns if the package is installed
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled( Context context, String packageName ) 
	{
		try 
		{
			context.getPackageManager().getPackageInfo( packageName, 0 );
			return true;
		} 
		catch( PackageManager.NameNotFoundException e ) 
		{
			return false;
		}
	}
	
	/**
	 * Returns the version code of this app, or 0 when it cannot be read
	 * 
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode( Context context ) 
	{
		try 
		{
			return context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).versionCode;
		} 
		catch( PackageManager.NameNotFoundException e ) 
		{
			return 0;
		}
	}
	
	/**
	 * Builds a plain text share of this app's store link. A non-empty text goes on the line before
	 * the link.
	 * 
	 * @param context
	 * @param text
	 * @return
	 */
	public static Intent buildShareAppIntent( Context context, String text ) 
	{
		String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
		
		Intent intent = new Intent( Intent.ACTION_SEND );
		intent.setType( "text/plain" );
		intent.putExtra( Intent.EXTRA_TEXT, TextUtils.isEmpty( text ) ? link : text + "\n" + link );
		return intent;
	}
}
