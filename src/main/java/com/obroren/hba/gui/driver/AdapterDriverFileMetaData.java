/*
 * Holds what a driver package's metadata file declares: the driver version, an optional release
 * date, the platforms it lists and the expected hash of each bundled file. It also holds a flag
 * that the platform check sets when it accepts a Linux host without an exact binary match. The
 * parser fills both sets through the add methods, and the validation code reads them back through
 * getters that return the live sets rather than copies.
 */
package com.obroren.hba.gui.driver;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class AdapterDriverFileMetaData {

	private String driverVersion;
	private Date releaseDate;
	private boolean isLinuxNoMatchingBinary;
	/**
	 * These are HashSets of inner objects that do not override equals or hashCode, so two entries
	 * with identical fields both stay in the set and iteration order is unspecified.
	 */
	private Set<SupportedPlatform> supportedPlatforms = new HashSet<SupportedPlatform>();
	private Set<DriverFileHashData> driverFileHashData = new HashSet<DriverFileHashData>();
	
	public String getDriverVersion() {
		return driverVersion;
	}

	public void setDriverVersion(String driverVersion) {
		this.driverVersion = driverVersion;
	}

	public Date getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(Date releaseDate) {
		this.releaseDate = releaseDate;
	}

	public final boolean isLinuxNoMatchingBinary() {
		return isLinuxNoMatchingBinary;
	}

	public final void setLinuxNoMatchingBinary(boolean isLinuxNoMatchingBinary) {
		this.isLinuxNoMatchingBinary = isLinuxNoMatchingBinary;
	}

	public Set<SupportedPlatform> getSupportedPlatforms() {
		return supportedPlatforms;
	}

	public Set<DriverFileHashData> getDriverFileHashData() {
		return driverFileHashData;
	}

	public void addSupportedPlatforms(String osName, String osArchitecture,
			String patchLevel, String naSupMajorVersion) {
		
		supportedPlatforms.add(new SupportedPlatform(osName, 
				osArchitecture, patchLevel, naSupMajorVersion));
	}
	
	public void addFileHashData(String fileName, String location, String fileHashValue) {
		driverFileHashData.add(new DriverFileHashData(fileName, location, fileHashValue));
	}


	/**
	 * This is a non-static inner class, so each instance keeps a reference to the metadata object
	 * that created it. Its private constructor means instances come only from
	 * addSupportedPlatforms.
	 */
	public class SupportedPlatform {
		private String osName;
		private String osArchitecture;
		private String patchLevel;
		private String naSupMajorVersion;

		private SupportedPlatform(String osName, String osArchitecture,
				String patchLevel, String naSupMajorVersion) {
			super();
			this.osName = osName;
			this.osArchitecture = osArchitecture;
			this.patchLevel = patchLevel;
			this.naSupMajorVersion = naSupMajorVersion;
		}

		public String getOsName() {
			return osName;
		}

		public String getOsArchitecture() {
			return osArchitecture;
		}

		public String getPatchLevel() {
			return patchLevel;
		}

		public String getNaSupMajorVersion() {
			return naSupMajorVersion;
		}
	}
	
	public class DriverFileHashData {
		
		private String fileName;
		private String location;
		private String fileReleaseHashValue;
		
		/**
		 * The constructor is public, but as a non-static inner class it still needs an enclosing
		 * metadata instance. All fields are fixed once it is built.
		 */
		public DriverFileHashData(String fileName, String location, String fileReleaseHashValue) {
			super();
			this.fileName = fileName;
			this.location = location;
			this.fileReleaseHashValue = fileReleaseHashValue;
		}

		public final String getFileReleaseHashValue() {
			return fileReleaseHashValue;
		}

		public final String getLocation() {
			return location;
		}

		public final String getFileName() {
			return fileName;
		}
	}
	
}
