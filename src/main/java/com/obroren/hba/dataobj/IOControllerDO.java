/*
 * Holds an I/O controller's on/off state and suspend count as a plain serializable value object.
 * Equality, hashing and ordering all come from Commons Lang reflection over the fields, so any
 * field added here joins all three.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class IOControllerDO extends GenericToStringBuilder implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private boolean state;
    private int     numberOfSuspends;
    
    
    /**
     * @return Returns the state.
     */
    public boolean getState() {
        return state;
    }
    
    
    /**
     * @param state The state to set.
     */
    public void setState(boolean state) {
        this.state = state;
    }
    
    
    /**
     * @return Returns the numberOfSuspends.
     */
    public int getNumberOfSuspends() {
        return numberOfSuspends;
    }
    
    
    /**
     * @param numberOfSuspends The numberOfSuspends to set.
     */
    public void setNumberOfSuspends(int numberOfSuspends) {
        this.numberOfSuspends = numberOfSuspends;
    }


    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Hashes each non-static, non-transient field, the same fields equals compares, so equal
        // objects hash alike; for example, two instances with state true and 2 suspends get the
        // same code.
        return HashCodeBuilder.reflectionHashCode(this);
    }
    
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }
    
    
    public int compareTo(final Object o) {
        // Walks the fields by reflection and returns the first nonzero per-field result, or 0 if
        // all match.
        return CompareToBuilder.reflectionCompare(this, o);
    }

}
