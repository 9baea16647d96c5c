/*
 * View contract adding window closing and a busy flag.
 */
package com.obroren.efcm.framework.xul.window;

import com.obroren.efcm.framework.xul.IView;

public interface IWindow extends IView {

	public void close();

	public void setBusy(boolean flag);

	public boolean isBusy();
}
