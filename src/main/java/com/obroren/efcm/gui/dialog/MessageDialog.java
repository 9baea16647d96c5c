/*
 * Builds and shows message, option and confirm dialogs that have a bounded, scrollable text area,
 * an optional look-and-feel icon, a status line and OK/Cancel-style buttons. Every request carries
 * a key, and one is generated when none is given. A static map from each key to an info record
 * lets a second request with a key already in the map reuse the open dialog: it swaps in the new
 * message and shows a repeat count with first and last times. The public static entry points
 * choose button texts and modality, then go through _showMessageDialog, which builds the dialog
 * with _getMessageDialog on the event dispatch thread, either directly or by posting a runnable
 * and polling for the result. Closing records the chosen status and removes the key, so the next
 * request with that key builds a new dialog.
 */
package com.obroren.efcm.gui.dialog;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;
import com.obroren.efcm.gui.GUIUtil;
import com.obroren.efcm.gui.SquareLayout;
import com.obroren.efcm.gui.component.MultiLabel;
import com.obroren.efcm.platform.Platform;
import com.obroren.efcm.util.DateUtil;
import com.obroren.efcm.util.StringUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Dialog whose outcome is read through getStatus: APPROVE_OPTION after the OK/Yes button,
 * CANCEL_OPTION after Cancel/No, close(), or any show that ends without a button press.
 */
public class MessageDialog extends ConnexDialog
{
    private static final DebugTag _TAG = CommonConstants.COMMON_GUI_TAG;

    /**
     * Last generated key value, kept so generated keys rise strictly even when two are made in the
     * same millisecond.
     */
    private static long _lastID = 0L;
    private static MessageDialog _instance = null;

    /**
     * Key under which this dialog sits in _index. _getMessageDialog sets it after building, and
     * close(int) uses it to remove the entry.
     */
    private String _key = null;

    private JPanel _buttonPanel = null;
    private JButton _okButton = null;
    private JButton _cancelButton = null;
    private JButton _helpButton = null;

    /**
     * Filled by _setStatus with the first-shown time, or with a count and first/last times once
     * the key repeats.
     */
    private JLabel _statusLabel = new MultiLabel(" \n ");

    private JPanel _messagePanel = null;
    private JComponent _clientComponent = null;

    public static final int CANCEL_OPTION = 0;
    public static final int APPROVE_OPTION = 1;
    /**
     * Returned by showConfirmDialog for an unsupported option type. The keyed showMessageDialog
     * overload also passes it as the icon type; at -1 it matches none of the four types in
     * _getIcon, so no icon is shown.
     */
    public static final int NOT_SHOWN = -1;

    /**
     * Button captions are looked up once, when the class is initialised, from the common resource
     * manager.
     */
    private static IResourceManager rm = CommonResourceManager.getInstance();
    private static final String _TEXT_POSTFIX = ".text";
    private static final String _OKTEXT_KEY = "common.message.ok" + _TEXT_POSTFIX;
    private static final String _CANCELTEXT_KEY = "common.message.cancel" + _TEXT_POSTFIX;
    private static final String _YESTEXT_KEY = "common.message.yes" + _TEXT_POSTFIX;
    private static final String _NOTEXT_KEY = "common.message.no" + _TEXT_POSTFIX;
    private static final String _HELPTEXT_KEY = "common.message.help" + _TEXT_POSTFIX;

    private static String _okStr = rm.getString(_OKTEXT_KEY);
    private static String _cancelStr = rm.getString(_CANCELTEXT_KEY);
    private static String _yesStr = rm.getString(_YESTEXT_KEY);
    private static String _noStr = rm.getString(_NOTEXT_KEY);
    private static String _helpStr = rm.getString(_HELPTEXT_KEY);

    /**
     * Reset to CANCEL_OPTION by every show, so only a button press through close(int) can leave
     * APPROVE_OPTION.
     */
    private int _status = CANCEL_OPTION;
    private String _helpText = _helpStr;

    /**
     * Per-key record of the live dialog and how often it was requested. The count starts at 1, and
     * both times start at the moment of creation.
     */
    private static class _MessageDialogInfo
    {
        private String _key = null;
        private MessageDialog _instance = null;
        private long _firstTimeShown;
        private long _lastTimeShown;
        private int _numberOfInstances = 1;

        _MessageDialogInfo(String key, MessageDialog instance) {
            _key = key;
            _instance = instance;
            long time = System.currentTimeMillis();
            _firstTimeShown = time;
            _lastTimeShown = time;
        }

        String getKey() {
            return _key;
        }

        long getFirstTimeShown() {
            return _firstTimeShown;
        }

        long getLastTimeShown() {
            return _lastTimeShown;
        }

        void setLastTimeShown() {
            _lastTimeShown = System.currentTimeMillis();
        }

        void incrementInstanceCount() {
            _numberOfInstances++;
        }

        int getInstanceCount() {
            return _numberOfInstances;
        }

        MessageDialog getMessageDialog() {
            return _instance;
        }

        @Override
        public String toString() {
            return "_MessageDialogInfo - #instances: " + getInstanceCount();
        }
    }

    /**
     * Maps key strings to _MessageDialogInfo. Entries are added when a dialog is first built for a
     * key and removed only by close(int), and both places lock on this map.
     */
    private static Map _index = new HashMap();

    /**
     * Passes a null key, so each call gets a generated key and therefore a new dialog.
     */
    public static MessageDialog showMessageDialog(Frame owner, String title, String message, boolean okButton)
    {
        return showMessageDialog(owner, title, message, okButton, null);
    }

    /**
     * OK_CANCEL_OPTION gets OK and Cancel buttons, and YES_NO_OPTION gets the OK caption only. Any
     * other type is logged and yields null without building anything. The optionType is also
     * passed on in the icon-type position.
     */
    public static MessageDialog showOptionDialog(
        Frame owner,
        String title,
        String message,
        int optionType,
        String key)
    {
        String okText = null;
        String cancelText = null;
        switch (optionType) {
        case JOptionPane.OK_CANCEL_OPTION:
            okText = _okStr;
            cancelText = _cancelStr;
            break;
        case JOptionPane.YES_NO_OPTION:
            okText = _okStr;
            break;
        default:
            Debug.printStackTrace(Debug.CRITICAL, "Illegal option pane optionType: " + optionType);
            return null;
        }
        return _showMessageDialog(owner, title, true, message, okText, cancelText, key, optionType);
    }

    /**
     * Convenience form with no key, so every call opens a separate modal confirm dialog.
     */
    public static int showConfirmDialog(
        Frame owner,
        String title,
        String message,
        int optionType,
        int iconType)
    {
        return showConfirmDialog(owner, title, message, optionType, iconType, null);
    }

    /**
     * Only YES_NO_OPTION is supported. It shows a modal dialog with Yes/No captions and returns
     * its status once _showMessageDialog returns. Any other type is logged and NOT_SHOWN is
     * returned.
     */
    public static int showConfirmDialog(
        Frame owner,
        String title,
        String message,
        int optionType,
        int iconType,
        String key)
    {
        String okText = null;
        String cancelText = null;
        switch (optionType) {
        case JOptionPane.YES_NO_OPTION:
            okText = _yesStr;
            cancelText = _noStr;
            return _showMessageDialog(owner, title, true, message, okText, cancelText, key, iconType).getStatus();
        default:
            Debug.printStackTrace(Debug.CRITICAL, "Illegal option pane optionType: " + optionType);
            return NOT_SHOWN;
        }
    }

    /**
     * Like showConfirmDialog, but returns the built dialog without showing it, leaving show and
     * getStatus to the caller.
     */
    public static MessageDialog getConfirmDialog(
        Frame owner,
        String title,
        String message,
        int optionType,
        int iconType)
    {
        return getConfirmDialog(owner, title, message, optionType, iconType, null);
    }

    /**
     * Builds a Yes/No dialog but does not show it. Any option type other than YES_NO_OPTION is
     * logged and null is returned.
     */
    public static MessageDialog getConfirmDialog(
        Frame owner,
        String title,
        String message,
        int optionType,
        int iconType,
        String key)
    {
        String okText = null;
        String cancelText = null;
        switch (optionType) {
        case JOptionPane.YES_NO_OPTION:
            okText = _yesStr;
            cancelText = _noStr;
            return _getMessageDialog(owner, title, true, message, okText, cancelText, key, iconType);
        default:
            Debug.printStackTrace(Debug.CRITICAL, "Illegal option pane optionType: " + optionType);
            return null;
        }
    }

    /**
     * Non-modal, always with an OK button and no Cancel button. NOT_SHOWN as the icon type means
     * no icon.
     */
    public static MessageDialog showMessageDialog(Frame owner, String title, String message, boolean okButton, String key)
    {
        return _showMessageDialog(owner, title, false, message, _okStr, null, key, NOT_SHOWN);
    }

    /**
     * Non-modal with a generated key; the given optionType is used as the icon type.
     */
    public static MessageDialog showMessageDialog(Frame owner, String title, String message, boolean okButton, int optionType)
    {
        return _showMessageDialog(owner, title, false, message, _okStr, null, null, optionType);
    }

    /**
     * Modal variant that returns the status. When okButton is false there are no buttons at all.
     */
    public static int showModalMessageDialog(
        Frame owner,
        String title,
        String message,
        boolean okButton,
        String key,
        int iconType)
    {
        return _showMessageDialog(owner, title, true, message, okButton ? _okStr : null, null, key, iconType).getStatus();
    }

    /**
     * Non-modal variant that returns the dialog. The OK button appears only when okButton is true.
     */
    public static MessageDialog showMessageDialog(
        Frame owner,
        String title,
        String message,
        boolean okButton,
        String key,
        int iconType)
    {
        return _showMessageDialog(owner, title, false, message, okButton ? _okStr : null, null, key, iconType);
    }

    /**
     * Adds a message title, shown in a label above the message text.
     */
    public static MessageDialog showMessageDialog(
        Frame owner,
        String title,
        String messageTitle,
        String message,
        boolean okButton,
        String key,
        int iconType)
    {
        return _showMessageDialog(owner, title, false, messageTitle, message, okButton ? _okStr : null, null, key, iconType);
    }

    /**
     * Same as the full builder but with an empty message title.
     */
    private static synchronized MessageDialog _getMessageDialog(Frame owner, String title, boolean modal,
        String message, String okText, String cancelText, String key, int iconType) 
    {
        return _getMessageDialog(owner, title, modal, "", message, okText, cancelText, key, iconType);
    }
   
    /**
     * Modal variant with a message title; it returns the dialog rather than its status.
     */
    public static MessageDialog showModalMessageDialog(Frame owner, String title, String messageTitle, String message, boolean okButton, String key, int iconType)
    {
        return _showMessageDialog(owner, title, true, messageTitle, message, okButton ? _okStr : null, null, key, iconType);
    }

    /**
     * Core builder, synchronized on the class, which also serialises _generateKey. It either
     * creates a dialog for a new key or refreshes the existing one.
     */
    private static synchronized MessageDialog _getMessageDialog(
        Frame owner,
        String title,
        boolean modal,
        String messageTitle,
        String message,
        String okText,
        String cancelText,
        String key,
        int iconType)
    {
        // A null message is logged and yields null, and no map entry is made.
        if (message == null) {
            Debug.printStackTrace(Debug.CRITICAL, "Tried to pop up MessageDialog with null message");
            return null;
        }

        // A generated key can never match an existing entry, so keyless requests always get a
        // fresh dialog.
        if (key == null) {
            key = _generateKey();
        }

        MessageDialog d = null;
        // The title length in characters becomes the starting column count less 5: a 30-character
        // title makes the text area at least 25 columns wide.
        int titleWidth = title.length();

        // Lookup and insert happen under one lock, so concurrent requests with the same key end up
        // with a single dialog.
        synchronized (_index) {

            _MessageDialogInfo info = (_MessageDialogInfo) _index.get(key);
            if (info == null) {
                JComponent clientComponent = _getMessagePan(titleWidth, message, iconType);
                d = new MessageDialog(owner, title, modal, messageTitle, key, okText, cancelText, null, clientComponent, iconType);
                info = new _MessageDialogInfo(key, d);
                // At this point d._key is still null, so the log in _setStatus shows "[empty]" for
                // a first build.
                d._setStatus(info);
                _index.put(key, info);
                GUIUtil.constrain(d._messagePanel,
                                  _getMessagePan(titleWidth, message, iconType),
                                  0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
                                  0, 0, 0, 0);
            } else {
                // a dialog with this key is already up: reuse it and count the repeat
                d = info.getMessageDialog();
                // Drops the previous message panel so the new message replaces it rather than
                // stacking below it.
                d._messagePanel.removeAll();

                GUIUtil.constrain(d._messagePanel,
                                  _getMessagePan(titleWidth, message, iconType),
                                  0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
                                  0, 0, 0, 0);
                // Refreshes the last time and bumps the count. A third request with the same key
                // shows "# Instances: 3" plus the first and last times.
                info.setLastTimeShown();
                info.incrementInstanceCount();
                d._setStatus(info);
            }
        }

        // Repacks so the window fits the current message, which may differ in size on reuse.
        d.pack();

        d._key = key;
        return d;
    }

    private static MessageDialog _showMessageDialog(Frame owner, String title, boolean modal, 
        String message, String okText, String cancelText, String key, int iconType) 
    {
        // Uses an empty message title, so the title label takes no visible text.
        return _showMessageDialog(owner, title, modal, new String(""), message, okText, cancelText, key, iconType);
    }

    private static MessageDialog _showMessageDialog(
        Frame owner,
        String title,
        boolean modal,
        String messageTitle,
        String message,
        String okText,
        String cancelText,
        String key,
        int iconType)
    {
        MessageDialog dialog = null;         
        // Already on the event thread: build and show directly.
        if (SwingUtilities.isEventDispatchThread()) {
            dialog = _getMessageDialog(owner, title, modal, messageTitle, message, okText, cancelText, key, iconType);
            dialog.show();
            // For a non-modal dialog, the client component is painted at once so the text appears
            // before control returns to the caller.
            if (!modal)
            {
                dialog.setVisible(true);
                dialog.getClientComponent().paintImmediately(dialog.getClientComponent().getBounds()); 
            }
        } else {
            // build and show on the event thread, then wait until the dialog exists
            _ShowDialogRunnable runnable =
                new _ShowDialogRunnable(owner, title, modal, messageTitle, message, okText, cancelText, key, iconType);
            // The caller's thread polls every 75 ms until the runnable publishes a dialog or
            // reports, through done, that none was built.
            SwingUtilities.invokeLater(runnable);
            dialog = runnable.dialog;
            while (dialog == null && !runnable.done) {
                try {
                    Thread.currentThread().sleep(75);
                } catch (Exception ex) {
                }
                dialog = runnable.dialog;
            }
        }
        return dialog;
    }

    /**
     * Runs the build and show on the event thread for callers on other threads, handing the result
     * back through its two fields.
     */
    private static class _ShowDialogRunnable implements Runnable
    {
        MessageDialog dialog = null;
        /**
         * Set only when no dialog was built, so the polling loop can stop with a null result.
         */
        volatile boolean done = false;
        private Frame _owner = null;
        private String _title = null;
        private boolean _modal = false;
        private String _messageTitle = null;
        private String _message = null;
        private String _okText = null;
        private String _cancelText = null;
        private String _key = null;
        private int _iconType;

        _ShowDialogRunnable(Frame owner, String title, boolean modal, String messageTitle,
            String message, String okText, String cancelText, String key, int iconType)
        {
            _owner = owner;
            _title = title;
            _modal = modal;
            _messageTitle = messageTitle;
            _message = message;
            _okText = okText;
            _cancelText = cancelText;
            _key = key;
            _iconType = iconType;
        }

        /**
         * The dialog field is assigned only after show returns, so the poller sees it from that
         * point on.
         */
        public void run() {
            MessageDialog theDialog = _getMessageDialog(_owner, _title, _modal, _messageTitle,
                _message, _okText, _cancelText, _key, _iconType);
            // A null from the builder (null message) ends the wait through done, and the caller
            // gets null.
            if (theDialog == null) {
                done = true;
                return;
            }
            theDialog.show();
            dialog = theDialog;
        }
    }

    private MessageDialog(Frame owner, String title, boolean modal, String messageTitle, String key, String okText, String cancelText,
        String helpText, JComponent clientComponent, int iconType)
    {
        super(owner, title, modal);
    
        _clientComponent = clientComponent;

        int align = 4;

        SquareLayout sl = new SquareLayout(0, 5, true, true);

        sl.setHorizontalAlignment(align);

        _buttonPanel = new JPanel(sl);

        // An OK button is created only when a caption is given. It is widened by 10 pixels, and a
        // click closes with APPROVE_OPTION.
        if (okText != null) {
            _okButton = new JButton(okText);
            GUIUtil.setPreferredWidth(_okButton, GUIUtil.getPreferredWidth(_okButton) + 10);
            _okButton.addActionListener(
            new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) {
                    close(APPROVE_OPTION);
                }
            });
            // The hook runs before the button is added, so an override can place components ahead
            // of it in the button panel.
            preOKButtonHook(_buttonPanel);
            _buttonPanel.add(_okButton);
        }

        // A Cancel/No button is created only when a caption is given; a click closes with
        // CANCEL_OPTION.
        if (cancelText != null) {
            _cancelButton = new JButton(cancelText);
            _cancelButton.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent e) {
                    close(CANCEL_OPTION);
                }
            });
            preCancelButtonHook(_buttonPanel);
            _buttonPanel.add(_cancelButton);
        }

        _helpText = helpText;

        // Holder for the message component. _getMessageDialog empties and refills it when a key is
        // reused.
        _messagePanel = new JPanel(new GridBagLayout());

        Debug.println(Debug.INFORMATIONAL, _TAG, "Preferred size of message component: " +
            clientComponent.getPreferredSize());

        GUIUtil.constrain(_messagePanel,
                          clientComponent,
                          0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
                          0, 0, 0, 0);

        // Column of rows: 0 message title, 1 message panel, 2 status line, 3 buttons anchored to
        // the south-east.
        JPanel pan = new JPanel();
        pan.setLayout(new GridBagLayout());

        JLabel messageTitleLabel = new JLabel(messageTitle);

        GUIUtil.constrain(pan,
                          messageTitleLabel,
                          0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0,
                          0, 0, 5, 0);

        GUIUtil.constrain(pan,
                          _messagePanel,
                          0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,
                          0, 0, 0, 0);

        // Caps the maximum sizes at 800 by 600, the same bound _getMessagePan puts on the scroll
        // pane.
        clientComponent.setMaximumSize( new Dimension(800, 600));
        _messagePanel.setMaximumSize( new Dimension(800, 600));
        setMaximumSize(new Dimension(800, 600) );

        JPanel statusPan = new JPanel(new GridBagLayout());

        GUIUtil.constrain(statusPan,
                          _statusLabel,
                          0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0,
                          5, 0, 0, 0);

        GUIUtil.constrain(pan,
                          statusPan,
                          0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, 1.0, 0.0,
                          5, 0, 0, 0);

        GUIUtil.constrain(pan,
                          _buttonPanel,
                          0, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHEAST, 1.0, 0.0,
                          11, 0, 0, 0);

        _statusLabel.setHorizontalAlignment(JLabel.CENTER);

        setContent(pan);

        pack();

        // Resizing is turned off except on Linux. If the platform query throws, the resizable
        // setting is left as it was.
        try
        {
            if( !Platform.getPlatform().isLinuxPlatform() )
            {
                setResizable(false);
            }
        }
        catch(Exception e)
        {
        }

        pack();
    }

    /**
     * Sizes a word-wrapping, read-only text area from the message. It counts display lines and the
     * longest line, then sets columns and rows. Example: minimumWidth 30 with "abc\n" followed by
     * 250 characters gives lineCount 1 + 3 = 4, maxLineLen 250, so 120 columns and 5 rows.
     */
    private static JPanel _getMessagePan(int minimumWidth, 
                                         String message, 
                                         int iconType) {

        JPanel pan =  new JPanel(new GridBagLayout());

        int maxLineLen = minimumWidth - 5;
        int lineCount = 0;
        int adjustedLineCount = 0;

        int len = message == null ? 0 : message.length(); // Note: message will never be null, but just in case
        int linelen = 0;

        // count display lines, wrapping long lines at 120 columns
        for (int i = 0; i < len; ++i) {
            char c = message.charAt(i);
            if (c == '\n') {
                if (linelen > maxLineLen) {
                    maxLineLen = linelen;
                }
                lineCount += ((linelen / 120) + 1);
                linelen = 0;
            } else {
                ++linelen;
            }
        }

        // A last line with no trailing newline is counted here; a trailing newline adds no extra
        // line.
        if (linelen > 0) {
            lineCount += ((linelen / 120) + 1);
        }

        if (linelen > maxLineLen) {
            maxLineLen = linelen;
        }
        
        // Past 120 characters the column count is fixed at 120 and the text wraps. Past 60 display
        // lines the icon moves to the top.
        boolean horizontalWrap = maxLineLen > 120;
        boolean verticalScroll = lineCount > 60;

        JTextArea messageTA = new JTextArea(message);
        messageTA.setOpaque(false);
        messageTA.setMargin(new Insets(0, 3, 0, 3));

        JComponent messageComponent = null;
        JScrollPane sp = null;

        // The text area is always wrapped in a scroll pane. With the horizontal bar disabled,
        // width overflow is handled only by word wrapping.
        sp = new JScrollPane(messageTA);
        messageTA.setLineWrap(true);
        messageTA.setWrapStyleWord(true); 
        messageTA.setEditable(false);

        if (horizontalWrap) {
            messageTA.setColumns(120);
        } else {
            messageTA.setColumns(maxLineLen);
        }

        // One extra row beyond the counted lines.
        messageTA.setRows(lineCount + 1);
        Dimension spSize = sp.getPreferredSize();
        // The preferred size is clamped to 800 by 600, so longer text scrolls vertically inside
        // that box.
        sp.setPreferredSize(new Dimension(Math.min(spSize.width, 800), Math.min(spSize.height, 600)));

        sp.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
        sp.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );

        messageComponent = sp;

        JLabel iconLabel = new JLabel(_getIcon(iconType));

        // Tall messages pin the icon to the top of its cell; shorter ones keep it vertically
        // centred beside the text.
        if (verticalScroll) {
            GUIUtil.constrain(pan,
                              iconLabel,
                              0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH,  0.0, 0.0,
                              0, 0, 0, 0);
        } else {
            GUIUtil.constrain(pan,
                              iconLabel,
                              0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,  0.0, 0.0,
                              0, 0, 0, 0);
        }

        // The text column takes all extra space, with a 5-pixel left inset separating it from the
        // icon.
        GUIUtil.constrain(pan,
                messageComponent,  
                1, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 
                0, 5, 0, 0);

        return pan;
    }

    /**
     * Resets the outcome to CANCEL_OPTION and makes OK the default button, so Enter triggers it.
     */
    public void show() {
        _status = CANCEL_OPTION;
        if (_okButton != null) {
            getRootPane().setDefaultButton(_okButton);
        }
        super.show();
    }

    public void close() {
        close(CANCEL_OPTION);
    }

    /**
     * Stores the status before unregistering, so getStatus after close reports the button that was
     * pressed. Removing the key makes the next request with it build a new dialog.
     */
    public void close(int status) {
        _status = status;
        synchronized (_index) {
            _index.remove(_key);
        }
        Debug.println(Debug.INFORMATIONAL, _TAG, "Closing dialog for key: " + _key + " with status: " + _status);
        super.close();
    }

    public int getStatus() {
        return _status;
    }

    protected void ddxControlsToData() 
    {
    }

    protected void ddxDataToControls() 
    {}

    protected void preOKButtonHook(JPanel pan) 
    {}

    protected void preCancelButtonHook(JPanel pan) 
    {}

    /**
     * Removes any help button and gives the remaining buttons a uniform width.
     */
    public void setHelpId(String helpId) 
    {
        if (_helpButton != null) {
            _buttonPanel.remove(_helpButton);
        }
        GUIUtil.setContentsUniformWidth(_buttonPanel);
    }

    protected JComponent getClientComponent() {
        return _clientComponent;
    }

    /**
     * Uses the clock in milliseconds but forces strict increase: with _lastID 1000 and the clock
     * at 1000, the key becomes 1001.
     */
    private static String _generateKey() {
        long key = System.currentTimeMillis();
        if (key <= _lastID) { key = _lastID + 1L; }
        _lastID = key;
        return String.valueOf(key);
    }

    /**
     * A single request shows just the first-shown time. Repeats show three lines: the count, the
     * first time and the last time.
     */
    private void _setStatus(_MessageDialogInfo info) {

        StringBuffer sb = new StringBuffer();
        if (info.getInstanceCount() == 1) {
            sb.append(DateUtil.toSortableString(info.getFirstTimeShown()));
        } else {
            sb.append("# Instances: ")
              .append(info.getInstanceCount())
              .append('\n');
            sb.append("First: ")
              .append(DateUtil.toSortableString(info.getFirstTimeShown()))
              .append("\n");
            sb.append("Last: ")
              .append(DateUtil.toSortableString(info.getLastTimeShown()));

        }
        
        Debug.println(Debug.INFORMATIONAL, _TAG, "Setting Message status label for key: " +
            (StringUtil.isStringEmpty(_key)?"[empty]":_key) + " to: " + sb.toString());
        _statusLabel.setText(sb.toString());
    }
    
    /**
     * Maps the four JOptionPane message types to look-and-feel icons. Any other value, such as
     * PLAIN_MESSAGE or NOT_SHOWN, gives null and an empty icon label.
     */
    private static Icon _getIcon(int iconType){
        Icon icon = null;
        if(iconType == JOptionPane.ERROR_MESSAGE)
        {
            icon = UIManager.getDefaults().getIcon("OptionPane.errorIcon");
        }
        else if(iconType == JOptionPane.WARNING_MESSAGE)
        {
            icon = UIManager.getDefaults().getIcon("OptionPane.warningIcon");
        }
        else if(iconType == JOptionPane.INFORMATION_MESSAGE)
        {
            icon = UIManager.getDefaults().getIcon("OptionPane.informationIcon");
        }
        else if(iconType == JOptionPane.QUESTION_MESSAGE)
        {
            icon = UIManager.getDefaults().getIcon("OptionPane.questionIcon");
        }
        return icon;
    }
}
