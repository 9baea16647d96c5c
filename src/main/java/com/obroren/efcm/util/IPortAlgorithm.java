/*
 * Supplies a single port number and an array of port numbers.
 */
package com.obroren.efcm.util;

public interface IPortAlgorithm
{
    public int getPort();
    public int[] getPorts();
}
