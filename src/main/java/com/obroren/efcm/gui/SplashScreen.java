package com.obroren.efcm.gui;

import com.obroren.common.ui.resource.IImageManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * This is a window that can be displayed to present a splash screen of some
 * sort. It can be used while an application is starting up to show some
 * information to the user while the application loads up.
 */
public class SplashScreen extends JWindow
        implements java.awt.event.KeyListener,
        java.awt.event.MouseListener, java.awt.event.ActionListener {
    public SplashScreen() {
    }

    /**
     * Construct a SplashScreen with an image indefinitely.
     *
     * @param imageName The resource name of the image to use for displaying.
     * @see #block()
     */
    public SplashScreen(String imageName) {
        // Integer.MAX_VALUE is still a positive timeout, so a one-shot timer is armed and fires
        // after roughly 24.8 days rather than never.
        this(imageName, Integer.MAX_VALUE);
    }

    /**
     * Construct a SplashScreen with an image that can display for a
     * specific amount of time.
     *
     * @param imageName The resource name of the image to use for displaying.
     * @param timeout   The amount of time to display the screen (in ms).
     */
    public SplashScreen(String imageName, int timeout) {
        // This constructor is the only one that resets disposed explicitly; the field initializer
        // already sets it to false for the others.
        disposed = false;
        // A name registered with the UIManager takes precedence; otherwise the name is treated as
        // a file path for ImageIcon.
        Icon image = UIManager.getIcon(imageName);
        if (image == null) {
            image = new ImageIcon(imageName);
        }
        init(image, timeout);
    }

    /**
     * Construct a SplashScreen with an image indefinitely.
     *
     * @param image The image to display in this splash Screen.
     * @see #block()
     */
    public SplashScreen(Icon image) {
        this(image, Integer.MAX_VALUE);
    }

    /**
     * Construct a SplashScreen with an image that can display for a
     * specific amount of time.
     *
     * @param image   The image to display in this splash Screen.
     * @param timeout The timeout value to display for (in ms).
     */
    public SplashScreen(Icon image, int timeout) {
        init(image, timeout);
    }

/**
 * Construct a SplashScreen with a user defined panel indefinitely.
 *
 * @param pan The panel to display in this splash screen.
 * @see #block()
 */
public SplashScreen(JPanel pan) {
    init(pan, Integer.MAX_VALUE);
}

/**
 * Construct a SplashScreen with a user defined panel that can display for a
 * specific amount of time.
 *
 * @param pan     The panel to display in this splash screen.
 * @param timeout The timeout value to display for (in ms).
 */
public SplashScreen(JPanel pan, int timeout) {
    init(pan, timeout);
}

    /**
     * Sets the panel a SplashScreen should display.
     *
     * @param pan The panel to display.
     */
    public  void setPanel(JPanel pan){
        // Each call runs the full init again, adding the panel, key and mouse listeners and a new
        // timer on top of any from an earlier call.
        init(pan, Integer.MAX_VALUE);
    }

    /**
     * Initialize a SplashScreen with an image.
     *
     * @param image The image to display in this SplashScreen.
     * @param timeout The timeout value for the image.
     */
    private void init(Icon image, int timeout) {
        // Create the image label and add it to a panel.
        JLabel picture = new JLabel(image);
        JPanel pan = new JPanel(new BorderLayout());
        pan.add(picture, BorderLayout.CENTER);
        init(pan, timeout);
    }

    /**
     * Initialize a SplashScreen with a user defined panel.
     *
     * @param pan The panel to display in this SplashScreen.
     */
    private void init(JPanel pan) {
        init(pan, Integer.MAX_VALUE);
    }

    /**
     * Initialize a SplashScreen with a user defined panel.
     *
     * @param pan     The panel to display.
     * @param timeout The timeout value.
     */
    private void init(JPanel pan, int timeout) {
        // Set up a little on the panel
        this._pan = pan;

        // Size the window
        center(null);
        // center must run after _pan is assigned, because it reads the panel's preferred size to
        // size the window.
        getContentPane().setLayout(new BorderLayout());
        // get pan before intializing timer
        getContentPane().add(BorderLayout.CENTER, pan);
        // The second setBorder replaces the first, so the panel ends up with a zero-width line
        // border.
        pan.setBorder(new LineBorder(Color.black, 3));
        pan.setBorder(new LineBorder(Color.black, 0));

        // add listeners
        addKeyListener(this);
        addMouseListener(this);

        // set up the timer
        initTimer(timeout);

        // Show window
        setVisible(true);
        // Focus is requested after the window is shown so that keyPressed can dismiss it.
        requestFocus();
    }

    /**
     * Centers the splash screen in a rectangle.
     *
     * @param rect The rectangle to center on or null to center on the screen.
     */
    protected void center(Rectangle rect) {
        // Borders are not taken into account. If the rectangle is too small
        // the window may hang off the screen a bit.

        int width = _pan.getPreferredSize().width;
        int height = _pan.getPreferredSize().height;

        // If no rectangle is specified, get the screen size.
        if (rect == null) {
            // Only the primary screen size is used, so on multiple monitors the window centers on
            // the default screen.
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            rect = new Rectangle(screen.width, screen.height);
        }

        // Center on the rectangle
        int x = (rect.width - width) / 2 + rect.x;
        int y = (rect.height - height) / 2 + rect.y;
        setBounds(x, y, width, height);
    }

    /**
     * Starts an AWT based timer that dismisses the splash screen after the
     * timeout value, if the timeout is positive.
     *
     * @param timeout The timeout value
     */
    private void initTimer(int timeout) {
        // Create a one-shot timer that fires after the timeout
        if (timeout > 0) {
            // The delay passed to the constructor is unused because setRepeats(false) makes the
            // timer fire once, after the initial delay.
            Timer timer = new Timer(0, this);
            timer.setRepeats(false);
            timer.setInitialDelay(timeout);
            timer.start();
        }
    }


    /**
     * This method simply blocks the calling thread until the user dismisses
     * this splash screen by clicking or pressing a key on the splash screen.
     */
    public void block() {
        while (isVisible()) ;
    }

    /**
     * Dismisses the splash screen from the display.
     */
    public void dismiss() {
        // The guard makes dismiss idempotent, so a click, a key and the timer may all call it
        // without disposing twice.
        if (!disposed) {
            setVisible(false);
            // Free resources
            dispose();
            disposed = true;
        }
    }


    // KeyListener implementation
    public void keyTyped(java.awt.event.KeyEvent event) {
    }

    public void keyReleased(java.awt.event.KeyEvent event) {
    }

    public void keyPressed(java.awt.event.KeyEvent event) {
        dismiss();
    }

    // MouseListener implementation
    public void mousePressed(java.awt.event.MouseEvent event) {
    }

    public void mouseReleased(java.awt.event.MouseEvent event) {
    }

    public void mouseEntered(java.awt.event.MouseEvent event) {
    }

    public void mouseExited(java.awt.event.MouseEvent event) {
    }

    public void mouseClicked(java.awt.event.MouseEvent event) {
        dismiss();
    }

    // ActionListener implementation
    public void actionPerformed(java.awt.event.ActionEvent event) {
        dismiss();
    }

    private IImageManager _imageManager = null;
    private boolean disposed = false;
    private JPanel _pan = null;
}
