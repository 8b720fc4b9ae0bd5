package br.com.sellara.standardlibrary.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File Utility class
 *
 */
public class FileUtil
{
	/**
	 * Writes the stream to the path, replacing any file there, and closes the stream
	 * 
	 * @param in
	 * @param path
	 * @return the written file
	 * @throws IOException
	 */
	public static File save( InputStream in, String path ) throws IOException 
	{
		File file = new File( path );
		OutputStream out = new FileOutputStream( file );
		try 
		{
			byte[] buffer = new byte[ 8192 ];
			int read;
			while( ( read = in.read( buffer ) ) != -1 ) 
				out.write( buffer, 0, read );
		} 
		finally 
		{
			out.close();
			in.close();
		}
		return file;
	}
	
	/**
	 * Copies the source file to the destination file
	 * 
	 * @param src
	 * @param dst
	 * @throws IOException
	 */
	public static void copy( File src, File dst ) throws IOException 
	{
		save( new FileInputStream( src ), dst.getAbsolutePath() );
	}
	
	/**
	 * Returns the size in bytes of all files under the directory
	 * 
	 * @param dir
	 * @return
	 */
	public static long getDirSize( File dir ) 
	{
		long size = 0;
		for( File file : dir.listFiles() ) 
			size += file.isDirectory() ? getDirSize( file ) : file.length();
		return size;
	}
	
	/**
	 * Returns if the file name ends with one of the extensions, e.g. ".ogg"
	 * 
	 * @param fileName
	 * @param extensions
	 * @return
	 */
	public static boolean checkFileFormat( String fileName, String[] extensions ) 
	{
		for( String extension : extensions ) 
			if( fileName.endsWith( extension ) ) 
				return true;
		return false;
	}
	
	/**
	 * Returns the path of the audio records folder, "records" in the app's external files
	 * directory. The folder is not created here.
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppPublicMediaAudioRecordsFolderPath( Context context ) 
	{
		return new File( context.getExternalFilesDir( null ), "records" ).getAbsolutePath();
	}
	
	/**
	 * Returns the file path of a file uri, or the media data column of a content uri (null when
	 * the query finds nothing)
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getRealPathFromURI( Context context, Uri uri ) 
	{
		if( "file".equals( uri.getScheme() ) ) 
			return uri.getPath();
		
		String path = null;
		Cursor cursor = context.getContentResolver().query( uri, new String[]{ MediaStore.MediaColumns.DATA }, null, null, null );
		if( cursor != null ) 
		{
			if( cursor.moveToFirst() ) 
				path = cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.MediaColumns.DATA ) );
			cursor.close();
		}
		return path;
	}
}
