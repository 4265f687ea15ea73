/*
 * Banner kinds; AdManager passes a kind's name to the ad network as the banner's placement text.
 */
package com.mellazo.book.ar.algwabalkafy;

public class AdConfig {
	public enum BannerType { CONTENT }
}
