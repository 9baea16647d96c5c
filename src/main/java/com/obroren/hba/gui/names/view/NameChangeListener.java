package com.obroren.hba.gui.names.view;

import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.valueobj.AliasVO;

import java.util.Map;

/**
 * aliasMap is a map of key= <wwn, type> and value= AliasVO
 * 
 */

public interface NameChangeListener {

    /**
     * Receives the changed aliases, keyed by address and type.
     */
    public void nameChanged(Map<WwnTypeKey, AliasVO> aliasMap);

}
