/*
 * Declares one no-argument trigger method that an implementer supplies as a callback.
 */
package com.obroren.efcm.framework.xul;

interface DelayTimerCallback
{
    void trigger();
}
