/*
 * Pairs a tile image with the pixel offset at which WaveStrip draws it.
 */
package unnamed;

import java.awt.image.BufferedImage;

public final class ImageEntry {

    BufferedImage image;
    int offset;

    public ImageEntry(BufferedImage image, int offset) {
        this.image = image;
        this.offset = offset;
    }
}
