package com.obroren.efcm.platform;

/**
 * Windows Vista / 2008; it behaves as the generic Windows platform.
 */
class Windows2008Platform extends WindowsPlatform {
}
