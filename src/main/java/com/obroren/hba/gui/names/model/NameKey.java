/*
 * Identifies a named WWN/MAC entry. The WWN/MAC must not be null or blank, and it is stored in the
 * form NamesUtil.getExpandedWWNOrMAC returns for its type, so the same address written in
 * different forms compares equal. Equality and hash cover only WWN/MAC, name and type; the
 * description is carried along but two keys that differ only in description are equal.
 */
package com.obroren.hba.gui.names.model;

import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.util.NamesUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NameKey {
    private static Log logger =  LogFactory.getLog(NameKey.class.getName());
    
    private final String wwnOrMac;
    private final String name;
    private final String type;
    private final String description;

    public NameKey(final String wwnOrMac, final String name, final String type, final String description) {
        // A blank value, for example "   ", is rejected the same way as null, by throwing
        // NamesException.
        if(wwnOrMac == null || wwnOrMac.trim().isEmpty()) {
            logger.debug("Names : Invalid WWN/MAC " + wwnOrMac);
            throw new NamesException(NamesErrorConstants.INVALID_WWN_OR_MAC, wwnOrMac);
        }
        this.wwnOrMac = NamesUtil.getInstance().getExpandedWWNOrMAC(type, wwnOrMac);
        // A null name is stored as an empty string so that equals and hashCode never dereference
        // null.
        this.name = name == null ? "" : name;
        this.type = type;
        this.description = description;
    }

    public String getWWNOrMac() {
        return wwnOrMac;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
    public String getDescription(){
    	return description;
    }

    @Override
    public boolean equals(final Object o) {
        boolean equals = false;
        if(o != null && o instanceof NameKey) {
            NameKey other = (NameKey) o;
            equals = wwnOrMac.equals(other.wwnOrMac) &&
                       name.equals(other.name) &&
                       type.equals(other.type);
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // This hash is consistent with equals because equal fields always join into the same
        // string.
        return (wwnOrMac + name + type).hashCode();
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer(50);
        // CNA types are labelled as MAC and all other types as WWN.
        if(NamesUtil.isCNAType(type)) {
            buf.append("MAC : ").append(wwnOrMac);
        } else {
            buf.append("WWN : ").append(wwnOrMac);
        }
        buf.append("; ");
        buf.append("NAME: ").append(name);
        buf.append("; ");
        buf.append("TYPE: ").append(type);
        buf.append("; ");
        buf.append("DESCRIPTION: "+description);
        return buf.toString();
    }
    
}
