/*
 * Opens a GameWindow and disposes it 300 ms later, ten times over. It records the first exception
 * any thread throws without catching it, stops early once one is recorded, and fails if there is
 * one.
 */
package unnamed;

import static org.junit.Assert.assertNull;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class GameWindowTest {

    @Test(timeout = 60000)
    public void theWindowOpensWithItsBufferStrategyAgainAndAgain() throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        // compareAndSet keeps only the first failure. The handler stays in place for the rest of
        // the JVM run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure.compareAndSet(null, e));
        for (int i = 0; i < 10 && failure.get() == null; i++) {
            GameWindow window = new GameWindow();
            Thread.sleep(300);
            window.dispose();
        }
        assertNull(failure.get());
    }
}
