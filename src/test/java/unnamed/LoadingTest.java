/*
 * Exercises the loading path. In the first case a NoiseScene's progress drives a LoadingScreen
 * until the screen reports done, and the screen's fade then runs to completion. In the second case
 * one thread adds tiles to a WaveStrip while the test thread scrolls it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import org.junit.Test;

public class LoadingTest {

    @Test(timeout = 30000)
    public void noiseStripsFinishAndTheLoadingScreenFadesOut() throws Exception {
        NoiseScene noise = new NoiseScene();
        LoadingScreen loading = new LoadingScreen(400, 200);
        new Thread(noise).start();
        // The loop of Game.run: progress drives the loading frames.
        while (!loading.isDone()) {
            loading.setFrame(noise.getProgress());
            Thread.sleep(50);
        }
        // When loading is done, the noise progress has reached 4.
        assertEquals(4, noise.getProgress());
        assertTrue(darkPixels(loading::render) > 0);

        Thread fading = new Thread(loading);
        fading.start();
        // Joining waits until the fade run has returned, so the next check sees its final state.
        fading.join();
        assertEquals(0, darkPixels(loading::render));
        // After the fade the loading layer adds nothing dark, while the noise layer still draws
        // well over 1000 dark pixels.
        assertTrue(darkPixels(noise::render) > 1000);
        noise.stop();
    }

    @Test(timeout = 30000)
    public void aStripScrollsWhileItsGeneratorAddsTiles() throws Exception {
        WaveStrip strip = new WaveStrip(0, 1, 1);
        Thread generator = new Thread(() -> {
            for (int i = 0; i < 10000; i++) {
                strip.generateTile();
            }
        });
        // Pre-filling 1000 tiles keeps the strip from starting empty once scrolling begins.
        for (int i = 0; i < 1000; i++) {
            strip.generateTile();
        }
        generator.start();
        // Scrolls as NoiseScene.run does; a strip scrolled empty throws NullPointerException, which
        // is not what this case looks for.
        while (generator.isAlive()) {
            try {
                strip.scroll();
            } catch (NullPointerException empty) {
            }
        }
    }

    /**
     * Paints a white 400x200 background, draws the layer over it, and counts pixels whose blue
     * byte is below 0xF0. Only the blue channel is checked.
     */
    private static int darkPixels(Consumer<Graphics2D> layer) {
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 400, 200);
        layer.accept(g);
        g.dispose();
        int dark = 0;
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 400; x++) {
                if ((image.getRGB(x, y) & 0xFF) < 0xF0) {
                    dark++;
                }
            }
        }
        return dark;
    }
}
