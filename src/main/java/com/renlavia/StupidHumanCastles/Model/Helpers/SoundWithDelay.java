/*
 * Plain holder that pairs a Sound with a delay and an elapsed-time counter.
 */
package com.renlavia.StupidHumanCastles.Model.Helpers;

import com.badlogic.gdx.audio.Sound;

public class SoundWithDelay {
	public Sound sound;
	public float delay;
	public float currentTime;

}
