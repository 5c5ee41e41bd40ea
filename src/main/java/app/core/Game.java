/*
 * Starts looping music when the MIDlet starts and stops playback on pause or destroy, while static
 * flags and getSoundFile tell MidiPlayer what it may play.
 */
package app.core;

import app.sound.MidiPlayer;

import javax.microedition.midlet.MIDlet;

public class Game extends MIDlet {
  public static Game instance = null;
  public static boolean muted = false;
  public static boolean soundEnabled = true;

  public Game() {
    instance = this;
  }

  public static boolean isMuted() {
    return muted;
  }

  public static boolean isSoundEnabled() {
    return soundEnabled;
  }

  /**
   * Only "music" and "effect" map to a resource, for example "music" becomes "/music.mid"; any
   * other name returns null.
   */
  public static String getSoundFile(String soundName) {
    if(soundName.equals("music") || soundName.equals("effect")) {
      return "/" + soundName + ".mid";
    }
    return null;
  }

  protected void startApp() {
    MidiPlayer.play("music", true);
  }

  protected void pauseApp() {
    MidiPlayer.stop();
  }

  protected void destroyApp(boolean unconditional) {
    MidiPlayer.stop();
  }
}
