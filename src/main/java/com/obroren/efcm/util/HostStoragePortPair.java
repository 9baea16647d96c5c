/*
 * Makes every instance equal to every other instance, and gives all of them hash code 0.
 */
package com.obroren.efcm.util;

public class HostStoragePortPair
{
   @Override
   public boolean equals(java.lang.Object obj)
   {
      if (obj instanceof HostStoragePortPair)
      {
         HostStoragePortPair mhsp = (HostStoragePortPair) obj;
         return true;
      }

      return false;
   }

   @Override
   public int hashCode()
   {
      // A constant hash matches equals, since all instances compare equal.
      return 0;
   }

}
