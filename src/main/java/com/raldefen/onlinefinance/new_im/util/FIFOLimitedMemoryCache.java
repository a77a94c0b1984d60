package com.raldefen.onlinefinance.new_im.util;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * FIFO (first-in-first-out) memory cache. Each value has weight 1. If sum of
 * values weight exceeds limit size, the oldest value will be deleted from cache.
 */
public class FIFOLimitedMemoryCache<K, V> extends LimitedMemoryCache<K, V> {

	private final List<V> queue = Collections.synchronizedList(new LinkedList<V>());

	/**
	 * @param sizeLimit
	 *            Maximum size for cache (each value counts as 1)
	 */
	public FIFOLimitedMemoryCache(int sizeLimit) {
		super(sizeLimit);
	}

	@Override
	public boolean put(K key, V value) {
		if (super.put(key, value)) {
			queue.add(value);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void remove(K key) {
		V value = super.get(key);
		if (value != null) {
			queue.remove(value);
		}
		super.remove(key);
	}

	@Override
	public void clear() {
		queue.clear();
		super.clear();
	}

	@Override
	protected int getSize(V value) {
		return 1;
	}

	@Override
	protected V removeNext() {
		return queue.remove(0);
	}

	@Override
	protected Reference<V> createReference(V value) {
		return new WeakReference<V>(value);
	}
}
