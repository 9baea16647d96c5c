/*
 * Drives the dialog that lets a user resolve duplicated names, either from the names model's own
 * rows or from rows passed in during an import. One of the two initialize methods must run first:
 * it wires the radio buttons, OK, Cancel, Help, window closing and the Escape key to registered
 * actions, loads the duplicate rows into the view's DuplicateNamesModel and listens for that
 * model's error property. The auto-fix and manual-fix choices switch whether the duplicate table
 * can be edited. OK copies the edited names and descriptions back into the NamesModel. OK and
 * Cancel both end by closing the view and calling finalizeView, which releases the listener and
 * the action map.
 */
package com.obroren.hba.gui.names.controller;

import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.names.model.DuplicateNamesModel;
import com.obroren.hba.gui.names.model.NameKey;
import com.obroren.hba.gui.names.model.NamesModel;
import com.obroren.hba.gui.names.view.DuplicatedNamesDialog;
import com.obroren.hba.gui.names.view.NamesMessage;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a controller class which controls the Duplicated Names Dialog
 * 
 */
public class DuplicatedNamesDialogController {

    private static final Log                 log                = LogFactory
                                                                        .getLog(DuplicatedNamesDialogController.class
                                                                                .getName());

    /**
     * Set by whichever initialize method runs and then read and updated by setNamesToNamesModel,
     * so it is null until the view has been initialized.
     */
    private NamesModel                       namesModel;

    private final DuplicatedNamesDialog      view;

    /**
     * Holds the action instances under the keys used when wiring the view; finalizeView sets it to
     * null, so no action can be looked up once the dialog has been finalized.
     */
    private Map<String, Action>              actionContextMap   = new HashMap<String, Action>();

    /**
     * Kept in a field so finalizeView can remove the same listener instance that was registered.
     */
    private PropertyChangeListener           errorPropertyListener;

    /**
     * Constructor
     * 
     * @param view
     */
    public DuplicatedNamesDialogController(DuplicatedNamesDialog view) {
        // The actions are created here, before either initialize method looks them up, and the
        // keys must match the ones used there or getAction returns null.
        this.view = view;

        // register all action commands
        putAction("namesDialog.action.autoFix", new AutoFixAction());
        putAction("namesDialog.action.manualFix", new ManualFixAction());
        putAction("ok.action", new OKAction());
        putAction("cancel.action", new CancelAction());
        putAction("namesDialog.help.action", new HelpAction());
    }

    /**
     * This method is initializing Duplicated names view from different parts of
     * Names utility.
     */
    public void initializeView() {

        // The view initializes its own components before the buttons, root pane and models are
        // fetched from it below.
        view().initializeView();

        namesModel = view().getNamesModel();

        // add action listeners
        view().getAutoFixRadioButton().addActionListener(
                getAction("namesDialog.action.autoFix"));
        view().getManualFixRadioButton().addActionListener(
                getAction("namesDialog.action.manualFix"));
        view().getOKButton().addActionListener(getAction("ok.action"));
        view().getCancelButton().addActionListener(getAction("cancel.action"));
        view().getHelpButton().addActionListener(getAction("namesDialog.help.action"));

        // Closing the window is routed through the Cancel button, so it gets the same confirmation
        // and finalizeView call as a click on Cancel.
        view().addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                view().getCancelButton().doClick();
            }
        });

        // make the esc to close the dialog
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        String actionKey = "ESCAPE";
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus,
        // and it runs the same CancelAction instance as the button.
        view().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, actionKey);
        view().getRootPane().getActionMap().put(actionKey, getAction("cancel.action"));

        DuplicateNamesModel duplicateNamesModel = view().getDuplicateNamesModel();
        // In this path the duplicates come from the names model itself, and the table stays
        // read-only until manual fix is chosen.
        duplicateNamesModel.setDuplicateNameList(namesModel.getNameRowListMap());
        duplicateNamesModel.setEditable(false);
        duplicateNamesModel.initializeNames(namesModel.getReferenceHostVO());

        // A NamesException raised by the duplicate model is shown to the user; any other value is
        // only logged.
        errorPropertyListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() instanceof NamesException) {
                    NamesException exception = (NamesException) evt.getNewValue();
                    view().showErrorMessage(NamesMessage.getErrorMessage(exception));
                } else {
                    log.error("Names : Exception in FixDuplicate dialog " + evt.getNewValue());
                }
            }
        };
        duplicateNamesModel.addListener("ERROR_PROPERTY", errorPropertyListener);
    }

    /**
     * Initializes the Duplicated names view with the given duplicate rows
     * found while importing names.
     */
    public void intializeViewForImport(Map<String, List<NamesModel.NamesTableRow>> dupNameRowListMap) {

        // Same wiring as initializeView, except that the duplicate rows come from the caller's map
        // and the model is flagged as an import. Only one of the two methods should run per
        // controller, because each one adds the listeners again.
        view().initializeView();

        namesModel = view().getNamesModel();

        // add action listeners
        view().getAutoFixRadioButton().addActionListener(
                getAction("namesDialog.action.autoFix"));
        view().getManualFixRadioButton().addActionListener(
                getAction("namesDialog.action.manualFix"));
        view().getOKButton().addActionListener(getAction("ok.action"));
        view().getCancelButton().addActionListener(getAction("cancel.action"));
        view().getHelpButton().addActionListener(getAction("namesDialog.help.action"));

        view().addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                view().getCancelButton().doClick();
            }
        });

        // make the esc to close the dialog
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        String actionKey = "ESCAPE";
        view().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, actionKey);
        view().getRootPane().getActionMap().put(actionKey, getAction("cancel.action"));

        DuplicateNamesModel duplicateNamesModel = view().getDuplicateNamesModel();
        duplicateNamesModel.setDuplicateNameList(dupNameRowListMap);
        duplicateNamesModel.setEditable(false);
        // The import flag makes setNamesToNamesModel add new rows instead of renaming existing
        // ones, and makes CancelAction ask for confirmation while duplicates remain.
        duplicateNamesModel.setIsModelOnImport(true);
        duplicateNamesModel.initializeNames(namesModel.getReferenceHostVO());

        errorPropertyListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getNewValue() instanceof NamesException) {
                    NamesException exception = (NamesException) evt.getNewValue();
                    view().showErrorMessage(NamesMessage.getErrorMessage(exception));
                } else {
                    log.error("Names : Exception in FixDuplicate dialog " + evt.getNewValue());
                }
            }
        };
        duplicateNamesModel.addListener("ERROR_PROPERTY", errorPropertyListener);
    }

    /**
     * @return Returns the view.
     */
    public DuplicatedNamesDialog view() {
        return view;
    }

    /**
     * Removes the error listener before the view finalizes its models, then drops the action map.
     * It must run only once, after the dialog is closed, because any later getAction call would
     * hit the null map.
     */
    public void finalizeView() {
        view().getDuplicateNamesModel().removeListener("ERROR_PROPERTY",
                errorPropertyListener);

        view().finalizeModels();

        actionContextMap.clear();
        actionContextMap = null;
    }

    private void putAction(String key, Action action) {
        actionContextMap.put(key, action);
    }

    private Action getAction(String key) {
        return actionContextMap.get(key);
    }

    /**
     * Auto-fix mode is always the inverse of editability: true means manual fixing with an
     * editable table, false means auto-fix with a read-only table. The redraw shows the change.
     */
    private void setTableEditable(boolean editable) {
        DuplicateNamesModel duplicateNamesModel = view().getDuplicateNamesModel();
        duplicateNamesModel.setAutoFixMode(!editable);
        duplicateNamesModel.setEditable(editable);

        view().getDuplicateNamesTable().redraw();
    }

    /**
     * Copies each duplicate row's name and description into the NamesModel. Outside import the
     * matching row is updated in place; on import a new row is added for each entry and removed
     * from the dialog once it succeeds.
     */
    private void setNamesToNamesModel() {
        NamesException dupException = null;
        DuplicateNamesModel dupNamesModel = view().getDuplicateNamesModel();
        List<DuplicateNamesModel.DuplicateNamesTableRow> duplicateRows = dupNamesModel.getDuplicateNamesRowList();
        for (Iterator<DuplicateNamesModel.DuplicateNamesTableRow> rowItr = duplicateRows.iterator(); rowItr.hasNext();) {
            DuplicateNamesModel.DuplicateNamesTableRow duplicateRow = rowItr.next();
            // Looks up the existing row by the original key. On import this value is replaced by
            // the newly added row before it is used.
            NamesModel.NamesTableRow nameRow = namesModel.getRow(duplicateRow.getOriginalNameKey());

            String newName = duplicateRow.getColumnValue(NamesModel.NAME_INDEX).toString();

            String desc = duplicateRow.getColumnValue(NamesModel.DESCRIPTION_INDEX).toString();

            // On import, the row is added with the duplicate key's WWN or MAC and its type, and
            // the model and the new row are marked as changed.
            if (view().getDuplicateNamesModel().isModelOnImport()) {
                try {
                    NameKey dupNameKey = duplicateRow.getNameKey();
                    nameRow = namesModel.addRow(dupNameKey.getWWNOrMac(), newName, dupNameKey.getType(), duplicateRow
                            .getDescription());
                    namesModel.setModelChanged(true);
                    nameRow.setRowModified(true);
                    view().getDuplicateNamesTable().remove(duplicateRow);
                    view().getDuplicateNamesModel().setRowsRemoved(true);
                    // Removing through the iterator keeps the loop valid. Removing straight from
                    // the list while iterating would throw a ConcurrentModificationException.
                    rowItr.remove();
                } catch (NamesException e) {
                    // A row that still clashes stays in the table and the list so the user can
                    // edit it again, and it skips the name update below. Only the last such
                    // exception is kept.
                    if (NamesErrorConstants.DUPLICATE_NAME.equals(e.getErrorConstant())) {
                        // remember the duplicate and go on with the remaining rows
                        dupException = e;
                        continue;
                    }
                    throw e;
                }
            }

            // On import nameRow is the row just added, so this sets the same name again and takes
            // the description from the column value.
            nameRow.setName(newName);
            nameRow.setDescription(desc);
        }

        // Thrown only after the loop, so every row that can be added is added first. For example,
        // with three rows where only the second clashes, rows one and three are added and removed
        // from the table, row two remains, and OKAction receives the duplicate error.
        if (dupException != null) {
            throw dupException;
        }
    }

    /**
     * Class for handling the ok button action of this
     * 
     */
    private class OKAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent actionEvent) {
            // set the duplicate names to model
            try {
                // Editing is stopped before the rows are read, so setNamesToNamesModel works on
                // the values the table holds at that point.
                view().getDuplicateNamesTable().stopEditing();
                setNamesToNamesModel();
            } catch (NamesException ne) {
                NamesErrorConstants errConst = ne.getErrorConstant();
                // A remaining duplicate gets a general duplicates-found message, and the dialog
                // stays open with the rows that were not fixed. Other errors show their own
                // message and also leave the dialog open.
                if (NamesErrorConstants.DUPLICATE_NAME.equals(errConst)) {
                    view().showErrorMessage(NamesMessage.FIX_DUPLICATE_DUPLICATES_FOUND.getValue());
                    return;
                }

                view().showErrorMessage(NamesMessage.getErrorMessage(ne));
                return;
            }

            ApplicationLog.log(LogSeverity.INFO, "Fix Duplicates action performed");
            view().close();
            // Finalizing comes after closing and only on success, since an early return above must
            // leave the actions usable.
            finalizeView();
        }
    }

    /**
     * Class for handling the cancel button action of this
     * 
     */
    private class CancelAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent ae) {
            DuplicateNamesModel dupNamesModel = view().getDuplicateNamesModel();
            // Confirmation is asked only on import while duplicates remain; in every other case
            // Cancel closes the dialog directly.
            if (dupNamesModel.hasDuplicateNames() && dupNamesModel.isModelOnImport()) {
                String message = NamesMessage.DUPLICATE_NAME_CANCEL_MESSAGE.getValue();
                int option = JOptionPane.showConfirmDialog(view(), message, NamesMessage.COMMON_MESSAGE_TITLE
                        .getValue(), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                // Any answer other than Yes leaves the dialog open with its state unchanged.
                if (option == JOptionPane.YES_OPTION) {
                    view().close();
                    finalizeView();
                }
            } else {
                view().close();
                finalizeView();
            }
        }
    }

    /**
     * 
     * Class for handling the Auto fix action in this dialog
     */
    private class AutoFixAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent actionEvent) {
            view().getDuplicateNamesTable().stopEditing();
            // Auto fix throws away manual edits by restoring the original names, then locks the
            // table.
            view().getDuplicateNamesModel().restoreOriginalNames();

            setTableEditable(false);
        }
    }

    /**
     * 
     * Class for handling the manual fix action in this dialog
     */
    private class ManualFixAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent actionEvent) {
            view().getDuplicateNamesTable().stopEditing();
            // Manual fix re-initializes the duplicate model and restores the original names before
            // unlocking the table for editing.
            view().getDuplicateNamesModel().reinit();

            view().getDuplicateNamesModel().restoreOriginalNames();

            setTableEditable(true);
        }
    }

    /**
     * Class for handling the help
     * 
     */
    private class HelpAction extends AbstractAction {

        private static final long serialVersionUID = 1L;

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent ae) {
            // Help only shows help through the view and does not touch the models or close the
            // dialog.
            view().showHelp();
        }
    }

}
