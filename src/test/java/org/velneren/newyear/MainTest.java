package org.velneren.newyear;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Runs the whole show on the screen (Xvfb in CI): with no argument the 2012 target has passed.
 */
public class MainTest {

    @Test(timeout = 30000)
    public void withThePassedTargetTheShowReachesTheGreeting() throws Exception {
        Main.main(new String[0]);
        Robot robot = new Robot();
        Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        int greetingPixels = 0;
        int blackPixels = 0;
        // The greeting's grey text on a black screen; loading and fog sit on white.
        while (greetingPixels < 50 || blackPixels < screen.width * screen.height / 2) {
            Thread.sleep(500);
            BufferedImage shot = robot.createScreenCapture(screen);
            greetingPixels = 0;
            blackPixels = 0;
            for (int y = 0; y < shot.getHeight(); y++) {
                for (int x = 0; x < shot.getWidth(); x++) {
                    int rgb = shot.getRGB(x, y) & 0xFFFFFF;
                    if (rgb == 0xBFBFBF) {
                        greetingPixels++;
                    } else if (rgb == 0) {
                        blackPixels++;
                    }
                }
            }
        }
    }
}
