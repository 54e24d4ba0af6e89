/*
 * Checks what a WarpFilter writes for a sample mapped outside the source image, under each edge
 * mode. It uses a subclass whose mapPoint reads one pixel to the right.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class WarpFilterTest {

    private static final int LEFT = 0xFF112233;
    private static final int RIGHT = 0xFF445566;

    /**
     * Filters a two-pixel row shifted one pixel left, so the right output pixel samples past the
     * edge.
     */
    private static int[] shifted(int edgeMode) {
        WarpFilter filter = new WarpFilter() {
            @Override
            protected void mapPoint(int x, int y, float[] point) {
                // Output x=1 reads source x=2, one pixel past the right edge of the 2-pixel row.
                point[0] = x + 1;
                point[1] = y;
            }
        };
        filter.edgeMode = edgeMode;
        BufferedImage src = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
        src.setRGB(0, 0, 2, 1, new int[] {LEFT, RIGHT}, 0, 2);
        BufferedImage dest = filter.filter(src, null);
        return dest.getRGB(0, 0, 2, 1, null, 0, 2);
    }

    @Test
    public void samplesPastTheEdgeFollowTheEdgeMode() {
        // CLAMP repeats the edge pixel, giving RIGHT, and WRAP comes back around to x=0, giving
        // LEFT.
        assertEquals(RIGHT, shifted(WarpFilter.CLAMP)[1]);
        assertEquals(LEFT, shifted(WarpFilter.WRAP)[1]);
        // ZERO keeps RIGHT's colour with its alpha cleared. Edge mode 0 gives fully transparent
        // black.
        assertEquals(RIGHT & 0xFFFFFF, shifted(WarpFilter.ZERO)[1]);
        assertEquals(0, shifted(0)[1]);
    }
}
