package com.obroren.common.ui.table;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.swing.JTable;

/**
 * Prints a table over as many pages as it needs, with a header and a footer on each page ("{0}"
 * in them stands for the page number).
 */
public class TablePrintable implements Printable {

    private Printable printable;

    /**
     * @param printMode
     *            0 prints the table at its size, 1 shrinks it to the width of the page
     */
    public TablePrintable(JTable table, int printMode, MessageFormat headerFormat, MessageFormat footerFormat) {
        // Any printMode other than 1, not just 0, prints at normal size.
        JTable.PrintMode mode = (printMode == 1) ? JTable.PrintMode.FIT_WIDTH : JTable.PrintMode.NORMAL;
        this.printable = table.getPrintable(mode, headerFormat, footerFormat);
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // Layout is left to the table's own printable. It returns Printable.NO_SUCH_PAGE once
        // pageIndex is past the last page, and that ends the job.
        return printable.print(graphics, pageFormat, pageIndex);
    }
}
