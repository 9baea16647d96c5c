/*
 * Prints either a JTable or a Printable, whichever one the chosen constructor stored, with the
 * table taking precedence. A table prints through JTable.print, and a failure there is shown in a
 * message dialog over the table. A Printable goes through a PrinterJob whose print dialog starts
 * in landscape orientation, and its failures are only written to standard error. actionPerformed
 * simply calls print.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Performs Print functionality
 *
*/
public class PrintAction extends AbstractAction {
    /** Static icons */
    public static final ImageIcon ICON_PRINT_STATIC =
            new ImageIcon(
                Toolkit.getDefaultToolkit().getImage(
                    ResourceManager.class.getResource(
                        "images/print_static.gif")));
    /** Icon displayed when mouse is over. */
    public static final ImageIcon ICON_PRINT_OVER =
            new ImageIcon(
                Toolkit.getDefaultToolkit().getImage(
                    ResourceManager.class.getResource(
                        "images/print_over.gif")));
    /** Icon displayed when the button is pressed a and mouse is still over. */
    public static final ImageIcon ICON_PRINT_CLICK =
            new ImageIcon(
                Toolkit.getDefaultToolkit().getImage(
                    ResourceManager.class.getResource(
                        "images/print_click.gif")));

    /**
     * Only one of printable and table is set, depending on which constructor was used.
     */
    private Printable printable;

    private JTable table;

    /**
     * Construts a PrintAction for the supplied object.
     */
    public PrintAction(Printable printable) {
        super(ResourceManager.getString(CommonStrings.PrintAction_KEY_PRINT));
        init();
        this.printable = printable;
    }

    /**
     * Construts a PrintAction for the supplied object.
     */
    public PrintAction(JTable table) {
        super(ResourceManager.getString(CommonStrings.PrintAction_KEY_PRINT));
        init();
        this.table = table;
    }

    /**
     * Initialize Action.
     */
    private void init() {

        putValue(Action.NAME,
                 ResourceManager.getString(
                     CommonStrings.PrintAction_KEY_PRINT));
        putValue(Action.SHORT_DESCRIPTION,
                 ResourceManager.getString(
                     CommonStrings.PrintAction_KEY_PRINT_DESCRIPTION));
        // Only the static icon is set here; the over and click icons are public for callers to
        // use.
        putValue(Action.SMALL_ICON, ICON_PRINT_STATIC);
    }

    /*
     * Prints the table, or else the printable in landscape orientation.
     */
    public void print() {
        // If neither field is set, nothing happens.
        if (table != null) {
            try {
                // JTable.print shows a print dialog and prints the table scaled to fit the page
                // width.
                table.print();
            } catch (PrinterException e) {
                JOptionPane.showMessageDialog(
                    table.getRootPane(),
                    e.getMessage());
            }
        } else if (printable != null) {
            try {

                PrinterJob printJob = PrinterJob.getPrinterJob();
                printJob.setPrintable(printable);

                PrintRequestAttributeSet attr =
                            new HashPrintRequestAttributeSet();
                // The same attribute set goes to the dialog and to print, so the user's changes in
                // the dialog apply to the job.
                attr.add(OrientationRequested.LANDSCAPE);

                // printDialog returns false when the user cancels, and then nothing is printed.
                if (printJob.printDialog(attr)) {
                     printJob.print(attr);
                }
            } catch (PrinterException e) {
                e.printStackTrace();
                System.err.println("Printing error: " + e.toString());
            }
        }
    }

    /**
     * Print the table or printable.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        print();
    }
}
