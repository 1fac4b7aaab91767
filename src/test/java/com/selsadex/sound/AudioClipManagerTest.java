package com.selsadex.sound;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;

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
		byte[] pcm = new byte[8000];
		for (int i = 0; i < pcm.length; i++)
			pcm[i] = (byte) (Math.sin(i / 4.0) * 60);
		AudioFormat fmt = new AudioFormat(8000f, 8, 1, true, false);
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

		assertFalse(m.loadSounds(AudioClipManagerTest.class, "beep.wav|missing.wav", '|'));
		assertEquals(2, m.size());
		m.release();
		assertEquals(0, m.size());
	}
}
