package com.obroren.common.ui.dialog;

import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.panel.BPanel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 * Base class for all application dialog boxes.
 *
 */
public class BDialog extends javax.swing.JDialog {
    
    // Following constant values are sequential
    // (should start from 1 to max dialog buttons) 
    /**
     * This value represents the ID used for the OK button.
     * This is the value returned by the showModal method
     * when the OK button is clicked.
     * It needs to be overwritten by showModal in specialized classes
     * if the dialog box does not ordinarely have the OK button.
     */    
    public static final int BUTTON_ID_OK = 1;
    
    /**
     * This value represents the ID used for the CANCEL button.
     * This is the value returned by the showModal method
     * when the CANCEL button is clicked.
     * It needs to be overwritten by showModal in specialized classes
     * if the dialog box does not ordinarely have the CANCEL button.
     */    
    public static final int BUTTON_ID_CANCEL = 2;
    
    /**
     * This value represents the ID used for the APPLY button.
     * This is the value returned by the showModal method
     * when the APPLY button is clicked.
     * It needs to be overwritten by showModal in specialized classes
     * if the dialog box does not ordinarely have the APPLY button.
     */    
    public static final int BUTTON_ID_APPLY = 3;
    
    /**
     * This value represents the ID used for the CLOSE button.
     * This is the value returned by the showModal method
     * when the CLOSE button is clicked.
     * It needs to be overwritten by showModal in specialized classes
     * if the dialog box does not ordinarely have the CLOSE button.
     */    
    public static final int BUTTON_ID_CLOSE = 4;
    
    /**
     * This value represents the ID used for the HELP button.
     * This is the value returned by the showModal method
     * when the HELP button is clicked.
     * It needs to be overwritten by showModal in specialized classes
     * if the dialog box does not ordinarely have the HELP button.
     */    
    public static final int BUTTON_ID_HELP = 5;
    
    // Following constant values can be used
    // for the dialog's location on the screen
    /**
     * This value represents the position of the dialog
     * on the screen as top left
     */    
    public static final int DIALOG_POSITION_TOP_LEFT     = 1;
    
    /**
     * This value represents the position of the dialog
     * on the screen as top right
     */    
    public static final int DIALOG_POSITION_TOP_RIGHT    = 2;
    
    /**
     * This value represents the position of the dialog
     * on the screen as bottom left
     */    
    public static final int DIALOG_POSITION_BOTTOM_LEFT  = 3;
    
    /**
     * This value represents the position of the dialog
     * on the screen as bottom right
     */    
    public static final int DIALOG_POSITION_BOTTOM_RIGHT = 4;
    
    /**
     * This value represents the position of the dialog
     * on the screen as center
     */    
    public static final int DIALOG_POSITION_CENTER       = 5;
    
    
    private static final int DEFAULT_WIDTH = 250;

    private static final int DEFAULT_HEIGHT = 250;	

    private static final String DEFAULT_TITLE = "";    
    
    // value returned when dialog is canceled
    /**
     * This value represents the ID used when
     * the showModal method returns because the
     * user canceled the dialog box
     */    
    public static final int BUTTON_ID_NONE = 0;

    private static Cursor WAIT_CURSOR;

    private static Cursor NORMAL_CURSOR;

    /**
     * This controls must be non-private,
     * so that the dialogs that are derived from this class can
     * directly access it.
     */    
    public BStatusBar statusBar;

    /**
     * This value is returned by showModal() method.
     * It is set by the okButtonHandler and cancelButtonHandler
     * methods in derived classes to indicate which button was pressed.
     */    
    protected int clickedButtonId;    
    
    /**
     * This is the owner frame, whose cursor is changed
     * together with this dialog's cursor (if not null)
     */    
     protected Frame ownerFrame;

    /**
     * This is the owner dialog, whose cursor is changed
     * together with this dialog's cursor (if not null)
     */     
     protected JDialog ownerDialog;
    
    // Members
    private int dialogWidth;

    private int dialogHeight;

    private String dialogTitle;

    private boolean isStatusBarDisplayed;

    private BPanel mainPanel;

    
    /**
     * Constructor with one argument:
     * - parent Frame
     * 
     * @param owner parent Frame
     */    
    public BDialog(Frame owner) {
        this(owner, true, DEFAULT_TITLE, DEFAULT_WIDTH, DEFAULT_HEIGHT, true);
    }
    
    /**
     * Constructor with two arguments:
     * - parent Frame
     * - modality
     * 
     * @param owner parent Frame
     * @param modal dialog modality
     */    
    public BDialog(Frame owner, boolean modal) {
        this(owner, modal, DEFAULT_TITLE, DEFAULT_WIDTH, DEFAULT_HEIGHT, true);
    }

    /**
     * Constructor with three arguments:
     * - parent Frame
     * - modality
     * - status bar display flag
     * 
     * @param owner parent Frame
     * @param modal dialog modality
     * @param statusBarDisplayed status bar display flag
     */    
    
    public BDialog(
        Frame owner,
        boolean modal,
        boolean statusBarDisplayed) {
        this(owner, modal, DEFAULT_TITLE, DEFAULT_WIDTH, DEFAULT_HEIGHT, statusBarDisplayed);
    }

    /**
     * Constructor with four arguments:
     * - parent Frame
     * - modality
     * - title
     * - status bar display flag
     * 
     * @param owner parent Frame
     * @param modal dialog modality
     * @param title dialog title
     * @param statusBarDisplayed status bar display flag
     */    
    
    public BDialog(
        Frame owner,
        boolean modal,
        String title,
        boolean statusBarDisplayed) {
        this(owner, modal, title, DEFAULT_WIDTH, DEFAULT_HEIGHT, statusBarDisplayed);
    }

    /**
     * Constructor with five arguments:
     * - parent Frame
     * - modality
     * - width
     * - height
     * - status bar display flag
     * 
     * @param owner parent Frame
     * @param modal dialog modality
     * @param dialogWidth dialog width
     * @param dialogHeight dialog height
     * @param statusBarDisplayed status bar display flag
     */    
    public BDialog(
        Frame owner,
        boolean modal,
        int dialogWidth,
        int dialogHeight,
        boolean statusBarDisplayed) {
        this(owner, modal, DEFAULT_TITLE, dialogWidth, dialogHeight, statusBarDisplayed);
    }

    
    /**
     * Constructor with owner Frame.
     * The ownerFrame member variable is set with this value.
     * 
     * Classes derived from this one, can have different constructors,
     * but the call to super() should always result with this constructor
     * since it needs the owner Frame to reference.
     * 
     * @param owner            reference to the owner Frame
     * @param modal            flag whether the dialog is modal or non-modal
     *                         true = modal; false = non-modal
     * @param dialogTitle      dialog title
     * @param dialogWidth      dialog width
     * @param dialogHeight     dialog height
     * @param isStatusBarDisplayed flag whether the Status bar is visible or not
     *                             true = visible; false = not visible
     * 
     * @see #showModal
     */    
    public BDialog(
        Frame owner,
        boolean modal,
        String dialogTitle,
        int dialogWidth,
        int dialogHeight,
        boolean isStatusBarDisplayed) {

        super(owner, modal);

        // These cursors are static yet are rebuilt by every constructor, so all dialogs share the
        // most recently created instances; they are only read in setBusyCursor and
        // setNormalCursor.
        WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
        NORMAL_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

        this.isStatusBarDisplayed = isStatusBarDisplayed;
        this.dialogWidth = dialogWidth;
        this.dialogHeight = dialogHeight;
        this.dialogTitle = dialogTitle;
        // Only ownerFrame is set here and ownerDialog stays null, so the cursor methods change
        // just the owner frame and this dialog.
        this.ownerFrame = owner;

        // A dialog closed without any button handler running keeps BUTTON_ID_NONE, and showModal
        // then returns 0.
        this.clickedButtonId = BUTTON_ID_NONE;

    }
    
    /**
     * Constructor with one argument:
     * - parent dialog
     * 
     * @param owner parent dialog
     */    
    public BDialog(JDialog owner) {
        this(owner, true, DEFAULT_TITLE, DEFAULT_WIDTH, DEFAULT_HEIGHT, true);
    }
    
    /**
     * Constructor with two arguments:
     * - parent dialog
     * - modality
     * 
     * @param owner parent dialog
     * @param modal dialog modality
     */    
    public BDialog(JDialog owner, boolean modal) {
        this(owner, modal, DEFAULT_TITLE, DEFAULT_WIDTH, DEFAULT_HEIGHT, true);
    }

    /**
     * Constructor with three arguments:
     * - parent dialog
     * - modality
     * - status bar display flag
     * 
     * @param owner parent dialog
     * @param modal dialog modality
     * @param statusBarDisplayed status bar display flag
     */    
    
    public BDialog(
        JDialog owner,
        boolean modal,
        boolean statusBarDisplayed) {
        this(owner, modal, DEFAULT_TITLE, DEFAULT_WIDTH, DEFAULT_HEIGHT, statusBarDisplayed);
    }

    /**
     * Constructor with four arguments:
     * - parent dialog
     * - modality
     * - title
     * - status bar display flag
     * 
     * @param owner parent dialog
     * @param modal dialog modality
     * @param title dialog title
     * @param statusBarDisplayed status bar display flag
     */    
    
    public BDialog(
        JDialog owner,
        boolean modal,
        String title,
        boolean statusBarDisplayed) {
        this(owner, modal, title, DEFAULT_WIDTH, DEFAULT_HEIGHT, statusBarDisplayed);
    }

    /**
     * Constructor with five arguments:
     * - parent dialog
     * - modality
     * - width
     * - height
     * - status bar display flag
     * 
     * @param owner parent dialog
     * @param modal dialog modality
     * @param dialogWidth dialog width
     * @param dialogHeight dialog height
     * @param statusBarDisplayed status bar display flag
     */    
    public BDialog(
        JDialog owner,
        boolean modal,
        int dialogWidth,
        int dialogHeight,
        boolean statusBarDisplayed) {
        this(owner, modal, DEFAULT_TITLE, dialogWidth, dialogHeight, statusBarDisplayed);
    }

    
    /**
     * Constructor with owner JDialog.
     * The ownerDialog member variable is set with this value.
     * 
     * Classes derived from this one, can have different constructors,
     * but the call to super() should always result with this constructor
     * since it needs the owner JDialog to reference.
     * 
     * @param owner            reference to the owner JDialog
     * @param modal            flag whether the dialog is modal or non-modal
     *                         true = modal; false = non-modal
     * @param dialogTitle      dialog title
     * @param dialogWidth      dialog width
     * @param dialogHeight     dialog height
     * @param isStatusBarDisplayed flag whether the Status bar is visible or not
     *                             true = visible; false = not visible
     * 
     * @see #showModal
     */    
    public BDialog(
        JDialog owner,
        boolean modal,
        String dialogTitle,
        int dialogWidth,
        int dialogHeight,
        boolean isStatusBarDisplayed) {       

        super(owner, modal);

        // Same shared static cursors as in the Frame constructor; every new dialog replaces them.
        WAIT_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
        NORMAL_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

        this.isStatusBarDisplayed = isStatusBarDisplayed;
        this.dialogWidth = dialogWidth;
        this.dialogHeight = dialogHeight;
        this.dialogTitle = dialogTitle;
        // Only ownerDialog is set here and ownerFrame stays null, so the cursor methods change
        // just the owner dialog and this dialog.
        this.ownerDialog = owner;
         
        this.clickedButtonId = BUTTON_ID_NONE;

    }
    
    
    /**
     * Set the bounds of the dialog and store the
     * resulting width and height.
     * 
     * @param x x coordinate for the dialog
     * @param y y coordinate for the dialog
     * @param width the width for the dialog
     * @param height the height for the dialog
     */
    public void setBounds(int x, int y, int width, int height) {

        // Call to the superclass
        super.setBounds(x, y, width, height);

        // Check resulting bounds
        Rectangle bounds = getBounds();
        
        // Set new values to data members
        this.dialogWidth = bounds.width;
        // Width and height are read back from getBounds rather than taken from the arguments, so
        // the stored size is whatever the window actually accepted.
        this.dialogHeight = bounds.height;
    }

    /**
     * Set the bounds of the dialog and store the
     * resulting width and height.
     * 
     * @param newBounds - new bounds for the dialog (x, y, width, height)
     */
    public void setBounds(Rectangle newBounds) {

        // Call to the superclass
        super.setBounds(newBounds);

        // Check resulting bounds
        Rectangle bounds = getBounds();
        
        // Set new values to data members
        this.dialogWidth = bounds.width;
        // Read back from getBounds for the same reason as the int overload, so the stored size is
        // the applied one.
        this.dialogHeight = bounds.height;
    }

    /**
     * Set the dimensions (width/height) of the dialog.
     * 
     * @param width the width of the dialog
     * @param height the height of the dialog
     */
    public void setSize(int width, int height) {

        // The window itself is clipped to the screen, but the fields below store the requested
        // size unclipped; on a 1280x1024 screen, setSize(1600, 900) gives a 1280x900 window while
        // dialogWidth stays 1600.
        setSizeInternal(new Dimension(width, height));
        this.dialogWidth = width;
        this.dialogHeight = height;
    }

     /**
     * Set the dimensions (width/height) of the dialog.
     * 
     * @param dimension the width and height of the dialog
     */   
    public void setSize(Dimension dimension) {

        // The dialogWidth and dialogHeight fields keep the requested, not the clipped, size here
        // as well.
        setSizeInternal(dimension);
        this.dialogWidth = dimension.width;
        this.dialogHeight = dimension.height;
    }

    /**
     * This methods handles the logic for positioning
     * the dialog box on the screen.
     * 
     * @param position one of the DIALOG_POSITION_* values;
     *                 any other value centers the dialog
     */
    public void positionDialog(int position) {

        // Get a reference to the current toolkit
        // and get the screen size
        Dimension screenSize = null;
        // Screen size stays null when there is no toolkit; the corner cases below dereference it
        // without a check, and only the center case tests for null.
        Toolkit toolkit = getToolkit();
        
        if (toolkit != null) {
            screenSize = toolkit.getScreenSize();
        }
            
        Dimension dialogSize = getSize();    

        int x = 0;
        int y = 0;

        switch (position) {

            case DIALOG_POSITION_TOP_LEFT:

                x = 0;
                y = 0;
                break;
            
            case DIALOG_POSITION_TOP_RIGHT:

                // If the dialog is wider than the screen, x becomes negative; corner positions are
                // not clamped to zero the way the center case is.
                x = screenSize.width - dialogSize.width;
                y = 0;
                break;
                
            case DIALOG_POSITION_BOTTOM_LEFT:

                x = 0;
                y = screenSize.height - dialogSize.height;
                break;
                
            case DIALOG_POSITION_BOTTOM_RIGHT:

                x = screenSize.width - dialogSize.width;
                y = screenSize.height - dialogSize.height;
                break;
                
            case DIALOG_POSITION_CENTER:
            default:
            
                x = 0;
                y = 0;
                
                if (screenSize != null) {
                
                    // Example: a 1024x768 screen with a 250x250 dialog gives x = 387 and y = 259.
                    x = (screenSize.width - dialogSize.width) / 2;
                    y = (screenSize.height - dialogSize.height) / 2;
                    
                    // A dialog larger than the screen would get a negative origin; clamping keeps
                    // its top-left corner visible.
                    if (x < 0) {
                        x = 0;
                    }
                    
                    if (y < 0) {
                        y = 0;
                    }
                    
                }
                
                break;        
        }

        setLocation(x, y);
    }

    /**
     * <p>
     * This method is always called from derived classes
     * to perform all common dialog initialization:
     * 
     * - Set the mouse cursor to busy
     * - Set dialog layout manager
     * - Set dialog's geometry (size, position and title)
     * - Create and initialize dialog panels
     *   (main panel and status bar)
     * - Set the mouse cursor to normal
     * </p>
     * 
     * <p>
     * When additional initialization needs to be added to any of the derived
     * classes, their initialize() method should be overwritten,
     * but all versions must ALWAYS call super.initialize() as the first command
     * in order for the BDialog to be constructed properly.
     * </p>
     * 
     * @throws Exception if any exception occurs during initialization
     * 
     * @see #showModal()
     */    
    public void initialize() throws Exception {

        // Set mouse cursor as busy
        setBusyCursor();

        // Set layout manager to used
        setLayoutManager();

        // Set dialog boxes geometry
        setDialogBoxGeometry();

        // The panels are created only after the geometry is set, and the status bar may be added
        // to the layout only after the main panel, because GridBag places components in the order
        // they are added.
        createAllPanels();
        // Runs after createAllPanels, so an overriding initializeMainPanel can rely on mainPanel
        // and statusBar already existing.
        initializeAllPanels();

        // Reset mouse cursor
        setNormalCursor();

    }

    /**
     * <p>
     * Set the mouse cursor to "busy" on this dialog and its owner.
     * </p>
     */    
    public void setBusyCursor() {

        // A dialog has only one of the two owners set, depending on its constructor, so each is
        // null-checked.
        if (ownerFrame != null) {
            ownerFrame.setCursor(WAIT_CURSOR);
        }

        if (ownerDialog != null) {
            ownerDialog.setCursor(WAIT_CURSOR);
        }

        setCursor(WAIT_CURSOR);

    }

    /**
     * <p>
     * Set the mouse cursor to "normal" on this dialog and its owner.
     * </p>
     */    
    public void setNormalCursor() {

        if (ownerFrame != null) {
            ownerFrame.setCursor(NORMAL_CURSOR);
        }

        if (ownerDialog != null) {
            ownerDialog.setCursor(NORMAL_CURSOR);
        }

        setCursor(NORMAL_CURSOR);

    }

    
    /**
     * <p>
     * Show the dialog box and return the ID of the clicked button.
     * </p>
     * 
     * @return the ID of the button that closed the dialog
     */
    protected int showModal() {

        // For a modal dialog setVisible blocks until the dialog is hidden, so the id read
        // afterwards is the one set by the button handler; for a non-modal dialog this returns
        // immediately, usually with BUTTON_ID_NONE.
        this.clickedButtonId = BUTTON_ID_NONE;
        setVisible(true);
        
        return this.clickedButtonId;
    }


    /**
     * Method creates the mainPanel.
     * Should be overridden in the derived classes if
     * different mainPanel functionality is needed.
     */    
    protected BPanel createMainPanelInternal() throws Exception {
        return new BPanel (false, ""); 
    }
    
    /**
     * Function performs all properties manipulation
     * for the main panel (i.e. creates pull-down menus,
     * sets the tooltips...)
     * 
     */     
    protected void initializeMainPanel() throws Exception {
    }

    /**
     * <p>
     * Create and return the reference to the application status bar.
     * The default implementation of this method creates a default BStatusBar object.
     * Descendent classes may override it when a different status bar is needed.
     * </p>
     * 
     * @return newly created application status bar
     */     
    protected BStatusBar createStatusBar() {
        return new BStatusBar();
    }
    
    /**
     * <p>
     * Set a GridBagLayout as the layout manager of the content pane.
     * </p>
     */    
    private void setLayoutManager() {
        GridBagLayout dialogGridBagLayout = new GridBagLayout();
        getContentPane().setLayout(dialogGridBagLayout);
    }


    /**
     * Internal method to set the size of the dialog.
     */
    private void setSizeInternal(Dimension dimension) {

        // Limit the size to the screen size
        Dimension screenSize = getToolkit().getScreenSize();

        int newWidth = Math.min(dimension.width, screenSize.width);
        int newHeight = Math.min(dimension.height, screenSize.height);

        // Perform the actual size setting
        super.setSize(newWidth, newHeight);

        // The location can only be fixed up while the dialog is on screen, because
        // getLocationOnScreen throws when the component is not showing.
        if (!isShowing()) {
            return;
        }

        Point location = getLocationOnScreen();

        if (location == null) {
            return;
        }

        int xPosition = location.x;
        int yPosition = location.y;

        // Pushes the dialog back left or up so that the resized window ends at the screen edge;
        // since the size was already clipped to the screen, the new origin is never negative.
        if (location.x + newWidth > screenSize.width) {
            xPosition = screenSize.width - newWidth;
        }

        if (location.y + newHeight > screenSize.height) {
            yPosition = screenSize.height - newHeight;
        }

        setLocation(xPosition, yPosition);
    }

    /**
     * <p>
     * Set the title, size and position of the dialog.
     * The position is set to the center of the screen.
     * The size is set to min between what was passed
     * and the size of the screen.
     * If the dialog window is bigger than the screen,
     * it will get adjusted to the screen size.
     * </p>
     * 
     * @see #positionDialog(int)
     */    
    private void setDialogBoxGeometry() {

        // Position the dialog on the screen
        Dimension screenSize = null;
        Toolkit toolkit = getToolkit();

        if (toolkit != null) {
            screenSize = toolkit.getScreenSize();
        }
            
        setTitle(dialogTitle);
        
        int newWidth = 0;
        int newHeight = 0;
            
        // Without a toolkit both sizes stay 0, so the dialog is sized 0x0.
        if (screenSize != null) {
        
            newWidth = Math.min(dialogWidth, screenSize.width);
            newHeight = Math.min(dialogHeight, screenSize.height);
        
        }
    
        // This goes through the overridden setSize, which clips the size to the screen again and
        // stores it in dialogWidth and dialogHeight.
        setSize(newWidth, newHeight);
    
        // Centering needs the final size, so it must follow setSize.
        positionDialog(DIALOG_POSITION_CENTER);
    }


    /**
     * <p>
     * Create main panel and status bar.
     * Always create all panels,
     * only set their appearance and functionality in separate methods.
     * </p>
     * 
     * @throws Exception if any exception occurs during creation
     */
    private void createAllPanels() throws Exception {

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();

        // Allow all panels to be resizable
        // if under GridBagLayout manager
        gridBagConstraints10.fill       = GridBagConstraints.BOTH;
        // REMAINDER makes each added component fill its own row, so the status bar sits under the
        // main panel.
        gridBagConstraints10.gridwidth  = GridBagConstraints.REMAINDER;
        gridBagConstraints10.weightx    = 1.0D;
        gridBagConstraints10.weighty    = 1.0D;

        // create the main panel and set its layout manager
        mainPanel = createMainPanelInternal();
        getContentPane().add(mainPanel, gridBagConstraints10);

        // Create the application status bar and add it
        // only if it is to be displayed.
        // Constraints for the status bar need to be different
        // to make it look the way we want.
        gridBagConstraints10.weighty = 0.0D;

        // The status bar is always created, so the public statusBar field is non-null even when it
        // is not added to the dialog.
        statusBar = createStatusBar();

        if (isStatusBarDisplayed) {
            getContentPane().add(statusBar, gridBagConstraints10);
        }
    }

    /**
     * <p>
     * Set and populate the main panel.
     * </p>
     * 
     * @throws Exception if any exception occurs during initialization
     */
    private void initializeAllPanels() throws Exception {

        initializeMainPanel();

    }

}  // end of BDialog class
