/*
 * Holds a growable boolean array exposed directly through flags, where add appends a false entry,
 * plus static clamp and wrap helpers that pixel sampling uses for coordinates.
 */
package unnamed;

public final class BooleanList {

    public static int clamp(int x, int a) {
        return x < 0 ? 0 : x > a ? a : x;
    }

    public static int wrap(int a, int b) {
        int c = a % b;
        // Java's % keeps the dividend's sign, so wrap(-3, 5) gives -3 and then 2.
        return c < 0 ? c + b : c;
    }

    private int size = 0;
    private int capacity = 10;
    public boolean[] flags;

    public BooleanList() {
        flags = new boolean[capacity];
    }

    public final void add() {
        while (size >= capacity) {
            boolean[] newFlags = new boolean[capacity + 10];
            System.arraycopy(flags, 0, newFlags, 0, capacity);
            flags = newFlags;
            capacity += 10;
        }
        flags[size] = false;
        size++;
    }
}
