/*
 * Computes 2D gradient noise. A shuffled permutation table picks a unit gradient for each integer
 * lattice corner around the point, and the dot products with the point's offsets from those
 * corners are blended with a smoothstep curve and scaled by 1.5. The tables are static and shared,
 * filled on the first noise call from an unseeded Random, so each run gives a different field.
 */
package unnamed;

import java.util.Random;

// A 2D noise implementation.
public final class PerlinNoise2 {

    static private Random random = new Random();
    static private int[] perm = new int[514];
    static private float[][] gradient3 = new float[514][3];
    static private float[][] gradient2 = new float[514][2];
    static private float[] gradient1 = new float[514];
    static private boolean firstCall = true;

    static private float fade(float t) {
        // Smoothstep 3t² − 2t³: 0 maps to 0, 0.5 to 0.5 and 1 to 1, with zero slope at both ends.
        return t * t * (3 - 2 * t);
    }

    static public float noise(float x, float y) {
        if (firstCall) {
            firstCall = false;

            for (int i = 0; i < 256; i++) {
                perm[i] = i;
                // A value of 0..511 shifted and scaled gives a component in [-1, 1).
                gradient1[i] = (float) ((nextRandom() % 512) - 256) / 256;
                for (int j = 0; j < 2; j++) {
                    gradient2[i][j] = (float) ((nextRandom() % 512) - 256) / 256;
                }
                {
                    float s = (float) Math.sqrt(gradient2[i][0] * gradient2[i][0] + gradient2[i][1] * gradient2[i][1]);
                    gradient2[i][0] /= s;
                    gradient2[i][1] /= s;
                }
                for (int j = 0; j < 3; j++) {
                    gradient3[i][j] = (float) ((nextRandom() % 512) - 256) / 256;
                }
                {
                    float s = (float) Math.sqrt(gradient3[i][0] * gradient3[i][0]
                            + gradient3[i][1] * gradient3[i][1]
                            + gradient3[i][2] * gradient3[i][2]);
                    gradient3[i][0] /= s;
                    gradient3[i][1] /= s;
                    gradient3[i][2] /= s;
                }
            }
            // Swaps each entry with a random one of the 256, which shuffles the permutation.
            for (int i = 255; i >= 0; i--) {
                int k = perm[i];
                int j = nextRandom() % 256;
                perm[i] = perm[j];
                perm[j] = k;
            }

            // Duplicating the tables past 256 lets perm[i + by0] reach up to index 510 without a
            // second mask.
            for (int i = 0; i < 258; i++) {
                perm[256 + i] = perm[i];
                gradient1[256 + i] = gradient1[i];
                for (int j = 0; j < 2; j++) {
                    gradient2[256 + i][j] = gradient2[i][j];
                }
                for (int j = 0; j < 3; j++) {
                    gradient3[256 + i][j] = gradient3[i][j];
                }
            }
        }

        // Adding 4096, a multiple of 256, keeps moderate negative inputs positive so the int cast
        // acts as floor. For example x = -0.25 becomes 4095.75, giving bx0 = 255 and rx0 = 0.75.
        x += 4096;
        int bx0 = (int) (x) & 255;
        int bx1 = (bx0 + 1) & 255;
        float rx0 = (x - (int) (x));
        float rx1 = rx0 - 1;
        y += 4096;
        int by0 = (int) (y) & 255;
        int by1 = (by0 + 1) & 255;
        float ry0 = (y - (int) (y));
        float ry1 = ry0 - 1;

        int i = perm[bx0];
        int j = perm[bx1];

        int b00 = perm[i + by0];
        int b10 = perm[j + by0];
        int b01 = perm[i + by1];
        int b11 = perm[j + by1];

        float sx = fade(rx0);
        float sy = fade(ry0);

        float[] q;
        float u1;
        float u2;
        float v1;
        float v2;

        q = gradient2[b00];
        u1 = rx0 * q[0] + ry0 * q[1];
        q = gradient2[b10];
        v1 = rx1 * q[0] + ry0 * q[1];
        u2 = (u1 + sx * (v1 - u1));

        q = gradient2[b01];
        u1 = rx0 * q[0] + ry1 * q[1];
        q = gradient2[b11];
        v1 = rx1 * q[0] + ry1 * q[1];
        v2 = (u1 + sx * (v1 - u1));

        return 1.5f * (u2 + sy * (v2 - u2));
    }

    private static int nextRandom() {
        // Clearing the sign bit makes the % results above non-negative.
        return random.nextInt() & 0x7fffffff;
    }
}
