/*
 * Checks a CountdownTimer's whole-second count and how it is drawn. A target 5.5 s ahead reads 5
 * at construction and 4 after the first change once started. Rendering it into a 400x300 image
 * puts pure red pixels only in rows 241 to 284. A target already 5 s past reads 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class CountdownTimerTest {

    @Test(timeout = 10000)
    public void aNearTargetCountsDownAndIsDrawnNearTheBottom() throws Exception {
        CountdownTimer countdown = new CountdownTimer(System.currentTimeMillis() + 5500, 400, 300);
        assertEquals(5, countdown.getSecondsLeft());
        countdown.start();
        // Busy-waits for the count to change; the 10-second timeout is the only bound.
        while (countdown.getSecondsLeft() == 5) {
            Thread.sleep(50);
        }
        assertEquals(4, countdown.getSecondsLeft());
        countdown.cancel();

        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        countdown.render(image.createGraphics());
        int red = 0;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                // Only exact opaque red is counted, so anti-aliased edges are ignored. Every
                // counted pixel must lie inside the band.
                if (image.getRGB(x, y) == 0xFFFF0000) {
                    assertTrue("drawn above the baseline near the bottom", y > 240 && y < 285);
                    red++;
                }
            }
        }
        assertTrue(red > 50);
    }

    @Test
    public void aPassedTargetStartsWithZeroSecondsLeft() {
        CountdownTimer countdown = new CountdownTimer(System.currentTimeMillis() - 5000, 400, 300);
        countdown.start();
        assertEquals(0, countdown.getSecondsLeft());
    }
}
