/*
 * Pairs a WWN string with a list of LUNs. toString returns the WWN, so any component that renders
 * the object through toString shows the WWN.
 */
package com.obroren.hba.gui.device;

import com.obroren.hba.gui.lun.Lun;

import java.util.List;

public class StorageDevice {

    private List<Lun> _luns;
    private String _wwn;

    public StorageDevice(String wwn, List<Lun> luns) {
        _luns = luns;
        _wwn = wwn;
    }
    
    public List<Lun> getLuns() {
        return _luns;
    }

    @Override
    public String toString(){
        return _wwn;
    }

}
