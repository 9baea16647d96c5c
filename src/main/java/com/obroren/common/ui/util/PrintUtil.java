package com.obroren.common.ui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

public class PrintUtil implements Printable {

    private Component componentToBePrinted;

    public PrintUtil(Component componentToBePrinted) {
        this.componentToBePrinted = componentToBePrinted;
    }

    /**
     * Shows the print dialog. If the user cancels, nothing is printed.
     */
    public static void printComponent(Component c) {
        new PrintUtil(c).print();
    }

    public void print() {
        PrinterJob printJob = null;
        // If no printer job can be obtained, or printing fails, the call returns quietly and
        // nothing is reported.
        try {
            printJob = PrinterJob.getPrinterJob();
        } catch (Exception e) {
            return;
        }
        printJob.setPrintable(this);
        if (printJob.printDialog()) {
            try {
                printJob.print();
            } catch (Exception PrintException) {
            }
        }
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {

        int ret = Printable.NO_SUCH_PAGE;

        Graphics2D g2d = (Graphics2D) g;

        // Double buffering is turned off so that painting goes straight to the printer graphics.
        // Both branches below turn it back on.
        disableDoubleBuffering(componentToBePrinted);

        Dimension d = componentToBePrinted.getSize(); // get size of document
        double panelWidth = d.width; // width in pixels
        double panelHeight = d.height; // height in pixels

        double pageHeight = pageFormat.getImageableHeight(); // height of printer page

        // The component is scaled so its width fits the page, and the page count follows. For
        // example, a 1000x3000 px panel on a 500-wide, 700-high page gives scale 0.5 and
        // ceil(1500/700) = 3 pages.
        double scale = (pageFormat.getImageableWidth() / panelWidth);
        // A zero panel width makes scale infinite, and the page count is then undefined.
        int totalNumPages = (int) Math.ceil(scale * panelHeight / pageHeight);

        // Make sure not print empty pages
        if (pageIndex >= totalNumPages) {
            enableDoubleBuffering(componentToBePrinted);
            ret = Printable.NO_SUCH_PAGE;
        } else {
            // Shift Graphic to line up with beginning of print imageable region
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

            // Shift Graphic to line up with beginning of next page to print
            g2d.translate(0f, -pageIndex * pageHeight);

            // Scale the page so the width fits...
            g2d.scale(scale, scale);

            componentToBePrinted.paint(g2d); // repaint the page for printing
            enableDoubleBuffering(componentToBePrinted);
            ret = Printable.PAGE_EXISTS;

        }

        return ret;
    }

    public void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    public void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }
}
