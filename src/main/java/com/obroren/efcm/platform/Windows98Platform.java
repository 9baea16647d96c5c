package com.obroren.efcm.platform;

/**
 * Windows 98; it behaves as the generic Windows platform.
 */
class Windows98Platform extends WindowsPlatform {
}
