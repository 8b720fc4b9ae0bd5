/*
 * Builds and transforms Android bitmaps: scaling through a matrix, drawing one bitmap centered on
 * another, filling a solid-color bitmap, and decoding asset files in full or downsampled. The
 * downsampled decode opens the asset twice, first reading only the image bounds, then passing them
 * to calculateInSampleSize and decoding with the chosen divisor. No state is shared between calls.
 */
package br.com.sellara.standardlibrary.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.InputStream;

/**
 * Utility class for working with bitmaps
 * 
 */
public class BitmapUtil 
{
	/**
	 * Resizes the bitmap
	 * 
	 * @param bm
	 * @param newHeight
	 * @param newWidth
	 * @return
	 */
	public static Bitmap getResizedBitmap( Bitmap bm, int newHeight, int newWidth ) 
	{
		int width = bm.getWidth();
		int height = bm.getHeight();
		// Each scale factor is target over source for its axis; note that the height argument
		// comes before the width. Example: a 200x100 bitmap with newWidth 100 and newHeight 100
		// gives scales 0.5 and 1.0.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		
		Matrix matrix = new Matrix();
		matrix.postScale( scaleWidth, scaleHeight );
		
		// The false flag turns off filtering while scaling.
		return Bitmap.createBitmap( bm, 0, 0, width, height, matrix, false );
	}
	
	/**
	 * Merge two bitmaps
	 * 
	 * @param bm1
	 * @param bm2
	 * @return
	 */
	public static Bitmap getMergeBitmap( Bitmap bm1, Bitmap bm2 ) 
	{
		// Merge
		Canvas canvas = new Canvas( bm1 );
		
		// The offsets place the center of bm2 on the center of bm1; drawing writes into bm1
		// itself, which is the returned bitmap and must be mutable. Example: 100x80 and 40x20 give
		// x3 = 50 - 20 = 30 and y3 = 40 - 10 = 30.
		int x1 = bm1.getWidth() / 2;
		int x2 = bm2.getWidth() / 2;
		int x3 = x1 - x2;
		
		int y1 = bm1.getHeight() / 2;
		int y2 = bm2.getHeight() / 2;
		int y3 = y1 - y2;

		canvas.drawBitmap( bm2, (float)x3, (float)y3, null );
		
		return bm1;
	}
	
	/**
	 * Create bitmap with background color
	 * 
	 * @param width
	 * @param height
	 * @param color
	 * @return
	 */
	public static Bitmap getBackgroundColorBitmap( int width, int height, int color ) 
	{
		// RGB_565 stores no alpha channel, so the result is fully opaque.
		Bitmap bm = Bitmap.createBitmap( width, height, Config.RGB_565 );
		Canvas c = new Canvas( bm );
		c.drawColor( color );
		return bm;
	}
	
	public static Bitmap getBitmapFromAsset( final Context context, final String filePath ) 
	{
	    // Any exception, such as a missing asset, is caught and leaves this null, so callers get
	    // null on failure.
	    Bitmap bitmap = null;
	    
	    try 
	    {
	        final AssetManager assetManager = context.getAssets();
	        final InputStream inputStream = assetManager.open( filePath );
	        bitmap = BitmapFactory.decodeStream( inputStream );
	        inputStream.close();
	    } 
	    catch( Exception e ) 
	    {
	    }
	    
	    return bitmap;
	}
	
	public static Bitmap getSampledBitmapFromAsset( final Context context, final String filePath, final int reqWidth, final int reqHeight, final Config config ) 
	{
		final BitmapFactory.Options options= new BitmapFactory.Options();
	    
		// Bounds-only mode fills outWidth and outHeight without allocating pixels, which is why
		// the asset is opened again for the real decode.
		options.inJustDecodeBounds = true;
		
	    final AssetManager assetManager = context.getAssets();

	    Bitmap bitmap = null;
	    
	    try 
	    {
	        InputStream inputStream = assetManager.open( filePath );
	        BitmapFactory.decodeStream( inputStream, null, options );
	        inputStream.close();
	        
	        options.inSampleSize = calculateInSampleSize( options, reqWidth, reqHeight );
			
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = config;
	        
	        inputStream = assetManager.open( filePath );
	        bitmap = BitmapFactory.decodeStream( inputStream, null, options );
	        inputStream.close();
	    } 
	    catch( Exception e ) 
	    {
	    }
	    
	    return bitmap;
	}
	
	/**
	 * Calculates the largest power-of-two sample size that keeps the image at or above the requested size
	 * 
	 * @return inSampleSize
	 */
	private static int calculateInSampleSize( final BitmapFactory.Options options, int reqWidth, int reqHeight ) 
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		
		// Doubles while both halved sides still exceed the request. Example: 2000x1000 with a
		// 300x300 request: half sides 1000 and 500 pass at 1, then 500 / 2 = 250 fails, so 2 is
		// returned and the decode comes out 1000x500.
		int inSampleSize = 1;

		if( height > reqHeight || width > reqWidth ) 
		{
			// Calculate ratios of height and width 
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while( ( halfHeight / inSampleSize ) > reqHeight && ( halfWidth / inSampleSize ) > reqWidth ) 
			{
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
}
