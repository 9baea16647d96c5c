package com.obroren.hba.gui.lun;

/** Java bean holding a LUN's number, name and masking state. */
public class Lun
{
    private int _number;
    private String _name;
    private boolean _maskEnabled;

	/**
     * Constructor allows the setting of the lun number,
     * the lun's name and whether masking is enabled.
     */
    public Lun(int lunNum, String name, boolean maskEnabled)  {
        _number = lunNum;
        _name = name;
        _maskEnabled = maskEnabled;
    }

    public int getLunNum() {
        return _number;
    }

    public String getName() {
        return _name;
    }

    public boolean isMaskEnabled() {
        return _maskEnabled;
    }

    public String toString() {
        return "" + _number;
    }
}
