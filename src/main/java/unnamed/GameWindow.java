/*
 * Opens an undecorated full-screen frame and repaints it continuously on its own thread through a
 * two-buffer BufferStrategy. Scenes are plugged in through setters. Each frame clears the buffer,
 * then draws the backdrop, noise, loading, countdown and snow layers in that fixed order, skipping
 * any that are null. Pressing q or closing the window exits the process.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferStrategy;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.RepaintManager;
import javax.swing.WindowConstants;

import org.velneren.newyear.Main;

final class GameWindow extends JFrame implements KeyListener, Runnable {

    private NoiseScene noiseScene;
    private BubbleAnimation backdrop;
    private LoadingScreen loadingScreen;
    private CountdownTimer countdown;
    private SnowScene snowScene;

    public GameWindow() {
        super();
        this.setUndecorated(true);
        this.addKeyListener(this);
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.addWindowListener(new CloseListener());
        this.setIgnoreRepaint(true);
        // Swing's own back buffer would fight the buffer strategy created below.
        RepaintManager.currentManager(this).setDoubleBufferingEnabled(false);
        // createBufferStrategy below needs a displayable frame, which showing it here provides.
        this.setVisible(true);

        // Only logs when full screen is unsupported; the next call still attempts it.
        if (!GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().isFullScreenSupported()) {
            Logger.getLogger(GameWindow.class.getName()).warning("Full screen mode support is required, but I'll try my best to please you");
        }
        GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(this);
        // Two buffers: each frame is drawn off screen, then shown at once by show.
        this.createBufferStrategy(2);

        this.setBackground(Color.white);
    }

    @Override
    public final void run() {
        try {
            Thread bkgr = new Thread(backdrop);
            bkgr.start();
            while (true) {
                BufferStrategy strategy = getBufferStrategy();
                Graphics graphics;
                // Later layers paint over earlier ones, so the countdown and snow sit on top; a
                // null field skips its layer, which is how Game switches phases.
                if ((graphics = strategy.getDrawGraphics()) != null) {

                    // Clearing first stops the previous frame's pixels from showing through.
                    graphics.clearRect(0, 0, getWidth(), getHeight());

                    if (backdrop != null) {
                        backdrop.draw((Graphics2D) graphics);
                    }

                    if (noiseScene != null) {
                        noiseScene.render((Graphics2D) graphics);
                    }

                    if (loadingScreen != null) {
                        loadingScreen.render((Graphics2D) graphics);
                    }

                    if (countdown != null) {
                        countdown.render((Graphics2D) graphics);
                    }

                    if (snowScene != null) {
                        snowScene.render((Graphics2D) graphics);
                    }

                    if (strategy != null) {
                        strategy.show();
                    }
                    // Disposed after show, so a fresh graphics object is fetched on the next pass.
                    graphics.dispose();
                }
                // A 10 ms pause per frame caps the loop at roughly 100 frames a second.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Any exception ends the render loop for good, and the screen stops updating.
            Main.LOG.log(Level.SEVERE, null, e);
        }
    }

    public final void setLoadingScreen(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    public final void setNoiseScene(NoiseScene noiseScene) {
        this.noiseScene = noiseScene;
    }

    public final void setCountdown(CountdownTimer countdown) {
        this.countdown = countdown;
    }

    public final void setBackdrop(BubbleAnimation backdrop) {
        this.backdrop = backdrop;
    }

    public final void setSnowScene(SnowScene snowScene) {
        this.snowScene = snowScene;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        // Only a lowercase q exits; a shifted Q and other keys are ignored.
        if (e.getKeyChar() == 'q') {
            System.exit(0);
        }
    }

    @Override
    public final void keyTyped(KeyEvent e) {
    }

    @Override
    public final void keyReleased(KeyEvent e) {
    }
}
