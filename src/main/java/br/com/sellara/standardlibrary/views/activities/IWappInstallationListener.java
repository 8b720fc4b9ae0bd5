package br.com.sellara.standardlibrary.views.activities;

/**
 * Told on the UI thread when the WhatsApp installation status changes.
 */
public interface IWappInstallationListener {

    void onChangeWappInstallationStatus(boolean isWhatsAppInstalled);
}
