package com.obroren.hba.gui.action;

import java.awt.event.ActionEvent;

/**
 * Menu action for FCoE IOC statistics: the IOC statistics of the selected FCoE function.
 */
public class FcoeIocStatisticsAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public FcoeIocStatisticsAction() {
		super("FCoE Ioc Statistics...");
	}

	public void actionPerformed(ActionEvent e) {
		new IocStatisticsAction().actionPerformed(e);
	}
}
