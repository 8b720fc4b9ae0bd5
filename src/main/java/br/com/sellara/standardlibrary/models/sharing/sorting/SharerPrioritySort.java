package br.com.sellara.standardlibrary.models.sharing.sorting;

import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class responsible for ordering in order of priority of packages that can share.
 *
 */
public class SharerPrioritySort 
{
	/**
	 * 
	 * @param context
	 * @param resolveInfos
	 * @param priorityPackages
	 * @return List<ResolveInfo>
	 */
	public static List<ResolveInfo> sort( final Context context, List<ResolveInfo> resolveInfos, final List<String> priorityPackages ) 
	{
		// Sorts the caller's list in place and returns that same instance.
		Collections.sort( resolveInfos, new Comparator<ResolveInfo>() 
		{
			@Override
			public int compare( ResolveInfo a, ResolveInfo b ) 
			{
				return compareTo( context, priorityPackages, a, b );
			}
		});			
		
		return resolveInfos;
	}

	/**
	 * Sort by priority of package names
	 * 
	 * @param context
	 * @param priorityPackages
	 * @param a
	 * @param b
	 * @return
	 */
	public static int compareTo( Context context, List<String> priorityPackages, ResolveInfo a, ResolveInfo b ) 
	{
		String packageNameA = a.activityInfo.packageName;
		String packageNameB = b.activityInfo.packageName;

		// Listed packages come first, in the order of priorityPackages, and unlisted ones follow
		// sorted by label. Example: with priorities [x, y], x sorts before y and y before any
		// unlisted app.
		if( priorityPackages.contains( packageNameA ) && priorityPackages.contains( packageNameB ) ) 
		{
			Integer indexA = priorityPackages.indexOf( packageNameA );
			Integer indexB = priorityPackages.indexOf( packageNameB );

			// Two activities from the same listed package compare equal, and Collections.sort is
			// stable, so they keep their input order.
			return indexA.compareTo( indexB );
		}
		else if( priorityPackages.contains( packageNameA ) ) 
		{
			return -1;
		}
		else if( priorityPackages.contains( packageNameB ) ) 
		{
			return 1;
		}
		else 
		{
			// Neither package is listed, so fall back to label order; this is the only branch that
			// uses context.
			return SharerAlphabeticalSort.compareTo( context, a, b );
		}
	}
}
