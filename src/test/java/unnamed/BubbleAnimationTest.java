/*
 * Runs a BubbleAnimation on its own thread and samples it by drawing it into a fresh image on each
 * poll. The test first waits for any red in the top row, then for the third row from the bottom to
 * turn fully red. It then checks that the row above is still not fully red. Both waits are bounded
 * only by the JUnit timeout.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class BubbleAnimationTest {

    private static final int WIDTH = 60;
    private static final int HEIGHT = 80;
    /**
     * Compared against the full ARGB value, so the alpha must be opaque as well.
     */
    private static final int RED = 0xFF7F0000;

    @Test(timeout = 30000)
    public void aRedColumnDripsDownAndTheBottomBarGrows() throws Exception {
        BubbleAnimation backdrop = new BubbleAnimation(WIDTH, HEIGHT);
        // Before the thread starts, the bar is not yet 3 px tall.
        assertFalse(rowIsRed(draw(backdrop), HEIGHT - 3));
        new Thread(backdrop).start();
        while (!redInRow(draw(backdrop), 0)) {
            Thread.sleep(20);
        }
        // A landed column raises the bar from 1 to 3 px.
        while (!rowIsRed(draw(backdrop), HEIGHT - 3)) {
            Thread.sleep(20);
        }
        // With HEIGHT 80, row 77 is fully red but row 76 is not, so the bar is exactly 3 px.
        assertFalse(rowIsRed(draw(backdrop), HEIGHT - 4));
        backdrop.stop();
    }

    private static BufferedImage draw(BubbleAnimation backdrop) {
        // Wider than the backdrop: a column near the right edge spills past it.
        BufferedImage image = new BufferedImage(WIDTH + 40, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        backdrop.draw(image.createGraphics());
        return image;
    }

    /**
     * Scans the whole wider image, including the 40 px past the backdrop where a column can spill.
     */
    private static boolean redInRow(BufferedImage image, int y) {
        for (int x = 0; x < image.getWidth(); x++) {
            if (image.getRGB(x, y) == RED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the backdrop's own WIDTH, not the extra spill area.
     */
    private static boolean rowIsRed(BufferedImage image, int y) {
        for (int x = 0; x < WIDTH; x++) {
            if (image.getRGB(x, y) != RED) {
                return false;
            }
        }
        return true;
    }
}
