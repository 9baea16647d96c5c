package com.obroren.common.gui.util;

import com.obroren.common.ui.components.BLabel;

import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class is a label that adds an animation thread. 
 * This thread swaps the icon image to create an animation effect.
 */
public class GifAnimatorLabel extends BLabel 
{
    /** uid */
    private static final long serialVersionUID = 1L;

    /**
     * The thread for the animation.
     */
    private Thread animator;
    
    /**
     * Construct a GifAnimatorLabel with the given title, icon and alignment.  
     * @param title the title to be shown, or null for no title.
     * @param icon the icon to be shown; must be an ImageIcon.
     * @param alignment the alignment type.
     */
    public GifAnimatorLabel(String title, Icon icon, int alignment)
    {
        setText(title);
        setIcon(icon);
        setHorizontalAlignment(alignment);
        // The thread starts at once, and the cast in its constructor throws ClassCastException
        // unless the icon is an ImageIcon.
        animator = new IconAnimator(this);
        animator.start();
    }
    
    /**
     * Leaves animator null, so startAnimation and stopAnimation do nothing.
     */
    public GifAnimatorLabel()
    {
    }
    
    public void startAnimation()
    {
        // Thread.start throws IllegalThreadStateException if called twice, and the constructor
        // that sets animator already started it.
        if (animator != null && animator.getState() == Thread.State.NEW)
            animator.start();
    }

    public void stopAnimation()
    {
        if (animator != null)
            animator.interrupt();
    }

    /**
     * This thread animates this label. 
     */
    private class IconAnimator extends Thread implements Runnable
    {
        GifAnimatorLabel target;
        Image img;
        
        IconAnimator(GifAnimatorLabel lbl)
        {
            super("GifAnimatorLabel");
            target = lbl;
            img = ((ImageIcon)target.getIcon()).getImage();
        }
        
        public void run()
        {
            MediaTracker tracker;
            
            tracker = new MediaTracker(target);
            tracker.addImage(img, 0);

            while(true)
            {
                try 
                {
                    // Blocks until the image finishes loading or fails; an interrupt ends the
                    // loop.
                    tracker.waitForID(0);
                } 
                catch (InterruptedException e) 
                {
                    break;
                }
                
                // interrupted() is static and clears the flag of the current thread, which is this
                // animator.
                if (tracker.isErrorID(0) || currentThread().interrupted())
                    break;
    
                ((ImageIcon)target.getIcon()).setImage(img);
            }
            
        }
    }
}
