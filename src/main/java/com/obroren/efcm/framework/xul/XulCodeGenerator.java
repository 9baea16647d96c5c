/*
 * Generates Java source skeletons from a XUL dialog definition: an interface holding one string
 * key constant per widget, a dialog class that adds one widget per child to its client panel, and
 * a controller class. generate(filename) first looks the name up as a system class-path resource
 * and otherwise loads it as a document file. Only the first top-level node is used, and only when
 * it is a DialogDef. DialogGenerator writes the interface first, because its fully qualified name
 * and the widget-ID-to-constant map it fills are both used by the view and controller steps. Each
 * file is written through Out under the source root; an existing file is first renamed with a
 * timestamp suffix.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulButton;
import com.obroren.efcm.framework.xul.widget.XulCheckBox;
import com.obroren.efcm.framework.xul.widget.XulComboBox;
import com.obroren.efcm.framework.xul.widget.XulLabel;
import com.obroren.efcm.framework.xul.widget.XulPasswordField;
import com.obroren.efcm.framework.xul.widget.XulRadioButton;
import com.obroren.efcm.framework.xul.widget.XulTable;
import com.obroren.efcm.framework.xul.widget.XulTextBox;
import com.obroren.efcm.framework.xul.widget.XulTextField;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The XUL to Java code generator.  Generates the view interface, the view and 
 * the controller skeletons for a XUL dialog.
 *
 */
public class XulCodeGenerator
{
    ////////////////////////////////////////////////////////////////////////////
    // Public methods                                                         //
    ////////////////////////////////////////////////////////////////////////////
    
    /** The source root */
    private File _root = new File("");
    
    /**
     * Sets the source tree root.
     * 
     * @param   root    The source tree root
     */
    public void setSourceRoot(File root)
    {
        // Every generated file is resolved against this root, with the package path below it.
        _root = root;
    }
    
    /**
     * Generates the dialog code.
     * 
     * @param filename  The XUL file name
     */
    public void generate(String filename)
    {
        // Tries the system class loader first, so a class-path resource wins over a file with the
        // same name.
        URL url = ClassLoader.getSystemResource(filename);
        if (url != null)
        {
            // The expression text is written into the generated controller's main method. For
            // "dlg/Foo.xul" it is ClassLoader.getSystemResource("dlg/Foo.xul").
            String openTarget = "ClassLoader.getSystemResource(\"" + 
                                filename + "\")";
            generate(url, openTarget);
            return;
        }
        
        // Fallback when no class-path resource is found; here the open target is just the quoted
        // file name.
        List tops = new XulLoader(XulManager.getXulManager()).loadDocumentFile(filename);
        if (tops.isEmpty())
            return;
        // Any further top-level nodes are ignored, and a first node that is not a DialogDef
        // produces no output.
        XulNode def = (XulNode) tops.get(0);
        if (def instanceof DialogDef)
            new DialogGenerator((DialogDef) def, "\"" + filename + "\"").generate();
    }
    
    /**
     * Generates the dialog code.
     * 
     * @param url         The URL to the XUL dialog
     * @param openTarget  The target to open, such as 
     *                    <code>ClassLoader.getSystemResource("...")</code>.
     */
    private void generate(URL url, String openTarget)
    {
        // Same selection as the file path: the first top-level node, used only if it is a
        // DialogDef.
        List tops = new XulLoader(XulManager.getXulManager()).load(url);
        if (tops.isEmpty())
            return;
        XulNode def = (XulNode) tops.get(0);
        if (def instanceof DialogDef)
            new DialogGenerator((DialogDef) def, openTarget).generate();
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Inner classes                                                          //
    ////////////////////////////////////////////////////////////////////////////
    
    /*
     * Prepares a generator output file. 
     */
    private class Out
    {
        /**
         * Every line written for one generated file goes through this writer.
         */
        private PrintWriter _out;
        
        /**
         * Maps a class name to a source path, for example "com.x.FooDialog" to
         * "com/x/FooDialog.java" under the root.
         */
        Out(String className) 
        {
            try
            {
                String child = className.replace('.', File.separatorChar) + ".java";
                File file = new File(_root, child);
                System.out.println("\nGenerating " + file.getAbsolutePath() + " . . . ");
                // Creates the package directories so the writer can open the file.
                file.getParentFile().mkdirs();
                if (file.exists())
                {
                    // The backup name puts the yyyyMMddHHmmss digits after ".java", so an earlier
                    // generation or hand edit is kept next to the new file.
                    String newChild = child + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    File backupFile = new File(_root, newChild);
                    file.renameTo(backupFile);
                    System.out.println(file.getName() + " exists; moved to " + backupFile.getName());
                }
                _out = new PrintWriter(new FileOutputStream(file));
            }
            catch (FileNotFoundException ex)
            {
                // Failure to open the file is only printed; the constructor does not throw.
                ex.printStackTrace();
            }
        }

        void close()
        {
            _out.close();
        }
        
        void timestamp()
        {
            line("// Generated by XulCodeGenerator at " + new Date());
        }
        
        void line()
        {
            _out.println();
        }
        
        void line(String s)
        {
            _out.println(s);
        }
        
        /**
         * Indents by four spaces per tab; for example, line(2, s) writes eight spaces before s.
         */
        void line(int leadingTabs, String s)
        {
            while (leadingTabs-- > 0)
                tab();
            _out.println(s);
        }
        
        void tab()
        {
            _out.print("    ");
        }
    }
    
    /*
     * Definition generator base.
     */
    private class Generator
    {
        private PrintWriter _out;
        
        String className(Class c)
        {
            return className(c.getName());
        }
        
        String className(String fullClassName)
        {
            // Takes the text after the last dot; a name without a dot gives index -1 + 1 = 0, so
            // the whole name is returned. For "a.b.Foo" the result is "Foo".
            int beginIndex = fullClassName.lastIndexOf(".") + 1;
            return fullClassName.substring(beginIndex);
        }
        
        String packageName(String fullClassName)
        {
            int endIndex = fullClassName.lastIndexOf(".");
            // Requires at least one dot: without one, endIndex is -1 and substring throws.
            return fullClassName.substring(0, endIndex);
        }
    }
    
    /*
     * Dialog generator.
     */
    private class DialogGenerator extends Generator
    {
        /** The dialog definition */
        private DialogDef _def;
        
        /** The dialog open command */
        private String _openTarget;
        
        /** Maps each widget ID to the name of its generated key constant. */
        private transient Map _idMap = new HashMap();
        
        /**
         * Constructs an instance.
         * 
         * @param def         The dialog definition
         * @param openTarget  Target to open
         */
        DialogGenerator(DialogDef def, String openTarget)
        {
            _def = def;
            _openTarget = openTarget;
        }
        
        /**
         * Generates all necessary code.
         */
        public void generate()
        {
            // Reset
            _idMap.clear();
            
            // Generate from the dialog definition
            String viewInterface = generateViewInterface();
            // The view step runs after the interface step, because it reads the constant names
            // that the interface step put into _idMap.
            generateView(viewInterface);
            // The controller imports the interface by this fully qualified name.
            generateController(viewInterface);
        }
    
        /*
         * Generates the view interface.
         */
        private String generateViewInterface()
        {
            // When the attribute is present, it becomes the OK_ACTION_KEY constant here and an
            // OKAction in the controller.
            String onDialogAccept = _def.getAttribute("ondialogaccept");
            
            // The interface name is the dialog's simple name with an "I" prefix, for example
            // com.x.FooDialog becomes com.x.IFooDialog.
            String className = "I" + className(_def.getJavaClass());
            String packageName = packageName(_def.getJavaClass());
            String viewInterface = packageName + "." + className;

            Out out = new Out(viewInterface);
            out.timestamp();
            out.line("package " + packageName + ";");
            out.line();
            out.line("import com.obroren.efcm.framework.xul.dialog.*;");
            out.line();
            out.line("/** The dialog interface */");
            out.line("public interface " + className + " extends IDialog");
            out.line("{");
            out.line(1, "// Widget keys");
            // The same filter as in generateView: the controller and dialog-type buttons get no
            // widget key, so both loops cover the same children.
            for (Enumeration children = _def.children(); children.hasMoreElements();)
            {
                XulNode node = (XulNode) children.nextElement();
                if (node instanceof ControllerDef)
                    continue;
                else if (node instanceof ButtonDef && 
                         ((ButtonDef) node).getDlgType() != null)
                    continue;
                // A child without an ID is reported, but a constant is still generated for the
                // "anonymous" ID.
                if (node.getId().equals("anonymous"))
                    System.out.println(node.getElementName() + " does not have an ID.");
                // For example, ID "user.name" gives the constant USER_NAME_KEY. Two children with
                // the same ID produce two identical constants and a single map entry.
                String name = node.getId().toUpperCase().replace('.', '_') + "_KEY";
                out.line(1, "public static final String " + name + " = \"" + node.getId() + "\";");
                _idMap.put(node.getId(), name);
            }
            
            out.line();
            out.line(1, "// Action keys");

            // Actions
            if (onDialogAccept != null)
                out.line(1, "public static final String OK_ACTION_KEY = \"" + onDialogAccept + "\";");
            
            out.line();
            out.line(1, "// Query methods and feedback methods");
            out.line();

            // Close the class
            out.line("}");
            out.close();
            
            // The caller uses this fully qualified name for the implements clause and the import.
            return viewInterface;
        }
        
        /*
         * Generates the view.
         */
        private void generateView(String viewInterface)
        {
            // Class names (simple)
            Map classMap = new HashMap();
            // Keyed by the simple name of the definition class, for example "ButtonDef" to
            // "XulButton", so each child node can be matched by its own class.
            classMap.put(className(ButtonDef.class), className(XulButton.class));
            classMap.put(className(CheckBoxDef.class), className(XulCheckBox.class));
            classMap.put(className(ComboBoxDef.class), className(XulComboBox.class));
            classMap.put(className(LabelDef.class), className(XulLabel.class));
            classMap.put(className(PasswordFieldDef.class), className(XulPasswordField.class));
            classMap.put(className(RadioButtonDef.class), className(XulRadioButton.class));
            classMap.put(className(TableDef.class), className(XulTable.class));
            classMap.put(className(TextBoxDef.class), className(XulTextBox.class));
            classMap.put(className(TextFieldDef.class), className(XulTextField.class));
            
            // Generation
            String className = className(_def.getJavaClass());
            String packageName = packageName(_def.getJavaClass());

            Out out = new Out(_def.getJavaClass());
            out.timestamp();
            out.line("package " + packageName + ";");
            out.line();
            out.line("import java.awt.*;");
            out.line("import javax.swing.*;");
            out.line("import com.obroren.efcm.framework.xul.dialog.*;");
            out.line("import com.obroren.efcm.framework.xul.widget.*;");
            out.line();
            out.line("/** The dialog */");
            out.line("public class " + className + " extends XulDialog implements " + className(viewInterface));
            out.line("{");
            out.line(1, "public " + className + "(Frame owner, String title)");
            out.line(1, "{");
            out.line(2, "super(owner, title);");
            out.line(2, "setInitialSizeIsMinimum(true);");
            out.line(1, "}");
            out.line();
            out.line(1, "/** @see AbstractDialog#createContent() */");
            out.line(1, "protected void createContent()");
            out.line(1, "{");
            out.line(2, "JPanel clientPanel = new JPanel();");
            out.line();
            out.line(2, "setClientContent(clientPanel);");
            for (Enumeration children = _def.children(); children.hasMoreElements();)
            {
                XulNode node = (XulNode) children.nextElement();
                if (node instanceof ControllerDef)
                    continue;
                else if (node instanceof ButtonDef && 
                         ((ButtonDef) node).getDlgType() != null)
                    continue;
                // A definition type that is missing from this map gives null here.
                String widgetClassName = (String) classMap.get(className(node.getClass()));
                // Each widget is created with the key constant recorded for its ID in
                // generateViewInterface.
                out.line(2, "clientPanel.add(new " + widgetClassName + "(" + 
                             _idMap.get(node.getId()) + "));");
            }
            out.line(1, "}");
            out.line("}");
            out.close();
        }
        
        /*
         * Generates the controller.
         */
        private void generateController(String viewInterface)
        {
            // Only the first ControllerDef child is used; without one, no controller file is
            // written.
            ControllerDef def = null;
            for (Enumeration children = _def.children(); children.hasMoreElements();)
            {
                XulNode node = (XulNode) children.nextElement();
                if (node instanceof ControllerDef)
                {
                    def = (ControllerDef) node;
                    break;
                }
            }
            if (def != null)
            {
                String onDialogAccept = _def.getAttribute("ondialogaccept");
                String className = className(def.getJavaClass());
                String packageName = packageName(def.getJavaClass());

                Out out = new Out(def.getJavaClass());
                out.timestamp();
                out.line("package " + packageName + ";");
                out.line();
                out.line("import java.awt.event.*;");
                out.line("import javax.swing.*;");
                out.line("import com.obroren.efcm.framework.xul.*;");
                out.line("import com.obroren.efcm.framework.xul.dialog.*;");
                out.line("import " + viewInterface + ";");
                out.line();
                out.line("/** The dialog controller */");
                out.line("public class " + className + " extends XulDialogController");
                out.line("{");
                out.line(1, "public " + className + "(" + className(viewInterface) + " view)");
                out.line(1, "{");
                out.line(2, "super(view);");
                out.line();
                out.line(2, "// Register dialog actions into the framework");
                // Registers the OK action only when the dialog declares an accept action, matching
                // the OK_ACTION_KEY constant in the interface.
                if (onDialogAccept != null)
                out.line(2, "putAction(" + className(viewInterface) + ".OK_ACTION_KEY, new OKAction());");
                out.line(1, "}");
                out.line();
                out.line(1, "/** Convenience method */");
                out.line(1, "public " + className(viewInterface) + " dialog()");
                out.line(1, "{");
                out.line(2, "return (" + className(viewInterface) + ") getView();");
                out.line(1, "}");
                out.line();
                out.line(1, "/** @see IController#initializeView(Parameters, WindowFeatures) */");
                out.line(1, "public void initializeView(Parameters params, WindowFeatures windowFeatures)");
                out.line(1, "{");
                out.line(1, "}");
                out.line();
                out.line(1, "/** @see IController#finalizeView() */");
                out.line(1, "public void finalizeView()");
                out.line(1, "{");
                out.line(1, "}");
                // The OKAction class is emitted under the same condition as its registration
                // above, so the generated code refers to it only when it exists.
                if (onDialogAccept != null)
                {
                    out.line();
                    out.line(1, "/** Handles OK action. */");
                    out.line(1, "private class OKAction extends AbstractAction");
                    out.line(1, "{");
                    out.line(2, "public void actionPerformed(ActionEvent e)");
                    out.line(2, "{");
                    out.line(2, "}");
                    out.line(1, "}");
                }
                out.line();
                out.line(1, "/**");
                out.line(1, " * For unit testing.");
                out.line(1, " *");
                out.line(1, " * @param args  The command line arguments");
                out.line(1, " */");
                out.line(1, "public static void main(String[] args)");
                out.line(1, "{");
                out.line(2, "// Initialize the client framework");
                out.line(2, "com.obroren.efcm.application.ClientApplication.INIT_FRAMEWORK();");
                out.line();
                out.line(2, "// Open the dialog");
                // Opens the dialog the same way it was found during generation: by class-path
                // resource or by quoted file name.
                out.line(2, "com.obroren.efcm.framework.xul.Xul.openWindow(" + _openTarget + ");");
                out.line(1, "}");
                out.line("}");
                out.close();
            }
        }
    }
}
