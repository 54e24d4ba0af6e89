/*
 * Produces value noise summed over octaves, with public static parameters that NoiseScene
 * overwrites globally. noise hashes a lattice point to a pseudo-random value, and smoothNoise
 * blurs it over the 3×3 neighborhood. turbulence interpolates four smoothed lattice values per
 * octave and accumulates them. fillNoise writes the results into a square pixel array as
 * alpha-only ARGB values.
 */
package unnamed;

import java.util.Random;

public final class PerlinNoise {

    public static float persistence = 0.1f;
    public static float timeScale = 0.2f;
    public static float baseFrequency = 0.1f;
    public static float baseAmplitude = 0.02f;
    public static float octaves = 1;
    public static float randomness = 0.1f;

    /**
     * b over 2^30 lies in [0, 2), so the result lies in (-1, 1].
     */
    private static float noise(float x, float y) {
        int n = (int) (x + y * 57);
        n = (n << 13) ^ n;
        int a = n * (n * n * 15731 + 789221) + 1376312589;
        float b = (float) (a & 0x7fffffff);
        float c = b / 1073741824.0f;
        return 1.0f - c;
    }

    private static float cosineInterpolate(float a, float b, float x) {
        float ft = (float) (x * 3.1415927);
        float f = (float) ((1 - Math.cos(ft)) * 0.5);
        return a * (1 - f) + b * f;
    }

    /**
     * Four corners at 1/16, four edges at 1/8 and the center at 1/4 sum to 1, so the blur keeps
     * the range of noise.
     */
    private static float smoothNoise(float x, float y) {
        float sides = (noise(x - 1, y - 1) + noise(x + 1, y - 1) + noise(x - 1, y + 1) + noise(x + 1, y + 1)) / 16.0f;
        float middle = (noise(x - 1, y) + noise(x + 1, y) + noise(x, y - 1) + noise(x, y + 1)) / 8.0f;
        float center = noise(x, y) / 4.0f;

        return (sides + middle + center);
    }

    /**
     * With NoiseScene's values and z = 0, six octaves use amplitudes 0.9, 0.54, 0.324, about 0.19,
     * 0.12 and 0.07, while the frequency doubles from 0.005.
     */
    private static int turbulence(float x, float y, float z) {
        float total = 0.0f;
        float p = persistence;
        float freq = baseFrequency + z * timeScale;
        float amp = baseAmplitude + z;

        for (int i = 0; i < octaves; i++) {
            float x1 = x * freq;
            float y1 = y * freq;

            // At x = 300 and freq 0.005, x1 = 1.5, giving lattice columns 1 and 2 with dx 0.5,
            // where the cosine weight is exactly 0.5.
            int ix1 = (int) x1;
            int ix2 = ix1 + 1;
            float dx = x1 - ix1;

            int iy1 = (int) y1;
            int iy2 = iy1 + 1;
            float dy = y1 - iy1;

            float e1 = smoothNoise(ix1, iy1);
            float e2 = smoothNoise(ix2, iy1);
            float v1 = cosineInterpolate(e1, e2, dx);
            float e3 = smoothNoise(ix1, iy2);
            float e4 = smoothNoise(ix2, iy2);
            float v2 = cosineInterpolate(e3, e4, dx);
            float tot = cosineInterpolate(v1, v2, dy);

            total += tot * amp;

            amp *= p;
            freq *= 2;
        }
        // The magnitude times 255 becomes the alpha byte; only its low eight bits survive the
        // shift.
        return ((int) (Math.abs(total) * 255)) << 24;
    }

    public static void fillNoise(int[] dest, int size, int x, int y) {
        float z = new Random().nextFloat() * randomness;
        if (randomness == 0) {
            z = 0;
        }
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // dest must hold size*size values; row i feeds i+y as the first coordinate and
                // column j feeds j+x.
                dest[i * size + j] = turbulence(i + y, j + x, z);
            }
        }
    }
}
