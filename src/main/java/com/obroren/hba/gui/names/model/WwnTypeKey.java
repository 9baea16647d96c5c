/*
 * Identifies an entry by WWN/MAC and type alone, ignoring its name. The constructor rejects a null
 * or blank address and stores it in the expanded form NamesUtil gives for the type. Two keys are
 * therefore equal for differently written forms of the same address as long as the type matches,
 * and the hash is built from the same two fields.
 */
package com.obroren.hba.gui.names.model;

import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.util.NamesUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WwnTypeKey {
    private static Log logger =  LogFactory.getLog(WwnTypeKey.class.getName());
    
    private final String wwnOrMac;
    private final String type;

    public WwnTypeKey(final String wwnOrMac, final String type) {
        if(wwnOrMac == null || wwnOrMac.trim().isEmpty()) {
            logger.debug("Names : Invalid WWN/MAC " + wwnOrMac);
            throw new NamesException(NamesErrorConstants.INVALID_WWN_OR_MAC, wwnOrMac);
        }
        // The address is expanded according to the type, so type takes part in normalising it as
        // well as in equality.
        this.wwnOrMac = NamesUtil.getInstance().getExpandedWWNOrMAC(type, wwnOrMac);
        this.type = type;
    }

    public String getWWNOrMac() {
        return wwnOrMac;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(final Object o) {
        boolean equals = false;
        if(o != null && o instanceof WwnTypeKey) {
            WwnTypeKey other = (WwnTypeKey) o;
            equals = wwnOrMac.equals(other.wwnOrMac) &&
                       type.equals(other.type);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // This matches equals, since equal fields always join into the same string.
        return (wwnOrMac + type).hashCode();
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(50);
        if(NamesUtil.isCNAType(type)) {
            buf.append("MAC : ").append(wwnOrMac);
        } else {
            buf.append("WWN : ").append(wwnOrMac);
        }
        buf.append("; ");
        buf.append("TYPE: ").append(type);
        return buf.toString();
    }
}
