/*
 * EFCM variant that reports itself as EFCM, shows nickname export, and ties topology port display
 * to layout-control visibility.
 */
package com.obroren.efcm.oemconfig;

public class EE_EFCMApplicationConfiguration extends EEApplicationConfiguration 
{
	public boolean isFeatureVisibleIfNotLicensed()
	{
		return false;
	}
	public boolean isTopologyShowPortsAble() 
	{
		return isLayoutControlModuleVisible();
	}
	public boolean isEFCMConfiguration()
	{
      return true;
    }
	public boolean isExportNicknamesVisible()
	{
		return true;
	}
}
