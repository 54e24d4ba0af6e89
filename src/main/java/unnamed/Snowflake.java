/*
 * Models one particle whose position is a fixed origin plus offsets that update accumulates from a
 * constant drift and a decreasing vertical speed. A random frame 0..3 picks how large a cross draw
 * paints, and nextFrame cycles it on the SnowTask timer. period is the interval SnowScene uses for
 * that timer.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Random;

final class Snowflake {

    private int frame;
    private int age;
    private int drift;
    private int fallSpeed;
    private int x;
    private int y;
    private int offsetX;
    private int offsetY;
    static long period = 200;

    public Snowflake(int drift, int fallSpeed, int x, int y) {
        this.drift = drift;
        this.fallSpeed = fallSpeed;
        this.x = x;
        this.y = y;
        frame = new Random().nextInt(4);
    }

    public final void draw(Graphics2D g) {
        int startx = x + offsetX;
        int starty = y + offsetY;
        // larger frames fall through and also draw the smaller ones
        switch (frame) {
            // Drawn largest and dimmest first, so brighter inner layers land on top, ending with
            // the yellow center pixel.
            case 3:
                g.setColor(new Color(0x4F4F00));
                g.drawLine(startx - 6, starty, startx + 6, starty);
                g.drawLine(startx, starty - 6, startx, starty + 6);
                g.fillRect(startx - 2, starty - 2, 5, 5);
            case 2:
                g.setColor(new Color(0x7F7F00));
                g.drawLine(startx - 4, starty, startx + 4, starty);
                g.drawLine(startx, starty - 4, startx, starty + 4);
                g.fillRect(startx - 1, starty - 1, 3, 3);
            case 1:
                g.setColor(new Color(0xBFBF00));
                g.drawLine(startx - 1, starty, startx + 1, starty);
                g.drawLine(startx, starty - 1, startx, starty + 1);
            case 0:
                g.setColor(Color.yellow);
                g.drawLine(startx, starty, startx, starty);
                break;
            default:
                break;

        }
    }

    public final void update() {
        // Screen y grows downward, so subtracting a positive speed moves the flake up: starting at
        // 20 it rises 19, then 18 and so on, peaking 190 pixels up after 20 updates, then falls
        // ever faster.
        age++;
        offsetX += drift;
        fallSpeed--;
        offsetY -= fallSpeed;
    }

    public final void nextFrame() {
        // Wraps 3 back to 0, keeping frame within the cases draw handles.
        frame++;
        if (frame == 4) {
            frame = 0;
        }
    }
}
