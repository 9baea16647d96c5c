package com.obroren.common.ui.components;

import com.obroren.common.ui.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * This class is a dialog used to display progress.
 * There is added functionality, "cancel", that
 * allows a user to interrupt the task at 
 * hand.
 */
public class BProgressDialog extends JDialog implements ActionListener {
	/**
	 * Space in pixels between a step label's icon and its text, also used as the left inset of
	 * each step row.
	 */
	private static final int STEP_LABEL_VGAP  = 10;
	private static final int STEP_LABEL_HGAP  = 10;
	/**
	 * Read by init() to decide whether a message label is created; stays fixed after construction.
	 */
	private boolean _hasMessageBox = false;
	private boolean allowCancel;
	private TaskCancelledCallback callback;
	private ProgressPanel progressPanel;
	private JScrollPane scrollPane;
	private JPanel controlAndMessagePanel;
	private JLabel messageBox;
	private JPanel buttonPanel;
	private JButton cancelButton;
	private String taskHeader;
	private List<String> steps;
	
	
	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * <br>
	 * <b>Note:</b> Since no callback block is provided, no cancel button 
	 * is provided.
	 * @param  frame  parent frame of this dialog
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 */
	public BProgressDialog(Frame frame, String title, String taskHeader, List<String> steps) {
		this(frame, title, taskHeader, steps, false, null);
	}

	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * <br>
	 * <b>Note:</b> Since no callback block is provided, no cancel button 
	 * is provided.
	 * @param  frame  parent frame of this dialog
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 * @param  hasMessageBox  true if window should contain a message box
	 */
	public BProgressDialog(Frame frame, String title, String taskHeader, List<String> steps, boolean hasMessageBox) {
		this(frame, title, taskHeader, steps, hasMessageBox, null);
	}
	
	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * <br>
	 * <b>Note:</b> Message box is not created.  To create a 
	 * message box, call another constructor.
	 * @param  frame  parent frame of this dialog
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 * @param  callback  the callback block that contains the actual
	 * task to be performed
 	 */
	public BProgressDialog(Frame frame, String title, String taskHeader, List<String> steps, TaskCancelledCallback callback) {
		this(frame, title, taskHeader, steps, false, callback);
	}
	
	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * @param  frame  parent frame of this dialog
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 * @param  hasMessageBox  true if window should contain a message box
 	 * @param  callback  the callback block that contains the actual
	 * task to be performed.
	 */
	public BProgressDialog(Frame frame, String title, String taskHeader, List<String> steps, boolean hasMessageBox, TaskCancelledCallback callback) {
		super(frame, title);
		this.taskHeader = taskHeader;
		this.steps = steps;
		_hasMessageBox = hasMessageBox;
		this.callback = callback;
		// The cancel button is only wired up and shown when a callback exists, so a null callback
		// means the user cannot cancel.
		allowCancel = (callback != null);
		setModal(true);
		// init() shows the dialog later on the event dispatch thread, so every field it reads must
		// be set before this call.
		init(null);
	}
	
	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * @param  frame  parent frame of this dialog
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 * @param  hasMessageBox  true if window should contain a message box
 	 * @param  callback  the callback block that contains the actual
	 * task to be performed.
	 * @param  dim size of the dialog, or null to pack it
	 */
	public BProgressDialog(Frame  frame,
						   String title,
						   String taskHeader,
						   List<String> steps,
						   boolean hasMessageBox,
						   TaskCancelledCallback callback,
						   Dimension dim) {
	
		super(frame, title);
		this.taskHeader = taskHeader;
		this.steps = steps;
		_hasMessageBox = hasMessageBox;
		this.callback = callback;
		allowCancel = (callback != null);
		// The dialog is modal, so making it visible blocks the event dispatch thread's caller
		// until it is hidden; work must run on another thread.
		setModal(true);
		init(dim);
	}
	
	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * <br>
	 * <b>Note:</b> Since no callback block is provided, no cancel button 
	 * is provided.
	 * @param  window  parent window displaying the progress
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 */
	public BProgressDialog(Window window, String title, String taskHeader, List<String> steps) {
		this(window, title, taskHeader, steps, false, null);
	}
	
	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * @param  window  parent window displaying the progress
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 * @param  hasMessageBox  true if window should contain a message box
 	 */
	public BProgressDialog(Window window, String title, String taskHeader, List<String> steps,boolean hasMessageBox) {
		this(window, title, taskHeader, steps, hasMessageBox, null);
	}
	
	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * <br>
	 * <b>Note:</b> Message box is not created.  To create a 
	 * message box, call another constructor.
	 * @param  window  parent window displaying the progress
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 * @param  callback  the callback block that contains the actual
	 * task to be performed
 	 */
	public BProgressDialog(Window window, String title, String taskHeader, List<String> steps, TaskCancelledCallback callback) {
		this(window, title, taskHeader, steps, false, callback);
	}
	
	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * @param  window  parent window displaying the progress
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 * @param  hasMessageBox  true if window should contain a message box
 	 * @param  callback  the callback block that contains the actual
	 * task to be performed.
	 */
	public BProgressDialog(Window  window,
						   String  title,
						   String  taskHeader, 
						   List<String> steps,
						   boolean hasMessageBox,
						   TaskCancelledCallback callback ){
		
		super(window, title);
		this.taskHeader = taskHeader;
		this.steps = steps;
		_hasMessageBox = hasMessageBox;
		this.callback = callback;
		allowCancel = (callback != null);
		setModal(true);
		init(null);
	}
	
	/**
	 * Constructs an instance of <code>BProgressDialog</code> by 
	 * calling the init() method.  
	 * @param  window  parent window displaying the progress
	 * @param  title  title of the dialog   
	 * @param  taskHeader  dialog header that describes the task to be performed
	 * @param  steps  list of steps describing the individual tasks to be performed
	 * @param  hasMessageBox  true if window should contain a message box
 	 * @param  callback  the callback block that contains the actual
	 * task to be performed.
	 * @param  dim size of the dialog, or null to pack it
	 */
	public BProgressDialog(Window window,
							   String  title,
							   String  taskHeader,
							   List<String> steps,
							   boolean hasMessageBox,
							   TaskCancelledCallback callback,
							   Dimension dim){
		
		super(window, title);
		this.taskHeader = taskHeader;
		this.steps = steps;
		_hasMessageBox = hasMessageBox;
		this.callback = callback;
		allowCancel = (callback != null);
		setModal(true);
		init(dim);
	}
	
	/**
	 * This method provides updates to one step label.  It does so 
	 * by calling the <code>updateLabelPanel</code> method in ProgressPanel.
	 * @param  stepNumber the step number to be updated 
	 */
	public void progressUpdate(int stepNumber) {
		// An empty error text marks the step as passed with a check icon.
		progressPanel.updateLabelPanel(stepNumber, "");
	}
	
	/**
	 * This method provides updates to one step label with error text.  It does so 
	 * by calling the <code>updateLabelPanel</code> method.
	 * @param  stepNumber the step number to be updated
	 * @param  errorText  text to describe error 
	 */
	public void progressUpdate(int stepNumber, String errorText) {
		// A null or blank errorText counts as success; any other text shows the failure icon and
		// reveals the error row under the step.
		progressPanel.updateLabelPanel(stepNumber, errorText);
	}
	
	public void messageUpdate(String message)
	{
		// messageBox exists only when the dialog was built with a message box; otherwise the
		// update is silently ignored.
		if(messageBox != null)
			messageBox.setText(message);
	}
	
	/**
	 * This method sets the text of the cancel button.
	 * @param buttonText  label text for the cancel button
	 */
	public void setCancelButtonText(String buttonText) {
		// The button always exists, but it is only shown and listened to when a callback was
		// supplied.
		if(cancelButton != null)
			cancelButton.setText(buttonText);
	}
	
	/**
	 * Gets the cancel button so that other actions can be given to it.
	 * @return  JButton pointer to the cancel button
	 */
	public JButton getCancelButton() {
		// Callers may add listeners here even when no callback was given, though the button is
		// then not shown.
		return cancelButton;
	}
	
	/**
	 * Notifies the callback when the cancel button is pressed.
	 * @param  event action event
	 */
	public void actionPerformed(ActionEvent event) {
		// The dialog only listens to the cancel button, and only when a callback exists, so this
		// check is a guard against other sources.
		if(event.getSource() == cancelButton) {
			if(callback != null) {
				callback.taskCancelled();
			}
		}
	}
	
	/**
	 * Inits the whole dialog with or without a cancel button.
	 */
	private void init(final Dimension dim) {
        // Closing from the window frame does nothing; the task can only be ended through the
        // callback or by hiding the dialog in code.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		scrollPane = new JScrollPane();
		// Long step texts wrap or clip rather than scroll sideways; only vertical scrolling is
		// allowed.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		progressPanel = new ProgressPanel(steps);
		
		scrollPane.setViewportView(progressPanel);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// initiate control panel and its components
		controlAndMessagePanel = new JPanel(new BorderLayout());
		buttonPanel = new JPanel();
		// The button is built even without a callback so that getCancelButton and
		// setCancelButtonText never see null.
		cancelButton = new JButton("Cancel");
		buttonPanel.add(cancelButton);
		
		if(allowCancel)
		{
			controlAndMessagePanel.add(buttonPanel, BorderLayout.SOUTH);
			cancelButton.addActionListener(this);
		}
		
		if(_hasMessageBox)
		{
			messageBox = new JLabel("MessageBox");
			EtchedBorder etchedBorder = new EtchedBorder(EtchedBorder.RAISED);
			EmptyBorder emptyBorder = new EmptyBorder(3,5,3,0);
			CompoundBorder compoundBorder = new CompoundBorder(etchedBorder, emptyBorder);
			messageBox.setBorder(compoundBorder);
			controlAndMessagePanel.add(messageBox, BorderLayout.NORTH);
		}
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		// With neither a button nor a message box, the south panel is left out so no empty strip
		// is shown.
		if(allowCancel || _hasMessageBox)
			getContentPane().add(controlAndMessagePanel, BorderLayout.SOUTH);
		
		// Sizing, centering and showing are deferred so that a modal setVisible does not block the
		// constructor's caller, and so layout happens on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(dim != null) {
					setSize(dim);
				}else {
					pack();
				}
				// Centering must come after setSize or pack, because it uses the dialog's final
				// size.
				centerDialog();
				setResizable(true);
				setVisible(true);
			}
		});
	}
	
	/**
	 * This method places the dialog box correctly at the center.
	 */
	private void centerDialog()
	{
		// Assumes the dialog has a parent; a null owner makes this throw. Example: parent at
		// (100,100) sized 800x600 and dialog 400x200 gives location (300,300).
		Container parent = getParent();
		Point p = parent.getLocation();
		Dimension s = parent.getSize();
		int w = (s.width - getSize().width)/2;
		int h = (s.height - getSize().height)/2;
		setLocation( p.x+w, p.y+h);
	}
	
	/** 
	 * ProgressPanel is an inner class used to display 
	 * task steps.
	 */
	class ProgressPanel extends JPanel {
		private ImageIcon CHECK_IMAGE = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.getResource("images/progress_checkmark_icon.gif")));
		private ImageIcon ARROW_IMAGE = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.getResource("images/rotating_anim_arrow.gif")));
		private ImageIcon FAILED_IMAGE= new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.getResource("images/fatal_3.gif")));
		private ImageIcon EMPTY_IMAGE = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.getResource("images/transparent_15x4.gif")));
		private JPanel labelPanel;
		/**
		 * Step i's label sits at index 2*i and its error row at 2*i+1, so the array length is
		 * twice the number of steps.
		 */
		private JLabel[] labelArray;    //every even entry is label text, odd entry is error text
		private JLabel titleText = new JLabel();  //task header
		private List<String> steps;
		
		/**
		 * Constructor for ProgressPanel inner class.
		 * @param  steps  list of steps describing the individual tasks to be performed
		 */
		public ProgressPanel(List<String> steps) {
			setLayout(new GridBagLayout());
			
			this.steps = steps;
			addLabelPanel();
		}

		/**
		 * Adds the label panel with the number of steps
		 * to be performed.  It also adds header and
		 * actual task steps descriptions.
		 */
		private void addLabelPanel() {
			labelPanel = new JPanel();
			labelPanel.setLayout(new GridBagLayout());
			
			titleText = new JLabel();
			titleText.setHorizontalAlignment(SwingConstants.LEFT);
			titleText.setText(taskHeader);
			// The header takes grid row 0; step i uses rows 2*i+1 and 2*i+2.
			constrain(labelPanel, titleText, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 0, 0, 0, 0);
			
			// An empty steps list leaves labelArray empty and the access to labelArray[0] below
			// throws.
			int stepSize = steps.size();
			
			//every even entry is label text. odd numbers corespond to error text
			labelArray = new JLabel[stepSize*2];
			for (int i=0; i<stepSize; i++){
				JLabel label = new JLabel(steps.get(i), SwingConstants.LEFT);
				label.setIcon(EMPTY_IMAGE);
				label.setIconTextGap(STEP_LABEL_HGAP);
				constrain(labelPanel, label, 0, i*2+1, 1, 1, GridBagConstraints.HORIZONTAL,
						GridBagConstraints.WEST, 1.0, 1.0, 5, STEP_LABEL_HGAP, 0, 5);
				labelArray[i*2] = label;
				
				JLabel errorText = new BLabel();
				errorText.setIcon(EMPTY_IMAGE);
				errorText.setIconTextGap(STEP_LABEL_HGAP);
				errorText.setForeground(Color.RED);
				constrain(labelPanel, errorText, 0, i*2+1+1, 1, 1, GridBagConstraints.HORIZONTAL,
						GridBagConstraints.WEST, 1.0, 1.0, 5, STEP_LABEL_HGAP, 0, 5);
				// Hidden rows take no space in GridBagLayout, so a step without an error leaves no
				// gap.
				errorText.setVisible(false); //set the error panel invisible first
				labelArray[i*2+1] = errorText;
			}
			// The first step starts as active before any progress update arrives.
			labelArray[0].setIcon(ARROW_IMAGE);
			constrain(this, labelPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
					GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 15, 0);
		}
		
		/**
		 * This method takes the step number returned by the callback
		 * to determine what steps was completed of the process.
		 * @param  stepNumber  the most recently completed step number
		 * @param  errorText  any errors along the way
		 */
		private void updateLabelPanel(final int stepNumber, final String errorText) {
			// Runs on the event dispatch thread, so updates may be posted from the worker thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					//update the status of previous label
					if(stepNumber == -1) {
						return;
					}

					if(isStringEmpty(errorText)){
						labelArray[stepNumber*2].setIcon(CHECK_IMAGE);
					}else {
						labelArray[stepNumber*2].setIcon(FAILED_IMAGE);
						labelArray[stepNumber*2+1].setVisible(true);
						labelArray[stepNumber*2+1].setText(errorText);
					}

					// Index of the next step's main label. Example: finishing step 1 marks index 2
					// and moves the arrow to index 4, step 2.
					int activeStep = stepNumber*2+2;
					//update the status of current label if active step is not out of bound
					if(labelArray.length > activeStep){
						labelArray[activeStep].setIcon(ARROW_IMAGE);
						labelArray[activeStep].setIconTextGap(STEP_LABEL_HGAP);
					}
					
				}
			});
		}
		
		/**
		 * This method helps with adding labels and descripions
		 * to the constraints of the GridBag. Constraints adds the panel.
		 * @param container the container to add to
		 * @param component the component to add, usually a label
		 */
		private void constrain(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor, 
				double weightx, double weighty, int top, int left, int bottom, int right) {		
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = gridx;		gbc.gridy = gridy;
			gbc.gridwidth = gridwidth;	gbc.gridheight = gridheight;
			gbc.fill = fill;		gbc.anchor = anchor;
			gbc.weightx = weightx;	gbc.weighty = weighty;
			// Zero insets keep the default Insets of GridBagConstraints instead of allocating a
			// new object.
			if ((top + bottom + left + right) > 0) {
				gbc.insets = new Insets(top, left, bottom, right);
			}
			
			((GridBagLayout) container.getLayout()).setConstraints(component, gbc);
			container.add(component);
		}
		
		/**
		 * STring utility method.
		 * Returns true if the String is null, or a String of 0 length, or a blank string
		 * @param str String
		 * @return boolean
		 */
		private boolean isStringEmpty(String str) {
			// Whitespace-only text counts as empty, so it marks a step as passed instead of
			// failed.
			return ((str == null) || str.trim().equals(""));
		}

	}	//end inner class ProgressPanel

}
