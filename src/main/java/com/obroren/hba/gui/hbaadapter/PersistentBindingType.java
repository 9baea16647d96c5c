package com.obroren.hba.gui.hbaadapter;

/**
 * It represents Binding types available in Persistent Binding.
 */
public class PersistentBindingType {

	/**
	 * FcID Binding Type. 
	 */
	public static final String FCID="FcID";

	/**
	 * Target WWN Binding Type.
	 */
	public static final String WWN="WWN";

	/**
	 * Binding Type constants.
	 */
	public final static int BINDINGTYPE_FCID=0;
	/**
	 * Index form of the binding types: 0 pairs with FCID and 1 with WWN.
	 */
	public final static int BINDINGTYPE_WWN=1;

	private String _bindingType;

	/**
	 * Private and never called here, so no instance exists; callers use the string and int
	 * constants directly.
	 */
	private PersistentBindingType( String bindingType){
		_bindingType= bindingType;
	}	
	
	@Override
	public String toString() {
		return _bindingType;
	}
}
