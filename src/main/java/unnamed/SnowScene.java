/*
 * Renders the final scene: a gray greeting centered just below the middle, and a list of Snowflake
 * particles. run, on its own thread, calls spawnFlake every 50 ms to add one flake at the bottom
 * center and step every flake. start schedules a SnowTask that cycles flake frames every
 * Snowflake.period ms. render and spawnFlake both lock the scene.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SnowScene implements Runnable {

    ArrayList flakes = new ArrayList();
    private Timer timer = new Timer();
    private Random random = new Random();
    private int width;
    private int height;
    private Font font = new Font("Arial", Font.BOLD, 40);

    public SnowScene(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public final void start() {
        timer.schedule(new SnowTask(this), 0, Snowflake.period);

    }

    public final synchronized void render(Graphics2D g) {
        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        g.setColor(new Color(0xBFBFBF));
        g.drawString("С Новым Годом)", width / 2 - fontMetrics.stringWidth("С Новым Годом)") / 2, height / 2 + fontMetrics.getHeight());
        // Locked like spawnFlake, so the list cannot grow while it is read.
        for (int i = 0; i < flakes.size(); i++) {
            ((Snowflake) flakes.get(i)).draw(g);
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                spawnFlake();
                Thread.sleep(50);
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(SnowScene.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private synchronized void spawnFlake() {

        int x = width / 2;
        int y = height - 10;
        // nextInt(45) gives 0..44, so drift spans -32..12 pixels per step and leans leftward.
        int drift = random.nextInt(45) - 22 - 10;
        // An initial speed of 20..49 sets how high the flake rises before falling.
        int fallSpeed = random.nextInt(30) + 20;
        flakes.add(new Snowflake(drift, fallSpeed, x, y));
        // Every flake moves one step per spawn, so motion is paced by this 50 ms loop.
        for(Snowflake s : (ArrayList<Snowflake>)flakes){
            s.update();
        }
    }
}
