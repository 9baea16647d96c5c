package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.valueobj.PortVO;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * This GUI component is used for providing the available port MAC to user for
 * vNIC creation with specified min and max bandwidth.
 */
public class VNICCreationPanel extends BPanel {

    /** Highest decimal digit character accepted in the bandwidth fields. **/
    private static final char END = '9';

    /**
     * Lowest decimal digit character accepted in the bandwidth fields.
     */
    private static final char START = '0';

    /**
     * Serial no for the class.
     */
    private static final long serialVersionUID = -39533780657127299L;

    /**
     * Label texts. RANGE must match the spinner bounds set in initGui.
     */
    private static final String MAX_BANDWIDTH = "Max Bandwidth";
    private static final String RANGE = "(0-10000 Mbps)";
    private static final String MIN_BANDWIDTH = "Min Bandwidth";
    private static final String LOCAL_PORT_MAC = "Local Port MAC";

    private BLabel localPortMACLabel;
    private BLabel minBandWidthLabel;
    private BLabel maxBandWidthLabel;

    private JSpinner minBandWidth;
    private JSpinner maxBandWidth;

    /** Selected port along with their port information. */
    private static PortVO port;

    /**
     * Non Default constructor.
     * 
     * @param port
     *            A port which is selected for vNIC creation..
     */
    public VNICCreationPanel(final PortVO port) {
        super();
        // The port is static, so it is shared by all instances. Constructing a new panel changes
        // what getPortMAC returns for every existing panel.
        VNICCreationPanel.port = port;
        initGui();
    }

    /** Initializes the GUI layout. */
    private void initGui() {
        // The panel is built once per instance, from the constructor only.
        setBorder(new EmptyBorder(10, 10, 10, 10));
        setLayout(new GridBagLayout());

        this.localPortMACLabel = new BLabel(LOCAL_PORT_MAC);
        this.minBandWidthLabel = new BLabel(MIN_BANDWIDTH);
        this.maxBandWidthLabel = new BLabel(MAX_BANDWIDTH);

        // Min spinner: starts at 0, bounded 0 to 10000, arrow step 100. For example, one step up
        // from 0 gives 100.
        this.minBandWidth = new JSpinner(new SpinnerNumberModel(0, 0, 10000,
                100));
        JTextField minField = getTextField(minBandWidth);

        if (minField != null) {
            minField.setHorizontalAlignment(JTextField.LEFT);
            minField.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(final KeyEvent e) {
                    char c = e.getKeyChar();
                    // Only typed characters are filtered, allowing digits 0-9 and backspace.
                    // Pasted text is not filtered here, and the spinner model bounds still apply
                    // to committed values.
                    if (((c < START) || (c > END)) && (c != KeyEvent.VK_BACK_SPACE)) {
                        e.consume();
                    }
                }
            });
        }

        // Max spinner: starts at 10000, so the defaults (0, 10000) always pass the min <= max
        // check.
        this.maxBandWidth = new JSpinner(new SpinnerNumberModel(10000, 0,
                10000, 100));

        JTextField maxField = getTextField(maxBandWidth);

        if (maxField != null) {
            // The column width is set only for the max field.
            maxField.setColumns(5);
            maxField.setHorizontalAlignment(JTextField.LEFT);
            maxField.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(final KeyEvent e) {
                    char c = e.getKeyChar();
                    if (((c < START) || (c > END)) && (c != KeyEvent.VK_BACK_SPACE)) {
                        e.consume();
                    }
                }
            });
        }

        // In these constraints, anchor 10 is GridBagConstraints.CENTER and fill 1 is BOTH.
        add(this.localPortMACLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, 10, 1, new Insets(5, 0, 5, 5), 0, 0));
        // The MAC label is read once at build time and is not refreshed.
        add(new BLabel(getPortMAC()), new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, 10, 1, new Insets(5, 0, 5, 5), 0, 0));

        add(this.minBandWidthLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, 10, 1, new Insets(5, 0, 5, 5), 0, 0));
        // A weightx of 0.5 lets the spinners take extra horizontal space.
        add(this.minBandWidth, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0, 10,
                1, new Insets(5, 0, 5, 5), 0, 0));
        add(new BLabel(RANGE), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 10,
                1, new Insets(5, 5, 5, 5), 0, 0));

        add(this.maxBandWidthLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
                0.0, 10, 1, new Insets(5, 0, 5, 5), 0, 0));
        add(this.maxBandWidth, new GridBagConstraints(1, 2, 1, 1, 0.5, 0.0, 10,
                1, new Insets(5, 0, 5, 5), 0, 0));
        add(new BLabel(RANGE), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, 10,
                1, new Insets(5, 5, 5, 5), 0, 0));
    }

    /**
     * Returns the inner text field of spinner.
     * 
     * @param spinner
     *            The spinner.
     * @return The inner text field of spinner.
     */
    public JFormattedTextField getTextField(final JSpinner spinner) {
        // When the editor is not a DefaultEditor, a detached field is returned so callers never
        // get null. Changes to that field do not affect the spinner.
        JFormattedTextField text = new JFormattedTextField();
        JComponent editor = spinner.getEditor();
        if (editor instanceof JSpinner.DefaultEditor) {
            text = ((JSpinner.DefaultEditor) editor).getTextField();
        }
        return text;
    }

    /**
     * The port MAC.
     * 
     * @return port MAC address
     */
    public static String getPortMAC() {
        // This throws NullPointerException if no panel has been constructed yet, because port is
        // then null.
        return port.getEthVO().getEthData().getMacAddress();
    }

    /**
     * The minBandWidth.
     * 
     * @return minBandWidth value.
     */
    public int getMinBandWidth() {
        // This returns the model's committed value. Text typed but not yet committed is not
        // reflected.
        return (Integer) minBandWidth.getValue();
    }

    /**
     * The MaxBandWidth.
     * 
     * @return maxBandWidth value.
     */
    public int getMaxBandWidth() {
        return (Integer) maxBandWidth.getValue();
    }
}
