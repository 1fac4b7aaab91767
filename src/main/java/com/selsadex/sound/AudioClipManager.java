package com.selsadex.sound;

import com.selsadex.afx.UIModule;

import java.applet.AudioClip;
import java.net.URL;

import sun.applet.AppletAudioClip;

public class AudioClipManager {
	private int count = 0;
	private AudioClip[] sounds;
	private int playing = -1;
	/**
	 * All or nothing: sounds and count change only when every name resolves. A missing resource
	 * returns false and keeps the previous set.
	 */
	private boolean ldSnds(String[] fns, Class c) {
		AudioClip[] a = null;
		try {
			URL url;
			int i, s = fns.length;
			a = new AudioClip[s];
			for (i = 0; i < s; ++i) {
				// Names resolve relative to the package of c.
				if (( url = c.getResource(fns[i]) ) == null)
					return false; // The file failed to be downloaded.
				a[i] = new AppletAudioClip(url);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		// All the available sounds are now loaded; the clip playing from the old set stops.
		if (playing >= 0) sounds[playing].stop();
		playing = -1;
		sounds = a;
		count = a.length;
		return true;
	}

	public synchronized boolean loadSounds(Class c, String str, char sep) {
		return ldSnds(UIModule.SplitString(str, sep), c);
	}

	public int size() {
		return count;
	}

	/**
	 * Stops the clip last started by play or loop, so play keeps at most one clip running. An
	 * out-of-range index is logged and ignored.
	 */
	public synchronized void play(int i) {
		if (count == 0) return;
		try {
			if (playing >= 0) sounds[playing].stop();
			sounds[i].play();
			playing = i;
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
	}

	public synchronized void stop(int i) {
		if (count == 0) return;
		try {
			sounds[i].stop();
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
	}

	public synchronized void loop(int i) {
		if (count == 0) return;
		try {
			if ( (playing >= 0) || (playing == i) )
				sounds[playing].stop();
			sounds[i].loop();
			playing = i;
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
	}

	public synchronized void release() {
		if (playing >= 0) sounds[playing].stop();
		playing = -1;
		sounds = null;
		count = 0;
	}
}
