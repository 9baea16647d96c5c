/*
 * Wraps a JCalendar behind a combo box that shows the selected date as its only item and opens the
 * calendar in a modal dialog when the combo is clicked. The constructor builds the combo with a
 * click listener, wires the property listeners, then limits the year chooser to the current year
 * through 3000. Clicks reach handleMouseEvent, which creates the dialog on first use and then
 * toggles it. Choosing a different day fires the "calendar" property change, which rewrites the
 * combo text and disposes the dialog. The calendar, combo and dialog are instance state shared by
 * every listener.
 */
package com.obroren.common.ui.util;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BPopupComboBox;
import com.brilatra.common.laf.CommonLookAndFeel;
import com.toedter.calendar.JCalendar;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalComboBoxButton;

/**
 * Simple date chooser control.
 * Uses JCalendar as the date chooser.
 * With this class as a wrapper, we are free to change the underlying calendar control implementation.
 * Underlying calendar implementation is not exposed to the client.
 * 
 */
public class BCalendarControl
{
    //////////////////// Private Constants ////////////////////
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Full month name, two-digit day, a comma and a space, then the four-digit year; this is the
     * text shown in the combo.
     */
    private final static SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("MMMM dd,' 'yyyy");

    //////////////////// Properties ////////////////////
    /** Embedded calendar widget */
    private final JCalendar m_calendar = new JCalendar();
    /**
     * Displays the date text; its click listener is what opens the calendar dialog.
     */
    private final BPopupComboBox cb;
    /**
     * Null until the first click, then reused; the property listener disposes it when the day
     * changes.
     */
    private JDialog dlg;

    //////////////////// Constructors ////////////////////
    public BCalendarControl(Component comp)
    {
        cb = new BPopupComboBox(new PopupCalendarMouseListener());
        initDateComboBox();
        // Years before the current one can't be picked from the year chooser.
        setStartYear(Calendar.getInstance().get(Calendar.YEAR));
          
        // defaulting this EndYear to 3000
        setEndYear( 3000 );
    }
    
    ////////////////// Public Accessors //////////////////
    public void setStartYear(int startYear)
    {
    	m_calendar.getYearChooser().setStartYear( startYear );
    }
    
    public void setEndYear(int endYear)
    {
    	m_calendar.getYearChooser().setEndYear( endYear );
    }
    
    /**
     * @return
     *     The calendar.
     */
    public Calendar getCalendar()
    {
        return m_calendar.getCalendar();
    }
    
    /**
     * 
     * @return 
     *      isPassed (bool)
     */
    
    public boolean isDatePassed()
    {
        // Compares the full timestamp, time of day included, against the current moment, so a date
        // equal to today counts as passed once its stored time is earlier than now.
        return getDate().before(new Date());
    }

    /**
     * @return
     *     The date.
     */
    public Date getDate()
    {
        return m_calendar.getCalendar().getTime();
    }

    /**
     * @param date
     *     The date.
     */
    public void setDate(Date date)
    {
        // Copies the instant into a fresh Calendar in the default time zone and locale instead of
        // keeping the caller's Date.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        m_calendar.setCalendar(c);
    }
    
    public JComboBox getUI()
    {
        return cb;
    }
    
    public void setEnabled(boolean enabled) 
    {
    	cb.setEnabled(enabled);
    }
    
    ////////////////// Private Mutators //////////////////
    /** 
     * initialize the basic date chooser component
     */
    private void initDateComboBox()
    {
        m_calendar.addMouseListener(new ModifyDateMouseListener());
        // The same listener class is registered on both the calendar and the combo, and reacts
        // only to events whose property name is "calendar".
        m_calendar.addPropertyChangeListener(new LocalPropertyChangeListener(m_calendar, cb));
        cb.addPropertyChangeListener(new LocalPropertyChangeListener(m_calendar, cb));

        // Ensures a calendar exists before its time is read for the initial combo text.
        if(m_calendar.getCalendar() == null) m_calendar.setCalendar(Calendar.getInstance());
        this.setDateComboBoxText(m_calendar.getCalendar().getTime());
    }
    
    private void setDateComboBoxText(Date d)
    {
        // Keeps a single item: the old text is removed before the new one is added.
        if ( cb.getItemCount() > 0 )
            cb.removeAllItems();
        
        cb.addItem( dateChanged( d ) );
        cb.repaint();
    }
    
    
    /**
     * Subclasses can override this to change how the date reads in the combo.
     */
    protected String dateChanged( Date date )
    {
        return YEAR_FORMAT.format(date);
    }
        
    private class ModifyDateMouseListener extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            this.handleMouseEvent(e);
        }

        void handleMouseEvent(MouseEvent e)
        {
            // Each click or press on the calendar adds a text area holding the date as MM/dd/yyyy
            // to the combo's child components.
            String dateString = DATE_FORMAT.format(m_calendar.getCalendar().getTime());

            cb.add(new JTextArea(dateString), null);
        }

        public void mousePressed(MouseEvent e)
        {
            this.handleMouseEvent(e);
        }
    }
    
    private class LocalPropertyChangeListener implements PropertyChangeListener
    {
        JCalendar calendar = null;
        BComboBox dateComboBox = null;
        
        LocalPropertyChangeListener(JCalendar calendar, BComboBox dateComboBox)
        {
            this.calendar = calendar;
            this.dateComboBox = dateComboBox;
        }
        
        public void propertyChange(PropertyChangeEvent evt)
        {
            if(evt.getPropertyName().equals("calendar"))
            {
                Calendar old = (Calendar)evt.getOldValue();
                Calendar changed = (Calendar)evt.getNewValue();
                   
                if ( dateComboBox.getItemCount() > 0 )
                    dateComboBox.removeAllItems();
                
                setDateComboBoxText(m_calendar.getCalendar().getTime());
                // Closes the dialog only when the day of month differs, e.g. old day 5 and new day
                // 12 disposes it, while switching month and keeping day 5 leaves it open.
                if (dlg != null) {
                	int oldDay = old.get(Calendar.DAY_OF_MONTH);
                	int newDay = changed.get(Calendar.DAY_OF_MONTH);
                	
                	if (oldDay != newDay) {
                		dlg.dispose();
                	}
                }
            }
        }
    }
    
    private class PopupCalendarMouseListener extends MouseAdapter {
    	
    	public void mouseClicked( MouseEvent e )
        {
            handleMouseEvent(e);
        }
    }
    
    protected void handleMouseEvent( MouseEvent e)
    {
        Point popupLocation = null;
        
        Object o = e.getSource();
        // Clicks on a disabled Metal combo arrow button are ignored; any other source continues.
        if (o instanceof MetalComboBoxButton) {
        	MetalComboBoxButton btn = (MetalComboBoxButton)o;
        	boolean isEnabled = btn.isEnabled();
        	if (!isEnabled) {
        		return;
        	}
        }
        
        if(dlg == null)
        {
            // The dialog is owned by the window holding the clicked component, and
            // APPLICATION_MODAL blocks input to the other windows while it shows.
            Window w = (Window) ((JComponent)e.getComponent()).getTopLevelAncestor();
            dlg = new JDialog( w, "Calendar",  Dialog.ModalityType.APPLICATION_MODAL );
            dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        }
        
        // Adding a component that already has a parent moves it, so the one calendar is reused on
        // every click.
        dlg.getContentPane().add(m_calendar);
        setDateComboBoxText(m_calendar.getCalendar().getTime());
        // Suppresses the combo's own drop-down so only the dialog appears.
        cb.hidePopup();


        // A click while the dialog is showing hides it instead of reopening it.
        if(dlg.isShowing())
        {
            dlg.pack();
            dlg.setVisible(false);
        }
        else
        {
            Point location = cb.getLocationOnScreen(); 
            Dimension dim = cb.getSize();
            // Puts the dialog's top-left corner 5 pixels below the combo's bottom-left edge on
            // screen.
            popupLocation = new Point(location.x, (int)(location.y + dim.getHeight() + 5));

            dlg.setLocation(popupLocation);
            dlg.pack();
            // Because the dialog is modal, this call blocks until the dialog is hidden or
            // disposed.
            dlg.setVisible(true);
        }
    }
    /**
     * Main only used for testing.
     */
    public static void main( String[] args )
    {
        try
        {
            UIManager.setLookAndFeel( new CommonLookAndFeel() );
        }
        catch ( UnsupportedLookAndFeelException exc )
        {
            exc.printStackTrace();
        }

        JOptionPane.showConfirmDialog( null ,new BCalendarControl(null).getUI());
        // Exits once the confirm dialog closes, whichever button was pressed.
        System.exit(0);
    }
}
