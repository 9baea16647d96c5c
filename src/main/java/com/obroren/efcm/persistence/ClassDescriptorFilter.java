/*
 * Hooks for accepting, resolving and rewriting class descriptors when reading serialized objects.
 */
package com.obroren.efcm.persistence;

import java.io.IOException;
import java.io.ObjectStreamClass;

public interface ClassDescriptorFilter
{
  public boolean accept( ObjectStreamClass desc );
  public Class resolveClass( ObjectStreamClass desc ) throws IOException, ClassNotFoundException;
  public ObjectStreamClass apply(ObjectStreamClass desc);
}
