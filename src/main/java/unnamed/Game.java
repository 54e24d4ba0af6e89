/*
 * Runs the show as a sequence of phases on its own thread: a loading screen fed by noise
 * generation progress, then the noise layer with backdrop and countdown until the count reaches
 * zero, then snow on black. start builds every scene sized to the window and starts three threads:
 * the window's render loop, the noise generator and this sequencer. Phases switch by setting or
 * clearing the window's layer fields, which the render loop checks on each frame.
 */
package unnamed;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Game implements Runnable {

    private GameWindow window;
    private NoiseScene noise;
    private BubbleAnimation backdrop;
    private LoadingScreen loading;
    private CountdownTimer countdown;
    private SnowScene snow;

    public final void start(long timestamp) {
        window = new GameWindow();
        loading = new LoadingScreen(window.getWidth(), window.getHeight());
        backdrop = new BubbleAnimation(window.getWidth(), window.getHeight());
        noise = new NoiseScene();
        countdown = new CountdownTimer(timestamp, window.getWidth(), window.getHeight());
        snow = new SnowScene(window.getWidth(), window.getHeight());
        window.setLoadingScreen(loading);
        Thread winthread = new Thread(window);
        winthread.start();
        Thread noisethread = new Thread(noise);
        noisethread.start();
        Thread gamethread = new Thread(this);
        gamethread.start();
    }

    @Override
    public void run() {
        try {
            // Noise progress runs 0 to 4 and doubles as the loading frame; the screen reports done
            // at 4, once all four tiles exist.
            while (!loading.isDone()) {
                loading.setFrame(noise.getProgress());
                Thread.sleep(50);
            }
            // Joining waits until the fade reaches zero alpha, so the loading layer is removed
            // only after it has vanished.
            Thread fading = new Thread(loading);
            fading.start();
            fading.join();

            window.setLoadingScreen(null);
            loading = null;
            
            window.setNoiseScene(noise);
            window.setBackdrop(backdrop);
            window.setCountdown(countdown);
            countdown.start();
            Thread backdropthread = new Thread(backdrop);
            backdropthread.start();
            // Polled every 2 seconds, so the switch to snow can trail the end of the countdown by
            // up to that long.
            while (countdown.getSecondsLeft() > 0) {
                Thread.sleep(2000);
            }
            window.setNoiseScene(null);
            window.setBackdrop(null);
            window.setCountdown(null);
            noise.stop();
            backdrop.stop();

            // Replaces the white background set in the window's constructor for the snow phase.
            window.setBackground(Color.black);
            window.setSnowScene(snow);
            snow.start();
            Thread snowthread = new Thread(snow);
            snowthread.start();
        } catch (Exception ex) {
            // Any exception here ends the sequence; later phases are then never shown.
            Logger.getLogger(Game.class.getName()).log(Level.SEVERE, null, ex);

        }
    }
}
