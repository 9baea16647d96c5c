package com.obroren.efcm.platform;

/**
 * Windows XP; it behaves as the generic Windows platform.
 */
class WindowsXPPlatform extends WindowsPlatform {
}
