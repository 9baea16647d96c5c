package com.obroren.efcm.log;

import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;
import com.obroren.efcm.util.AbstractEnumeration;
import com.obroren.efcm.util.IEnumeration;
import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.Serializable;

/**
 * This class models the enumeration of supervisory log categories. For each
 * supervisory event we have a category.
 */
public final class SupervisoryLogCategory
        extends AbstractEnumeration
        implements Serializable,
        IPubliclyCloneable,
        IEnumeration,
        IImmutable {
    static final long serialVersionUID = 1L;

    /**
     * Creates a supervisory log category
     * with the specified name and value.
     *
     * @param name the name
     * @param value the value
     */
    private SupervisoryLogCategory(String name, int value) {
        super(name, value);
    }

    /**
     * Gets the supervisory log category for the specified localizable name.
     *
     * @param name the localizable name
     * @return the supervisory log category
     */
    public static SupervisoryLogCategory getSupervisoryLogCategory(String name) {
        // Looks the name up in the shared enumeration registry keyed by this class name; only the
        // constants declared below are registered.
        return (SupervisoryLogCategory)AbstractEnumeration.getEnumeration(SupervisoryLogCategory.class.getName(), name);
    }

    /**
     * Gets the supervisory log category for the specified value.
     *
     * @param value the value
     * @return the log category
     */
    public static SupervisoryLogCategory getSupervisoryLogCategory(int value) {
        // Values run 0 to 11 for the declared constants; a value outside that range gets whatever
        // the registry returns for an unknown value.
        return (SupervisoryLogCategory)AbstractEnumeration.getEnumeration(SupervisoryLogCategory.class.getName(), value);
    }

    /**
     * Gets the number of supervisory log categories that
     * exist in this enumeration. This value is equal
     * to the number of supervisory log category instances defined.
     *
     * @return the supervisory log category count
     */
    public static int getSupervisoryLogCategoryCount() {
        // The count depends on the static constants having been created, which happens when this
        // class is initialized.
        return AbstractEnumeration.getEnumerationCount(SupervisoryLogCategory.class.getName());
    }

    /**
     * The audit category.
     */
    public static final SupervisoryLogCategory AUDIT =
            new SupervisoryLogCategory("AUDIT_CATEGORY", 0);

    /**
     * The session category.
     */
    public static final SupervisoryLogCategory SESSION =
            new SupervisoryLogCategory("SESSION_CATEGORY", 1);

    /**
     * The product status category.
     */
    public static final SupervisoryLogCategory PRODUCTSTATUS =
            new SupervisoryLogCategory("PRODUCTSTATUS_CATEGORY", 2);

    /**
     * The event category.
     */
    public static final SupervisoryLogCategory EVENT =
            new SupervisoryLogCategory("EVENT_CATEGORY", 3);

    /**
     * The fabric category.
     */
    public static final SupervisoryLogCategory FABRIC =
            new SupervisoryLogCategory("FABRIC_CATEGORY", 4);

    /**
     * The product audit category.
     */
    public static final SupervisoryLogCategory MCDATA_PRODUCT_AUDIT =
            new SupervisoryLogCategory("PRODUCT_AUDIT_EVENT_CATEGORY", 5);

    /**
     * The product event category.
     */
    public static final SupervisoryLogCategory MCDATA_PRODUCT_EVENT =
            new SupervisoryLogCategory("PRODUCT_EVENT_EVENT_CATEGORY", 6);

    /**
     * The product hardware category.
     */
    public static final SupervisoryLogCategory MCDATA_PRODUCT_HARDWARE =
            new SupervisoryLogCategory("PRODUCT_HARDWARE_EVENT_CATEGORY", 7);

    /**
     * The product link incident category.
     */
    public static final SupervisoryLogCategory MCDATA_PRODUCT_LINK_INCIDENT =
            new SupervisoryLogCategory("PRODUCT_LINK_INCIDENT_EVENT_CATEGORY", 8);

    /**
     * The product threshold alert category.
     */
    public static final SupervisoryLogCategory MCDATA_PRODUCT_THRESHOLD_ALERT =
            new SupervisoryLogCategory("PRODUCT_THRESHOLD_ALERT_EVENT_CATEGORY", 9);

    /**
     * The security category.
     */
    public static final SupervisoryLogCategory SECURITY =
            new SupervisoryLogCategory("SECURITY_CATEGORY", 10);

    /**
     * The group category.
     */
    public static final SupervisoryLogCategory GROUP =
            new SupervisoryLogCategory("GROUP_CATEGORY", 11);

    /**
     * Gets the localized name for this enumeration.
     * @return the object in its localized string form
     */
    @Override
    public String toString() {
        // The resource manager may be unavailable, for example before it is set up; then the plain
        // enumeration text is used instead of the localized one.
        IResourceManager rm = CommonResourceManager.getInstance();
        if (rm != null) {
            // The localization key comes from the enumeration name, so renaming a constant's name
            // string changes which resource text is shown.
            return rm.getString(getLocalizationKey());
        }
        return super.toString();
    }
}
