/*
 * Launches the game once, with Robolectric's log sent to standard output, then pauses, stops and
 * destroys the activity; it asserts nothing.
 */
package gallatia.pb.main;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: starts the game with Robolectric playing Android's part (mvn -q test -Dtest=GameStart). The game's
 * log goes to standard output; what reaches the native game library is printed by it.
 */
public class GameStart extends GameTest {
    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        launch();
        controller.pause().stop().destroy();
    }
}
