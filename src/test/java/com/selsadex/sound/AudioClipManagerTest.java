/*
 * Checks how AudioClipManager loads sound files named in a separator-split list, plays them by
 * index and releases them. WAV files are first written beside the test class. A second test uses
 * reflection to swap the loaded clips for logging stubs, to pin down which clips later calls stop.
 */
package com.selsadex.sound;

import static org.junit.Assert.*;

import java.applet.AudioClip;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

public class AudioClipManagerTest
{
	/** Writes a short tone next to this class, where loadSounds looks for it. */
	static void WriteWav(String name) throws Exception
	{
		// 8000 8-bit mono samples at 8000 Hz make one second of sound; an amplitude of 60 stays
		// within a signed byte.
		byte[] pcm = new byte[8000];
		for (int i = 0; i < pcm.length; i++)
			pcm[i] = (byte) (Math.sin(i / 4.0) * 60);
		AudioFormat fmt = new AudioFormat(8000f, 8, 1, true, false);
		// An empty resource name gives the directory of this class's package, so the files land
		// where a lookup relative to AudioClipManagerTest.class finds them.
		File dir = new File(AudioClipManagerTest.class.getResource("").toURI());
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), fmt, pcm.length),
			AudioFileFormat.Type.WAVE, new File(dir, name));
	}

	@Test
	public void loadsSoundsNamedNextToAClassAndPlaysThem() throws Exception
	{
		WriteWav("beep.wav");
		WriteWav("boop.wav");
		AudioClipManager m = new AudioClipManager();
		assertTrue(m.loadSounds(AudioClipManagerTest.class, "beep.wav|boop.wav", '|'));
		assertEquals(2, m.size());
		m.play(0);
		m.play(1);
		m.loop(0);
		m.stop(0);
		m.stop(5); // out of range: ignored

		// One missing file makes the load report false, and the count still reads 2 afterwards.
		assertFalse(m.loadSounds(AudioClipManagerTest.class, "beep.wav|missing.wav", '|'));
		assertEquals(2, m.size());
		m.release();
		assertEquals(0, m.size());
	}

	/** Puts clips that log what is done to them in place of the loaded ones. */
	private static void Record(AudioClipManager m, StringBuilder log) throws Exception
	{
		// Relies on a private field named sounds holding an AudioClip[]; renaming that field
		// breaks this reflection.
		Field f = AudioClipManager.class.getDeclaredField("sounds");
		f.setAccessible(true);
		AudioClip[] clips = (AudioClip[]) f.get(m);
		for (int i = 0; i < clips.length; i++) {
			String k = Integer.toString(i);
			clips[i] = new AudioClip() {
				public void play() { log.append(" play" + k); }
				public void loop() { log.append(" loop" + k); }
				public void stop() { log.append(" stop" + k); }
			};
		}
	}

	@Test
	public void aLoopingClipOrOneOfTheOldSetIsStoppedByTheNextOne() throws Exception
	{
		WriteWav("beep.wav");
		WriteWav("boop.wav");
		AudioClipManager m = new AudioClipManager();
		StringBuilder log = new StringBuilder();
		m.loadSounds(AudioClipManagerTest.class, "beep.wav|boop.wav", '|');
		Record(m, log);
		m.loop(1);
		m.play(0);
		m.play(1);
		m.loadSounds(AudioClipManagerTest.class, "beep.wav", '|');
		// Events in order: loop1; play0 first stops the looping clip 1; play1 stops clip 0;
		// reloading stops clip 1 from the old set.
		assertEquals(" loop1 stop1 play0 stop0 play1 stop1", log.toString());
		log.setLength(0);
		Record(m, log);
		m.play(0);
		// With the new set in place, nothing from the old set is stopped again.
		assertEquals(" play0", log.toString());
	}
}
