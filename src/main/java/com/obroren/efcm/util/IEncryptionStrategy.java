package com.obroren.efcm.util;

import com.obroren.efcm.exception.ParseException;

/**
 * Defines the interface for encrypt/decrypt strategy.
 */
public interface IEncryptionStrategy
{
   byte[] encrypt(byte[] data, String password);
   /**
    * Only decrypt declares ParseException for data it cannot read.
    */
   byte[] decrypt(byte[] data, String password) throws ParseException;
}
