/*
 * Offers two string helpers: an MD5 hex digest and accent stripping. removeAccents uses Unicode
 * decomposition on API level 9 and up, and otherwise replaces characters through MAP_NORM, a
 * static map that setMapNorm fills on first use of that path.
 */
package br.com.sellara.standardlibrary.util;

import android.annotation.TargetApi;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

public class StringUtil 
{
	private static Map MAP_NORM;

	public static final String md5( final String s ) 
	{
		try 
		{
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance( "MD5" );
			// getBytes without arguments uses the platform default charset, so non-ASCII input can
			// hash differently where the default differs.
			digest.update( s.getBytes() );
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for( int i = 0; i < messageDigest.length; i++ ) 
			{
				String h = Integer.toHexString( 0xFF & messageDigest[ i ] );
				
				// Bytes below 0x10 give a single hex digit, so padding keeps each byte at two
				// characters and the whole result at 32. Example: 0x0A becomes "a", then "0a".
				while( h.length() < 2 )
					h = "0" + h;
				
				hexString.append( h );
			}
			
			return hexString.toString();   
		} 
		catch( NoSuchAlgorithmException e ) 
		{
			e.printStackTrace();
		}
		
		// Reached only when MD5 is unavailable, so callers get an empty string instead of an
		// exception.
		return "";
	}

	/**
	 * Remove accents and special characters
	 * 
	 * @param value
	 * @return String
	 */
	@TargetApi( Build.VERSION_CODES.GINGERBREAD )
	public static String removeAccents( String value ) 
	{
		// Android version >= 9
		if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD ) 
		{
			// NFD splits a letter such as é into e plus a combining mark, and the regex drops
			// every non-ASCII char, so "São" becomes "Sao"; characters with no ASCII base are
			// removed rather than replaced.
			return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
		} 
		// Android version < 9
		else 
		{
			setMapNorm();
			StringBuilder sb = new StringBuilder( value );
			
			// Only chars found in the map are replaced; the rest, including other non-ASCII ones,
			// stay as they are, so this path can give different output from the Normalizer one.
			for( int i = 0; i < value.length(); i++ ) 
			{
				Character character = (Character) MAP_NORM.get( sb.charAt( i ) );
				
				if( character != null ) 
				{
					sb.setCharAt( i , character );
				}
			}
			
			return sb.toString();
		}
	}

	private static void setMapNorm() 
	{
		// Filled once; later calls see a non-empty map and return without rebuilding it.
		if( MAP_NORM == null || MAP_NORM.size() == 0 ) 
		{
			MAP_NORM = new HashMap();
			MAP_NORM.put( 'À', 'A');
			MAP_NORM.put( 'Á', 'A');
			MAP_NORM.put( 'Â', 'A');
			MAP_NORM.put( 'Ã', 'A');
			MAP_NORM.put( 'Ä', 'A');

			MAP_NORM.put( 'È', 'E');
			MAP_NORM.put( 'É', 'E');
			MAP_NORM.put( 'Ê', 'E');
			MAP_NORM.put( 'Ë', 'E');

			MAP_NORM.put( 'Í', 'I');
			MAP_NORM.put( 'Ì', 'I');
			MAP_NORM.put( 'Î', 'I');
			MAP_NORM.put( 'Ï', 'I');

			MAP_NORM.put( 'Ù', 'U');
			MAP_NORM.put( 'Ú', 'U');
			MAP_NORM.put( 'Û', 'U');
			MAP_NORM.put( 'Ü', 'U');

			MAP_NORM.put( 'Ò', 'O');
			MAP_NORM.put( 'Ó', 'O');
			MAP_NORM.put( 'Ô', 'O');
			MAP_NORM.put( 'Õ', 'O');
			MAP_NORM.put( 'Ö', 'O');

			MAP_NORM.put( 'Ñ', 'N');	

			MAP_NORM.put( 'Ç', 'C');

			MAP_NORM.put( 'ª', 'A');
			MAP_NORM.put( 'º', 'O');

			MAP_NORM.put( '§', 'S');
		
			MAP_NORM.put( '³', '3');
			MAP_NORM.put( '²', '2');
			MAP_NORM.put( '¹', '1');

			MAP_NORM.put( 'à', 'a');
			MAP_NORM.put( 'á', 'a');
			MAP_NORM.put( 'â', 'a');
			MAP_NORM.put( 'ã', 'a');
			MAP_NORM.put( 'ä', 'a');

			MAP_NORM.put( 'è', 'e');
			MAP_NORM.put( 'é', 'e');
			MAP_NORM.put( 'ê', 'e');
			MAP_NORM.put( 'ë', 'e');

			MAP_NORM.put( 'í', 'i');
			MAP_NORM.put( 'ì', 'i');
			MAP_NORM.put( 'î', 'i');
			MAP_NORM.put( 'ï', 'i');

			MAP_NORM.put( 'ù', 'u');
			MAP_NORM.put( 'ú', 'u');
			MAP_NORM.put( 'û', 'u');
			MAP_NORM.put( 'ü', 'u');

			MAP_NORM.put( 'ò', 'o');
			MAP_NORM.put( 'ó', 'o');
			MAP_NORM.put( 'ô', 'o');
			MAP_NORM.put( 'õ', 'o');
			MAP_NORM.put( 'ö', 'o');

			MAP_NORM.put( 'ñ', 'n');	

			MAP_NORM.put( 'ç', 'c');
		}
	}
}
