package com.obroren.hba.gui.action;

import com.obroren.hba.gui.HBAApplication;

import java.awt.event.ActionEvent;

import org.apache.log4j.Logger;

/**
 * This class represents the ExitAction class. This class is designed to shut down the
 * application.
 */
public class ExitAction extends HBAMgmtAction {

    /**
     * This constructor creates an instance of the ExitAction object.
     */
    public ExitAction() {
        super("Exit");
    }

    /**
     * This method is start shutdown service.
     *
     * @param event The ActionEvent to ExitAction object
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        Logger.getLogger(getClass()).info("System is shuting down");
        // The returned instance is discarded. The call may only serve to make sure the application
        // singleton exists before the static shutdown runs.
        HBAApplication.getInstance();
        HBAApplication.shutdown();
    }
}
