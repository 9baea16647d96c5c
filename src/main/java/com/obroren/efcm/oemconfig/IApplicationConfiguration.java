/*
 * Declares the queries a configuration answers: whether each module is visible, and whether
 * capabilities such as multi-vendor support and fabric persistence are enabled. It also covers
 * whether topology shows ports, whether HBA and port mappings can be imported, and which flavor
 * string applies. FeatureManager looks up the implementation by this interface's class.
 */
package com.obroren.efcm.oemconfig;

public interface IApplicationConfiguration
{	
	public boolean isMultiVendorEnabled();
	public boolean isMultiVendorModuleVisible();
	public boolean isAutoDiscoveryModuleVisible();
	public boolean isSubnetDiscoveryModuleVisible();
	public boolean isBackupModuleVisible();
	public boolean isCallHomeModuleVisible();
	public boolean isExportToDBModuleVisible();
	public boolean isFabricPersistenceEnabled();
	public boolean isFabricPersistenceVisible();
	public boolean isFrameSnifferModuleVisible();
	public boolean isGCMVisible();
	public boolean isLayoutControlModuleVisible();
	public boolean isLUNManagementModuleVisible();
	public boolean isPerformanceModuleVisible();
	public boolean isPlanningModuleVisible();
	public boolean isPolicyEngineModuleVisible();
	public boolean isRDCsModuleVisible();
	public boolean isSecurityModuleVisible();	
	public boolean isSNMPAgentModuleVisible();	
	public boolean isUserDefinedViewModuleVisible();	
	public boolean isUserGroupManagementModuleVisible();
	/**
	 * Implementations may route module visibility through this single answer.
	 */
	public boolean isFeatureVisibleIfNotLicensed();	
	public boolean isReportModuleVisible();	
	public boolean isUpgradeable();	
	public boolean isLowProfile();
	public boolean isProvisioningModuleVisible();
	public String getFlavor();
	public boolean isTopologyShowPortsAble();
	public boolean isExportNicknamesVisible();
    public boolean areHBAAndPortMappingsImportAble();
	public boolean isEFCMConfiguration();
    public boolean isAdvancedSANRoutingModuleVisible();
    public boolean isSendSNMPTrapActionVisible();
}
