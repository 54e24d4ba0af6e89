/*
 * Counts down whole seconds to a wall-clock deadline in milliseconds and draws the count in red
 * near the bottom of a width by height area. The constructor computes the first value, and start
 * schedules this task on its own Timer to recompute it every second. The volatile field carries
 * the value from the timer thread to the render and polling threads.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Timer;
import java.util.TimerTask;

public final class CountdownTimer extends TimerTask {

    private volatile int secondsLeft;
    private long endTime;
    private Font font = new Font("Arial", Font.BOLD, 24);
    private int width;
    private int height;
    private Timer timer;

    public CountdownTimer(long endTime, int width, int height) {
        this.endTime = endTime;
        this.width = width;
        this.height = height;
        timer = new Timer();
        update();
    }

    public final void render(Graphics2D g) {
        g.setFont(font);
        FontMetrics fontMetrics = g.getFontMetrics();
        g.setColor(Color.red);
        // width / 2 is the horizontal center.
        g.drawString("Осталось " + secondsLeft + " сек", width / 2 - fontMetrics.stringWidth("Осталось " + secondsLeft + " сек") / 2, height - 20);

    }

    public final void start() {
        // A target that has passed already stopped the timer in the constructor and holds 0.
        if (secondsLeft > 0) {
            timer.schedule(this, 0, 1000);
        }
    }

    private void update() {
        // Integer division truncates toward zero, so 2500 ms left gives 2; once the result drops
        // below zero the timer is cancelled and the count is pinned at 0, which ends Game's
        // polling loop.
        secondsLeft = (int) ((endTime - System.currentTimeMillis()) / 1000);
        if (secondsLeft < 0) {
            timer.cancel();
            timer.purge();

            secondsLeft = 0;
        }
    }

    public final int getSecondsLeft() {
        return secondsLeft;
    }

    @Override
    public final void run() {
        update();
    }
}
