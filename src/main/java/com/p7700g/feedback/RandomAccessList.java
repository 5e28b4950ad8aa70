/*
 * A WrappedList that also carries the RandomAccess marker and passes its arguments unchanged to
 * the superclass.
 */
package com.p7700g.feedback;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessList extends WrappedList implements RandomAccess {
    public RandomAccessList(MapBasedMultimap multimap, Object key, List list, WrappedCollection ancestor) {
        super(multimap, key, list, ancestor);
    }
}
