package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulMenu;

/**
* Represents a generator of menus, eg. MenuPopupDef or MenuRef.
*/
public interface MenuFactory
{
   /**
    * Returns null when the menu cannot be built.
    */
   public XulMenu createMenu( ResourceResolver resolver );
}
