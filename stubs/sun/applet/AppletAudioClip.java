/*
 * Stand-in for sun.applet.AppletAudioClip, gone since Java 9: it hands the clip on to the JDK's own
 * java.applet.Applet.newAudioClip(URL).
 */
package sun.applet;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;

public class AppletAudioClip implements AudioClip
{
	private final AudioClip clip;

	public AppletAudioClip(URL url)
	{
		clip = Applet.newAudioClip(url);
	}

	public void play()
	{
		clip.play();
	}

	public void loop()
	{
		clip.loop();
	}

	public void stop()
	{
		clip.stop();
	}
}
