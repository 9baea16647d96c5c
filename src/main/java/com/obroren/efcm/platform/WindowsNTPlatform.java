package com.obroren.efcm.platform;

/**
 * Windows NT; it behaves as the generic Windows platform.
 */
class WindowsNTPlatform extends WindowsPlatform {
}
