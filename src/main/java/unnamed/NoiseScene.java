/*
 * Builds an animated noise layer from two WaveStrip objects and reports generation progress. The
 * constructor sets the static PerlinNoise parameters, which apply to every later fillNoise call.
 * run starts one NoiseWorker thread per strip and waits until both have finished their two tiles
 * each. It then starts each strip on its own thread and calls scroll on both every 30 ms until
 * stop is called.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.velneren.newyear.Main;

class NoiseScene implements Runnable {

    private WaveStrip[] workers = new WaveStrip[2];
    private int w;
    /**
     * NoiseWorker threads write this and Game reads it through getProgress; it rises from 0 to 4.
     */
    volatile int progress;
    private volatile boolean running = true;

    public final void stop() {
        for (int i = 0; i < workers.length; i++) {
            workers[i].stop();
        }
        running = false;
    }

    public NoiseScene() {
        // The screen width serves as both sizes passed to each strip.
        w = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode().getWidth();
        // These static settings change every later PerlinNoise call program-wide; randomness 0
        // keeps the time term z at 0.
        PerlinNoise.baseAmplitude = 0.9f;
        PerlinNoise.baseFrequency = 0.005f;
        PerlinNoise.timeScale = 0.02f;
        PerlinNoise.octaves = 6;
        PerlinNoise.persistence = 0.6f;
        PerlinNoise.randomness = 0;
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new WaveStrip(i, w, w);
        }
    }

    public final void render(Graphics2D g) {

        for (int i = 0; i < workers.length; i++) {
            workers[i].draw(g);
        }
    }

    private void tick() {
        for (int i = 0; i < workers.length; i++) {
            workers[i].scroll();
        }
    }

    @Override
    public void run() {
        try {
            Stopwatch timer = new Stopwatch();
            try {
                for (int i = 0; i < workers.length; i++) {
                    WaveStrip worker = workers[i];
                    worker.randomizeOffset();
                    Thread thread = new Thread(new NoiseWorker(this, worker));
                    thread.start();
                    // Worker starts are staggered by 200 ms.
                    Thread.sleep(200);
                }

            } catch (Exception e) {
                Logger.getLogger(NoiseScene.class.getName()).log(Level.SEVERE, null, e);
            }
            // each worker reports two finished chunks
            while (progress < 4) {
                Thread.sleep(50);
            }
            // Measures the time from the start of run until all four tiles are generated.
            long time = timer.elapsed();
            Main.LOG.log(Level.FINEST, "Generated starting noise in {0} ms", time);
            for (int i = 0; i < workers.length; i++) {
                WaveStrip worker = workers[i];
                Thread thread = new Thread(worker);

                thread.start();
            }
            // Both strips now run on their own threads; this loop scrolls them until stop clears
            // running.
            while (running) {
                tick();
                Thread.sleep(30);
            }
        } catch (NullPointerException ex) {
            // A null pointer or an interrupt ends the thread without logging; other exceptions are
            // logged first.
            return;
        } catch (InterruptedException ex) {
            return;
        } catch (Exception e) {
            Logger.getLogger(NoiseScene.class.getName()).log(Level.SEVERE, null, e);
            return;
        }

    }

    public final int getProgress() {
        return progress;
    }
}
