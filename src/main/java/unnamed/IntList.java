/*
 * Growable int array exposed through values. add appends a value and doubles capacity when full,
 * so only the entries added so far are meaningful.
 */
package unnamed;

public final class IntList {

    private int size = 0;
    private int capacity = 10;
    public int[] values;

    public IntList() {
        values = new int[capacity];
    }

    public final void add(int value) {
        while (size >= capacity) {
            int[] newValues = new int[capacity << 1];
            System.arraycopy(values, 0, newValues, 0, capacity);
            values = newValues;
            capacity <<= 1;
        }
        values[size] = value;
        size++;
    }
}
