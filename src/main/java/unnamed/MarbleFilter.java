/*
 * Warps an image with Perlin noise. For each destination pixel, noise sampled at the pixel divided
 * by 4 picks one of 256 angles, and the source is sampled 4 px away in that direction, with edges
 * clamped. filter rebuilds the sine and cosine tables on every call before handing off to
 * WarpFilter.
 */
package unnamed;

import java.awt.image.BufferedImage;

public final class MarbleFilter extends WarpFilter {

    private float scale = 4;
    private float amplitude = 4;
    private float frequency = 1;
    private float[] sinTable;
    private float[] cosTable;

    public MarbleFilter() {
        super.edgeMode = WarpFilter.CLAMP;
    }

    public final void useHalfFrequency() {
        frequency = 0.5f;
    }

    @Override
    protected final void mapPoint(int x, int y, float[] point) {
        float rx = x;
        float ry = y;
        // Noise of 0 gives index 127, and clamp keeps any noise value within the tables' 0..255.
        int index = BooleanList.clamp((int) (127 * (1 + PerlinNoise2.noise(rx / scale, ry / scale))), 255);
        float sin = sinTable[index];
        float cos = cosTable[index];
        point[0] = rx + sin;
        point[1] = ry + cos;
    }

    @Override
    public final BufferedImage filter(BufferedImage src, BufferedImage dest) {
        int a = 256;
        sinTable = new float[a];
        cosTable = new float[a];
        for (int i = 0; i < a; i++) {
            float angle = 2 * (float) Math.PI * i / a * frequency;
            sinTable[i] = (float) (-amplitude * Math.sin(angle));
            cosTable[i] = (float) (amplitude * Math.cos(angle));
        }
        return super.filter(src, dest);
    }

    @Override
    public final String toString() {
        return "Distort/Marble...";
    }
}
