/*
 * Package-name strings for related apps, plus contact, social page and store link values, kept as
 * public static constants so any class can read them without an instance.
 */
package br.com.sellara.standardlibrary.constants;

public class ConstantsSellara {

	/**
	 * Each *_WAPP_PACKAGE value is an application package id string, so it must match the target
	 * app's id exactly, character for character, to name that app.
	 */
	public static final String EMOTICONS_WAPP_PACKAGE = "com.sellara.emoticons";
	public static final String QUOTES_WAPP_PACKAGE = "com.sellara.quotes";
	public static final String IMAGE_MESSAGES_WAPP_PACKAGE = "com.sellara.messagescards";
	public static final String IMAGE_STICKING_WAPP_PACKAGE = "com.sellara.imagesticking";
    public static final String JOKE_WAPP_PACKAGE = "com.sellara.piadascurtasadultostopbr";
    public static final String MESSAGES_WAPP_PACKAGE = "com.sellara.messages";
    public static final String LOVE_MESSAGES_WAPP_PACKAGE = "com.sellara.lovemessages";
    public static final String SOUNDS_MEME_WAPP_PACKAGE = "com.sellara.sonswhatsapp";
    public static final String VIDEOS_FUNNY_WAPP_PACKAGE = "com.sellara.videosengracadoswhatsapptopbr";
    public static final String SMOKE_WAPP_PACKAGE = "com.sellara.smoke";
    public static final String SOUND_EFFECTS_WAPP_PACKAGE = "com.sellara.soundseffects";
	
	/**
	 * Contact and link values are kept beside the package ids so every screen shows the same ones.
	 */
	public static final String EMAIL = "contact@studio.example";
	public static final String FACEBOOK_PAGE = "https://www.facebook.com/examplestudio";
    public static final String SELLARA_STORE = "https://play.google.com/store/apps/developer?id=Example+Studio";
}
