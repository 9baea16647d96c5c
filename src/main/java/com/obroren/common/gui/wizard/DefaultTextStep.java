package com.obroren.common.gui.wizard;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Class used to create the default views for any wizard application. This is just for the convenience of the clients using this api. 
 * More specific steps will need to be extended from the AbstractWizard step.
 *
 */
public class DefaultTextStep  extends AbstractWizardStep
{

    //#######################################################################################################################
    // Private members
    //#######################################################################################################################
    
    private JLabel m_label = new JLabel();
    private JLabel m_text = new JLabel();
    private JComponent m_component;


    //#######################################################################################################################
    // Constructors
    //#######################################################################################################################
    
    /**
     * @param name the name of the step
     * @param label the label text to be displayed on the panel
     * @param text the text field to be displayed
     */
    public DefaultTextStep(String name, String label, String text)
    {
        super();
        // A null name becomes "", so getStepTitle never returns null when no title is set.
        setName(name==null?"":name);

        setLayout( new BoxLayout(this, BoxLayout.Y_AXIS));
        
        add( Box.createVerticalStrut( 12 ) );
        // getHTMLString calls toUpperCase on the label, so a null label throws here.
        m_label.setText( LayoutHelper.getHTMLString( label ) );
        m_label.setHorizontalAlignment( JLabel.LEFT );
        add( m_label );
        
            // The text label is added below a 20 pixel gap; the fixed 400x300 preferred size
            // decides the step size in the dialog.
            add( Box.createVerticalStrut( 20 ) );
            m_text.setText( text );
            m_text.setHorizontalTextPosition( JLabel.LEFT );
            add( m_text );
            // Only this constructor fixes the preferred size; the others size from their content.
            setPreferredSize(new Dimension(400,300));
       
    }
    
    
    /**
     * Constructor for DefaultTextStep
     */
    public DefaultTextStep( String name, String label )
    {
        super();
        setName( name == null ? "" : name ); //$NON-NLS-1$

        // Only the two later constructors apply the default border; this one has no top strut.
        setBorder( LayoutHelper.createDefaultBorder());

        setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
            m_label.setText( LayoutHelper.getHTMLString( label ) );
            add( m_label );
            add( Box.createVerticalStrut( 20 ) );
            // This calls an overridable method from the constructor, so a subclass override runs
            // before that subclass's own fields are set.
            createCustomComponent();
        
    }
    
    /**
     * @param name the name of the step
     * @param label the label text to be displayed on the panel
     * @param component the component to added.
     */
    
    public DefaultTextStep( String name, String label, JComponent component )
    {
        super();
        setName(name==null?"":name);
         
        // The component is not checked here; a null component fails later at add.
        m_component = component;
        
        
        setBorder( LayoutHelper.createDefaultBorder());

        setLayout( new BoxLayout(this, BoxLayout.Y_AXIS));
        
        m_label.setText( LayoutHelper.getHTMLString( label ) );
        // A fixed 160x20 preferred size may clip long or multi-line label text, depending on the
        // layout.
        m_label.setPreferredSize( new Dimension( 160, 20 ) );
        m_label.setVerticalAlignment( JLabel.TOP );
        m_label.setHorizontalAlignment( JLabel.LEFT );
        add( m_label );
            add( Box.createVerticalStrut( 20 ) );
            add( m_component );
        
    }

    //#######################################################################################################################
    // Public methods
    //#######################################################################################################################
    
    
    
    /**
     * Creates the custom component and adds it to the step.
     */
    public  void createCustomComponent()
    {
        // Each call adds another label to the panel and replaces the reference, so earlier ones
        // stay visible.
        m_component = new JLabel();
        add( m_component );
        
    }    /**
    * Get the custom text label.
    */
    public JLabel getCustomText()
    {
        // Only the three-argument constructor adds m_text to the panel; in other steps this label
        // is never shown.
        return m_text;
    }

    /**
     * Get the custom label.
     */
    public JLabel getCustomLabel()
    {
        return m_label;
    }

    /**
     * Get the custom component.
     */
    public JComponent getCustomComponent()
    {
        return m_component;
    }

}
