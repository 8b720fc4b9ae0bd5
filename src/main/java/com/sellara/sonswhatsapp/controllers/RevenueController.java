package com.sellara.sonswhatsapp.controllers;

import android.content.Context;

import com.sellara.sonswhatsapp.models.bos.RevenueBO;

/**
 * This class is a controller from package Activities for the RevenueBO class,
 * dedicated to intermediate requests from Activities.
 * 
 */
public class RevenueController {

	/**
	 * Pass-through to RevenueBO. Every call delegates unchanged, and the BO lives as long as this
	 * controller.
	 */
	private RevenueBO revenueBO = null;
	
	public RevenueController(Context context) {
		this.revenueBO = new RevenueBO(context);
	}
	
	/**
	 * Xvalue is passed to RevenueBO as is.
	 */
	public void showInterstitial(final int Xvalue) {
		this.revenueBO.showInterstitial(Xvalue);
	}
	
	public void increment() {
		this.revenueBO.increment();
	}
	
	public void increment(final int Xvalue) {
		this.revenueBO.increment(Xvalue);
	}
	
	public void unregisterInterstitialListener() {
		this.revenueBO.unregisterInterstitialListener();
	}
}
