/*
 * Wraps a List in a read-only view from Collections.unmodifiableList and forwards each List method
 * to it. Reads behave like the wrapped list, while add, remove, set, clear and the bulk mutators
 * throw UnsupportedOperationException. The view is not a copy, so later changes made through the
 * original list reference stay visible here.
 */
package app.collect;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ImmutableList<E> implements List<E>, RandomAccess {
    /**
     * Read-only view whose iterators and sub lists also refuse changes.
     */
    private final List<E> delegate;

    private ImmutableList(List<E> list) {
        this.delegate = Collections.unmodifiableList(list);
    }

    public boolean add(E e) {
        return this.delegate.add(e);
    }

    public boolean addAll(Collection<? extends E> collection) {
        return this.delegate.addAll(collection);
    }

    public ListIterator<E> listIterator() {
        return this.delegate.listIterator();
    }

    public boolean remove(Object obj) {
        return this.delegate.remove(obj);
    }

    public Object[] toArray() {
        return this.delegate.toArray();
    }

    public void add(int i, E e) {
        this.delegate.add(i, e);
    }

    public boolean addAll(int i, Collection<? extends E> collection) {
        return this.delegate.addAll(i, collection);
    }

    public ListIterator<E> listIterator(int i) {
        return this.delegate.listIterator(i);
    }

    public E remove(int i) {
        return this.delegate.remove(i);
    }

    public <T> T[] toArray(T[] tArr) {
        return this.delegate.toArray(tArr);
    }

    /**
     * Keeps a live view of the given list, so whoever still holds that list can change what this
     * one returns.
     */
    public static <E> ImmutableList<E> wrap(List<E> wrapped) {
        return new ImmutableList<>(wrapped);
    }

    /**
     * Arrays.asList is backed by the varargs array, so an array passed in directly, rather than as
     * separate arguments, stays linked to this list and writes to it show through.
     */
    public static <E> ImmutableList<E> of(E... array) {
        return new ImmutableList<>(Arrays.asList(array));
    }

    @Override
    public void clear() {
        this.delegate.clear();
    }

    @Override
    public boolean contains(Object o) {
        return this.delegate.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return this.delegate.containsAll(c);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash follow the List contract of the wrapped list, so this equals any List,
        // such as an ArrayList, with the same elements in the same order.
        return this.delegate.equals(obj);
    }

    @Override
    public E get(int location) {
        return this.delegate.get(location);
    }

    @Override
    public int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public int indexOf(Object object) {
        return this.delegate.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        return this.delegate.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return this.delegate.lastIndexOf(object);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return this.delegate.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return this.delegate.retainAll(c);
    }

    @Override
    public E set(int location, E object) {
        return this.delegate.set(location, object);
    }

    @Override
    public int size() {
        return this.delegate.size();
    }

    @Override
    public List<E> subList(int start, int end) {
        // The returned sub list is an unmodifiable view over the same range; subList(1, 3) of [a,
        // b, c, d] gives [b, c].
        return this.delegate.subList(start, end);
    }
}
