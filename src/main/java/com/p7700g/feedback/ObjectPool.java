/*
 * Fixed-capacity stack of reusable objects. acquire pops the most recently released instance, or
 * returns null when the stack is empty. release pushes onto the top when room remains and returns
 * false when the stack is full. Mode 0 pushes without checking, while every other mode first scans
 * the pooled entries and throws on a duplicate.
 */
package com.p7700g.feedback;

public class ObjectPool {
    public final Object[] pool;
    public int size;
    /**
     * Only release reads this value; the constructor and acquire behave the same in every mode.
     */
    public final int mode;

    public ObjectPool(int poolSize, int mode) {
        this.mode = mode;
        // Both branches reject a size of 0 or less, so the array always has at least one slot.
        switch (mode) {
            case 1:
                if (poolSize <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
                this.pool = new Object[poolSize];
                break;
            default:
                if (poolSize <= 0) {
                    throw new IllegalArgumentException("The max pool size must be > 0");
                }
                this.pool = new Object[poolSize];
                break;
        }    }

    public Object acquire() {
        switch (this.mode) {
            case 1:
                if (this.size > 0) {
                    int idx = this.size - 1;
                    Object instance = this.pool[idx];
                    // Clearing the vacated slot drops the pool's reference, leaving the object
                    // held only by the caller. Example: with size 3, acquire returns pool[2],
                    // nulls that slot and leaves size 2.
                    this.pool[idx] = null;
                    this.size--;
                    return instance;
                }
                break;
            default:
                if (this.size <= 0) {
                    break;
                }
                int idx = this.size - 1;
                Object instance = this.pool[idx];
                this.pool[idx] = null;
                this.size--;
                return instance;
        }
        return null;
    }

    public boolean release(Object instance) {
        switch (this.mode) {
            default:
                // every mode except 0 rejects an instance that is already pooled
                int i = 0;
                // The scan covers only slots 0 to size-1 and compares with ==, so an equal but
                // distinct object is still accepted.
                while (true) {
                    if (i >= this.size) {
                        // Example: with capacity 2 and size 2, release returns false and the
                        // instance is not stored.
                        if (this.size < this.pool.length) {
                            this.pool[this.size] = instance;
                            this.size++;
                            return true;
                        }
                        return false;
                    }
                    if (this.pool[i] == instance) {
                        throw new IllegalStateException("Already in the pool!");
                    }
                    i++;
                }
            case 0:
                if (this.size < this.pool.length) {
                    this.pool[this.size] = instance;
                    this.size++;
                    return true;
                }
                return false;
        }
    }
}
