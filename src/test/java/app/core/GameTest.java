/*
 * Tests MidiPlayer through the Game lifecycle and sound flags by reading MidiPlayer's private
 * static player with reflection. After each test, restore stops playback and resets the shared
 * static flags so that state does not carry into the next test.
 */
package app.core;

import app.sound.MidiPlayer;

import java.lang.reflect.Field;
import javax.microedition.media.Player;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

public class GameTest {
  /**
   * get(null) works because the field is static.
   */
  private static Player player() throws Exception {
    Field field = MidiPlayer.class.getDeclaredField("player");
    field.setAccessible(true);
    return (Player)field.get(null);
  }

  @After
  public void restore() {
    MidiPlayer.stop();
    Game.muted = false;
    Game.soundEnabled = true;
  }

  @Test
  public void startLoopsMusicPauseStopsItAndOnceEndsIt() throws Exception {
    Game game = new Game();
    game.startApp();
    // The 2.5 s wait is meant to show that looping playback is still running, while the
    // non-looping play at the later wait is expected to have closed.
    Thread.sleep(2500);
    assertEquals(Player.STARTED, player().getState());
    game.pauseApp();
    assertEquals(Player.PREFETCHED, player().getState());
    MidiPlayer.play("music", false);
    Thread.sleep(2500);
    assertEquals(Player.CLOSED, player().getState());
  }

  @Test
  public void effectRestartsItsPlayerAndIsClosedByTheNextSound() throws Exception {
    new Game();
    MidiPlayer.play("effect", false);
    Player effect = player();
    MidiPlayer.stop();
    MidiPlayer.play("effect", false);
    // Replaying the same sound after stop keeps the same Player object.
    assertSame(effect, player());
    assertEquals(Player.STARTED, effect.getState());
    MidiPlayer.play("music", false);
    assertEquals(Player.CLOSED, effect.getState());
    assertEquals(Player.STARTED, player().getState());
  }

  @Test
  public void nothingNewPlaysWhenMutedSoundOffOrUnknown() throws Exception {
    new Game();
    MidiPlayer.play("music", true);
    MidiPlayer.stop();
    Player before = player();
    Game.muted = true;
    MidiPlayer.play("effect", false);
    Game.muted = false;
    Game.soundEnabled = false;
    MidiPlayer.play("effect", false);
    Game.soundEnabled = true;
    MidiPlayer.play("unknown", false);
    // Muting, sound off and an unknown name each leave the earlier player in place and prefetched.
    assertSame(before, player());
    assertEquals(Player.PREFETCHED, before.getState());
  }
}
