package br.com.sellara.standardlibrary.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.sellara.standardlibrary.R;
import br.com.sellara.standardlibrary.models.encouragings.IEncouraging;
import br.com.sellara.standardlibrary.models.notification.INotificationAlert;

/**
 * Class to manage utilities to deal with some Alerts in general
 *
 */
public class AlertDialogUtil 
{
	/**
	 * Show alert bug
	 * 
	 * @param context
	 * @param message
	 */
	public static void showBugAlert( Context context, String message ) 
	{
		String appContactEmail = "support@app.example";
		// The caller's message comes first; the localized ending is formatted with the contact
		// email.
		showAlert( context, "Argh!", message + " " + context.getString( R.string.bug_alert_end_text_error, appContactEmail ), R.drawable.bug_alert );
	}
	
	/**
	 * Show alert no internet
	 * 
	 * @param context
	 * @param message
	 */
	public static void showNoInternetAlert( Context context, String message ) 
	{
		// The localized no-internet string is the title.
		showAlert( context, context.getString( R.string.no_internet ), message, R.drawable.no_internet );
	}
	
	/**
	 * Show alert
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param iconId
	 */
	public static void showAlert( Context context, String title, String message, int iconId )
	{
		// A neutral button with a null listener only closes the dialog.
		String textBnt = context.getString( R.string.alert_bnt );
		
		new AlertDialog.Builder( context )
		.setTitle( title )
		.setMessage( message )
		.setIcon( iconId )
		.setNeutralButton( textBnt, null )
		.show();
	}
	
	/**
	 * Show alert
	 * 
	 * @param context
	 * @param title
	 * @param message
	 * @param buttonText
	 * @param iconId
	 */
	public static void showAlert( Context context, String title, String message, String buttonText, int iconId )
	{
		// Same as the overload above, but the button label comes from the caller instead of a
		// resource.
		new AlertDialog.Builder( context )
		.setTitle( title )
		.setMessage( message )
		.setIcon( iconId )
		.setNeutralButton( buttonText, null )
		.show();
	}
	
	
	/**
	 * Show alert encouraging
	 * 
	 * @param context
	 * @param iEncouraging
	 * @param positiveListener
	 * @param negativeListener
	 */
	@SuppressLint( "InflateParams" )
	public static void showEncouragingAlert( Context context, IEncouraging iEncouraging, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener ) 
	{	
		// Dialog builder
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
	
		// Get layout inflater
		View dialogContent = iEncouraging.getCustomLayout();
	
		// Inflate and set the layout to dialog
		if( dialogContent == null ) 
		{
			// Default layout when the model gives none. It is inflated without a parent because
			// setView attaches it to the dialog, which is why the InflateParams lint warning is
			// suppressed.
			LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );	
			dialogContent = inflater.inflate( R.layout.encouraging_dialog, null );
		}
		else 
		{
			/*
			 * <b>NOTE</b>: In order to use a custom layout, we must remove it from parent - since the object can be reused.
			 * That is, if the object is already added in some parent, we will have trouble with <i>addView</i>.
			 */
			ViewGroup parent = ( ViewGroup ) dialogContent.getParent();
			if( parent != null ) 
			{
			    parent.removeView( dialogContent );
			}
		}
	
		// Set header color
		View headerView = dialogContent.findViewById( R.id.custom_dialog_header );
		// Whether default or custom, the layout must contain a view with the custom_dialog_header
		// id; findViewById returns null otherwise and this call fails.
		headerView.setBackgroundColor( iEncouraging.getHeaderColor() );
	
		// Set icon
		if( iEncouraging.getIcon() != null ) 
		{
			// Icon, title, message and call to action are only set when non-null, so a null value
			// keeps whatever the layout already shows.
			ImageView iconView = ( ImageView ) dialogContent.findViewById( R.id.custom_dialog_icon );
			iconView.setImageDrawable( iEncouraging.getIcon() );
		}
	
		// Set title
		if( iEncouraging.getTitle() != null ) 
		{
			TextView titleView = ( TextView ) dialogContent.findViewById( R.id.custom_dialog_title );
			titleView.setText( iEncouraging.getTitle() );
		}
	
		// Set message
		if( iEncouraging.getMessage() != null ) 
		{
			TextView messageView = ( TextView ) dialogContent.findViewById( R.id.custom_dialog_msg );
			messageView.setText( iEncouraging.getMessage() );
		}
	
		// Set call to action
		if( iEncouraging.getCallAction() != null ) 
		{
			TextView callToActionView = ( TextView ) dialogContent.findViewById( R.id.custom_dialog_call_to_action );
			callToActionView.setText( iEncouraging.getCallAction() );
		}
	
		// Back press and outside touches do not dismiss the dialog. With both button names null
		// there is no button, and the user cannot close it.
		builder.setView( dialogContent ).setCancelable( false );
	
		// Set positive button
		if( iEncouraging.getPositiveButtonName() != null ) 
		{
			// With no button name, no button is added, and the matching listener is never called.
			builder.setPositiveButton( iEncouraging.getPositiveButtonName(), positiveListener );
		}
	
		// Set negative button
		if( iEncouraging.getNegativeButtonName() != null ) 
		{
			builder.setNegativeButton( iEncouraging.getNegativeButtonName(), negativeListener );
		}
	
		AlertDialog dialog = builder.create();
		// AlertDialog creates its buttons only when shown, so getButton below would return null if
		// called before show().
		dialog.show();
	
		// Listening - Set button positive
		if( iEncouraging.getPositiveButtonName() != null ) 
		{
			Button button1 = dialog.getButton( DialogInterface.BUTTON_POSITIVE );
			// Uses the same name check as above, because getButton returns null for a button that
			// was never added.
			button1.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
			button1.setTextColor( Color.BLACK );
		}
	
		// Listening - Set button negative
		if( iEncouraging.getNegativeButtonName() != null ) 
		{
			Button button2 = dialog.getButton( DialogInterface.BUTTON_NEGATIVE );
			button2.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
			button2.setTextColor( Color.BLACK );
		}
	}
	
	/**
	 * Show alert notification
	 * 
	 * @param context
	 * @param iNotificationAlert
	 * @param positiveListener
	 * @param negativeListener
	 */
	@SuppressLint("InflateParams")
	public static void showNotificationAlert( Context context, INotificationAlert iNotificationAlert, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener ) 
	{	
		// Dialog builder
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
	
		// Get layout inflater
		View dialogContent = iNotificationAlert.getCustomLayout();
	
		// Inflate and set the layout to dialog
		if( dialogContent == null ) 
		{
			LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );	
			// Shares the encouraging_dialog layout; its call-to-action view is never filled here
			// and keeps the layout's own content.
			dialogContent = inflater.inflate( R.layout.encouraging_dialog, null );
		}
		else 
		{
			/*
			 * <b>NOTE</b>: In order to use a custom layout, we must remove it from parent - since the object can be reused.
			 * That is, if the object is already added in some parent, we will have trouble with <i>addView</i>.
			 */
			ViewGroup parent = ( ViewGroup ) dialogContent.getParent();
			if( parent != null ) 
			{
			    parent.removeView( dialogContent );
			}
		}
		
		// Set header color
		View headerView = dialogContent.findViewById( R.id.custom_dialog_header );
		headerView.setBackgroundColor( iNotificationAlert.getHeaderColor() );
	
		// Set icon
		if( iNotificationAlert.getIcon() != null ) 
		{
			ImageView iconView = ( ImageView ) dialogContent.findViewById( R.id.custom_dialog_icon );
			iconView.setImageDrawable( iNotificationAlert.getIcon() );
		}
	
		// Set title
		if( iNotificationAlert.getTitle() != null ) 
		{
			TextView titleView = ( TextView ) dialogContent.findViewById( R.id.custom_dialog_title );
			titleView.setText( iNotificationAlert.getTitle() );
		}
	
		// Set message
		if( iNotificationAlert.getMessage() != null ) 
		{
			TextView messageView = ( TextView ) dialogContent.findViewById( R.id.custom_dialog_msg );
			messageView.setText( iNotificationAlert.getMessage() );
		}
	
		// Not cancelable. With both button names null there is no button, and the user cannot
		// close the dialog.
		builder.setView( dialogContent ).setCancelable( false );
	
		// Set positive button
		if( iNotificationAlert.getPositiveButtonName() != null ) 
		{
			// With no button name, no button is added, and the matching listener is never called.
			builder.setPositiveButton( iNotificationAlert.getPositiveButtonName(), positiveListener );
		}
	
		// Set negative button
		if( iNotificationAlert.getNegativeButtonName() != null ) 
		{
			builder.setNegativeButton( iNotificationAlert.getNegativeButtonName(), negativeListener );
		}
	
		AlertDialog dialog = builder.create();
		// Must be shown first so that getButton below returns the created buttons.
		dialog.show();
	
		// Listening - Set button positive
		if( iNotificationAlert.getPositiveButtonName() != null ) 
		{
			Button button1 = dialog.getButton( DialogInterface.BUTTON_POSITIVE );
			button1.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
			button1.setTextColor( Color.BLACK );
		}
	
		// Listening - Set button negative
		if( iNotificationAlert.getNegativeButtonName() != null ) 
		{
			Button button2 = dialog.getButton( DialogInterface.BUTTON_NEGATIVE );
			button2.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
			button2.setTextColor( Color.BLACK );
		}
	}
	
	
	/**
	 * Método responsável pela exibição do dialog de in app
	 * 
	 * @param context
	 * @param iconBitmap
	 * @param text
	 * @param yesText
	 * @param noText
	 * @param listener
	 */
	public static void showInAppDialog( Context context, Bitmap iconBitmap, String text, String yesText, String noText, DialogInterface.OnClickListener listener ) 
	{	
		// Only the positive button reaches listener. The negative one has no listener and just
		// closes the dialog. Cancel is disabled, so the user must tap one of the two.
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		
		LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Inflated with no parent because setView attaches it; the root view's layout params from
		// the XML are not applied.
		View dialoglayout = inflater.inflate( R.layout.in_app_dialog, null );

		ImageView msgImageView = ( ImageView ) dialoglayout.findViewById( R.id.in_app_dialog_icon );
		msgImageView.setImageBitmap( iconBitmap );
		
		TextView msgTextView = ( TextView ) dialoglayout.findViewById( R.id.in_app_dialog_text );
		msgTextView.setText( text );

		// Set layout in alert dialog builder
		builder.setView( dialoglayout )
		.setCancelable( false )
		.setPositiveButton( yesText, listener )
		.setNegativeButton( noText, null );

		// Set dialog message
		AlertDialog dialog = builder.create();

		// Present dialog
		dialog.show();

		// Listening - Set button positive a color
		Button button1 = dialog.getButton( DialogInterface.BUTTON_POSITIVE );
		button1.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
		button1.setTextColor( Color.BLACK );

		// Listening - Set button negative a color
		Button button2 = dialog.getButton( DialogInterface.BUTTON_NEGATIVE );
		button2.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
		button2.setTextColor( Color.BLACK );
	}
	
	/**
	 * Método responsável pela exibição do dialog de in app
	 * 
	 * @param context
	 * @param iconBitmap
	 * @param text
	 * @param okText
	 */
	public static void showInAppDialog( Context context, Bitmap iconBitmap, String text, String okText ) 
	{	
		// Cancelable, with a single neutral button that only closes the dialog; nothing is
		// reported back to the caller.
		AlertDialog.Builder builder = new AlertDialog.Builder( context );
		
		LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View dialoglayout = inflater.inflate( R.layout.in_app_dialog, null );

		ImageView msgImageView = ( ImageView ) dialoglayout.findViewById( R.id.in_app_dialog_icon );
		msgImageView.setImageBitmap( iconBitmap );
		
		TextView msgTextView = ( TextView ) dialoglayout.findViewById( R.id.in_app_dialog_text );
		msgTextView.setText( text );

		// Set layout in alert dialog builder
		builder.setView( dialoglayout )
		.setCancelable( true )
		.setNeutralButton( okText, null );

		// Set dialog message
		AlertDialog dialog = builder.create();

		// Present dialog
		dialog.show();

		// Listening - Set button neutral a color
		Button button1 = dialog.getButton( DialogInterface.BUTTON_NEUTRAL );
		button1.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
		button1.setTextColor( Color.BLACK );
	}
	
	

	/**
	 * Método que trata as mensagens de confirmação
	 * 
	 * @param context
	 * @param titleResource
	 * @param iconResource
	 * @param okListener
	 */
	public static void showConfirmAlert( Context context, int titleResource, int iconResource, DialogInterface.OnClickListener okListener ) 
	{
		// The cancel choice is a neutral button with no listener, so okListener is the only
		// callback.
		AlertDialog dialog = new AlertDialog.Builder( context )
		.setIcon( iconResource )
		.setTitle( context.getString( titleResource ) )
		.setPositiveButton( R.string.default_confirm_ok, okListener )
		.setNeutralButton( R.string.default_confirm_cancel, null )
		.create();

		// Buttons exist only after show(), so styling must come after this call.
		dialog.show();

		// Setup button positive
		Button button1 = dialog.getButton( DialogInterface.BUTTON_POSITIVE );
		button1.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
		button1.setTextColor( Color.BLACK );

		// Setup button neutral
		Button button2 = dialog.getButton( DialogInterface.BUTTON_NEUTRAL );
		button2.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
		button2.setTextColor( Color.BLACK );
	}

	/**
	 * Método responsável por exibir o dialog de compartilhar um jogo ou aplicativo
	 * 
	 * @param context
	 * @param okListener
	 * @param neutralListener
	 */
	public static void showShareAppConfirmAlert( Context context, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener neutralListener ) 
	{	
		// The builder's default cancelable setting is kept, so back press or an outside touch
		// closes the dialog without calling either listener.
		AlertDialog.Builder builder = new AlertDialog.Builder( context );

		LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View dialoglayout = inflater.inflate( R.layout.share_app_dialog, null );

		// Set layout in alert dialog builder
		builder.setView( dialoglayout )
		.setPositiveButton( R.string.default_share_app_confirm_ok, okListener )
		.setNeutralButton( R.string.default_share_app_confirm_neutral, neutralListener );

		// Set dialog message
		AlertDialog dialog = builder.create();

		// Present dialog
		dialog.show();

		// Listening - Set button positive a color
		Button button1 = dialog.getButton( DialogInterface.BUTTON_POSITIVE );
		button1.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
		button1.setTextColor( Color.BLACK );

		// Listening - Set button negative color
		Button button2 = dialog.getButton( DialogInterface.BUTTON_NEGATIVE );
		button2.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
		button2.setTextColor( Color.BLACK );

		// Listening - Set button neutral color
		Button button3 = dialog.getButton( DialogInterface.BUTTON_NEUTRAL );
		button3.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
		button3.setTextColor( Color.BLACK );
	}

	/**
	* Método que exibe o dialog de about
	* 
	* @param context
	*/
	public static void showAboutAlert( Context context )
	{
		AlertDialog.Builder aboutAlert = new AlertDialog.Builder( context );

		LayoutInflater inflater = ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View dialoglayout = inflater.inflate( R.layout.about_dialog, null );

		TextView aboutLicencesTextView = ( TextView ) dialoglayout.findViewById( R.id.about_dialog_licenses_msg );

		// Joins both arrays, library entries before app entries, each followed by a blank line.
		// Example: ["a"] and ["b"] give "a\n\nb\n\n".
		String s = "";
		String[] images = context.getResources().getStringArray( R.array.sellara_standard_image_backlinks );
		String[] imagesApps = context.getResources().getStringArray( R.array.apps_image_backlinks );

		for( String name : images )
			s += name + "\n\n";

		for( String name : imagesApps )
			s += name + "\n\n";

		// Lets the license text scroll inside its view when it is taller than the space available.
		aboutLicencesTextView.setMovementMethod( new ScrollingMovementMethod() );
		aboutLicencesTextView.setText( s );

		aboutAlert.setView( dialoglayout )
		.setNeutralButton( R.string.default_about_dialog_close, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				dialog.dismiss();
			}
		} );

		AlertDialog dialog = aboutAlert.create();
		// Buttons exist only after show(), so styling must come after this call.
		dialog.show();

		// Listening - Set button neutral color
		Button button3 = dialog.getButton( DialogInterface.BUTTON_NEUTRAL );
		button3.setBackgroundColor( Color.parseColor( "#f5f5f5" ) );
		button3.setTextColor( Color.BLACK );
	}
	
}
