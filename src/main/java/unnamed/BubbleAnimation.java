/*
 * Animates columns of color that run down from the top. A background loop calls update every 20
 * ms, which now and then spawns a column at a random x with a random speed and width, extends each
 * unfinished column by its speed, and marble-filters its image into a matching overlay. draw
 * paints all overlays plus a floor bar that grows 2 px for each column that reaches the bottom.
 * Column data lives in parallel lists that share one index, and update and draw lock the instance
 * so draw never sees a half-added column.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BubbleAnimation implements Runnable {
    
    private MarbleFilter marble;
    private Color color = new Color(0x7F0000);
    private ArrayList images = new ArrayList();
    private ArrayList overlays = new ArrayList();
    private IntList xPositions = new IntList();
    private IntList speeds = new IntList();
    private IntList sizes = new IntList();
    private IntList heights = new IntList();
    private BooleanList done = new BooleanList();
    private Random random = new Random();
    private int width;
    private int height;
    private int minDelay = 9000;
    private int maxDelay = 21000;
    private Stopwatch timer = new Stopwatch();
    private int nextSpawn;
    private int fillHeight = 1;
    /**
     * Volatile so that stop, called from another thread, ends the run loop.
     */
    private volatile boolean running = true;
    
    public final void stop() {
        running = false;
    }
    
    public BubbleAnimation(int width, int height) {
        marble = new MarbleFilter();
        marble.useHalfFrequency();
        this.width = width;
        this.height = height;
    }
    
    private synchronized void update() {
        if (timer.elapsed() > nextSpawn) {
            int xPos = random.nextInt(width);
            int speed = random.nextInt(3) + 1;
            int size = random.nextInt(18) + 2;
            // Each image is 20 px wider than the column, which leaves 10 px on both sides of the
            // bar drawn at x = 10.
            BufferedImage image = new BufferedImage(size + 20, height, BufferedImage.TYPE_INT_ARGB);
            BufferedImage overlay = new BufferedImage(size + 20, height, BufferedImage.TYPE_INT_ARGB);
            overlays.add(overlay);
            images.add(image);
            xPositions.add(xPos);
            // Starts at -10, so the first ticks draw the blob partly above the top.
            heights.add(-10);
            speeds.add(speed);
            sizes.add(size);
            done.add();
            // The next gap is 9000 to 20999 ms, and the fresh Stopwatch measures it from this
            // spawn.
            nextSpawn = random.nextInt(maxDelay - minDelay) + minDelay;
            timer = new Stopwatch();
        }
        for (int i = 0; i < images.size(); i++) {
            // Finished columns are no longer redrawn, but draw keeps painting their last overlay.
            if (!done.flags[i]) {
                BufferedImage image = (BufferedImage) images.get(i);
                heights.values[i] += speeds.values[i];
                Graphics graphics = image.createGraphics();
                graphics.setColor(Color.white);
                graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
                graphics.setColor(color);
                graphics.fillRect(10, 0, image.getWidth() - 20, heights.values[i]);
                graphics.fillOval(7, heights.values[i] - 5, sizes.values[i] + 6, sizes.values[i] + 20);

                // The whole column is repainted and re-warped each tick, so the overlay always
                // holds the latest frame.
                marble.filter(image, (BufferedImage) overlays.get(i));
                graphics.dispose();
                if (heights.values[i] >= height) {
                    done.flags[i] = true;
                    fillHeight += 2;
                }
            }
        }
    }
    
    public final synchronized void draw(Graphics2D graphics) {
        for (int i = 0; i < overlays.size(); i++) {
            graphics.drawImage((BufferedImage) overlays.get(i), null, xPositions.values[i], 0);
        }
        graphics.setColor(color);
        graphics.fillRect(0, height - fillHeight, width, fillHeight);
    }

    @Override
    public void run() {
        try {
            while (running){
                update();
                Thread.sleep(20);
            }
        } catch (Exception ex) {
            Logger.getLogger(BubbleAnimation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
