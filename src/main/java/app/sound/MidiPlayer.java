/*
 * Plays MIDI resources through one shared static player, so only one sound is loaded at a time.
 * play checks the mute and sound settings and maps the name to a resource path through Game. It
 * then either restarts the loaded player or releases it and builds, realizes, prefetches and
 * starts a new one. Media exceptions are swallowed, so a failure just leaves no sound.
 */
package app.sound;

import app.core.Game;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MidiPlayer  {
  private static int volume = 50;
  private static Player player = null;
  /**
   * Cleared before any rebuild, so a sound that fails to load is never reused as cached.
   */
  private static String currentSound = "";
      
  public static void stop() {
    if(player == null) {
      return;
    }
    try{
        player.stop();
    } catch(Exception error) {
    }
  }
  
  public static void play(String soundName, boolean looped) {
    if(Game.isMuted()) return;
    if(!Game.isSoundEnabled()) return;

    String soundFileName = Game.getSoundFile(soundName);
    if(soundFileName == null) return;
    
    // Restart the already loaded player when the same one-shot sound is requested again
    if(currentSound.compareTo(soundName) == 0 && looped == false) { 
      System.out.println("PLAY CACHED SOUND!");
      try {
        if(Game.isMuted()) return;
        if(!Game.isSoundEnabled()) return;
        // Stopped first: the loop count cannot change while it plays.
        player.stop();
        player.setLoopCount(1);
        player.start();
      } catch(Exception error) {
      }      
      return;
    }
    
    currentSound = "";
    
    if(player != null) {
      try {
        player.stop();
      } catch(Exception error) {
      }
      try {
        player.deallocate();
        } catch(Exception error) {
      }
      try {
        player.close();
      } catch(Exception error) {
      }
      player = null;
    }
    
    try {
      player = Manager.createPlayer(Game.instance.getClass().getResourceAsStream(soundFileName), "audio/midi");
      player.realize();
      
      VolumeControl control;
      // At 100 the control lookup is skipped, leaving the device level.
      if(volume != 100) {
        control = (VolumeControl)player.getControl("VolumeControl");
        if(control != null) control.setLevel(volume);
      }
    } catch(Exception error) {
    }

    // Null only if createPlayer threw.
    if(player == null) return;
    
    try {
      player.prefetch();
    } catch(Exception error) {
    }
    
    try {
      player.setMediaTime(0);
    } catch(Exception error) {
    }

    if(looped) {
      // -1 means repeat until stopped.
      player.setLoopCount(-1); 
    } else {
      player.setLoopCount(1);
    }
    
    try {
      if(Game.isMuted()) return;
      if(!Game.isSoundEnabled()) return;
      player.start();
     // Set only after start returns.
     currentSound = soundName;
    } catch(Exception error) {
    }
  }
}
