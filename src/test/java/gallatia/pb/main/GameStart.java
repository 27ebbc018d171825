package gallatia.pb.main;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: starts the game with Robolectric playing Android's part (mvn -q test -Dtest=GameStart). The game's
 * log goes to standard output; what reaches the native game library is printed by it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws InterruptedException {
        ShadowLog.stream = System.out;
        ActivityController<GallaTiaOriginal> game = Robolectric.buildActivity(GallaTiaOriginal.class)
                .setup().windowFocusChanged(true);
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().equals("ReLinker"))
                thread.join();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        game.pause().stop().destroy();
    }
}
