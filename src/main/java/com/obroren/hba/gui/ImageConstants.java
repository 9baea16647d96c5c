/*
 * Defines string keys for status images, each IMAGE_PREFIX followed by a state name, so ATTENTION
 * is "image.Attention".
 */
package com.obroren.hba.gui;

public interface ImageConstants {
    String IMAGE_PREFIX = "image.";

    // Image Key
    String ATTENTION = IMAGE_PREFIX + "Attention";

    String DEGRADED = IMAGE_PREFIX + "Degraded";

    String FAILED = IMAGE_PREFIX + "Failed";

    String INFO = IMAGE_PREFIX + "Info";

    String UNKNOWN = IMAGE_PREFIX + "Unknown";
}
