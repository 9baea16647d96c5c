package com.obroren.efcm.platform;

/**
 * Windows 2003; it behaves as the generic Windows platform.
 */
class Windows2003Platform extends WindowsPlatform {
}
