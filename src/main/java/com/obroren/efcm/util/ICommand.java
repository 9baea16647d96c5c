/*
 * A single action with no arguments and no result, invoked through execute().
 */
package com.obroren.efcm.util;

/**
 * Command pattern.
 * 
 */
public interface ICommand
{
   void execute();
}
