package br.com.sellara.standardlibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

/**
 * AUXILIARY CLASS RESPONSIBLE FOR TRANSLATING WORDS 
 * AUTOMATICALLY BASED ON THE NAME OF THE CORRESPONDING RESOURCE 
 * TO THE STRING FILE, OR RETURN THE LOWERCASED WORD 
 * IF ONE IS NOT FOUND
 *
 */
public class ResourcesUtil 
{
	/**
	 * Método responsável por obter o ID de uma determinada String baseado na resource
	 * de acordo com o arquivo de strings.xml que possui a tradução configurada
	 * 
	 * @param result
	 * @param context
	 * @return
	 */
	@SuppressLint( "DefaultLocale" )
	public static String getResourceString( String result, Context context ) 
	{		
		// Lowercased with the default locale, as the suppressed lint warning notes. Resource names
		// must therefore be lowercase. Example: "Hello" looks up R.string.hello.
		String name = result.toLowerCase();
		
		Resources res = context.getResources();
		String mPackage = context.getPackageName();
		
		int resId = res.getIdentifier( name, "string", mPackage );
		
		// getIdentifier returns 0 when no such string exists, and the lowercased name is then
		// returned as the text.
		if( resId == 0 ) 
			return name;
		else 
			return context.getString( resId );
	}
}
