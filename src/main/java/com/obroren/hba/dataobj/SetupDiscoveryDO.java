/*
 * Holds one discovery profile: the host to reach, the contact and protocol options, the port, user
 * ID and password, a polling frequency, and flags that say whether to keep polling and whether to
 * save the host. It can be built empty and filled through setters, or filled all at once by the
 * nine-argument constructor. Nothing is validated here, so out-of-range options or a zero
 * frequency pass through unchanged.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Data object for one discovery profile: the agent host, how to contact it (contact option 0
 * agent, 1 CIM server; protocol option 0 https, otherwise http), its port and credentials, and
 * the polling settings.
 */
public class SetupDiscoveryDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String host;
	private int contactOption;
	private int protocolOption;
	private int port;
	private String userId;
	private String password;
	/**
	 * This class fixes no unit for the frequency and accepts zero or negative values as given.
	 */
	private int frequency;
	private boolean keepPoling;
	private boolean saveHost;

	public SetupDiscoveryDO() {
		super();
	}

	/**
	 * The arguments map one to one onto the fields in declaration order. The two int options, like
	 * the two trailing booleans, share a type, so passing them in swapped order compiles and
	 * silently mixes them up.
	 */
	public SetupDiscoveryDO(String host, int contactOption, int protocolOption, int port, String userId, String password, int frequency, boolean keepPoling, boolean saveHost) {
		super();
		this.host = host;
		this.contactOption = contactOption;
		this.protocolOption = protocolOption;
		this.port = port;
		this.userId = userId;
		this.password = password;
		this.frequency = frequency;
		this.keepPoling = keepPoling;
		this.saveHost = saveHost;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getContactOption() {
		return contactOption;
	}

	public void setContactOption(int contactOption) {
		this.contactOption = contactOption;
	}

	public int getProtocolOption() {
		return protocolOption;
	}

	public void setProtocolOption(int protocolOption) {
		this.protocolOption = protocolOption;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public boolean isKeepPoling() {
		return keepPoling;
	}

	public void setKeepPoling(boolean keepPoling) {
		this.keepPoling = keepPoling;
	}

	public boolean isSaveHost() {
		return saveHost;
	}

	public void setSaveHost(boolean saveHost) {
		this.saveHost = saveHost;
	}
}
