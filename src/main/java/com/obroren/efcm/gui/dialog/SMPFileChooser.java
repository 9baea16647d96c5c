/*
 * File chooser whose selection ignores null and directory arguments, so the previous selection
 * stays in place.
 */
package com.obroren.efcm.gui.dialog;

import java.io.File;

import javax.swing.JFileChooser;

public class SMPFileChooser extends JFileChooser{
    @Override
    public void setSelectedFile(File file) {
        if( file != null && !file.isDirectory() ) {
            super.setSelectedFile(file);
        }
    }
}
