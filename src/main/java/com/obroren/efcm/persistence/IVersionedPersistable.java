package com.obroren.efcm.persistence;

import java.io.Serializable;

/**
 * Marker interface for persistable objects that may carry version information.
 * It adds nothing to Serializable yet.
 */
public interface IVersionedPersistable extends Serializable {
}
