package com.obroren.efcm.platform;

/**
 * Windows 2000; it behaves as the generic Windows platform.
 */
class Windows2000Platform extends WindowsPlatform {
}
