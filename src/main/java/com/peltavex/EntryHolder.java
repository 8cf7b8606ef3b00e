/*
 * Mutable holder for a single Word, which is read and replaced through its getter and setter.
 */
package com.peltavex;

import com.peltavex.model.Word;

public final class EntryHolder {

	private Word entry;

	public final Word getEntry() {
		return this.entry;
	}

	public final void setEntry(Word entry) {
		this.entry = entry;
	}
}
