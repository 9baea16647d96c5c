/*
 * Writes state into a Properties object under a key prefix and reads it back; reading may throw
 * ParseException.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.exception.ParseException;

import java.util.Properties;

public interface IPropertyPersistable
{
   public void toProperties(Properties p, String prefix);

   public void fromProperties(Properties p, String prefix)
          throws ParseException;
}
