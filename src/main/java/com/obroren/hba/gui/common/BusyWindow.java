/*
 * Shows a modal message window while a supplied Runnable runs on its own thread. show() packs the
 * window, centres it and starts a worker thread running executeOnShow. In a finally block, the
 * worker queues disposal on the event dispatch thread, then executeAfterClose and clearing value.
 * The caller blocks in the modal super.show() until that disposal. setBusyMessage and setBusyIcon
 * route updates to the event dispatch thread, so the worker may call them. executeOnShow stays
 * set, so each show() call runs it again on a new thread.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.util.Platform;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * This class is used to show BusyWindow to any process which is running for a long time
 * <br>
 * This class provides functionality to pass the executable code which needs to
 * run and to set the message which is displayed in the Window. <br>
 * setBusyMessage() can be called dynamically also.
 * <br>
 * setExecuteOnShow() is used to set the executable code which needs to run.
 * <br>
 * setExecuteAfterClose() is used to set the executable code which has to be executed after the busywindow is closed.
 * <br>
 * show() is used to show the BusyWindow
 * <br>
 * The executable code can be called multiple times, if we call the show() multiple times
 */
public class BusyWindow extends JDialog
{

    private static final long serialVersionUID = 1L;

    private JLabel busyLabel = new JLabel();
    
    private Border labelBorder;
    
    private Runnable executeOnShow;
	
	private Runnable executeAfterClose;

    /**
     * Extra pixels added to the left and right label border; for example, padding 48 gives 64 on
     * each side and 16 at top and bottom.
     */
    private int padding = 0;
    
    /**
     * Holds a result passed between the task and its caller; it is reset to null after the window
     * closes.
     */
    private Object value = null;
	
    public BusyWindow(Frame owner)
    {
        super(owner, true);
        jbInit();
    }
    
    public BusyWindow(Frame owner, int padding)
    {
        super(owner, true);
        this.padding = padding;
        jbInit();
    }
    
    public BusyWindow(Dialog owner)
    {
        super(owner, true);
        jbInit();
    }
    
    public BusyWindow(Dialog owner, int padding)
    {
        super(owner, true);
        this.padding = padding;
        jbInit();
    }
    
    public void setBusyMessage(final String message)
    {
        // Updates run directly on the event dispatch thread and are queued otherwise; pack()
        // resizes the window to fit the new text.
        if (SwingUtilities.isEventDispatchThread())
        {
            busyLabel.setText(message);
            pack();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                   busyLabel.setText(message);
                   pack();
               }
            });
        }
    }
    
    public void setBusyIcon(final Icon icon)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            busyLabel.setIcon(icon);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                   busyLabel.setIcon(icon);
               }
            });
        }
    }
    
    public void setExecuteOnShow(Runnable executeOnShow)
    {
        this.executeOnShow = executeOnShow;
    }
    
    public void setValue(Object val)
    {
        this.value = val;
    }
    
    public Object getValue()
    {
        return value;
    }
    
    
    public void setExecuteAfterClose(Runnable executeAfterClose)
    {
    	this.executeAfterClose = executeAfterClose;
    }
    
    public void show()
    {
        pack();
        GuiUtility.centerOnComponent(this, HBAApplication.getMainFrame());
        // On Linux the window is created resizable and only made fixed-size by this queued call,
        // after packing and centring.
        if (Platform.isLinuxPlatform())
        {
        	SwingUtilities.invokeLater(new Runnable()
        	{
        		public void run()
        		{
        			setResizable(false);
        		}
        	});
        }
        
        Runnable executeCode = new Runnable()
        {
            public void run()
            {
                try
                {
                    // A null task still reaches the finally block, so the window closes almost at
                    // once.
                    if (executeOnShow != null)
                    {
                        executeOnShow.run();
                    }
                }
                finally
                {
                    // Disposal is queued rather than done on the worker thread so that Swing is
                    // touched only on the event dispatch thread, and it runs even if the task
                    // throws.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            dispose();
                            if (executeAfterClose != null)
                            {
                                executeAfterClose.run();
                            }
                            value = null;
                        }
                    });
                }
            }
        };
        
        String threadName = getTitle() + "-Busy"; 
        Thread th = new Thread(executeCode, threadName);
        th.start();
        // Blocks here until the queued dispose closes the modal window.
        super.show();
    }
    
    private void jbInit()
    {
        labelBorder = BorderFactory.createEmptyBorder(16, 16+padding, 16, 16+padding);
        busyLabel.setBorder(labelBorder);
        busyLabel.setForeground(UIManager.getColor("windowText"));
        getContentPane().add(busyLabel, BorderLayout.CENTER);
        setTitle(ResourceManager.getString("common.message.title.text"));
        if (Platform.isLinuxPlatform()) {
			 setResizable(true);
		 } else {
			 setResizable(false);
	     }
		 // The user cannot close the window; only the worker's finally block disposes it.
		 setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    }
    
    /**
     * Demo that shows three messages five seconds apart, then closes about fifteen seconds after
     * the window appears.
     */
    public static void main(String args[]) {
        
        final BusyWindow busyWindow = new BusyWindow(new JFrame(), 48);
        busyWindow.setBusyMessage("First Message...");
        busyWindow.setExecuteOnShow(new Runnable()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(5000);
                    busyWindow.setBusyMessage("Second Message which is a little long...");
                    Thread.sleep(5000);
                    busyWindow.setBusyMessage("Short Last Message...");
                    Thread.sleep(5000);
                }
                catch(Exception e)
                {
                    //Do nothing
                }
            }
        });
        busyWindow.show();
	}
    
}
