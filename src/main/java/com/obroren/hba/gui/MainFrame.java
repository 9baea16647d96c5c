/*
 * Builds the application window: a vertical split with the navigator panel above and a tabbed log
 * area below, plus a status bar of state, user, agent, port and last-update labels. Menus and
 * actions come from a properties resource fed to the inherited GUI builder. Every action built
 * that way is then given this frame as owner, and the polling and display-option menu items are
 * set from GuiInfoCache. The constructor sets the title and host address, builds the GUI and then
 * restores saved window settings; closing the frame saves them and shuts the application down.
 */
package com.obroren.hba.gui;

import com.obroren.common.ui.components.BStatusBar;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.gui.action.HBAMgmtAction;
import com.obroren.hba.gui.common.BFrame;
import com.obroren.hba.gui.common.BRadioButtonMenuItem;
import com.obroren.hba.gui.common.GuiBuilder;
import com.obroren.hba.gui.common.WindowSaver;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.ApplicationLogPanel;
import com.obroren.hba.gui.log.MasterLogPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * The Application MainFrame
 */
public class MainFrame extends BFrame {

	JLabel  _ipLabel;
   
    /**
     * Self reference handed to WindowSaver when settings are loaded and saved.
     */
    private MainFrame   			_mainFrame = this;

    private MainPanel   			_panelMain; 
    
    private JLabel      			_portLabel;
    
    JLabel 	_userLabel;
 
    JLabel   _stateLabel;
    
    JLabel  _lastUpdateLabel;

    private String      hostName;

    BStatusBar statusBar;

    /**
     * Split
     */
    private JSplitPane splitPane;
    
    private JTabbedPane pane;
    
    //~ Constructors -----------------------------------------------------------

	/**
	 * @throws IOException
	 */
    public MainFrame() throws IOException{
        super(true);
        
        // Window settings are loaded only after initGui, so they apply to the finished frame.
        initData();
        initGui();
        WindowSaver.loadSettings(_mainFrame);
    }

    /**
     * Menu lookups delegate to the GUI builder, keyed by the item's display text.
     */
    public JMenuItem getMenuItem(String display){
        return getGuiBuilder().getMenuItem(display);
	}
	
	public JMenuItem getCheckedMenuItem(String display){
        return getGuiBuilder().getCheckBoxMenuItem(display);
	}
    public BRadioButtonMenuItem getRadioButtonMenuItem(String display){
        return getGuiBuilder().getRadioButtonMenuItem(display);
	}

	public JMenu getMenu(String display){
        return getGuiBuilder().getMenu(display);
	}
	
	public BStatusBar getStatusBar() {
		return statusBar;
	}


	public JLabel getIPLabel() {
		return _ipLabel;
	}

	public JLabel getUserLabel(){
		return _userLabel; 
	}

	public JLabel getStateLabel(){
        return _stateLabel; 
	}
    public JLabel get_lastUpdateLabel(){ return _lastUpdateLabel; }
    public void set_lastUpdateLabel(JLabel val){
    	_lastUpdateLabel = val;
    }

    public JLabel get_portLabel() { return _portLabel; }

	/**
	 * Scans the tab components and returns the first MasterLogPanel. It returns null when there is
	 * none, or when initGui has not yet created the tabbed pane.
	 */
	public MasterLogPanel getMasterLogPanel() {
		MasterLogPanel ret = null;
		if (pane != null) {
			Component[] components = pane.getComponents();
			if (components != null) {
				for (Component comp : components) {
					if (comp instanceof MasterLogPanel) {
						ret = (MasterLogPanel) comp;
						break;
					}
				}
			}
		}
		return ret;
	}
    //~ Methods ----------------------------------------------------------------

    /**
     * InitGUI
     * @throws IOException
     */
    protected void initGui() throws IOException {
        setIconImage(((ImageIcon) GuiInfoCache.getHcmIcon()).getImage());
                 
        _panelMain = new MainPanel();

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setTopComponent(_panelMain);

        pane = new JTabbedPane();
        pane.add("Master Log", new MasterLogPanel());
        ApplicationLogPanel appPanel = new ApplicationLogPanel();
        appPanel.setName("AppPanel");
		pane.add("Application Log", appPanel);
		

    	pane.addChangeListener(new ChangeListener() {
			/* (non-Javadoc)
			 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
			 */
			public void stateChanged(ChangeEvent evt) {
		    	JTabbedPane pane = (JTabbedPane)evt.getSource();
		    	int sel = pane.getSelectedIndex();
		    	// Selecting the Application Log tab, index 1, calls execute on the shared
		    	// ApplicationLog each time that tab is chosen.
		    	if (sel == 1) {
		    		ApplicationLog log = ApplicationLog.getInstance();
		    		log.execute();
		    	} else if (sel == 0) {
		    		pane.setSelectedIndex(0);
		    	}
			}
		});
        splitPane.setBottomComponent(pane);
        splitPane.setOneTouchExpandable(true);
        // The divider starts 300 pixels from the top, which sets the height of the main panel.
        splitPane.setDividerLocation(300);
        splitPane.setDividerSize(8);


        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(splitPane, BorderLayout.CENTER);

        statusBar = new BStatusBar();

        HBAApplication.getHbaConfig();

        _userLabel = new JLabel("User: ");
        _ipLabel = new JLabel("Agent: ");
        _portLabel = new JLabel("Port: ");
        _stateLabel = new JLabel("");
		// The timestamp is taken once, when the frame is built.
		_lastUpdateLabel = new JLabel("Last Updated: " + new Date());
		
        statusBar.addRightComponent(_stateLabel);
        statusBar.addRightComponent(_userLabel);
        statusBar.addRightComponent(_ipLabel);
        statusBar.addRightComponent(_portLabel);
        statusBar.addRightComponent(_lastUpdateLabel);
        contentPane.add(statusBar, BorderLayout.SOUTH);

        getContentPane().add(contentPane, BorderLayout.CENTER);

        InputStream guiResourceStream = null;   

        // The resource is looked up with the system class loader first. If that fails, the
        // thread's context loader is tried, falling back to the system loader when the thread has
        // none.
        guiResourceStream = ClassLoader.getSystemResourceAsStream("com/obroren/hba/resources/MainFrame.properties");

        if (guiResourceStream == null){
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if(loader == null){
				loader = ClassLoader.getSystemClassLoader();
            }
            guiResourceStream = loader.getResourceAsStream("com/obroren/hba/resources/MainFrame.properties");
        }

        try{
            // The frame's action map is made first so the builder fills it with the actions it
            // creates, and initActions can hand each of them this frame as owner.
            getActionMap();
            createGui(guiResourceStream);
            initActions();

            // "Polling On" is checked from the cached discovery setup. The radio item named by the
            // cached display option is selected only if such an item exists.
            JMenuItem pollingMenuItem = getCheckedMenuItem("Polling On");
            GuiInfoCache cache = GuiInfoCache.getInstance();
            SetupDiscoveryDO currentDiscoverySetup = cache.getCurrentDiscoverySetupToCache();
            pollingMenuItem.setSelected(currentDiscoverySetup.isKeepPoling());
            JMenuItem displayOptionWWN = getRadioButtonMenuItem(cache.getDisplayOption());
            if(displayOptionWWN != null){
                displayOptionWWN.setSelected(true);
            }
		}catch (IOException e) {
            Logger.getLogger(getClass()).warn("MainFrame.initGui()", e);
			throw e;
		}
        finally{
            if(guiResourceStream != null){   
                guiResourceStream.close();
            }
        }
    }

    /**
     * InitAction
     */
    protected void initActions() {
        // Every value in the action map is cast to HBAMgmtAction, so any other type of entry would
        // throw ClassCastException.
        Map actionsMap = getActionMap();
        Collection actions = actionsMap.values();
        Iterator iterator = actions.iterator();
        Object action = null;

        while (iterator.hasNext()) {
            action = iterator.next();

            ((HBAMgmtAction) action).setOwnerFrame(this);
        }
    }

    /**
     * InitData
     */
    protected void initData() {
        try {
            // hostName becomes the local IP address in text form, or an empty string when the host
            // cannot be resolved.
            hostName = InetAddress.getLocalHost().getHostAddress(); 
        } catch (UnknownHostException e) {
            Logger.getLogger(getClass()).warn("MainFrame.initData()", e);
            hostName = "";
        }
        setTitle(HBAApplication.applicationName);
    }

    /**
     * Saves the window settings and shuts the application down when the frame closes.
     * @param e
     */
    protected void processWindowEvent(WindowEvent e) {
        // Both closing and closed events save the window settings and shut the application down
        // before the superclass does its default handling.
        if (e.getID() == WindowEvent.WINDOW_CLOSED ||
                (e.getID()) == WindowEvent.WINDOW_CLOSING) {
            Logger.getLogger(getClass()).info("System is shuting down");
            WindowSaver.saveSettings(_mainFrame);
        	HBAApplication.getInstance();
        	HBAApplication.shutdown();
        }

        super.processWindowEvent(e);
    }
    
    public GuiBuilder getMainGuiBuilder()
    {
        return getGuiBuilder();
    }

}
