package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BButtonGroup;

import java.util.Hashtable;

import javax.swing.ButtonModel;
import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;

/**
 * Button group that can undo the last selection change.
 */
public class XulButtonGroup extends BButtonGroup
{
  private SelectionStateEdit _stateEdit;

  /**
   * Undo selection
   */
  public void undo() {
    // Before any selection change has been recorded there is nothing to undo, so this does
    // nothing.
    if( _stateEdit != null && _stateEdit.canUndo() ) {
      _stateEdit.undo();
    }
  }

  /**
   * Sets the selected attribute for the specified button model.
   * If we are selecting a new model, we also need to create
   * SelectionStateEdit.
   * This has to be done before set the selection, so it can stores the
   * current selection state.
   *
   * @param   component   ButtonModel to select
   * @param   flag        true - the model is selected
   */
  @Override
  public void setSelected( ButtonModel component, boolean flag ) {
    //
    // Create an undoable SelectionStateEdit
    // This has to be done before we really set the component
    //
    if( flag && component != null && component != getSelection() ) {
      // The edit must be built before super.setSelected, because its constructor stores the
      // selection as it is now. Deselecting or reselecting the current model keeps the earlier
      // edit.
      _stateEdit = new SelectionStateEdit( new SelectionStateEditable() );
    }

    // Now invoke the parent implementation
    //
    super.setSelected( component, flag );
  }

  /**
   * An undoable StateEdit for button radio selection
   */
  private static class SelectionStateEdit extends StateEdit
  {
    /**
     * Constructs a SelectionStateEdit with a new underlying StateEditable.
     *
     * @param	editable
     */
    public SelectionStateEdit( StateEditable editable ) {
        super( editable );
    }
  }

  /**
   * StateEditable which contains the current selected model from the button group
   */
  private class SelectionStateEditable implements StateEditable {

   /**
    * Store the current selected button model into the hashtable
    *
    * @param   state    StateEdit states
    */
   @Override
   public void storeState( Hashtable<Object,Object> state ) {
     // With no selection nothing is stored, so undo passes null to setSelected.
     if( getSelection() != null ) {
       state.put( "selection", getSelection() );
     }
   }

   /**
    * Get the previous selection from the hashtable, set the selection
    *
    * @param   state
    */
   @Override
   public void restoreState( Hashtable<?,?> state ) {
     if( state != null ) {
       // Calling the parent directly skips the override, so an undo does not record a new edit and
       // a second undo goes back to the same state.
       XulButtonGroup.super.setSelected((ButtonModel) state.get("selection"),true);
     }
   }

 }

}
