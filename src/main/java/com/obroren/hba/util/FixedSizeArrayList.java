package com.obroren.hba.util;

import java.util.ArrayList;

/**
 * A list that keeps at most a fixed number of elements: adding to a full list drops the oldest.
 */
public class FixedSizeArrayList<E> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	private final int maxSize;

	public FixedSizeArrayList(int maxSize) {
		super(maxSize);
		this.maxSize = maxSize;
	}

	@Override
	public boolean add(E element) {
		// maxSize must be at least 1. With maxSize 3, adding a fourth element drops the one at
		// index 0.
		if (size() >= maxSize) {
			remove(0);
		}
		return super.add(element);
	}
}
