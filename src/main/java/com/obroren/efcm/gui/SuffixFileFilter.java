package com.obroren.efcm.gui;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts directories and files whose name ends with one of its
 * extensions (given without the dot, matched ignoring case).
 */
public class SuffixFileFilter extends FileFilter {

    /** The description as given. */
    protected String _description;

    /** The description shown, with the extension list; built on first request. */
    protected String _fullDescription;

    /**
     * Extensions are kept in the order added; duplicates are not removed.
     */
    private final List<String> _extensions = new ArrayList<String>();

    public SuffixFileFilter() {
    }

    public SuffixFileFilter(String extension, String description) {
        _description = description;
        addExtension(extension);
    }

    public boolean accept(File f) {
        // Directories are always accepted so the chooser can open them.
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        for (String ext : _extensions) {
            // Example: extension "CSV" matches "DATA.Csv". The dot stops "mycsv" from matching.
            if (name.endsWith("." + ext.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public void addExtension(String ext) {
        _extensions.add(ext);
        // Clears the cached description so the next getDescription lists the new extension.
        _fullDescription = null;
    }

    /**
     * Returns the first extension, the one a file name gets when it has none.
     */
    public String getExtension() {
        // Null when no extension was added, as with the no-argument constructor.
        return _extensions.isEmpty() ? null : _extensions.get(0);
    }

    /**
     * Subclasses return false to show the bare description.
     */
    protected boolean useExtensionListInDescription() {
        return true;
    }

    /**
     * The description followed by the extensions, e.g. "Names Files (*.csv)".
     */
    public String getDescription() {
        if (_fullDescription == null) {
            // A null description shows as empty, leaving only the extension list.
            StringBuilder sb = new StringBuilder((_description == null) ? "" : _description);
            if (useExtensionListInDescription() && !_extensions.isEmpty()) {
                sb.append(" (");
                for (int i = 0; i < _extensions.size(); i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append("*.").append(_extensions.get(i));
                }
                sb.append(")");
            }
            _fullDescription = sb.toString();
        }
        return _fullDescription;
    }

}
