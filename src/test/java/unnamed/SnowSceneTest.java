/*
 * Starts a SnowScene, lets it run on its own thread for 300 ms, and renders one 400x300 frame.
 * That frame needs more than 100 pixels of exact grey text and at least one spark pixel.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class SnowSceneTest {

    @Test(timeout = 10000)
    public void theGreetingAndSparksAreDrawnOnBlack() throws Exception {
        SnowScene snow = new SnowScene(400, 300);
        snow.start();
        new Thread(snow).start();
        Thread.sleep(300);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        snow.render(image.createGraphics());
        int text = 0;
        int sparks = 0;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                if (r == 0xBF && g == 0xBF && b == 0xBF) {
                    text++;
                } else if (r > 0 && r == g && b == 0) {
                    sparks++;
                }
            }
        }
        assertTrue(text > 100);
        assertTrue(sparks > 0);
    }
}
