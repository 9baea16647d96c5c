package com.obroren.hba.gui.action;

import java.awt.event.ActionEvent;

/**
 * Menu action for FCoE IOC statistics; it only prints a line to standard output.
 */
public class FcoeIocStatisticsAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public FcoeIocStatisticsAction() {
		super("FCoE Ioc Statistics...");
	}

	public void actionPerformed(ActionEvent e) {
		System.out.println("FCoE Ioc Statistics");
	}
}
