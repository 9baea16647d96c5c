/*
 * Supplies fixed answers to the application's feature and module queries. Many module-visibility
 * methods delegate to isFeatureVisibleIfNotLicensed, which returns false here, so a subclass that
 * overrides that one method changes all of them at once. The remaining methods return constants.
 * The one exception is isFabricPersistenceVisible, which follows isFabricPersistenceEnabled. The
 * methods isProvisioningModuleVisible and getFlavor are final, so no subclass can change them.
 */
package com.obroren.efcm.oemconfig;

import com.obroren.efcm.commonbase.CommonConstants;

public class EEApplicationConfiguration extends AbstractFeatureConfiguration implements IApplicationConfiguration
{
	public EEApplicationConfiguration()
	{
	}
	/**
	 * This is the shared switch for the unlicensed modules: while it stays false, every method
	 * below that returns it hides its module.
	 */
	public boolean isFeatureVisibleIfNotLicensed()
	{
		return false;
	}
	public boolean isReportModuleVisible()
	{
		return true;
	}
	public boolean isUpgradeable()
	{
		return true;
	}
	public boolean isLowProfile()
	{
		return false;
	}
	public boolean isMultiVendorEnabled()
	{
		return true;
	}
	public boolean isMultiVendorModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();
	}
	public boolean isAutoDiscoveryModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();
	}
	public boolean isSubnetDiscoveryModuleVisible()
	{
		return true;
	}
	public boolean isBackupModuleVisible()
	{
		boolean f = isFeatureVisibleIfNotLicensed();
		return f;
	}
	public boolean isCallHomeModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();
	}
	public boolean isExportToDBModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();
	}
	public boolean isFabricPersistenceEnabled()
	{
		return true;
	}
	public boolean isFabricPersistenceVisible()
	{
		// Visibility follows the enabled flag, so a subclass that disables fabric persistence also
		// hides it.
		return isFabricPersistenceEnabled();
	}
	public boolean isFrameSnifferModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();	
	}
	public boolean isGCMVisible()
	{
		return isFeatureVisibleIfNotLicensed();	
	}
	public boolean isLayoutControlModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();
	}
	public boolean isLUNManagementModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();
	}
	public boolean isPerformanceModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();	
	}
	public boolean isPlanningModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();	
	}
	public boolean isPolicyEngineModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();	
	}
	public boolean isRDCsModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();	
	}
	public boolean isSecurityModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();	
	}

	public boolean isSNMPAgentModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();	
	}
	public boolean isUserDefinedViewModuleVisible()
	{
		return true;	
	}
	public boolean isUserGroupManagementModuleVisible()
	{
		return isFeatureVisibleIfNotLicensed();	
	}
	/**
	 * Because this is final and false, provisioning is hidden for this class and every subclass.
	 */
	public final boolean isProvisioningModuleVisible()
	{
		return false;
	}
	public final String getFlavor()
	{
		// The flavor is read from a shared parameter on each call rather than being fixed per
		// class.
		return CommonConstants.FLAVOR_PARAMETER.getStringValue();
	}
	/**
	 * The subclass ties this to layout-control visibility instead of returning a constant.
	 */
	public boolean isTopologyShowPortsAble() 
	{
		return true;
	}
	public boolean isEFCMConfiguration()
	{
      return false;
    }
	public boolean isExportNicknamesVisible()
	{
		return false;
	}
	public boolean areHBAAndPortMappingsImportAble()
	{
		return true;
	}
	@Override
	public boolean isAdvancedSANRoutingModuleVisible() 
	{
	    return true;
	}
	@Override
	public boolean isSendSNMPTrapActionVisible()
	{
	        return true;
	}
}
