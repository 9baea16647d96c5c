package com.obroren.hba.gui.firmware;

import java.util.Date;

/**
 * This class represents boot image file meta data which includes software 
 * version, list of supported drivers, MD5 hash and release date of boot image file.
 * 
 */
public class BootImageFileMetaData {

	/** Software version of boot image file */
	private String version;

	/** 
	 * List of driver versions with which boot image file compatible with.
	 */
	private String[] supportedDrivers;

	/** 
	 * MD5 hash generated from boot image file.
	 */
	private String md5Hash;
	
	/** Release date of boot image file. */
	private Date releaseDate;
	
	/**
	 * Instantiates a new boot image file meta data.
	 * 
	 * @param ver software version
	 * @param supDrs supported drivers
	 * @param hash md5 hash
	 * @param relDate release date
	 */
	public BootImageFileMetaData(String ver, String[] supDrs, 
			String hash, Date relDate) {
		// Any argument may be null; nothing is validated or copied here.
		this.version = ver;
		this.supportedDrivers = supDrs;
		this.md5Hash = hash;
		this.releaseDate = relDate;
	}

	/**
	 * Gets the software version.
	 *
	 * @return software version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Gets the supported drivers.
	 *
	 * @return the supported drivers
	 */
	public String[] getSupportedDrivers() {
		return supportedDrivers;
	}

	/**
	 * Gets the MD5 hash.
	 *
	 * @return the MD5 hash
	 */
	public String getMd5Hash() {
		return md5Hash;
	}

	/**
	 * Gets the release date.
	 *
	 * @return the release date
	 */
	public Date getReleaseDate() {
		return releaseDate;
	}
}
