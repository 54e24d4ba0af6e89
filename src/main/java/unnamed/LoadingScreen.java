/*
 * Draws the word LOADING centered, recolored in five steps chosen by frame 0 to 4, and can then
 * fade it out. Each render paints into an off-screen ARGB image, layers the colored prefixes,
 * stamps the current alpha on every pixel and draws the image centered. Game drives setFrame and
 * isDone from the noise progress, and run, on a separate thread, lowers the alpha until the block
 * disappears.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoadingScreen implements Runnable {

    private Font font = new Font("Arial", Font.BOLD, 50);
    private int width;
    private int height;
    private BufferedImage buffer;
    private volatile int frame;
    /**
     * For frames 0 to 4, each array gives the prefix of the word painted in that shade, so frame
     * must stay within 0..4.
     */
    private static final String[] redTexts = {"", "LO", "LOAD", "LOADIN", "LOADING."}; //RED
    private static final String[] darkRedTexts = {"", "", "L", "LOA", "LOADING"};
    private static final String[] mediumRedTexts = {"", "", "LO", "LOAD", "LOADING"};
    private static final Color darkRed = new Color(0x7F0000);
    private static final Color mediumRed = new Color(0xBF0000);
    /**
     * Only run writes this, on the fade thread; the render thread reads it each frame.
     */
    private volatile int alpha = 255;

    public LoadingScreen(int w, int h) {
        this.width = w;
        this.height = h;

    }

    public final void render(Graphics2D graphics) {

        FontMetrics metrics = graphics.getFontMetrics(font);



        // Sized once, from the bounds of the longest text "LOADING." in this font, and reused on
        // every frame.
        if (buffer == null) {
            Rectangle2D stringBounds = metrics.getStringBounds("LOADING.", graphics);
            Rectangle bounds = stringBounds.getBounds();
            buffer = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_ARGB);
            System.out.println(bounds.width + ", " + metrics.getHeight());

        }



        // Refilled with opaque white every frame, so the alpha applied below never compounds
        // across frames.
        Graphics2D g = buffer.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());

        g.setFont(font);
        g.setColor(Color.black);


        g.drawString("LOADING", 0, metrics.getAscent());

        // Darker prefixes are drawn over lighter ones: at frame 2, L is dark red, O medium red, AD
        // red and ING black; at frame 4 the whole word is dark red with a red dot.
        g.setColor(Color.red);
        g.drawString(redTexts[frame], 0, metrics.getAscent());
        g.setColor(mediumRed);
        g.drawString(mediumRedTexts[frame], 0, metrics.getAscent());
        g.setColor(darkRed);
        g.drawString(darkRedTexts[frame], 0, metrics.getAscent());

        applyFade(buffer);
        // Centered on the width of LOADING without the dot, and vertically on the font height.
        graphics.drawImage(buffer, null, width / 2 - metrics.stringWidth("LOADING") / 2, height / 2 - metrics.getHeight() / 2);
        g.dispose();
    }

    public final void setFrame(int frame) {
        this.frame = frame;
    }

    public final boolean isDone() {
        if (frame == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overwrites the alpha byte of every pixel, the white box included, so the whole block fades
     * as one.
     */
    private void applyFade(BufferedImage buffer) {
        if (alpha == 255) {
            return;
        }
        int w = buffer.getWidth();
        int h = buffer.getHeight();
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int rgb = buffer.getRGB(x, y);
                buffer.setRGB(x, y, (rgb & 0x00FFFFFF) | (alpha << 24));
            }
        }

    }

    @Override
    public void run() {
        // Alpha falls from 255 by 5 every 10 ms: 51 steps, about half a second, ending exactly on
        // 0.
        while (alpha > 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                Logger.getLogger(LoadingScreen.class.getName()).log(Level.SEVERE, null, ex);
            }
            alpha -= 5;
        }
        alpha = 0;
    }
}
