/*
 * Adapts ArrayList into a FIFO Queue. offer appends at the tail, and poll and peek take the head
 * at index 0 and return null when empty. remove and element throw NoSuchElementException instead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Queue;

public final class ListQueue<E> extends ArrayList<E> implements Queue<E> {

    @Override
    public final boolean offer(E e) {
        return add(e);
    }

    @Override
    public final E remove() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return poll();
    }

    @Override
    public final E poll() {
        return !isEmpty() ? remove(0) : null;
    }

    @Override
    public final E element() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return peek();
    }

    @Override
    public final E peek() {
        return !isEmpty() ? get(0) : null;
    }
}
