/*
 * Builds the form for creating one virtual port on a given physical port, and hands its entries to
 * callers through getters and validity checks. initGui lays out three groups. The first shows the
 * physical WWN and the virtual WWN, the second holds an auto-generate checkbox and a regenerate
 * button, and the third holds the node WWN, symbolic name, alias name and description.
 * Auto-generation gets a WWN from VportWwnAutoGenerator. When GuiInfoCache.isDCFM() is false, it
 * also reloads a NamesModel and rejects any WWN already known there. checkAliasName turns the
 * alias name and description into an AliasVO after validation and a duplicate-name check against a
 * freshly loaded NamesModel.
 */
package com.obroren.hba.gui.npiv;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.efcm.gui.text.FilteredDocument;
import com.obroren.efcm.gui.text.StringLengthDocument;
import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.VportWwnAutoGenerator;
import com.obroren.hba.gui.names.model.NameKey;
import com.obroren.hba.gui.names.model.NamesModel;
import com.obroren.hba.util.LimitStringLengthDocument;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.WWNColonDocument;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

/**
 * VPortCreationPanel will show all the n-port ID virtualization fields.
 *
 *
 */
public class VPortCreationPanel extends BPanel {

    private PortVO port;

    private BTextField vportWwnField;

    private BTextField nodeWwnField;

    private BTextField symbolicNameField;

    private BCheckBox autoGeneratorCheckBox;

    private JPanel autoWWNPanel;

    private JLabel wwnFirstPartLabel;

    private BTextField wwnSecondPartField;

    private JLabel wwnThirdPartLabel;

    private BTextField wwnFourthPartField;

    private JLabel wwnFifthPartLabel;

    private BButton generateButton;
    
    private BTextField aliasNameField;
    
    private JTextArea descriptionArea;
    
    /**
     * Holds the NamesModel loaded most recently. The constructor, checkAliasName and isVportWwnDup
     * each replace it with a new instance, so getNamesModel returns whichever loaded last. When
     * isDCFM() is true it stays null until one of the latter two runs.
     */
    private NamesModel namesModel;

   
    public VPortCreationPanel(PortVO port) {

        this.port = port;
        if (!GuiInfoCache.isDCFM()){
        	this.namesModel = new NamesModel();
        	this.namesModel.initializeNames(
        			GuiInfoCache.getInstance().getNavigatorHostVO());
        }
        setPreferredSize(new Dimension(310, 230));
        // initGui runs last because it reads this.port and calls autoGenerate, which both need the
        // port already stored.
        initGui();
    }


    public void initGui() {

        setLayout(new BorderLayout());

        JPanel topPanel = new JPanel(new BorderLayout());

        DualFieldsPanel wwnPanel = new DualFieldsPanel();
        wwnPanel.setBorder(new EmptyBorder(10, 20, 0, 40));
        wwnPanel.setLayout(new FieldLayout(10, 5));

        // The physical port WWN is shown as a read-only label, so port.getPortData() must be
        // non-null here.
        wwnPanel.addComponents(new JLabel("Physical Port WWN"),
            new JLabel(this.port.getPortData().getWwn()));

        vportWwnField = new BTextField();
        vportWwnField.setDocument(new WWNColonDocument());
        wwnPanel.addComponents(new JLabel("Virtual Port WWN"), vportWwnField);
        vportWwnField.setToolTipText("Virtual Port WWN should be a WWN");

        DualFieldsPanel autoGenPanel = new DualFieldsPanel();
        autoGenPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
        autoGenPanel.setLayout(new FieldLayout(10, 5));

        this.autoGeneratorCheckBox = new BCheckBox("Use auto-generated");
        // The listener only toggles the regenerate button and, on checking, fills the field with a
        // fresh WWN. Unchecking leaves the last generated WWN in the editable field.
        autoGeneratorCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                if (autoGeneratorCheckBox.isSelected()) {
                    generateButton.setEnabled(true);
                    autoGenerate(port);
                } else {
                    generateButton.setEnabled(false);
                }
            }
        });

        JPanel checkboxPanel = new JPanel();
        // setSelected does not fire ActionListeners, so the explicit autoGenerate call below is
        // what fills the field when the panel opens. It has to come after vportWwnField is
        // created.
        autoGeneratorCheckBox.setSelected(true);
        this.autoGenerate(port);
        checkboxPanel.add(autoGeneratorCheckBox);

        JPanel generateButtonPanel = new JPanel();
        this.generateButton = new BButton("Generate Again");
        createButtonProperties(generateButton);
        generateButton.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
                autoGenerate(port);
            }
        });
        generateButtonPanel.add(generateButton);

        autoGenPanel.addComponents(checkboxPanel, generateButtonPanel);

        topPanel.add(wwnPanel, BorderLayout.NORTH);
        topPanel.add(autoGenPanel, BorderLayout.CENTER);

        DualFieldsPanel bottomPanel = new DualFieldsPanel();
        bottomPanel.setBorder(new EmptyBorder(0,20, 10, 20));
        bottomPanel.setLayout(new FieldLayout(10, 5));

        nodeWwnField = new BTextField();
        nodeWwnField.setDocument(new WWNColonDocument());
        bottomPanel.addComponents(new JLabel("Virtual Node WWN"), nodeWwnField);

        // Prefilled with the physical port's node WWN, so the virtual port gets that node WWN
        // unless the user edits it.
        nodeWwnField.setText(port.getPortData().getNodeWwn());
        nodeWwnField.setToolTipText("Node WWN must be a WWN");

        
    	  symbolicNameField = new BTextField("");
          // Caps the symbolic name at the length passed here, 127.
          LimitStringLengthDocument symbolicNameDoc = new LimitStringLengthDocument(symbolicNameField, 127);
          symbolicNameField.setDocument(symbolicNameDoc);
          symbolicNameField.setHelpText("The Symbolic Name must be less than 127 characters");

        
        bottomPanel.addComponents(new JLabel("Symbolic Name"), symbolicNameField);
        
        aliasNameField = new BTextField();
        // The alias field is always created so that checkAliasName and resetPanel can use it. It
        // is only shown, and limited to 15, when isDCFM() is false.
        if (!GuiInfoCache.isDCFM()) {
        	bottomPanel.addComponents(new JLabel("Name"), aliasNameField);
        	LimitStringLengthDocument NameDocument = new LimitStringLengthDocument(aliasNameField, 15);
        	aliasNameField.setDocument(NameDocument);
        
        	aliasNameField.setHelpText(ResourceManager.getString("text.tooltip.VportNameField"));
        	aliasNameField.setToolTipText(ResourceManager.getString("text.tooltip.VportNameField"));
        }
        
        

        descriptionArea = new JTextArea();
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(3);
        descriptionArea.setDocument(new FilteredDocument(
        		new StringLengthDocument(80),
        		""));
        descriptionArea.setToolTipText(ResourceManager.getString("text.tooltip.VportDescriptionField"));
        
        JScrollPane descriptionPane = new JScrollPane();
        descriptionPane.setVerticalScrollBarPolicy(
        		ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        descriptionPane.setHorizontalScrollBarPolicy(
        		ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        descriptionPane.setViewportView(descriptionArea);
        
        
        bottomPanel.addComponents(new JLabel("Description"), descriptionPane);

        add(topPanel, BorderLayout.NORTH);
        add(bottomPanel, BorderLayout.CENTER);
    }


    /**
     * To retrieve Virtual port node WWN.
     *
     * @return The Virtual port Node WWN.
     */
    public String getNodeWwn() {
        return nodeWwnField.getText();
    }


    /**
     * To retrieve Symbolic name.
     *
     * @return Symbolic name.
     */
    public String getSymbolicName() {
        return symbolicNameField.getText();
    }

    
    public String getVportWwn() {
        return vportWwnField.getText();
    }


    /**
     * Only the length is checked. A colon-separated WWN of eight two-digit groups has 16 digits
     * plus 7 colons, which is 23 characters. An empty field fails.
     */
    public boolean isVportWwnValid() {
      
        if (vportWwnField.getText().length() != 23) {
            return false;
        }

        return true;
    }

    public boolean isNodeWwnValid() {
    	// Unlike the virtual WWN, an empty node WWN passes. Any other length except 23 fails.
    	if (nodeWwnField.getText().length() != 23
    			&& nodeWwnField.getText().length() != 0) {
            return false;
        }
    	
    	// A 23-character WWN made only of zero groups is still rejected.
    	if (nodeWwnField.getText().trim().equalsIgnoreCase("00:00:00:00:00:00:00:00")){
    		return false;
    	}

        return true;
    }


	private void setAutoGeneratedVportWwn(String autoGenWwn) {
        vportWwnField.setText(autoGenWwn);
    }


    /**
     * Fixes the button at 115 by 25 pixels through size, preferred size and maximum size, so
     * layout managers that read any of them keep it the same.
     */
    private void createButtonProperties(JButton button) {
        button.setSize(115, 25);
        button.setPreferredSize(new Dimension(115, 25));
        button.setMaximumSize(new Dimension(115, 25));
    }


    /**
     * Recurses until the generator returns a WWN that the names model does not know, reloading the
     * model on each check through isVportWwnDup. When isDCFM() is true no check is made and the
     * first WWN is used.
     */
    private void autoGenerate(PortVO port) {
        String vportWwnStr = VportWwnAutoGenerator.generateVportWwn(port);
        if (!GuiInfoCache.isDCFM() && isVportWwnDup(vportWwnStr)){//duplicate in names model, generate another
        	autoGenerate(port);
        }else {
        	setAutoGeneratedVportWwn(vportWwnStr);
        }
    }

    /**
     * Any exception from NamesUtil.validateName stops the method before the model lookup. Next, a
     * NamesException with DUPLICATE_NAME is thrown if the key built from the virtual WWN, the name
     * and "Virtual Port" already exists. Only after both checks is the AliasVO built, with the
     * trimmed name and the untrimmed description.
     */
    public AliasVO checkAliasName() throws NamesException {
    	String name = aliasNameField.getText().trim();
        String desc = descriptionArea.getText();
        namesModel = new NamesModel();
        namesModel.initializeNames(GuiInfoCache.getInstance().getNavigatorHostVO());
        AliasVO aliasVO = null;
        NamesUtil.validateName(name);
        NameKey nameKey = new NameKey(vportWwnField.getText(), name, "Virtual Port","");
        if (namesModel.isNameAlreadyExists(nameKey)) {
        	throw new NamesException(NamesErrorConstants.DUPLICATE_NAME);
        }
        aliasVO = new AliasVO(vportWwnField.getText(), name, "Virtual Port");
        aliasVO.setDescription(desc);
        return aliasVO;
    }
    
    public NamesModel getNamesModel() {
    	return this.namesModel;
    }
    
    /**
     * Clears the virtual WWN, symbolic name, alias and description, but leaves the node WWN field
     * and the checkbox as they are.
     */
    public void resetPanel() {
    	vportWwnField.setText("");
    	symbolicNameField.setText("");
    	aliasNameField.setText("");
    	descriptionArea.setText("");
    }
    /**
     * Replaces the shared namesModel with a fresh one on every call, so the check sees the current
     * names and getNamesModel afterwards returns this instance.
     */
    public boolean isVportWwnDup(String vportWwn) {
    	this.namesModel = new NamesModel();
        namesModel.initializeNames(GuiInfoCache.getInstance().getNavigatorHostVO());
    	return namesModel.wwnOrMacExists(vportWwn);
    }
}
