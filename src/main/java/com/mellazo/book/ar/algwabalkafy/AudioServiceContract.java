/*
 * Message actions of the audio service; Paused is the only one defined.
 */
package com.mellazo.book.ar.algwabalkafy;

public class AudioServiceContract {
	public enum AudioServiceMessageAction { Paused }
}
