/*
 * Combo box delegate that swaps Metal's arrow button for one that lets a renderer with a
 * theme-supplied background show through, and replaces key selection with a prefix search.
 * Characters typed less than timeFactor milliseconds apart build up one prefix, and the outer
 * fields lastTime and time measure that gap. installUI registers the manager on the combo box, so
 * typed keys reach selectionForKey only after it runs.
 */
package com.obroren.efcm.laf.senz;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.text.Position;

/**
 * This UI impl replaces the generated button with an "inner" button
 * that does some rendering customisation, and installs its own key selection manager.
 */
public class SENZComboBoxUI extends MetalComboBoxUI
{
    public static ComponentUI createUI(JComponent c) 
    {
        return new SENZComboBoxUI();
    }

    public void installUI( JComponent c )
    {
        super.installUI( c );
        
        // install our own key selection manager
        if (keySelectionManager == null || keySelectionManager instanceof UIResource)
            keySelectionManager = new DefaultKeySelectionManager();
        // The combo box then calls selectionForKey for each typed character.
        comboBox.setKeySelectionManager(keySelectionManager );
    }

    protected JButton createArrowButton() 
    {
        JButton button = new SENZComboBoxButton(comboBox,
                                                new MetalComboBoxIcon(),
                                                comboBox.isEditable(),
                                                currentValuePane,
                                                listBox);
        button.setMargin(new Insets(0, 1, 1, 3));
        return button;
    }

    /**
     * An inner class, so it reads comboBox, listBox and the timing fields of the enclosing UI. It
     * is marked UIResource, so installUI replaces it rather than keeping it.
     */
    class DefaultKeySelectionManager implements JComboBox.KeySelectionManager, UIResource
    {
        private String prefix = "";
        private String typedString = "";

        /**
         * Example: typing 'b' then 'a' within two seconds searches for "ba" from the current item,
         * while typing 'b' twice steps one item on and searches for "b" again, cycling through the
         * items that start with b.
         */
        public int selectionForKey( char aKey, ComboBoxModel aModel )
        {
            time = System.currentTimeMillis();

            // lastTime is zero only before the first key of this UI, so both buffers start empty.
            if ( lastTime == 0L )
            {
                prefix = "";
                typedString = "";
            }

            boolean itemFound = true;
            int startIndex = comboBox.getSelectedIndex();

            // A key within the window extends the typed text. A repeated single first character
            // moves on to the next item, and anything else makes the whole typed text the new
            // prefix.
            if (( time - lastTime ) < timeFactor )
            {
                typedString = typedString + aKey;

                // if we match on the first char, step on to the next item
                if ( prefix.length() == 1 && ( aKey == prefix.charAt( 0 )))
                {
                    startIndex++;
                }
                else
                {
                    prefix = typedString;
                }
            }
            else
            {
                // keybuffer timed out start over and match from the next line
                startIndex++;
                typedString = "" + aKey;
                prefix = typedString;
            }

            // Recorded after the check, so the window is measured from the previous key, not from
            // the first key of the burst.
            lastTime = time;

            // JList.getNextMatch rejects a start index outside the list. So -1 (nothing selected)
            // or one past the last item restarts at 0, and itemFound=false skips the second search
            // because this one already starts at item 0.
            if ( startIndex < 0 || startIndex >= aModel.getSize() )
            {
                itemFound = false;
                startIndex = 0;
            }

            // getNextMatch returns -1 when no item starts with the prefix.
            int index = listBox.getNextMatch( prefix, startIndex,
                                              Position.Bias.Forward );

            // we didnt find anything after the last item - now match against ALL items again
            if (index < 0 && itemFound)
                index = listBox.getNextMatch( prefix, 0,
                                              Position.Bias.Forward );

            // JComboBox changes the selection only when this is not -1.
            return index;
        }
    }

    /**
     * Time of the previous key, or 0 before any key.
     */
    private long lastTime = 0L;
    private long time = 0L;
    /**
     * Keys further apart than this many milliseconds start a new prefix.
     */
    private long timeFactor = 2000L; // 2 seconds

    /**
     * Null until installUI runs on this new instance.
     */
    JComboBox.KeySelectionManager keySelectionManager;

    /**
     * Arrow button that also paints the current value. It hides a theme-coloured renderer
     * background for the length of one paint.
     */
    private final class SENZComboBoxButton extends MetalComboBoxButton
    {
        public SENZComboBoxButton (JComboBox cb,
                                 Icon i,
                                 boolean onlyIcon,
                                 CellRendererPane pane,
                                 JList list)
        {
            super( cb, i, onlyIcon, pane, list );
        }

        public void paintComponent(Graphics g)
        {
            boolean setToOpaque = false;
            // an opaque renderer with a UI-resource background is made
            // transparent while the button paints, then restored

            ListCellRenderer lcr = comboBox.getRenderer();

            JComponent renderer = null;

            // The renderer is painted only when the button shows the value beside the arrow, so
            // only then can it need adjusting.
            if (iconOnly == false)
            {
                if (comboBox != null && lcr instanceof JComponent)
                {
                    renderer = (JComponent)lcr;

                    if (renderer.isOpaque())
                    {
                        // Only a theme-supplied background is hidden; a background the application
                        // set keeps the renderer opaque.
                        if (renderer.getBackground() instanceof ColorUIResource)
                        {
                            setToOpaque = true;
                            renderer.setOpaque(false);
                        }
                    }
                }
            }

            super.paintComponent(g);

            // Restores opacity so the renderer paints normally wherever else it is used, such as
            // the popup list.
            if (setToOpaque)
                renderer.setOpaque(true);
        }
    }
}
