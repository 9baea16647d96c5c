package com.obroren.hba.util.versioning;

/**
 * Agent versions from which features are available, in the form that
 * {@link HCMVersionInfoUtil#compareAgentVersionsForCompat(String, String)} reads.
 */
public interface HCMVersionConstantsIF {

	/** Agent version from which boot code images can be uploaded to CNAs. */
	String CNA_UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION = "2.0.0.0+";

	/** Agent version from which boot code images can be uploaded on Solaris hosts. */
	String SOLARIS_UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION = "2.1.0.0+";
}
