/*
 * Shows the delegate iterator's list in reverse. next walks the delegate backwards and previous
 * walks it forwards, while indices are converted through mapping.reversePosition. canModify
 * records whether the last move returned an element; remove and set need it, as the ListIterator
 * contract requires.
 */
package com.p7700g.feedback;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class TransformedListIterator implements ListIterator {

    /**
     * True only right after next or previous; add and remove clear it.
     */
    public boolean canModify;

    public final ReversedList mapping;

    public final ListIterator delegate;

    public TransformedListIterator(ReversedList mapping, ListIterator delegate) {
        this.mapping = mapping;
        this.delegate = delegate;
    }

    @Override
    public final void add(Object obj) {
        ListIterator listIterator = this.delegate;
        // The delegate inserts before its cursor. Stepping it back over the new element puts that
        // element on this view's previous side, so next is unaffected and previous returns the
        // added element, as the contract requires.
        listIterator.add(obj);
        listIterator.previous();
        this.canModify = false;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        ListIterator listIterator = this.delegate;
        // Checks the delegate's hasPrevious because this view's next is the delegate's previous;
        // at the delegate's start, NoSuchElementException is thrown.
        if (!listIterator.hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.canModify = true;
        return listIterator.previous();
    }

    @Override
    public final int nextIndex() {
        // Converts the delegate's next index into this view's index; previousIndex is always one
        // less.
        return this.mapping.reversePosition(this.delegate.nextIndex());
    }

    @Override
    public final Object previous() {
        ListIterator listIterator = this.delegate;
        if (!listIterator.hasNext()) {
            throw new NoSuchElementException();
        }
        this.canModify = true;
        return listIterator.next();
    }

    @Override
    public final int previousIndex() {
        return nextIndex() - 1;
    }

    @Override
    public final void remove() {
        // Throws IllegalStateException with this message when no next or previous has run since
        // the last remove or add.
        Preconditions.checkState(this.canModify, "no calls to next() since the last call to remove()");
        this.delegate.remove();
        this.canModify = false;
    }

    @Override
    public final void set(Object obj) {
        // set does not clear canModify, so set may be called more than once after a single move.
        if (this.canModify) {
            this.delegate.set(obj);
        } else {
            throw new IllegalStateException();
        }
    }
}
