/*
 * Receives true when an interstitial ad opens and false otherwise.
 */
package com.sellara.sonswhatsapp.models.bos;

public interface OnShowingInterstitialListener {
    void onShowingInterstitial(boolean showingInterstitial);
}
