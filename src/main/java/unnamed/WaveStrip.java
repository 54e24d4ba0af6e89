/*
 * Produces a scrolling strip of noise tiles. A background loop keeps queuing tiles while fewer
 * than four are queued, each made by PerlinNoise.fillNoise on a width × width array at an
 * advancing noise offset and then shrunk or enlarged to tileSize. scroll moves every tile one
 * pixel and drops the head once it has passed out of view, and draw paints the first two tiles.
 * scroll, draw and the queuing step of generateTile all lock the instance. scroll needs at least
 * one tile, since peek returns null on an empty queue.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

class WaveStrip implements Runnable {
    
    //Even values stack tiles vertically, odd ones horizontally; values above 1 scroll the other way
    private int orientation;
    //Side length of the generated noise image
    private int width;
    //Side length of a scaled tile
    private int tileSize;
    //Noise offset for the next tile
    private int offset;
    private ListQueue<ImageEntry> tiles = new ListQueue<ImageEntry>();
    private int step;
    private volatile boolean running = true;
    
    public final void stop() {
        running = false;
    }
    
    public WaveStrip(int orientation, int width, int tileSize) {
        this.orientation = orientation;
        this.width = width;
        this.tileSize = tileSize;
        // Orientations 2 and 3 scroll the other way, so tiles and noise advance by -1.
        step = this.orientation > 1 ? -1 : 1;
    }
    
    public final void randomizeOffset() {
        // Start offset is 100 to 354.
        offset = new Random().nextInt(255) + 100;
    }
    
    public final synchronized void scroll() {
        for (ImageEntry t : tiles) {
            t.offset += -step;
        }
        int headOffset = tiles.peek().offset;
        // With tileSize 64 and step 1, the head is dropped when its offset reaches -65, one pixel
        // past fully off view.
        if (orientation > 1 ? headOffset > tileSize : headOffset < -tileSize) {
            tiles.poll();
            Logger.getLogger(WaveStrip.class.getName()).log(Level.FINE, "Removed the head of the queue");
        }
    }
    
    public final synchronized void draw(Graphics2D graphics) {
        try {
            // With fewer than two tiles, get(1) throws and the catch below only prints it.
            if (orientation % 2 == 0) {
                graphics.drawImage(tiles.peek().image, null, 0, tiles.peek().offset);
                graphics.drawImage(tiles.get(1).image, null, 0, tiles.get(1).offset);
            } else {
                graphics.drawImage(tiles.peek().image, null, tiles.peek().offset, 0);
                graphics.drawImage(tiles.get(1).image, null, tiles.get(1).offset, 0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            while (running) {
                if (tiles.size() < 4) {
                    generateTile();
                }
                Thread.sleep(100);
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(WaveStrip.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public final void generateTile() {
        // This tile uses the current offset, and the next starts one source width further in
        // step's direction.
        int currentOffset = offset;
        offset += step * width;
        int[] srcPixels = new int[width * width];

        if (orientation % 2 == 0) {
            // Even orientations pass the offset as the last argument and hold 100 in the other;
            // odd ones swap them.
            PerlinNoise.fillNoise(srcPixels, width, 100, currentOffset);
        } else {
            PerlinNoise.fillNoise(srcPixels, width, currentOffset, 100);
        }
        int[] destPixels = new int[tileSize * tileSize];
        int srcw = width, srch = width, dstw = tileSize, dsth = tileSize;

        // Nearest-neighbour scaling with integer error accumulation
        int x_ratio = srcw / dstw;
        int y_ratio = srch / dsth;
        int x_rest = srcw % dstw;
        int y_rest = srch % dsth;
        int src_pos = 0;
        int dst_pos = 0;
        for (int y = dsth, error_y = 0; y > 0; y--) {
            for (int x = dstw, error_x = 0; x > 0; x--) {
                destPixels[dst_pos++] = srcPixels[src_pos];
                src_pos += x_ratio;
                if ((error_x += x_rest) >= dstw) {
                    error_x -= dstw;
                    src_pos++;
                }
            }
            // A row advances src_pos by exactly srcw (x_ratio·dstw + x_rest). For width 100 and
            // tileSize 64, that is 64 + 36 extra steps from the error term. This line then skips
            // the remaining y_ratio − 1 rows, and when y_ratio is 0 it steps back so the row
            // repeats.
            src_pos += (y_ratio - 1) * srcw;
            // One extra source row is taken each time the accumulated remainder passes dsth.
            if ((error_y += y_rest) >= dsth) {
                error_y -= dsth;
                src_pos += srcw;
            }
        }

        BufferedImage image = new BufferedImage(tileSize, tileSize, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, tileSize, tileSize, destPixels, 0, tileSize);
        // Each new tile sits one tile after the last; the first sits at 0. Locked like scroll and
        // draw, so the last offset cannot move before the new tile is queued.
        synchronized (this) {
            int ip = !tiles.isEmpty() ? tiles.get(tiles.size() - 1).offset + step * tileSize : 0;
            tiles.offer(new ImageEntry(image, ip));
        }
        Logger.getLogger(WaveStrip.class.getName()).log(Level.FINE, "Generated image");
    }
}
