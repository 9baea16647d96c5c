package com.obroren.efcm.progress;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.common.ui.resource.CommonImageManager;
import com.obroren.efcm.framework.xul.Xul;
import com.obroren.efcm.framework.xul.dialog.XulDialog;
import com.obroren.efcm.gui.GUIUtil;
import com.obroren.efcm.util.StringUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Progress dialog that shows the steps of an operation and marks each
 * step as it completes or fails.
 */
public class AdvancedProgressDialog extends XulDialog implements IProgressListener {

   private static final DebugTag _TAG = DebugTag.createDebugTag("ProgressDialog");

   /**
    * Steps are always read from phase 0; any other phase of the origin is never shown.
    */
   private static final int THE_ONLY_PHASE = 0;
   private static final int STEP_LABEL_VGAP = 10;
   private static final int STEP_LABEL_HGAP = 10;

   private boolean _hasMessageBox;

   private ProgressPanel _progressPanel;
   private JScrollPane _scrollPain;
   private ProgressOrigin _progressOrigin;
   /**
    * set to true if this dialog received any error message from the progress framework.
    */
   private boolean _hasErrorMessage = false;

   public AdvancedProgressDialog(Frame owner, String title) {
      super(owner, title);
      Debug.println(Debug.DEBUG, _TAG, "new AdvancedProgressDialog");
   }

   @Override
   protected void createContent() {
      // Content is built once the progress origin is set
   }

   /**
    * Returns the progress origin of this dialog
    */
   protected ProgressOrigin getProgressOrigin() {
      return _progressOrigin;
   }

   private void _init() {

      // Closing from the window frame stays off until setCloseButtonState(true) switches it to
      // DISPOSE_ON_CLOSE, so the user cannot dismiss the dialog while the task is running.
      setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      _scrollPain = new JScrollPane();
      _scrollPain.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      // ProgressPanel reads _progressOrigin while it is being built, so _init must only run after
      // the origin field has been assigned.
      _progressPanel = new ProgressPanel(_hasMessageBox);
      _scrollPain.setViewportView(_progressPanel);
      _scrollPain.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
      setClientContent(_scrollPain);

      // center onto parent window
      Container parent = getParent();
      Point parentLocation = parent.getLocation();
      Dimension parentSize = parent.getSize();
      // The offsets use the dialog's size before pack(). For example, a parent 800 wide and a
      // dialog 300 wide give an offset of (800 - 300) / 2 = 250 from the parent's x.
      int widthOffset = (parentSize.width - getSize().width) / 2;
      int heightOffset = (parentSize.height - getSize().height) / 2;
      setLocation((parentLocation.x + widthOffset), (parentLocation.y + heightOffset));

      pack();
   }

   private boolean hasMessageBox() {
      return _hasMessageBox;
   }

   /**
    * Update progress UI display
    */
   public void progressUpdate(final ProgressUpdate progressUpdate) {
      Debug.println(Debug.DEBUG, _TAG, "progressUpdate " + progressUpdate.toString());
      // The flag is set here on the caller's thread, not only in the queued Swing update, so
      // hasErrorMessage() already sees the error before the event thread has run that update.
      if (!StringUtil.isStringEmpty(progressUpdate.getErrorKeyForStep())) {
         _hasErrorMessage = true;
      }
      _progressPanel._updateLabelPanel(progressUpdate.getStepNumber(), progressUpdate.getErrorKeyForStep());
   }

   /**
    * Our first initialization is to set our progress origin, so let's handle
    * that here
    */
   public void setProgressOrigin(ProgressOrigin progressOrigin) {
      // The field must be set before _init, because building the panel reads the task description
      // and step list from it.
      _progressOrigin = progressOrigin;
      _init();
   }


   /**
    * Set the state of the "X" and "Ok" buttons
    *
    * @param state true for enabled, false for disabled
    */
   protected void setCloseButtonState(boolean state) {
      getOKButton().setEnabled(state);
      if (state) {
         /*
          * Once progress window is redy to close then only allow close operation.
          */
         setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      }
   }

   /**
    * Update the text of the message box
    */
   protected void messageBoxUpdate(String text) {
      // _messageBox exists only when the panel was built with a message box; otherwise this field
      // is null.
      if (hasMessageBox()) {
         _progressPanel._messageBox.setText(text);
      }
   }

   /**
    * return true if this dialog has been updated with any error message yet.
    * false otherwise.
    */
   protected boolean hasErrorMessage() {
      return _hasErrorMessage;
   }

   /**
    * Progress panel for the AdvancedProgressDialog
    */
   class ProgressPanel extends JPanel {
      /**
       * These icons are loaded again for each panel instance.
       */
      private ImageIcon CHECK_IMAGE = new ImageIcon(
            CommonImageManager.getInstance().getImage("widgets/progressDialog/progress_checkmark_icon.gif"));
      private ImageIcon ARROW_IMAGE = new ImageIcon(
            CommonImageManager.getInstance().getImage("widgets/progressDialog/rotating_anim_arrow.gif"));
      private ImageIcon FAILED_IMAGE = new ImageIcon(CommonImageManager.getInstance().getImage("badges/fatal_3.gif"));
      private ImageIcon EMPTY_IMAGE = new ImageIcon(
            CommonImageManager.getInstance().getImage("widgets/progressDialog/transparent_15x4.gif"));

      private JPanel _labelPanel;
      private JLabel _messageBox;
      private JLabel[] _labelArray;
      private JLabel _titleText = new JLabel();

      public ProgressPanel(boolean addMessageBox) {
         setLayout(new GridBagLayout());
         _addLabelPanel();
         if (addMessageBox) {
            _addMessageBox();
         }
      }

      /**
       * Add the label panel to the progress panel
       */
      private void _addLabelPanel() {

         // create label panel
         _labelPanel = new JPanel();
         _labelPanel.setLayout(new GridBagLayout());

         // create title
         _titleText = new JLabel();
         _titleText.setHorizontalAlignment(JLabel.LEFT);
         _titleText.setText(_progressOrigin.getTaskDescription());

         // insert title into panel
         GUIUtil.constrain(_labelPanel, _titleText, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
               1.0, 0, 0, 0, 0, 0);

         // create labels: one step label and one hidden error label per step
         _labelArray = new JLabel[_progressOrigin.getStepCountForPhase(THE_ONLY_PHASE) * 2];

         // Step i owns two slots: the step label at index 2i and its hidden error label at 2i+1.
         // Their grid rows are shifted by one because row 0 holds the title. For example, step 2
         // uses indexes 4 and 5 and rows 5 and 6.
         for (int index = 0; index < _progressOrigin.getStepCountForPhase(THE_ONLY_PHASE); index++) {
            JLabel stepLabel = new JLabel(_progressOrigin.getStepDescriptions()[THE_ONLY_PHASE][index], JLabel.LEFT);
            stepLabel.setIcon(EMPTY_IMAGE);
            stepLabel.setIconTextGap(STEP_LABEL_HGAP);

            // insert the label into the labelpanel
            GUIUtil.constrain(_labelPanel, stepLabel, 0, index * 2 + 1, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.WEST, 1.0, 1.0, 5, STEP_LABEL_HGAP, 0, 5);

            _labelArray[index * 2] = stepLabel;

            stepLabel = new JLabel();
            stepLabel.setForeground(Color.RED);

            // insert the label into the labelpanel
            GUIUtil.constrain(_labelPanel, stepLabel, 0, index * 2 + 1 + 1, 1, 1, GridBagConstraints.HORIZONTAL,
                  GridBagConstraints.WEST, 1.0, 1.0, 5, STEP_LABEL_HGAP, 0, 5);
            // Hide this label.
            stepLabel.setVisible(false);
            _labelArray[index * 2 + 1] = stepLabel;
         }

         // insert the first arrow image
         _labelArray[0].setIcon(ARROW_IMAGE);

         // insert the labelPanel into the progressPanel
         GUIUtil.constrain(this, _labelPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
               1.0, 0, 0, 15, 0);
      }

      /**
       * Update the progress panel image and text for the specified step.
       */
      private void _updateLabelPanel(final int stepNumber, final String stepErrorKey) {
         /*
          * Update swing components on the event-dispatching thread
          */
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               // A step number of -1 carries no step, so no label changes and the dialog is not
               // re-packed.
               if (stepNumber != -1) {
                  if (StringUtil.isStringEmpty(stepErrorKey)) {
                     // Only the even slot, the step label itself, gets the check icon.
                     _labelArray[stepNumber * 2].setIcon(CHECK_IMAGE);
                  } else {
                     // look up the error message and show it under the step
                     _labelArray[stepNumber * 2].setIcon(FAILED_IMAGE);
                     _labelArray[stepNumber * 2 + 1].setVisible(true);
                     String errorMessage = Xul.getString(stepErrorKey);
                     // The leading spaces indent the error text so it sits under the step text
                     // rather than under the icon.
                     _labelArray[stepNumber * 2 + 1].setText("        " + errorMessage);
                     _hasErrorMessage = true;
                  }

                  // This is the label index of the following step. For example, stepNumber 1 gives
                  // 4, the label of step 2. After the last of n steps the index is 2n, which
                  // equals the array length, so no arrow is set.
                  final int nextStepNo = (stepNumber * 2) + 2;
                  // add the arrow to indicate progress onto next label
                  if (_labelArray.length > nextStepNo) {
                     _labelArray[nextStepNo].setIcon(ARROW_IMAGE);
                     _labelArray[nextStepNo].setIconTextGap(STEP_LABEL_HGAP);
                  }
                  // re-pack dialog to accommodate new labels length
                  pack();
               }
            }
         });
      }

      /**
       * Add message box to the progress panel
       */
      private void _addMessageBox() {
         _messageBox = new MessageBox("MessageBox");

         EtchedBorder etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
         EmptyBorder emptyBorder = new EmptyBorder(3, 5, 3, 0);
         CompoundBorder compoundBorder = new CompoundBorder(etchedBorder, emptyBorder);

         _messageBox.setBorder(compoundBorder);

         GUIUtil.constrain(this, _messageBox, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0,
               0.0, 0, 0, 3, 0);
      }

      /**
       * Inner class message box to extend some behaviours
       */
      class MessageBox extends JLabel {
         public MessageBox(String text) {
            super(text);
         }
      }
   }
}
