/*
 * Abstracts the widget holding wizard pages by index, so the wizard can add, insert, remove,
 * select and enable pages and embed the widget's container.
 */
package com.obroren.efcm.framework.xul.wizard;

import java.awt.Container;

public interface IPagePane {
    public int getCurrentPageIndex();
    public IWizardPage getCurrentPage();
    public void setCurrentPage(IWizardPage page);
    public void addPage(IWizardPage page);
    public void insertPage(IWizardPage page, int index);
    public void removePageAt(int index);
    public void removeAll();
    public void setEnabledAt(int index, boolean enabled);
    public Container getContainer();
}
