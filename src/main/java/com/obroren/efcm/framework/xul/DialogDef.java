/*
 * Builds Swing dialogs from a parsed definition element: add keeps widget, view and controller
 * definitions as ordered children and remembers the controller definition. createDialog either
 * reuses a dialog from the per-key map or the single cache, or builds one by reflection, adds
 * standard buttons, creates the content, attaches a controller, configures each child against the
 * component with the same id, and sizes and places the window. The map and the cache are instance
 * state shared across calls. Window listeners empty them when a dialog closes, so the next request
 * after a close builds a fresh dialog.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.dialog.XulDialog;
import com.obroren.efcm.framework.xul.util.XulUtil;
import com.obroren.efcm.framework.xul.widget.XulButton;
import com.obroren.efcm.framework.xul.widget.XulComboBox;
import com.obroren.efcm.framework.xul.widget.XulPasswordField;
import com.obroren.efcm.framework.xul.widget.XulTable;
import com.obroren.efcm.framework.xul.widget.XulTextBox;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.w3c.dom.Element;

public class DialogDef extends XulNode
{
    /**
     * Single reused dialog. It is set after each build when cached is true (to null after a failed
     * build) and cleared by CachedDialogHandler when that dialog closes.
     */
    private XulDialog _dialog = null;
    private XulController _controller = null;
    /**
     * Last ControllerDef passed to add; while null, built dialogs get no controller and view
     * sub-controllers are not attached.
     */
    private ControllerDef _controllerDef = null;
    /**
     * Dialogs keyed by the objectkey parameter value, giving one dialog per distinct key object;
     * an entry leaves the map when its dialog closes or its build fails.
     */
    private Map _dialogMap = new HashMap();

    public DialogDef(Element element)
    {
        super(element);
    }

    /**
    * Add a XulNode.
    *
    * @param node
    */
    public void add(XulNode node)
    {
        if (node instanceof LabelDef
            || node instanceof ButtonDef
            || node instanceof CheckBoxDef
            || node instanceof RadioButtonDef
            || node instanceof ComboBoxDef
            || node instanceof TextFieldDef
            || node instanceof PasswordFieldDef
            || node instanceof TextBoxDef
            || node instanceof TableDef
            || node instanceof ViewRef
            || node instanceof ViewDef)
        {
            children.add(node);
        }
        else if (node instanceof ControllerDef)
        {
            children.add(node);
            // A second controller definition replaces the remembered one, though both stay in
            // children, where createDialog ignores them.
            _controllerDef = (ControllerDef) node;
        }
        else
        {
            super.add(node);
        }
    }

    /**
    * Creates dialog.
    */
    public XulDialog createDialog(Parameters params, WindowFeatures windowFeatures,
        ResourceResolver resolver)
    {
        // Values from windowFeatures take precedence; title and modal fall back to the definition
        // only when windowFeatures leaves them null, and only when a new dialog is built.
        Component parentComponent = windowFeatures.getParentComponent();
        Window owner = XulUtil.getWindowForComponent(parentComponent);
        String title = windowFeatures.getTitle();
        Boolean modal = windowFeatures.getModal(null);
        // Used when the attribute is absent; createStandardButtons splits the list on commas and
        // spaces.
        String buttons = getAttribute("buttons", "accept, cancel, help");
        boolean cached = getBooleanAttribute("cached", false);
        // Start from the single cache; these values are replaced below when an objectkey is in
        // use.
        XulDialog dlg = _dialog;
        XulController contr = _controller;
        Point location = windowFeatures.getLocation();
        Object key = null;
        // With an objectkey attribute, the dialog is looked up by the parameter of that name,
        // typed by objectkeyclass when given.
        String objectKey = getAttribute("objectkey");

        if (objectKey != null)
        {
            Class c = Object.class;
            String objectKeyClass = getAttribute("objectkeyclass");

            if (objectKeyClass != null)
            {
                try
                {
                    c = resolver.getClass(objectKeyClass);
                }
                catch (ClassNotFoundException ex)
                {
                    // An unresolvable class is only logged, and the parameter is then read with
                    // Object.class.
                    Log.printStackTrace(ex);
                }
            }
            key = params.getObject(new ParameterDescriptor(objectKey, c));
        }
        if (objectKey != null && _dialogMap.containsKey(key))
        {
            // A map hit reuses that dialog and reads its controller back from the client property
            // stored when it was built.
            dlg = (XulDialog) _dialogMap.get(key);
            contr = (XulController) dlg.getClientProperty("xul.controller");
        }
        else if (objectKey != null)
        {
            // Unknown key: the cache values are discarded so the build branch runs even when
            // cached is true.
            dlg = null;
            contr = null;
        }

        // Reads as (!cached && objectKey == null) || dlg == null. Example: cached false with no
        // objectkey always builds; cached true with a live cached dialog reuses it; with an
        // objectkey, only a map miss builds.
        if (!cached && objectKey == null || dlg == null)
        {
            if(title == null)
            {
                title = getTitle(resolver);
            }

            if(modal == null)
            {
                modal = getBooleanAttribute("modal", false) ? Boolean.TRUE : Boolean.FALSE;
            }

            try
            {
                String className = getJavaClass();
                Class c = resolver.getClass(className);

                // A Dialog owner uses the one-argument constructor, so the title is set
                // afterwards; any other owner goes to the (Frame, String) constructor.
                if(owner instanceof Dialog)
                {
                    Constructor constructor = c.getConstructor(new Class[] { Dialog.class });
                    dlg = (XulDialog) constructor.newInstance(new Object[] { owner });
                    dlg.setTitle(title);
                }
                else
                {
                    Constructor constructor = c.getConstructor(new Class[] { Frame.class, String.class });
                    dlg = (XulDialog) constructor.newInstance(new Object[] { owner, title });
                }

                // The module the class was resolved in and a constructed flag are stored for later
                // readers of the dialog.
                dlg.putClientProperty("xul.module", resolver.getModule());
                dlg.putClientProperty("xul.view.constructed", Boolean.TRUE);

                // Keyed dialogs register only the map-removal handler, not the cache handler, even
                // when cached is also true.
                if(objectKey != null)
                {
                    _dialogMap.put(key, dlg);
                    dlg.addWindowListener(new DialogHandler(key));
                }
                else if(cached)
                {
                    dlg.addWindowListener(new CachedDialogHandler());
                }

                dlg.setName(getId());

                if(modal)
                {
                    dlg.setModal(true);
                }

                // Standard buttons are added before createContent; anonymous ButtonDef children
                // are later mapped to these same fixed ids.
                createStandardButtons(dlg, buttons);
                dlg.createContent();
                ComponentMap components = dlg.getComponentMap();

                // The controller has to exist before views are added, since sub-controllers are
                // attached to it; without a controller definition contr stays null and a
                // sub-controller is not attached.
                if(_controllerDef != null)
                {
                    contr = _controllerDef.createController(dlg, resolver);
                    dlg.putClientProperty("xul.controller", contr);
                }

                // A widget whose id is not found in the component map with the expected type is
                // only logged, and building continues with the next child.
                for(int i = 0; i < children.size(); i++)
                {
                    Object obj = children.get(i);

                    if(obj instanceof ViewDef)
                    {
                        ViewDef def = (ViewDef) obj;
                        // A view that returns null is skipped; otherwise its container is added
                        // with the view definition's own constraints.
                        XulView view = def.createView(params, dlg, resolver);

                        if(view != null)
                        {
                            dlg.add(view.getContainer(), def.getConstraints());
                            Object subcontroller = view.getClientProperty("xul.controller");

                            // A view's own controller becomes a sub-controller of the dialog
                            // controller only when both exist.
                            if(subcontroller != null && contr != null)
                            {
                                contr.addSubController((XulController) subcontroller);
                            }
                        }
                    }
                    else if(obj instanceof TableDef)
                    {
                        TableDef def = (TableDef) obj;
                        // Lookup is by id and expected class, so a component with the right id but
                        // another type counts as absent.
                        XulTable table = (XulTable) components.get(def.getId(), XulTable.class);

                        if(table != null)
                        {
                            def.configure(table, resolver);
                        }
                        else
                        {
                            Log.warn(this + ": table '" + def.getId() + "' not contained in "
                                + getJavaClass());
                        }
                    }
                    else if(obj instanceof LabelDef)
                    {
                        LabelDef def = (LabelDef) obj;
                        JLabel label = (JLabel) components.get(def.getId(), JLabel.class);

                        if(label != null)
                        {
                            def.configure(label, resolver);
                        }
                        else
                        {
                            Log.warn(this + ": label '" + def.getId() + "' not contained in "
                                + getJavaClass());
                        }
                    }
                    else if(obj instanceof CheckBoxDef)
                    {
                        CheckBoxDef def = (CheckBoxDef) obj;
                        JCheckBox cb = (JCheckBox) components.get(def.getId(), JCheckBox.class);

                        if(cb != null)
                        {
                            def.configure(cb, resolver);
                        }
                        else
                        {
                            Log.warn(this + ": checkbox '" + def.getId()
                                + "' not contained in " + getJavaClass());
                        }
                    }
                    else if(obj instanceof RadioButtonDef)
                    {
                        RadioButtonDef def = (RadioButtonDef) obj;
                        JRadioButton rb = (JRadioButton) components.get(def.getId(), JRadioButton.class);

                        if(rb != null)
                        {
                            def.configure(rb, resolver);
                        }
                        else
                        {
                            Log.warn(this + ": radiobutton '" + def.getId()
                                + "' not contained in " + getJavaClass());
                        }
                    }
                    else if(obj instanceof ComboBoxDef)
                    {
                        ComboBoxDef def = (ComboBoxDef) obj;
                        XulComboBox cb = (XulComboBox) components.get(def.getId(), XulComboBox.class);

                        if(cb != null)
                        {
                            def.configure(cb, resolver);
                        }
                        else
                        {
                            Log.warn(this + ": combobox '" + def.getId() + "' not contained in "
                                + getJavaClass());
                        }
                    }
                    else if(obj instanceof TextFieldDef)
                    {
                        TextFieldDef def = (TextFieldDef) obj;
                        JTextField textField = (JTextField) components.get(def.getId(), JTextField.class);

                        if(textField != null)
                        {
                            def.configure(textField, resolver);
                        }
                        else
                        {
                            Log.warn(this + ": textfield '" + def.getId() + "' not contained in "
                                + getJavaClass());
                        }
                    }
                    else if(obj instanceof PasswordFieldDef)
                    {
                        PasswordFieldDef def = (PasswordFieldDef) obj;
                        XulPasswordField passwordField = (XulPasswordField) components.get(def.getId(), XulPasswordField.class);

                        if(passwordField != null)
                        {
                            def.configure(passwordField, resolver);
                        }
                        else
                        {
                            Log.warn(this + ": passwordfield '" + def.getId() + "' not contained in "
                                + getJavaClass());
                        }
                    }
                    else if(obj instanceof TextBoxDef)
                    {
                        TextBoxDef def = (TextBoxDef) obj;
                        XulTextBox textBox = (XulTextBox) components.get(def.getId(), XulTextBox.class);

                        if(textBox != null)
                        {
                            def.configure(textBox, resolver);
                        }
                        else
                        {
                            Log.warn(this + ": textbox '" + def.getId() + "' not contained in "
                                + getJavaClass());
                        }
                    } else if (obj instanceof ButtonDef)
                    {
                        ButtonDef def = (ButtonDef) obj;
                        String id = def.getId();
                        String dlgType = def.getDlgType();
                        // map standard dialog buttons, if buttons are standard
                        // defined
                        // and defined without an id
                        if (dlgType != null && id.equals("anonymous"))
                        {
                            // Example: a button definition with dlgtype cancel and no id reaches
                            // here as anonymous and is matched to xulDialog.cancel.button; an
                            // unrecognised dlgtype keeps the id anonymous.
                            if (dlgType.equals("accept"))
                            {
                                id = "xulDialog.ok.button";
                            }
                            else if (dlgType.equals("cancel"))
                            {
                                id = "xulDialog.cancel.button";
                            }
                            else if (dlgType.equals("help"))
                            {
                                id = "xulDialog.help.button";
                            }
                            else if (dlgType.equals("apply"))
                            {
                                id = "xulDialog.apply.button";
                            }
                        }
                        XulButton button = (XulButton) components.get(id, XulButton.class);
                        if (button != null)
                        {
                            def.configure(button, resolver);

                            // A default button from the definition replaces the accept button that
                            // createStandardButtons made the default.
                            if (def.getDefault())
                            {
                                dlg.getRootPane().setDefaultButton(button);
                            }
                        }
                        else
                        {
                            // The warning shows the definition's id, which for a mapped standard
                            // button is still anonymous.
                            Log.warn(this + ": button '" + def.getId()
                                + "' not contained in " + getJavaClass());
                        }
                    }
                }

                if (contr != null)
                {
                    // initializeView runs only after every child is configured. The title is read
                    // from windowFeatures again afterwards, so a title present there replaces the
                    // one set at construction.
                    contr.initializeView(params, windowFeatures);
                    if (windowFeatures.getTitle() != null)
                    {
                        dlg.setTitle(windowFeatures.getTitle());
                    }
                }
                else if (Log.isEnabled())
                {
                    Log.debug("controller is absent in " + getElementName() + " '" + getId() + "'");
                }
                // The persist attribute decides whether closing saves the dialog's preferences.
                dlg.addWindowListener(new DialogClosedHandler(getBooleanAttribute("persist", false)));
            }
            catch (Exception ex)
            {
                // A failed build is dropped from the key map and the cache and thrown on to the
                // caller, so no partly built dialog is handed out.
                _dialogMap.remove(key);
                dlg = null;
                contr = null;
                throw new RuntimeException("Cannot create dialog '" + getId() + "'", ex);
            }
            finally
            {
                // Runs after a successful build and also while the RuntimeException propagates;
                // the null check skips layout in the failure case.
                if(dlg != null)
                {
                    // Packing first makes the width and height attributes default to the packed
                    // size. Example: a dialog packing to 400 by 300 with width 500 ends at 500 by
                    // 300.
                    dlg.pack();

                    int width = getIntAttribute("width", dlg.getWidth());
                    int height = getIntAttribute("height", dlg.getHeight());

                    dlg.setSize(width, height);
                    // resizable dialog is by default, use attr to disable
                    boolean resizable = getBooleanAttribute("resizable", true);
                    if (!resizable)
                    {
                        dlg.setResizable(false);
                    }
                    // Centring on the owner happens only without an explicit location and before
                    // preferences are restored. An explicit location is applied last, after
                    // restorePreferences.
                    if (location == null)
                    {
                        dlg.setLocationRelativeTo(owner);
                    }

                    if (getBooleanAttribute("persist", false))
                    {
                        dlg.restorePreferences();
                    }
                    if (location != null)
                    {
                        dlg.setLocationCloseTo(location);
                    }
                }
                // After a failed build dlg is null, so the cache is cleared and the next call
                // builds anew.
                if (cached)
                {
                    _dialog = dlg;
                    _controller = contr;
                }
            }
        }
        else
        {
            // Reuse the existing dialog; handlers and content were created
            // only once.
            try
            {
                // Resets the selected option left over from the previous use of this dialog.
                dlg.setSelectedOption(null);
                if (contr != null)
                {
                    // The attribute defaults to true only when the dialog is not showing, so a
                    // visible dialog keeps its state unless reinit is set.
                    boolean reinit = getBooleanAttribute("reinit", !dlg
                        .isShowing());

                    if (reinit)
                    {
                        contr.initializeView(params, windowFeatures);
                    }
                    if (windowFeatures.getTitle() != null)
                    {
                        title = windowFeatures.getTitle();
                    }
                }
            }
            catch (Exception ex)
            {
                // Failures while refreshing a reused dialog are only logged, and the dialog is
                // still returned.
                Log.printStackTrace(ex);
            }
            // On reuse, title holds only the windowFeatures value; when that is null the dialog
            // keeps its current title.
            if (title != null)
            {
                dlg.setTitle(title);
            }
            if (modal != null)
            {
                // A displayable dialog is hidden before its modality changes, so the new modality
                // applies when it is shown again.
                if (dlg.isDisplayable() && modal)
                {
                    dlg.setVisible(false);
                }
                dlg.setModal(modal);
            }
            if (location != null)
            {
                dlg.setLocationCloseTo(location);
            }
        }
        // With visible false the dialog is still built, cached and initialised, but null is
        // returned; visible defaults to true.
        return windowFeatures.getVisible(Boolean.TRUE).booleanValue() ? dlg : null;
    }

    /**
     * Adds a closing listener that records CLOSED_OPTION, then one button per recognised token in
     * token order; unknown tokens are ignored and a repeated token adds another button.
     */
    private void createStandardButtons(final XulDialog dialog, String buttons)
    {
        dialog.addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
            }

            public void windowClosing(WindowEvent e)
            {
                dialog.setSelectedOption(XulDialog.CLOSED_OPTION);
            }
        });

        // Example: "accept, cancel, help" yields the tokens accept, cancel and help, because both
        // comma and space are delimiters.
        StringTokenizer st = new StringTokenizer(buttons, ", ");
        while (st.hasMoreTokens())
        {
            final String token = st.nextToken();

            if (token.equals("accept"))
            {
                XulButton b = new XulButton("xulDialog.ok.button");

                b.setText(Xul.getString("okCancelDialog.okText.text"));

                // ondialogaccept and ondialogapply have no default, so null can reach the
                // configure helpers, while cancel and help fall back to fixed action names.
                String actionCommand = getAttribute("ondialogaccept");

                ButtonDef.configureAcceptButton(b, actionCommand);
                dialog.add(b, "xulDialog.okButton.constraints");
                // As the root pane's default button, accept answers Enter unless a ButtonDef
                // marked default later replaces it.
                dialog.getRootPane().setDefaultButton(b);
            }
            else if (token.equals("cancel"))
            {
                XulButton b = new XulButton("xulDialog.cancel.button");

                b.setText(Xul.getString("okCancelDialog.cancelText.text"));

                String actionCommand = getAttribute("ondialogcancel",
                    "xulDialog.cancel.action");

                ButtonDef.configureCancelButton(b, actionCommand);
                dialog.add(b, "xulDialog.cancelButton.constraints");
            }
            else if (token.equals("help"))
            {
                JButton b = new XulButton("xulDialog.help.button");

                b.setText(Xul.getString("okCancelDialog.helpText.text"));

                String actionCommand = getAttribute("ondialoghelp",
                    "xulDialog.help.action");

                ButtonDef.configureHelpButton(b, actionCommand);

                dialog.add(b, "xulDialog.helpButton.constraints");
            }
            else if(token.equals("apply"))
            {
                JButton b = new XulButton("xulDialog.apply.button");

                b.setText(Xul.getString("okCancelDialog.applyText.text"));
                
                String actionCommand = getAttribute("ondialogapply");

                ButtonDef.configureApplyButton(b, actionCommand);

                dialog.add(b, "xulDialog.applyButton.constraints");
            }
        }
    }

    /**
     * Holds the key its dialog was stored under and drops that entry on close, so the next request
     * with an equal key builds a new dialog.
     */
    private class DialogHandler extends java.awt.event.WindowAdapter
    {
        private Object _key = null;

        public DialogHandler(Object key)
        {
            _key = key;
        }

        public void windowClosed(java.awt.event.WindowEvent e)
        {
            _dialogMap.remove(_key);
        }
    }

    private class CachedDialogHandler extends java.awt.event.WindowAdapter
    {
        /**
         * Empties the single cache when a dialog carrying this handler closes, forcing a rebuild
         * on the next request.
         */
        public void windowClosed(java.awt.event.WindowEvent e)
        {
            _dialog = null;
            _controller = null;
        }
    }
    
    /**
     * Forwards window lifecycle events to the dialog's controller: opened calls onViewShown,
     * closing calls onViewHiding, and closed calls onViewHidden then finalizeView; without a
     * controller nothing is called.
     */
    private static class DialogClosedHandler extends WindowAdapter
    {
        private boolean _persist;
        
        DialogClosedHandler(boolean persist)
        {
            _persist = persist;
        }
        
        private XulController getController(IView view)
        {
            // The controller is found through XulManager rather than through the xul.controller
            // client property.
            return XulManager.getController(view);
        }
        
        public void windowOpened(WindowEvent evt)
        {
            XulController controller = getController((XulDialog) evt.getWindow());

            if(controller != null)
            {
                controller.onViewShown();
            }
        }
        
        public void windowClosing(WindowEvent evt)
        {
            XulController controller = getController((XulDialog) evt.getWindow());

            if(controller != null)
            {
                controller.onViewHiding();
            }
        }
        
        public void windowClosed(WindowEvent evt)
        {
            XulDialog view = (XulDialog) evt.getWindow();
            XulController controller = getController(view);
            
            // Preferences are saved before the controller is told the view is hidden and
            // finalised.
            if(_persist)
            {
                view.savePreferences();
            }
            
            if(controller != null)
            {
                controller.onViewHidden();
                controller.finalizeView();
            }
        }
    }
}
