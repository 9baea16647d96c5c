/*
 * Has the same shape as FcVO but holds an FcoeDO. equals is inherited and compares fcoeDO and
 * npivList by reflection. The hash comes from fcoeDO alone, using its own pair of odd seed
 * constants.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.FcoeDO;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcoeVO extends FcBaseVO {
    private static final long serialVersionUID = 1L;
    private FcoeDO fcoeDO;

    public FcoeDO getFcoeDO() {
        return fcoeDO;
    }

    public void setFcoeDO(FcoeDO fcoeDO) {
        this.fcoeDO = fcoeDO;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(23, 43).append(fcoeDO).toHashCode();
    }

}
