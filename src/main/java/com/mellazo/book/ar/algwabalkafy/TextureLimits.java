/*
 * Static, app-wide values; both stay zero until a hardware-accelerated draw sets them.
 */
package com.mellazo.book.ar.algwabalkafy;

/** The largest bitmap that the hardware canvas draws, once MaxTextureSizeLinearLayout has drawn. */
public class TextureLimits {
	public static int maxWidth;
	public static int maxHeight;
}
