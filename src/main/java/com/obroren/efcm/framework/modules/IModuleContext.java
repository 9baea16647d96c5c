/*
 * Empty interface for a module context; it declares no methods.
 */
package com.obroren.efcm.framework.modules;

public interface IModuleContext {
}
