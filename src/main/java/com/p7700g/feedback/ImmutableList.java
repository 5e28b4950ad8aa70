/*
 * Read-only, random-access List built on size() and get(i) from subclasses. Every mutator throws
 * UnsupportedOperationException. Searching, equality, hashing and iteration all go through get(i),
 * and the factory methods return a shared EMPTY instance or a RegularImmutableList over an array.
 */
package com.p7700g.feedback;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * Shared iterator that listIterator returns for every empty list, so empty lists allocate no
     * iterator.
     */
    public static final ImmutableListIterator EMPTY_ITR = new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

    /**
     * A count of 0 returns the shared EMPTY instance and ignores the array.
     */
    public static RegularImmutableList ofArray(int i, Object[] objArr) {
        if (i == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new RegularImmutableList(objArr, i);
    }

    public static ImmutableList copyOf(Collection collection) {
        // An immutable collection's list view is reused as it stands unless it reports itself as a
        // partial view; in that case its elements are first copied into a new array.
        if (collection instanceof ImmutableCollection) {
            ImmutableList asImmutableList = ((ImmutableCollection) collection).asImmutableList();
            if (!asImmutableList.isPartialView()) {
                return asImmutableList;
            }
            Object[] array = asImmutableList.toArray(ImmutableCollection.EMPTY_ARRAY);
            return ofArray(array.length, array);
        }
        Object[] array2 = collection.toArray();
        Preconditions.checkNoNulls(array2.length, array2);
        return ofArray(array2.length, array2);
    }

    @Override
    public final ImmutableList asImmutableList() {
        return this;
    }

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyInto(Object[] objArr) {
        int size = size();
        for (int i = 0; i < size; i++) {
            objArr[i] = get(i);
        }
        return size;
    }

    @Override
    public boolean contains(Object obj) {
        // Because it goes through indexOf, contains(null) is always false.
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size = size();
        if (size != list.size()) {
            return false;
        }
        // Lists without RandomAccess are walked by iterator, because calling get(i) on them may be
        // slow; the sizes already match, so both iterators should run out together.
        if (!(list instanceof RandomAccess)) {
            Iterator it = iterator();
            Iterator it2 = list.iterator();
            while (it.hasNext()) {
                if (!it2.hasNext() || !Preconditions.equal(it.next(), it2.next())) {
                    return false;
                }
            }
            return !it2.hasNext();
        }
        for (int i = 0; i < size; i++) {
            if (!Preconditions.equal(get(i), list.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final UnmodifiableListIterator iteratorFromStart() {
        return listIterator(0);
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // The two complements and the + 0 cancel out, leaving 31 * i + hash, the List hash
            // rule. For one element whose hash is 7 the result is 31 * 1 + 7 = 38. A null element
            // would throw NullPointerException here.
            i = ~(~((get(i2).hashCode() + (i * 31)) + 0));
        }
        return i;
    }

    @Override
    public int indexOf(Object obj) {
        // null is never searched for, so the result is -1 even without a scan.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int i) {
        // The start index may be anything from 0 to size() inclusive.
        Preconditions.checkPositionIndex(i, size());
        if (isEmpty()) {
            return EMPTY_ITR;
        }
        return new ImmutableListIterator(this, i);
    }

    public ImmutableList simplify() {
        // Lists of size 0 or 1 return themselves; longer lists are wrapped in a
        // ReverseImmutableList.
        if (size() <= 1) {
            return this;
        }
        return new ReverseImmutableList(this);
    }

    @Override
    public int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    public ImmutableList subList(int i, int i2) {
        Preconditions.checkPositionIndexes(i, i2, size());
        // i3 is the slice length, so subList(2, 5) gives 3. A full range returns this, an empty
        // range returns EMPTY, and anything else is wrapped as a view of the parent.
        int i3 = i2 - i;
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new SubImmutableList(this, i, i3);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }
}
