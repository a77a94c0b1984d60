/*
 * Holds values strongly while their summed getSize weight stays within sizeLimit, and maps each
 * key to a reference made by createReference. put makes room by asking the subclass's removeNext
 * for victims until the new value fits. get reads only through that reference, so a value dropped
 * from the strong list can still be returned until it is collected. cacheSize is kept in step with
 * hardCache by put, remove and clear. getSize must give the same weight for a value each time,
 * because removals subtract the weight measured at that moment.
 */
package com.raldefen.onlinefinance.new_im.util;

import java.lang.ref.Reference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Memory cache whose values, weighed by getSize, are held strongly up to sizeLimit; past it the
 * subclass's removeNext picks the values to let go (they stay reachable through createReference's
 * reference until collected).
 */
public abstract class LimitedMemoryCache<K, V> {
    private final int sizeLimit;
    /**
     * Sum of getSize over the values in hardCache; it is never recomputed, only adjusted.
     */
    private final AtomicInteger cacheSize = new AtomicInteger();
    private final List<V> hardCache = Collections.synchronizedList(new LinkedList<V>());
    private final Map<K, Reference<V>> references = Collections.synchronizedMap(new HashMap<K, Reference<V>>());

    public LimitedMemoryCache(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public boolean put(K key, V value) {
        boolean held = false;
        int valueSize = getSize(value);
        if (valueSize <= sizeLimit) {
            // Example: sizeLimit 100, cacheSize 80, valueSize 30; victims are dropped until
            // cacheSize is 70 or less. A victim not in hardCache frees nothing, and the loop asks
            // again.
            while (cacheSize.get() + valueSize > sizeLimit) {
                V removed = removeNext();
                if (hardCache.remove(removed)) {
                    cacheSize.addAndGet(-getSize(removed));
                }
            }
            hardCache.add(value);
            cacheSize.addAndGet(valueSize);
            held = true;
        }
        // Runs even when the value is too big to hold strongly, so get can still reach it until it
        // is collected; it replaces any reference already kept for the key.
        references.put(key, createReference(value));
        return held;
    }

    public V get(K key) {
        Reference<V> reference = references.get(key);
        // Null both for an unknown key and for a reference whose value has been collected.
        return reference == null ? null : reference.get();
    }

    public void remove(K key) {
        V value = get(key);
        // The weight is only given back when the value was still strongly held; a collected value
        // has nothing to subtract.
        if (value != null && hardCache.remove(value)) {
            cacheSize.addAndGet(-getSize(value));
        }
        references.remove(key);
    }

    public void clear() {
        hardCache.clear();
        // Reset together with the list so the counter never counts values that are gone.
        cacheSize.set(0);
        references.clear();
    }

    protected abstract int getSize(V value);

    protected abstract V removeNext();

    protected abstract Reference<V> createReference(V value);
}
