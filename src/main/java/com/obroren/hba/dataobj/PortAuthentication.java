/*
 * Holds a port's authentication settings and status: an algorithm code, the CHAP secret and its
 * separate length, a group code kept as text, a policy flag and status strings. getAlgorithmStr
 * and getGroupStr turn the stored codes into display names, falling back to "Unknown", while
 * equality, hashing and ordering use reflection over every instance field, the secret included.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PortAuthentication extends
GenericToStringBuilder 
implements Serializable {

    private static final long serialVersionUID = 1L;

    private int algorithm;
    private String chapSecret = "";
    /**
     * Stored separately from chapSecret; setChapSecret does not update it, so a caller that
     * changes one must also set the other to keep them consistent.
     */
    private int chapSecretLen;
    private String group = "";
    private boolean policyOn;
    private String authStatus;
    private String authErrStatus;
    
    /**
     * @return Returns the chapSecretLen.
     */
    public int getChapSecretLen() {
        return chapSecretLen;
    }
    /**
     * @param chapSecretLen The chapSecretLen to set.
     */
    public void setChapSecretLen(int chapSecretLen) {
        this.chapSecretLen = chapSecretLen;
    }
    /**
     * @return Returns the authErrStatus.
     */
    public String getAuthErrStatus() {
        return authErrStatus;
    }
    /**
     * @param authErrStatus The authErrStatus to set.
     */
    public void setAuthErrStatus(String authErrStatus) {
        this.authErrStatus = authErrStatus;
    }
    /**
     * @return the algorithm
     */
    public int getAlgorithm() {
        return algorithm;
    }

    /**
     * @return the algorithm name
     */
    public String getAlgorithmStr() {
        // Maps codes 1 to 4 to names; 0, the default for a new object, and any other value such as
        // 5 or -1 yield "Unknown".
        if(algorithm == 1)
            return "MD5";
        else if (algorithm == 2)
            return "SHA1";
        else if(algorithm == 3)
            return "MD5SHA1";
        else if(algorithm == 4)
            return "SHA1MD5";
        return "Unknown";
    }
    
    /**
     * @param algorithm the algorithm to set
     */
    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * @return the secret
     */
    public String getChapSecret() {
        return chapSecret;
    }

    /**
     * @param secret the secret to set
     */
    public void setChapSecret(String secret) {
        this.chapSecret = secret;
    }

    /**
     * @return the group
     */
    public String getGroup() {
        return group;
    }

    /**
     * @return the group name
     */
    public String getGroupStr() {
        // Matches exact digit strings rather than numbers, so "8" gives DH1536 but "08" or " 8"
        // gives "Unknown"; a null group stored through setGroup makes this call throw
        // NullPointerException.
        if(group.equalsIgnoreCase("0"))
            return "DHNULL";
        else if(group.equalsIgnoreCase("1"))
            return "DH768";
        if(group.equalsIgnoreCase("2"))
            return "DH1024";
        else if(group.equalsIgnoreCase("4"))
            return "DH1280";
        else if(group.equalsIgnoreCase("8"))
            return "DH1536";
        else if(group.equalsIgnoreCase("256"))
            return "ALL";
        return "Unknown";
    }
    
    /**
     * @param group the group to set
     */
    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * @return the policyOn
     */
    public boolean isPolicyOn() {
        return policyOn;
    }

    /**
     * @param policyOn the policyOn to set
     */
    public void setPolicyOn(boolean policyOn) {
        this.policyOn = policyOn;
    }
    
    public String getAuthStatus() {
        return authStatus;
    }
    
    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
    
    /**
     * Static accessor for the serialization constant; as a static field it is left out of the
     * reflection-based equality and hash.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /**
     * Two objects that differ only in chapSecret compare unequal, since reflection includes every
     * non-static field.
     */
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }
}
