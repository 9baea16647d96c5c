/*
 * Declares the settings a client configuration exposes: a property lookup by name, help set names,
 * an event filter for the view, a collection of excluded privileges, and many yes/no switches for
 * what the UI shows and how it behaves. Apart from getString, every method takes no arguments, so
 * callers only read values the implementation decides.
 */
package com.obroren.efcm.config;

import com.obroren.efcm.event.IEventFilter;

import java.util.Collection;

public interface IClientConfiguration
{

    /**
     * What comes back for an unknown property name is left to the implementation.
     */
    String getString(String propertyName);

    String[] getHelpSetNames();

    boolean isEventLogVisibleByDefault();

    boolean isViewSynchronizedOnNodeExpansion();

    boolean isToolsMenuVisible();

    boolean isShowAllFabricEvents();

    boolean isFreeFormLayoutForAllGroups();

    boolean isLoginSecurityControlEnabled();

    boolean isDeviceFabricNameSet();

    boolean isConnectivityViewVisible();

    IEventFilter getViewEventFilter();

    Collection getExcludedPriviledges();

    boolean isGroupByTabVisible();

    boolean isEFCMForLicenseDialogTempUseOnly();

    boolean isEFCMConfiguration();

    boolean isUseLogoForCopyrightMaxWidth();

    boolean isRestoreVisualStatesFromViewContext();

    boolean isLayoutControlEnabled();

    boolean isArrowKeyLinkSelectionEnabled();

    boolean isDiscoveryStatusManagingTopology();

    boolean showAbreviatedPopupText();
    
    boolean isMessageFormatPopupTextEnabled();

    boolean shouldShowDefaultLinkPopup();

    boolean shouldFindStartPortsSwitchForShowRoute();
    
    boolean shouldBuildListOfLinks();

    boolean isGenericIconUsedForEndNodes();

    public boolean isEFCMForXULTempUseOnly();
    
    public boolean isShowRouteVisible();
    
    public boolean isUpSalesMessageVisible();
    
    public boolean isUpgradeDialogVisible();
    
    public boolean isTrapForwardingVisible();
    
}
