package com.obroren.common.ui.util;

import com.obroren.efcm.gui.SuffixFileFilter;

/**
 * A file chooser filter for one file extension, described by that extension, e.g.
 * "PROPERTIES Files (*.properties)".
 */
public class EnhancedFileFilter extends SuffixFileFilter {

	public EnhancedFileFilter(String extension) {
		// Only the description is upper-cased; matching still ignores case.
		super(extension, extension.toUpperCase() + " Files");
	}
}
