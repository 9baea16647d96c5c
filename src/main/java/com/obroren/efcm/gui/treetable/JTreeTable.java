package com.obroren.efcm.gui.treetable;

/**
 * Extends the BTreeTable class.
 */
public class JTreeTable extends BTreeTable {}
