/*
 * Base for geometric distortions. Subclasses supply mapPoint, which gives, for each destination
 * pixel, the source point to sample. filter reads the source once into an ARGB int array, samples
 * each mapped point bilinearly (or by nearest pixel when bilinear is 0), and writes the results
 * row by row into dest, which is the source's size. Points outside the source are resolved by
 * edgeMode: CLAMP takes the nearest edge pixel, WRAP tiles the image, and ZERO takes the nearest
 * edge pixel with its alpha cleared.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

public abstract class WarpFilter
        extends AbstractImageFilter {

    final static int CLAMP = 1;
    final static int WRAP = 2;
    final static int ZERO = 3;
    /**
     * ZERO is the default; MarbleFilter switches to CLAMP.
     */
    int edgeMode = ZERO;
    private int bilinear = 1; // 0 for nearest-pixel, 1 for bilinear
    private Rectangle bounds;

    public WarpFilter() {
    }

    protected abstract void mapPoint(int x, int y, float[] point);

    @Override
    public BufferedImage filter(BufferedImage src, BufferedImage dest) {
        int i;
        int width = src.getWidth();
        int height = src.getHeight();
        int type = src.getType();
        bounds = new Rectangle(0, 0, width, height);
        // With no dest given, a new image is made with the source's color model and size.
        if (dest == null) {
            ColorModel dstCM = src.getColorModel();
            dest = new BufferedImage(dstCM,
                    dstCM.createCompatibleWritableRaster(bounds.width, bounds.height),
                    dstCM.isAlphaPremultiplied(), null);
        }
        // Get pixels
        int[] pixels = type != BufferedImage.TYPE_INT_ARGB && type != BufferedImage.TYPE_INT_RGB
                ? src.getRGB(0, 0, width, height, null, 0, width)
                : (int[]) src.getRaster().getDataElements(0, 0, width, height, null);
        if (bilinear == 0) {
            return filterNearest(dest, width, height, pixels, bounds);
        }
        int maxX = width - 1;
        int maxY = height - 1;
        int x, y;
        x = bounds.x;
        y = bounds.y;
        int outWidth = bounds.width;
        int outHeight = bounds.height;
        int[] outPixels = new int[outWidth];
        float[] out = new float[2];
        for (i = 0; i < outHeight; i++) {
            float dx, dy;
            for (int j = 0; j < outWidth; j++) {
                mapPoint(x + j, y + i, out);
                // floor rather than a cast sends negative points to the cell on their left. For
                // example -0.5 gives ix = -1 and dx = 0.5, where a cast would give 0.
                int ix = (int) Math.floor(out[0]);
                int iy = (int) Math.floor(out[1]);
                dx = out[0] - ix;
                dy = out[1] - iy;

                int interRGB1;
                int interRGB2;
                int interRGB3;
                int interRGB4;

                // The fast path also reads ix + 1 and iy + 1, so it needs ix < maxX and iy < maxY.
                // With width 10, ix = 9 would read past the row end.
                if (ix < 0 || ix >= maxX || iy < 0 || iy >= maxY) {
                    // Neighbours outside the image are resolved by the edge mode
                    interRGB1 = samplePixel(pixels, ix, iy, width, height);
                    interRGB2 = samplePixel(pixels, ix + 1, iy, width, height);
                    interRGB3 = samplePixel(pixels, ix, iy + 1, width, height);
                    interRGB4 = samplePixel(pixels, ix + 1, iy + 1, width, height);
                } else {
                    int offs = width * iy + ix;

                    interRGB1 = pixels[offs];
                    interRGB2 = pixels[offs + 1];
                    interRGB3 = pixels[offs + width];
                    interRGB4 = pixels[offs + width + 1];
                }

                // Bilinear blend of the four neighbours, channel by channel
                float rx = 1 - dx;
                float ry = 1 - dy;
                // Each channel is weighted by its distance to the four neighbours. For example,
                // with dx = 0.25, dy = 0 and reds of 200 and 100, the result is 0.75·200 +
                // 0.25·100 = 175. Alpha uses >>> so it stays unsigned, and the int casts truncate.
                outPixels[j] = (int) (ry * (rx * (interRGB1 >>> 24) + dx * (interRGB2 >>> 24))
                        + dy * (rx * (interRGB3 >>> 24) + dx * (interRGB4 >>> 24))) << 24
                        | (int) (ry * (rx * ((interRGB1 >> 16) & 0xff) + dx * ((interRGB2 >> 16) & 0xff))
                        + dy * (rx * ((interRGB3 >> 16) & 0xff) + dx * ((interRGB4 >> 16) & 0xff))) << 16
                        | (int) (ry * (rx * ((interRGB1 >> 8) & 0xff) + dx * ((interRGB2 >> 8) & 0xff))
                        + dy * (rx * ((interRGB3 >> 8) & 0xff) + dx * ((interRGB4 >> 8) & 0xff))) << 8
                        | (int) (ry * (rx * (interRGB1 & 0xff) + dx * (interRGB2 & 0xff))
                        + dy * (rx * (interRGB3 & 0xff) + dx * (interRGB4 & 0xff)));
            }
            setRow(dest, i, bounds.width, outPixels);
        }
        return dest;
    }

    /**
     * Returns the pixel at (x, y), applying edgeMode only when the point lies outside w × h.
     */
    private final int samplePixel(int[] pixels, int x, int y, int w, int h) {
        if (x < 0 || x >= w || y < 0 || y >= h) {
            switch (edgeMode) {
                case CLAMP:
                    x = BooleanList.clamp(x, w - 1);
                    y = BooleanList.clamp(y, h - 1);
                    return pixels[y * w + x];
                case WRAP:
                    x = BooleanList.wrap(x, w);
                    y = BooleanList.wrap(y, h);
                    return pixels[y * w + x];
                case ZERO:
                    x = BooleanList.clamp(x, w - 1);
                    y = BooleanList.clamp(y, h - 1);
                    // Keeps the edge pixel's RGB but sets alpha to 0.
                    return pixels[y * w + x] & 0xFFFFFF;
                default:
                    return 0;
            }
        } else {
            return pixels[y * w + x];
        }
    }

    /**
     * Same mapping as filter, but each point is truncated to one source pixel with no blending.
     */
    private BufferedImage filterNearest(BufferedImage dest, int width, int height,
            int[] inPixels, Rectangle transformedSpace) {
        int x, y;
        int outWidth = transformedSpace.width;
        int outHeight = transformedSpace.height;
        int[] outPixels = new int[outWidth];
        x = transformedSpace.x;
        y = transformedSpace.y;
        float[] out = new float[2];
        for (int row = 0; row < outHeight; row++) {
            int ox, oy;
            for (int col = 0; col < outWidth; col++) {
                mapPoint(x + col, y + row, out);
                ox = (int) out[0];
                oy = (int) out[1];
                // The float tests catch points in (-1, 0), which the int cast turns into 0.
                if (out[0] < 0 || ox >= width || out[1] < 0 || oy >= height) {
                    switch (edgeMode) {
                        case CLAMP:
                            ox = BooleanList.clamp(ox, width - 1);
                            oy = BooleanList.clamp(oy, height - 1);
                            outPixels[col] = inPixels[oy * width + ox];
                            break;
                        case WRAP:
                            ox = BooleanList.wrap(ox, width);
                            oy = BooleanList.wrap(oy, height);
                            outPixels[col] = inPixels[oy * width + ox];
                            break;
                        case ZERO:
                            ox = BooleanList.clamp(ox, width - 1);
                            oy = BooleanList.clamp(oy, height - 1);
                            outPixels[col] = inPixels[oy * width + ox] & 0xFFFFFF;
                            break;
                        default:
                            outPixels[col] = 0;
                            break;
                    }
                } else {
                    outPixels[col] = inPixels[oy * width + ox];
                }
            }
            setRow(dest, row, transformedSpace.width, outPixels);
        }
        return dest;
    }
}
