/*
 * Set-valued form of MapBasedMultimap. It overrides the factory hooks so that per-key collections,
 * the empty collection, unmodifiable views and wrappers are all Sets. It narrows get,
 * valueCollection and collectionFor to Set results by casting what the superclass returns.
 * createCollection must therefore yield a Set, or the casts in getSetForKey and wrapCollection
 * fail.
 */
package com.p7700g.feedback;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public abstract class SetMultimap extends MapBasedMultimap implements SetValuedMultimap {
    public SetMultimap(AbstractMap map) {
        super(map);
    }

    @Override
    public Collection valueCollection() {
        return valuesSet();
    }

    @Override
    public Collection collectionFor(Object obj) {
        return getSuperSetFor(obj);
    }

    @Override
    public Map mapView() {
        return super.mapView();
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Final, so subclasses keep the superclass's insertion logic. With Set collections, adding a
     * pair that is already present does not add a second copy.
     */
    @Override
    public final boolean put(Object obj, Object obj2) {
        return super.put(obj, obj2);
    }

    @Override
    public Collection get(Object obj) {
        return getSetForKey(obj);
    }

    @Override
    public Collection emptyCollection() {
        return newEmptySet();
    }

    @Override
    public Collection unmodifiableCollection(Collection collection) {
        return Collections.unmodifiableSet((Set) collection);
    }

    @Override
    public Collection wrapCollection(Object obj, Collection collection) {
        // Every per-key view is a WrappedSet bound to this multimap and key, so changes made
        // through it reach the backing collection.
        return new WrappedSet(this, obj, (Set) collection);
    }

    public Set newEmptySet() {
        // Collections.emptySet is immutable and shared, so callers cannot add to it.
        return Collections.emptySet();
    }

    public Set valuesSet() {
        return (Set) super.valueCollection();
    }

    /**
     * For a key with no entry, a fresh collection is created and wrapped, but this method does not
     * put it into map.
     */
    public Set getSetForKey(Object obj) {
        Collection collection = (Collection) this.map.get(obj);
        if (collection == null) {
            collection = createCollection(obj);
        }
        return (Set) wrapCollection(obj, collection);
    }

    public Set getSuperSetFor(Object obj) {
        return (Set) super.collectionFor(obj);
    }
}
