/*
 * Starts the program through Main.main with no arguments, then grabs a full-screen capture every
 * half second for up to 30 seconds until one frame looks like the greeting. A frame counts as the
 * greeting when it has at least 50 pixels of exactly the grey text colour and at least half the
 * screen is pure black. White pixels are only counted for the failure message. The polling runs
 * after the call, so Main.main has to return while the show keeps drawing on other threads.
 */
package org.velneren.newyear;

import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Runs the whole show on the screen (Xvfb in CI): with no argument the 2012 target has passed.
 */
public class MainTest {

    @Test
    public void withThePassedTargetTheShowReachesTheGreeting() throws Exception {
        Main.main(new String[0]);
        Robot robot = new Robot();
        Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        // The 30-second bound here matches the one named in the failure message below.
        long deadline = System.currentTimeMillis() + 30000;
        boolean greeting = false;
        String seen = "";
        // The greeting's grey text on a black screen; loading and fog sit on white.
        while (!greeting && System.currentTimeMillis() < deadline) {
            Thread.sleep(500);
            BufferedImage shot = robot.createScreenCapture(screen);
            int greetingPixels = 0;
            int blackPixels = 0;
            int whitePixels = 0;
            for (int y = 0; y < shot.getHeight(); y++) {
                for (int x = 0; x < shot.getWidth(); x++) {
                    // Masking drops the alpha byte so only RGB is compared. Matches are exact, so
                    // anti-aliased edges of the text count as neither grey nor black.
                    int rgb = shot.getRGB(x, y) & 0xFFFFFF;
                    if (rgb == 0xBFBFBF) {
                        greetingPixels++;
                    } else if (rgb == 0) {
                        blackPixels++;
                    } else if (rgb == 0xFFFFFF) {
                        whitePixels++;
                    }
                }
            }
            // Integer division sets the black threshold: on a 1920x1080 screen at least 1036800
            // pixels must be pure black.
            greeting = greetingPixels >= 50 && blackPixels >= screen.width * screen.height / 2;
            // Only the counts from the last frame are kept for the failure message.
            seen = greetingPixels + " grey text, " + blackPixels + " black and " + whitePixels
                    + " white pixels";
        }
        assertTrue("no greeting within 30 s; the last screen had " + seen, greeting);
    }
}
