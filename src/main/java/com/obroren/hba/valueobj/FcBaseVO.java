/*
 * Base for views that hold an NpivVO array. Equality and ordering are reflective and include the
 * fields of whatever subclass the object really is, so a subclass's own fields take part without
 * extra code.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;

public class FcBaseVO extends GenericToStringBuilder implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Has no default, so it stays null until setNpivList is called.
     */
    private NpivVO[]          npivList;

    public NpivVO[] getNpivList() {
        return npivList;
    }

    public void setNpivList(NpivVO[] npivList) {
        this.npivList = npivList;
    }

    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }
}
