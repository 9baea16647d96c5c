package com.obroren.efcm.coremodelview;

/**
 * Interface for all entities, each identified by a key.
 *
 */
public interface IEntity
{
    /**
     * The key that identifies this entity.
     */
    public Object getKey();
}
