/*
 * Adds an FcDO to the NPIV list held by the base class. The inherited reflective equals covers
 * both fcDO and npivList. hashCode uses fcDO alone, which equal objects always share.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.FcDO;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcVO extends FcBaseVO {
    private static final long   serialVersionUID = 1L;
    private FcDO                fcDO             = null;

    public void setFcDO(FcDO fcDO) {
        this.fcDO = fcDO;
    }

    public FcDO getFcDO() {
        return fcDO;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(31, 31).append(fcDO).toHashCode();
    }

}
