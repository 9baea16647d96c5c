/*
 * Provides a compound integer entry widget: a centered text field beside up and down buttons, laid
 * out in a grid bag with the field spanning two rows. Every write goes through setValue, which
 * clamps to the range [_minValue, _maxValue] and formats the number as decimal or upper-case hex;
 * every read goes through getValue, which falls back to the minimum when the text does not parse.
 * Changing the range or the format rebuilds the field's document through _updateMaxDigits and
 * restores the value afterwards. When the text field loses focus, a deferred check either clamps
 * the value or notifies range action listeners, depending on the range policy, unless focus went
 * to a spinner button or an excluded component.
 */
package com.obroren.efcm.gui.component;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.common.ui.resource.CommonImageManager;
import com.obroren.efcm.gui.GUIUtil;
import com.obroren.efcm.gui.text.HexDocument;
import com.obroren.efcm.gui.text.IntegerDocument;
import com.obroren.efcm.util.StringUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * <p>
 * A text field and spinner buttons (up/down) that typically allows the user to
 * select an integer within a range.
 * </p>
 * 
 */
public final class SpinnerField extends JPanel {
    /**
     * Set as the component name of the inner text field, so it can be found by name from outside.
     */
    protected static final String SPINNER_TEXT_FIELD_NAME = "SpinnerTextField";

    /**DebugTag for common GUI*/
    private static final DebugTag _TAG = CommonConstants.COMMON_GUI_TAG;

    //*** INSTANCE MEMBER DATA *******************************************************

    private JTextField _textField;
    private JButton _upButton;
    private JButton _downButton;
    /**
     * Only read and written through its getter and setter.
     */
    private boolean _columnsBasedOnMaxDigits = true;

    /*
     * Provide a way to force the value of this SpinnerField to be within its min and max range. This
     * assumes also that the min and max values are actually within this same range in the first
     * place.
     */
    private boolean _forceValueWithinRange = true;

    /**
     * Cleared when the focus check had to clamp an out-of-range value, and set again when a later
     * focus check finds the value in range; it stays unchanged while forcing is switched off.
     */
    private boolean _isUserSetValueWithinRange = true;

    // Defaults.
    private int _minValue = 0;
    private int _maxValue = Integer.MAX_VALUE;

    /**
     * Values accepted by setRangePolicy; the default, forcing, clamps on focus loss, while the
     * notify policy reports the problem to range action listeners instead.
     */
    public static final int FORCE_VALUE_WITHIN_RANGE = 0;
    public static final int NOTIFY_ACTION_LISTENERS = 1;

    /**
     * Values for _numberFormat; they select the radix used to parse and to format the text.
     */
    public static final int DECIMAL = 0;
    public static final int HEXDECIMAL = 1;

    /**
     * Action commands sent to range action listeners; an empty field is reported as empty rather
     * than as out of range.
     */
    public static final String EMPTY_ACTION_COMMAND = "Empty";
    public static final String OUT_OF_RANGE_ACTION_COMMAND = "OutOfRange";

    private int _focusPolicy = FORCE_VALUE_WITHIN_RANGE;
    private int _numberFormat = 0;
    /**
     * While false, the notify branch of the focus check returns early; it is cleared around
     * listener dispatch so that a focus check running during that dispatch does not report again.
     */
    private boolean _focusRangeCheckArmed = true;

    /**
     * Created on first use, so a null set means nothing has been excluded yet.
     */
    private Set _excludedComponents = null;
    private Set _excludedFixedUpComponents = null;

    private Set _rangeActionListeners = null;

    //*** CONSTRUCTORS ***********************************************************

    /** Constructs a <code>SpinnerField</code>. */
    public SpinnerField() {
        // The range is 0 to 100; _updateMaxDigits in the chained constructor already set the
        // minimum, so this only restates the starting value.
        this(0, 100);
        setValue(0);
    }

    /**
     * Constructs a <code>SpinnerField</code>.
     * 
     * @param minRange the minimum value of the <code>SpinnerField</code>.
     * @param maxRange the maximum value of the <code>SpinnerField</code>.
     */
    public SpinnerField(int minRange, int maxRange) {
        // Store model state.
        _minValue = minRange;
        _maxValue = maxRange;

        // Text field.
        _textField = new JTextField();
        _textField.setName(SPINNER_TEXT_FIELD_NAME);
        _textField.setHorizontalAlignment(JTextField.CENTER);
        // The check is deferred with invokeLater so that it runs after focus has landed on its new
        // owner; only then can _FocusCheck see whether a button or an excluded component now holds
        // focus.
        _textField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                SwingUtilities.invokeLater(new _FocusCheck());
            }
        });

        // Installs the document for the range; the field is still empty here, so getValue yields
        // _minValue and that becomes the initial text.
        _updateMaxDigits();

        // Spinner buttons.

        _upButton = new JButton();
        _upButton.setIcon(CommonImageManager.getInstance().getIcon(
                "widgets/spinner_up.gif"));
        _upButton.setMargin(new Insets(1, 0, 1, 0));
        _upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getValue yields _minValue when the text does not parse, and setValue clamps, so
                // at the maximum the value stays at the maximum.
                int value = getValue();
                setValue(value + 1);
            }
        });
        _upButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // When the field is empty, the value is first set to the minimum; the up click
                // then the down click move it and bring it back, so with range 0 to 100 the value
                // goes 0, 1, 0 and ends at the minimum.
                if (StringUtil.isStringEmpty(_textField.getText())) {
                    setValue(_minValue);
                    _upButton.doClick(0);
                    _downButton.doClick(0);
                }
            }
        });
        // The handler registers itself on the button, so the button keeps it alive without a
        // field.
        new RepeatHandler(_upButton);

        _downButton = new JButton();
        _downButton.setIcon(CommonImageManager.getInstance().getIcon(
                "widgets/spinner_down.gif"));
        _downButton.setMargin(new Insets(1, 0, 1, 0));
        _downButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int value = getValue();
                setValue(value - 1);
            }
        });
        _downButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // Mirror of the up button: with range 0 to 100 an empty field becomes 100, then
                // 99, then 100 again.
                if (StringUtil.isStringEmpty(_textField.getText())) {
                    setValue(_maxValue);
                    _downButton.doClick(0);
                    _upButton.doClick(0);
                }
            }
        });
        new RepeatHandler(_downButton);

        // Add gui components.
        setLayout(new GridBagLayout());
        GUIUtil.constrain(this, _textField, 0, 0, 1, 2, 1, GridBagConstraints.CENTER, 1.0, 1.0);
        GUIUtil.constrain(this, _upButton, 1, 0, 0, GridBagConstraints.CENTER);
        GUIUtil.constrain(this, _downButton, 1, 1, 0, GridBagConstraints.CENTER);
    }

    public void setNumberFormat(int numberFormat) {
        // The old value must be read before the format changes, because parsing follows the
        // current format; for example "FF" read as hex gives 255, which is shown as "255" after
        // switching to decimal.
        int oldValue = getValue();
        _numberFormat = numberFormat;
        _updateMaxDigits();
        setValue(oldValue);
    }

    /**
     * Runs after the text field lost focus and, unless focus went to the spinner buttons or an
     * excluded component, handles an empty or out-of-range value according to the
     * <code>_focusPolicy</code>.
     */
    private class _FocusCheck implements Runnable {

        public void run() {
            // Focus moving onto a spinner button skips every check, so the user can keep stepping
            // from an empty or out-of-range value.
            if (!_downButton.hasFocus() && !_upButton.hasFocus()) {
                // Fixed-up excluded components take priority: the value is clamped without
                // applying the policy or notifying listeners.
                if (_excludedFixedUpComponents != null) {
                    Iterator iterator = _excludedFixedUpComponents.iterator();
                    JComponent component;

                    while (iterator.hasNext()) {
                        component = (JComponent) iterator.next();

                        if (component.hasFocus()) {
                            int value = _getNearestValueWithinRange(
                                getValue());
                            setValue(value);
                            return;
                        }
                    }
                }
                // Plain excluded components skip every check and leave the text as it is.
                if (_excludedComponents != null) {
                    Iterator iterator = _excludedComponents.iterator();
                    JComponent component;

                    while (iterator.hasNext()) {
                        component = (JComponent) iterator.next();

                        if (component.hasFocus()) {
                            return;
                        }
                    }
                }
                // If this SpinnerField loses focus on the
                // last execution stack then this better be within it's range.
                if (_focusPolicy == FORCE_VALUE_WITHIN_RANGE) {
                    // Unparseable or empty text counts as out of range; getValue then gives
                    // _minValue, so clamping writes the minimum.
                    if (!(isValueWithinRange())) {
                        if (_forceValueWithinRange == true) {
                            _isUserSetValueWithinRange = false;
                            int value = _getNearestValueWithinRange(getValue());
                            setValue(value);
                        }
                    } else {
                        _isUserSetValueWithinRange = true;
                    }
                } else {
                    if (!(_focusRangeCheckArmed)) {
                        return;
                    }
                    String actionCommand = _rangeCheck();
                    if (actionCommand != null) {

                        // Disarmed while listeners run, so a focus check that runs during their
                        // work returns early instead of reporting again; it is rearmed once every
                        // listener has been called.
                        setFocusRangeCheckArmed(false);

                        Debug.println(Debug.INFORMATIONAL, _TAG,
                                "Lost focus and max clients field had illegal value: "
                                        + actionCommand);

                        // Notify the range action listeners that the value is
                        // empty or out of range
                        Iterator iterator = _getRangeActionListeners().iterator();
                        while (iterator.hasNext()) {
                            ActionListener actionListener = (ActionListener) iterator.next();
                            // Each listener gets an event with this field as source, id 0 and the
                            // command from _rangeCheck.
                            actionListener.actionPerformed(new ActionEvent(SpinnerField.this, 0,
                                    actionCommand));
                        }

                        setFocusRangeCheckArmed(true);
                    }

                }
            }
        }
    }

    public void setRangePolicy(int mode) {
        // Only the two policy constants are accepted; any other value throws before the current
        // policy is changed.
        if (!(mode == FORCE_VALUE_WITHIN_RANGE || mode == NOTIFY_ACTION_LISTENERS)) {
            throw new IllegalArgumentException(
                    "Mode "
                            + mode
                            + " is not recognized as a focus policy mode of "
                            + getClass().getName());
        }
        _focusPolicy = mode;
    }

    public boolean isUserSetValueWithinRange() {
        return _isUserSetValueWithinRange;
    }

    public boolean addExcludedComponent(JComponent comp) {
        return addExcludedComponent(comp, true);
    }

    /**
     * Returns false if the component is already in the chosen set; fixUp picks the set whose
     * members trigger clamping rather than a silent skip.
     */
    public boolean addExcludedComponent(JComponent comp, boolean fixUp) {
        if (comp == null) {
            throw new IllegalArgumentException(
                    "Tried to add null JComponent as excluded component of SpinnerField");
        }

        if (fixUp) {
            if (_excludedFixedUpComponents == null) {
                _excludedFixedUpComponents = new HashSet();
            }

            return _excludedFixedUpComponents.add(comp);
        }

        if (_excludedComponents == null) {
            _excludedComponents = new HashSet();
        }

        return _excludedComponents.add(comp);
    }

    private Set _getRangeActionListeners() {
        if (_rangeActionListeners == null) {
            _rangeActionListeners = new HashSet();
        }

        return _rangeActionListeners;
    }

    public boolean addRangeActionListener(ActionListener l) {
        return _getRangeActionListeners().add(l);
    }

    /**
     * Removes from the same set that addRangeActionListener fills.
     */
    public boolean removeFieldFocusListener(FocusListener l) {
        return _getRangeActionListeners().remove(l);
    }

    public void setFocusRangeCheckArmed(boolean b) {
        _focusRangeCheckArmed = b;
    }

    public void setColumns(int columns) {
        _textField.setColumns(columns);
    }

    public int getColumns() {
        return _textField.getColumns();
    }

    public void setColumnsBasedOnMaxDigits(boolean value) {
        _columnsBasedOnMaxDigits = value;
    }

    public boolean isColumnsBasedOnMaxDigits() {
        return _columnsBasedOnMaxDigits;
    }

    public boolean isForceValueWithinRange() {
        return _forceValueWithinRange;
    }

    public void setForceValueWithinRange(boolean forceValueWithinRange) {
        this._forceValueWithinRange = forceValueWithinRange;
    }

    /**
     * Rebuilds the document for the new bound and re-clamps the current value; for example,
     * lowering the maximum from 100 to 50 turns 80 into 50.
     */
    public void setMaximumValue(int value) {
        _maxValue = value;
        _updateMaxDigits();
    }

    public void setMinimumValue(int value) {
        _minValue = value;
        _updateMaxDigits();
    }

    /**
     * Never throws: text that does not parse, including an empty field, reads as the minimum.
     */
    public int getValue() {
        try {
            return _getValue();
        } catch (NumberFormatException ex) {
            return _minValue;
        }
    }

    public void setValue(int newValue) {
        // Clamps before formatting, so the text never shows a value outside the range when set
        // through this method.
        newValue = _getNearestValueWithinRange(newValue);
        String valueString = convertValueToString(newValue);
        _textField.setText(valueString);
    }

    private String convertValueToString(int newValue) {
        // Hex output is upper case and padded to at least two digits; for example 10 becomes "0A"
        // and 255 becomes "FF".
        if (_numberFormat == HEXDECIMAL) {
            String hexValue = Integer.toHexString(newValue).toUpperCase();

            if (newValue < 16) {
                hexValue = "0" + hexValue;
            }

            return hexValue;
        } else {
            String decimalValue = String.valueOf(newValue);

            return decimalValue;
        }

    }

    /**
     * Tells whether the current value of the <code>SpinnerField</code> is within the range of the
     * <code>_minValue</code> and <code>_maxValue</code>.
     * 
     * @return true if the value is within range.
     */
    public boolean isValueWithinRange() {
        // Parses the raw text rather than calling getValue, so unparseable text yields false
        // instead of the minimum.
        try {
            int value = _getValue();
            return (value >= _minValue) && (value <= _maxValue);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    private String _rangeCheck() {
        // Emptiness is tested first because empty text also fails the range test; the reverse
        // order would report an empty field as out of range.
        if (StringUtil.isStringEmpty(_textField.getText())) {
            return EMPTY_ACTION_COMMAND;
        }
        if (!isValueWithinRange()) {
            return OUT_OF_RANGE_ACTION_COMMAND;
        }
        return null;
    }

    /**
     * Passes the state on to the text field and both buttons, since disabling the panel alone
     * leaves its children active.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        _textField.setEnabled(enabled);
        _upButton.setEnabled(enabled);
        _downButton.setEnabled(enabled);
    }

    /**
     * Sends focus to the text field, as the panel itself takes no input.
     */
    public void requestFocus() {
        _textField.requestFocus();
    }

    public String getMaxValueAsString() {
        return convertValueToString(_maxValue);
    }

    public String getMinValueAsString() {
        return convertValueToString(_minValue);
    }

    /**
     * Trims whitespace before parsing; a NumberFormatException reaches the caller, where getValue
     * and isValueWithinRange handle it.
     */
    private int _getValue() {
        if (_numberFormat == HEXDECIMAL) {
            return Integer.parseInt(_textField.getText().trim(), 16);
        } else {
            return Integer.parseInt(_textField.getText().trim());
        }

    }

    // Need to be able to set how many digits can be entered each time the min/max
    // value is reset.
    private void _updateMaxDigits() {
        // Read before replacing the document, because a new document starts empty and the text
        // would be lost.
        int value = getValue();
        int maxDigits;
        if (_numberFormat == HEXDECIMAL) {

            // The digit limit is the longer of the two bounds written in hex; for example a
            // maximum of 255 gives "ff", so 2 digits.
            maxDigits = Math.max(Integer.toHexString(_minValue).length(),
                    Integer.toHexString(_maxValue).length());
            HexDocument document = new HexDocument(_maxValue, _minValue, maxDigits);
            _textField.setDocument(document);
        } else {

            // For example a range of 0 to 100 gives max(1, 3) = 3 digits.
            maxDigits = Math.max(String.valueOf(_minValue).length(),
                    String.valueOf(_maxValue).length());
            IntegerDocument document = new IntegerDocument(maxDigits);
            document.setMinValue(_minValue);
            document.setMaxValue(_maxValue);
            _textField.setDocument(document);
        }

        // Columns are the digit count, at least 2, plus 1; for 0 to 100 that is 4 columns.
        _textField.setColumns(Math.max(maxDigits, 2) + 1);
        setValue(value);
    }

    /**
     * Clamps to the range; with range 0 to 100, 150 becomes 100, -5 becomes 0 and 42 stays 42.
     */
    private int _getNearestValueWithinRange(int value) {
        if (value > _maxValue) {
            return _maxValue;
        } else if (value < _minValue) {
            return _minValue;
        } else {
            return value;
        }
    }

    /**
     * RepeatHandler repeats the click event for the specified button.
     */
    private static class RepeatHandler extends MouseAdapter implements ActionListener, FocusListener {
        private JButton button;
        private Timer timer;

        public RepeatHandler(JButton button) {
            this.button = button;
            // While the mouse is held, the first repeat fires after 250 ms and then every 75 ms.
            timer = new Timer(75, this);
            timer.setInitialDelay(250);
            button.addMouseListener(this);
            button.addFocusListener(this);
        }

        public void mousePressed(MouseEvent e) {
            // Starts repeating on press; release or loss of focus stops it.
            timer.start();
        }

        public void mouseReleased(MouseEvent e) {
            timer.stop();
        }

        public void actionPerformed(ActionEvent e) {
            // Each tick clicks the button programmatically, which runs its action listener again
            // and steps the value by one.
            button.doClick(25);
        }

        public void focusGained(FocusEvent e) {
        }

        public void focusLost(FocusEvent e) {
            // Stops the timer when focus leaves the button, so repeating cannot go on after the
            // release event has been missed.
            timer.stop();
        }
    }

    /**
     * Demo that shows a field with range 0 to 100 in its own frame.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        f.getContentPane().add(new SpinnerField(0, 100));

        f.pack();
        f.show();
    }
}
