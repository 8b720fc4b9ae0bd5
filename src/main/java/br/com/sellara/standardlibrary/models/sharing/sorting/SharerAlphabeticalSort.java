package br.com.sellara.standardlibrary.models.sharing.sorting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class responsible for ordering in alphabetical order of apps that can share.
 * 
 */
public class SharerAlphabeticalSort 
{
	/**
	 * 
	 * @param context
	 * @param resolveInfos
	 * @return
	 */
	public static List<ResolveInfo> sort( final Context context, List<ResolveInfo> resolveInfos ) 
	{
		// Sorts the caller's list in place and returns that same list, so any other reference to
		// it sees the new order.
		Collections.sort( resolveInfos, new Comparator<ResolveInfo>() 
		{
			@Override
			public int compare( ResolveInfo a, ResolveInfo b ) 
			{
				return compareTo( context, a, b );
			}
		});			

		return resolveInfos;
	}

	/**
	 * Alphabetical sort by the label of the resolved activity
	 * 
	 * @param context
	 * @param a
	 * @param b
	 * @return 
	 */
	public static int compareTo( Context context, ResolveInfo a, ResolveInfo b ) 
	{
		PackageManager packageManager = context.getPackageManager();

		String labelA = a.loadLabel( packageManager ).toString();
		String labelB = b.loadLabel( packageManager ).toString();

		// Plain String.compareTo, so ordering is by UTF-16 code unit and case-sensitive: "Zebra"
		// sorts before "apple".
		return labelA.compareTo( labelB );
	}
}
