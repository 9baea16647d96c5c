/*
 * Carries the connection details for one agent: address, contact and protocol options, port, and
 * user name and password, plus a transient facade reference that is left out of serialization.
 * Callers fill it either through the six-argument constructor or through the setters, and
 * getScheme turns the protocol option into a URI scheme. equals and hashCode compare only the six
 * connection fields and ignore the facade, so two requests for the same agent with the same
 * credentials match even when only one carries a facade. Jackson JSON mapping skips the scheme and
 * the facade accessors.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.common.interfaces.DcmHcmFacade;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Data object holding what is needed to reach an agent: its address, contact option (0 JSON-RPC,
 * 1 CIM), protocol option (0 https, otherwise http), port, user and password.
 */
public class HostRequest extends GenericToStringBuilder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ipAddress;

    private int contactOption;

    private int protocolOption;

    private int portNumber;

    private String userName;

    private String password;

    /** The facade of the hosting management application, when running inside it. */
    private transient DcmHcmFacade dcmFacade;

    /**
     * Default constructor.
     */
    public HostRequest() {
        super();
    }

    /**
     * Alternate constructor.
     */
    public HostRequest(final String ipAddress, final int contactOption, final int protocolOption,
            final int portNumber, final String userName, final String password) {
        super();
        this.ipAddress = ipAddress;
        this.contactOption = contactOption;
        this.protocolOption = protocolOption;
        this.portNumber = portNumber;
        this.userName = userName;
        this.password = password;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getContactOption() {
        return contactOption;
    }

    public void setContactOption(final int contactOption) {
        this.contactOption = contactOption;
    }

    public int getProtocolOption() {
        return protocolOption;
    }

    public void setProtocolOption(final int protocolOption) {
        this.protocolOption = protocolOption;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(final int portNumber) {
        this.portNumber = portNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    /**
     * @return the URI scheme of the protocol option: "https" for 0, "http" otherwise.
     */
    @JsonIgnore
    public String getScheme() {
        // Only 0 yields "https"; every other value, including 1, 2 or a negative number, yields
        // "http".
        return protocolOption == 0 ? "https" : "http";
    }

    @JsonIgnore
    public DcmHcmFacade getDcmFacade() {
        return dcmFacade;
    }

    @JsonIgnore
    public void setDcmFacade(final DcmHcmFacade dcmFacade) {
        this.dcmFacade = dcmFacade;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal requests get equal hashes; the
        // facade stays out of both. HashCodeBuilder requires both seed numbers to be odd, which 25
        // and 35 are.
        return new HashCodeBuilder(25, 35).append(ipAddress).append(contactOption)
                .append(protocolOption).append(portNumber).append(userName).append(password)
                .toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        // instanceof is false for null, so equals(null) returns false; an instance of a subclass
        // can still compare equal.
        if (!(obj instanceof HostRequest)) {
            return false;
        }
        final HostRequest other = (HostRequest) obj;
        // Strings are compared with equals, with two nulls counting as equal, and ints by value.
        // The password takes part, so two requests that differ only in password are unequal.
        return new EqualsBuilder().append(ipAddress, other.ipAddress)
                .append(contactOption, other.contactOption)
                .append(protocolOption, other.protocolOption)
                .append(portNumber, other.portNumber).append(userName, other.userName)
                .append(password, other.password).isEquals();
    }
}
