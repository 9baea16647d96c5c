/*
 * A file filter that accepts every file and labels itself as matching all files, using either the
 * caller's description or a default one, optionally followed by " (*.*)".
 */
package com.obroren.efcm.gui;

import java.io.File;

class AllFilesFilter extends SuffixFileFilter {

    AllFilesFilter() {
        this(null);
    }

    AllFilesFilter(String description) {
        _description = description;
        // Called here so the full description is built at construction rather than first at
        // display time.
        getDescription();
    }

    public boolean accept(File f) {
        return true;
    }

    public String getDescription() {
        if (_description == null) {
            _description = (super.useExtensionListInDescription()) ? "All Files (*.*)"
                    : "All Files";

            _fullDescription = _description;
        } else {
            _fullDescription = (super.useExtensionListInDescription()) ? _description
                    + " (*.*)"
                    : _description;
        }

        return super.getDescription();
    }

    public void addExtension(String ext) {
    }
}
