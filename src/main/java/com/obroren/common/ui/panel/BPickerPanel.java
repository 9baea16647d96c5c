/*
 * Lays out two caller-supplied components side by side, with a centre column of right and left
 * arrow buttons and an optional find label with two small arrow buttons. The constructor stores
 * its arguments and then builds the whole layout through createMainPanel. That method wraps each
 * side through getLeftPanel and getRightPanel and builds the centre through createCenterPanel,
 * which calls createFindPanel and createAddRemovePanel. Those builders assign the button fields,
 * so the action setters and getters work only after construction, and the find buttons exist only
 * when showFind is true. With useSplitPane the two sides go into a JSplitPane whose left half also
 * holds the centre column.
 */
package com.obroren.common.ui.panel;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BLabel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class BPickerPanel extends BPanel {

    /**
     * Right icon used in button by default
     */
    public static final ImageIcon RIGHT_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/right_arrow.gif")));

    /**
     * Left icon used in button by default
     */
    public static final ImageIcon LEFT_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/left_arrow.gif")));

    /**
     * Looked up once, when the class is initialised, and shared by every find label.
     */
    public static final String FIND_TEXT = ResourceManager.getString(CommonStrings.KEY_FIND);

    private static final String FONT_TYPE = "Dialog";

    /**
     * right button
     */
    private BButton rightArrowButton;

    /**
     * left button
     */
    private BButton leftArrowButton;

    /**
     * Caller content for the left side; on the first getLeftPanel call it is either wrapped or
     * used directly.
     */
    private JComponent leftComponent;

    private String leftTitle;

    private JComponent rightComponent;

    private String rightTitle;

    /**
     * Cached side panels, filled lazily by getLeftPanel and getRightPanel; once set they are not
     * rebuilt, even if a title changes later.
     */
    private BPanel leftPanel;

    private BPanel rightPanel;

    /**
     * If use split pane between two panels (default false)
     */
    private boolean useSplitPane;

    /**
     * Find button for left panel
     */
    private BButton findLeftButton;

    /**
     * Find button for right panel
     */
    private BButton findRightButton;

    /**
     * Find label
     */
    private BLabel findLabel;

    /**
     * If show Find panel between these two panels (default false)
     */
    private boolean showFind;

    /**
     * Reference to the split pane
     */
    private JSplitPane splitPane;

    /**
     * Constructor
     * 
     * @param leftComponent left component
     * @param leftTitle left title
     * @param rightComponent Right component
     * @param rightTitle right title
     */
    public BPickerPanel(JComponent leftComponent, String leftTitle, JComponent rightComponent,
            String rightTitle) {
        // Defaults to no split pane and no find panel.
        this(leftComponent, leftTitle, rightComponent, rightTitle, false, false);
    }

    /**
     * Constructor
     * 
     * @param leftComponent left component
     * @param leftTitle left title
     * @param rightComponent Right component
     * @param rightTitle right title
     * @param useSplitPane use a split pane between components
     * @param showFind show the find panel between components
     */
    public BPickerPanel(JComponent leftComponent, String leftTitle, JComponent rightComponent,
            String rightTitle, boolean useSplitPane, boolean showFind) {
        super();
        this.leftComponent = leftComponent;
        this.leftTitle = leftTitle;
        this.rightComponent = rightComponent;
        this.rightTitle = rightTitle;
        this.useSplitPane = useSplitPane;
        this.showFind = showFind;
        // Every field above must be set first, because createMainPanel reads both components and
        // titles, useSplitPane and showFind; it is overridable, so a subclass override runs before
        // the subclass's own fields are initialised.
        createMainPanel();
    }

    public BButton getLeftArrowButton() {
        return leftArrowButton;
    }

    public BButton getRightArrowButton() {
        return rightArrowButton;
    }

    public BButton getFindLeftButton() {
        return findLeftButton;
    }

    public BButton getFindRightButton() {
        return findRightButton;
    }

    public void setLeftAction(Action action) {
        // The arrow buttons are created by createAddRemovePanel, which the constructor always
        // reaches, so they are non-null here.
        leftArrowButton.setAction(action);
    }

    public void setRightAction(Action action) {
        rightArrowButton.setAction(action);
    }

    public void setFindLeftAction(Action action) {
        // findLeftButton is created only when showFind was true; with showFind false it is null
        // here, as is findRightButton in the next setter.
        findLeftButton.setAction(action);
    }

    public void setFindRightAction(Action action) {
        findRightButton.setAction(action);
    }

    public void setLeftTitle(String _leftTitle) {
        this.leftTitle = _leftTitle;
        // Only a side built as a TitledPanel is updated; a side built without a title keeps
        // showing no title, although the new value is stored.
        if (leftPanel != null && leftPanel instanceof TitledPanel) {
            ((TitledPanel) leftPanel).setTitle(leftTitle);
        }
    }

    /**
     * Returns the left panel
     * 
     * @return
     */
    public BPanel getLeftPanel() {
        // Built lazily and cached; with a null title a component that is not a BPanel is wrapped
        // in a plain panel.
        if (leftPanel == null) {
            // A non-null title, even an empty string, selects a TitledPanel around the component.
            if (getLeftTitle() != null) {
                leftPanel = new TitledPanel(leftComponent, getLeftTitle());
            } else {
                if (leftComponent instanceof BPanel) {
                    // Used as is, with no wrapper, so a caller's BPanel keeps its own layout and
                    // border.
                    leftPanel = (BPanel) leftComponent;
                } else {
                    leftPanel = wrapInPanel(leftComponent);
                }
            }
        }
        return leftPanel;
    }

    public void setRightTitle(String _rightTitle) {
        this.rightTitle = _rightTitle;
        if (rightPanel != null && rightPanel instanceof TitledPanel) {
            ((TitledPanel) rightPanel).setTitle(rightTitle);
        }
    }

    /**
     * Returns the right panel
     * 
     * @return
     */
    public BPanel getRightPanel() {
        // Follows the same choice as getLeftPanel: a non-null title gives a TitledPanel, a
        // titleless BPanel is used directly, and anything else goes through wrapInPanel.
        if (rightPanel == null) {
            if (getRightTitle() != null) {
                rightPanel = new TitledPanel(rightComponent, getRightTitle());
            } else {
                if (rightComponent instanceof BPanel) {
                    rightPanel = (BPanel) rightComponent;
                } else {
                    rightPanel = wrapInPanel(rightComponent);
                }
            }
        }
        return rightPanel;
    }

    /**
     * Returns the split pane, it can be null if useSplitPane is false
     * 
     * @return
     */
    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /**
     * Creates the main panel
     */
    protected void createMainPanel() {

        // left component
        {
            // One constraints object is reused for all three cells, so each step resets the fields
            // that the previous cell changed; the 3-pixel right inset separates the left side from
            // the centre column.
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.insets = new Insets(0, 0, 0, 3);

            if (useSplitPane) {
                splitPane = new JSplitPane();
                splitPane.setBorder(null);
                splitPane.setDividerSize(8);
                splitPane.setOneTouchExpandable(true);
                splitPane.setLeftComponent(leftPanel);
                splitPane.setRightComponent(rightPanel);
                // Extra width is shared equally; for example, widening by 200 pixels adds 100 to
                // each half.
                splitPane.setResizeWeight(0.5);
                splitPane.setContinuousLayout(true);

                // The centre column goes into the left half together with the left panel, so the
                // divider sits between the arrow buttons and the right side.
                BPanel leftSplitPanel = new BPanel();
                BPanel rightSplitPanel = new BPanel();

                leftSplitPanel.add(getLeftPanel(), constraints);

                // center component
                constraints.weightx = 0.0;
                constraints.weighty = 1.0;
                constraints.fill = GridBagConstraints.VERTICAL;
                leftSplitPanel.add(createCenterPanel(), constraints);

                // right component
                constraints.weightx = 1.0;
                constraints.weighty = 1.0;
                constraints.gridwidth = GridBagConstraints.REMAINDER;
                constraints.fill = GridBagConstraints.BOTH;
                constraints.insets = new Insets(0, 0, 0, 0);
                rightSplitPanel.add(getRightPanel(), constraints);

                splitPane.setLeftComponent(leftSplitPanel);
                splitPane.setRightComponent(rightSplitPanel);

                // By now the constraints hold weightx and weighty 1.0, BOTH and REMAINDER with no
                // insets, so the split pane fills this panel.
                add(splitPane, constraints);

            } else {
                // Left and right cells both have weightx 1.0 and the centre 0.0, so spare width is
                // split equally between the two sides while the centre keeps its preferred width.
                add(getLeftPanel(), constraints);

                // center component
                constraints.weightx = 0.0;
                constraints.weighty = 1.0;
                // The vertical fill makes the centre column as tall as the sides, so its glue can
                // position the buttons vertically.
                constraints.fill = GridBagConstraints.VERTICAL;
                add(createCenterPanel(), constraints);

                // right component
                constraints.weightx = 1.0;
                constraints.weighty = 1.0;
                // REMAINDER ends the only row.
                constraints.gridwidth = GridBagConstraints.REMAINDER;
                constraints.fill = GridBagConstraints.BOTH;
                constraints.insets = new Insets(0, 0, 0, 0);
                add(getRightPanel(), constraints);
            }
        }
    }

    /**
     * Creates the center panel. It include the move and find panel
     * 
     * @return
     */
    protected JComponent createCenterPanel() {
        BPanel panel = new BPanel();
        GridBagConstraints constraints = new GridBagConstraints();
        // Starting weight of the glue above the arrow buttons, which stays in effect when showFind
        // is false.
        constraints.weighty = 0.8;

        if (showFind) {

            // find panel
            {
                constraints.weightx = 0.0;
                constraints.weighty = 0.0;
                constraints.fill = GridBagConstraints.NONE;

                panel.add(createFindPanel(), constraints);
            }

            // filler
            {
                // Ends the find panel's row; weighty is still 0.0, so this row takes no extra
                // height.
                constraints.gridwidth = GridBagConstraints.REMAINDER;
                constraints.weightx = 1.0;
                panel.add(Box.createHorizontalGlue(), constraints);
            }

            // The glue above the arrows now weighs 0.5 against 1.0 below them, so 150 spare pixels
            // give 50 above and 100 below; without the find panel the ratio is 0.8 to 1.0, about
            // 67 and 83.
            constraints.weighty = 0.5;
        }

        // filler
        {
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.weightx = 1.0;
            constraints.fill = GridBagConstraints.VERTICAL;
            panel.add(Box.createVerticalGlue(), constraints);
        }

        // add/remove panel
        {
            // gridwidth is still REMAINDER from the glue above, so the arrow buttons get a row of
            // their own.
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.fill = GridBagConstraints.NONE;

            panel.add(createAddRemovePanel(), constraints);
        }

        // filler
        {
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            // gridheight REMAINDER makes this the last row, and its weighty 1.0 is the largest, so
            // it takes the biggest share of spare height.
            constraints.gridheight = GridBagConstraints.REMAINDER;
            constraints.fill = GridBagConstraints.VERTICAL;
            panel.add(Box.createVerticalGlue(), constraints);
        }

        return panel;
    }

    /**
     * Creates the add-remove panel
     * 
     * @return
     */
    protected JComponent createAddRemovePanel() {
        BPanel panel = new BPanel();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER stacks the two arrow buttons vertically, right arrow first.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5, 1, 0, 1);

        // Each call creates new buttons and reassigns the fields, so the getters and action
        // setters refer to the buttons from the most recent build.
        rightArrowButton = new BButton(RIGHT_ICON);
        leftArrowButton = new BButton(LEFT_ICON);
        Insets insets = new Insets(2, 5, 2, 5);
        rightArrowButton.setMargin(insets);
        leftArrowButton.setMargin(insets);

        panel.add(rightArrowButton, constraints);
        panel.add(leftArrowButton, constraints);

        return panel;
    }

    /**
     * Creates the find panel
     * 
     * @return
     */
    protected JComponent createFindPanel() {
        findLeftButton = new com.obroren.common.ui.components.BButton();
        findLeftButton.setFont(new Font(FONT_TYPE, Font.BOLD, 12));
        findLeftButton.setText(">");
        findLeftButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The 13-pixel preferred size sets the height, but the horizontal fill with weightx 1.0
        // still stretches the width to the column.
        findLeftButton.setMaximumSize(new java.awt.Dimension(13, 13));
        findLeftButton.setMinimumSize(new java.awt.Dimension(13, 13));
        findLeftButton.setPreferredSize(new java.awt.Dimension(13, 13));

        findRightButton = new com.obroren.common.ui.components.BButton();
        findRightButton.setFont(new Font(FONT_TYPE, Font.BOLD, 12));
        findRightButton.setText("<");
        findRightButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        findRightButton.setMaximumSize(new java.awt.Dimension(13, 13));
        findRightButton.setMinimumSize(new java.awt.Dimension(13, 13));
        findRightButton.setPreferredSize(new java.awt.Dimension(13, 13));

        findLabel = new com.obroren.common.ui.components.BLabel();
        findLabel.setText(FIND_TEXT);

        BPanel panel = new BPanel();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.weightx = 1.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // REMAINDER places the strut, the label and both buttons each on their own row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;

        panel.add(Box.createVerticalStrut(20), constraints); // move elements
        // down
        panel.add(findLabel, constraints);
        panel.add(findLeftButton, constraints);
        panel.add(findRightButton, constraints);

        return panel;
    }

    /**
     * Gives a component that is not a BPanel a single GridBagLayout cell that fills all available
     * space in both directions.
     */
    private static BPanel wrapInPanel(JComponent component) {
        BPanel panel = new BPanel();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        panel.add(component, constraints);
        return panel;
    }

    /**
     * getLeftPanel reads the title through this method, so an override in a subclass decides
     * whether a TitledPanel is built.
     */
    protected String getLeftTitle() {
        return this.leftTitle;
    }

    protected String getRightTitle() {
        return this.rightTitle;
    }

};
