package com.obroren.efcm.gui.component;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.BreakIterator;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This class performs the layout calculation for single and multiple line labels.
 *
 */

public class LabelUtilities implements SwingConstants
{
    // --- UTILITY METHODS ------------------------------------------------------

    /**
     * This method returns a single line of text that is compatible with
     * the width of the <CODE>viewR</CODE> parameter.  If a portion of the label
     * text cannot be displayed within that width (less the icon, margins and
     * gaps), the label text is clipped by the "..." characters.  The
     * <CODE>iconR</CODE>, <CODE>textR</CODE> and <CODE>focusR</CODE>
     * rectangles are all updated as side-effects of invoking this method.<BR>
     * <BR>
     * The icon and text rectangles are first positioned relative to each
     * other according to the requested text position, and the union of the
     * rectangles is then aligned within the <CODE>viewR</CODE> rectangle
     * according to the requested alignment.
     *
     * @param fm the <CODE>FontMetrics</CODE>
     * @param icon the label icon (or null)
     * @param text the label text
     * @param textMargin the margin around the label text (or null)
     * @param verticalAlignment the label vertical alignment
     * @param horizontalAlignment the label horizontal alignment
     * @param verticalTextPosition the label vertical text position
     * @param horizontalTextPosition the label horizontal text position
     * @param viewR the view (clip) rectangle
     * @param iconR the icon bounding rectangle
     * @param textR the text bounding rectangle
     * @param focusR the focus (sub)component bounding rectangle (or null if not required)
     * @param focusGap the space between the text and the focus rectangle
     * @param textIconGap the space between the <CODE>iconR</CODE> and
     *   <CODE>textR</CODE> rectangles
     * @return single line of text, or null if there is no text
     */
    public static String layoutSingleLineLabel(FontMetrics fm,
        Icon icon, String text, 
        Insets textMargin,
        int verticalAlignment, int horizontalAlignment,
        int verticalTextPosition, int horizontalTextPosition,
        Rectangle viewR, 
        Rectangle iconR, Rectangle textR, Rectangle focusR,
        int focusGap, int textIconGap)
    {
        // Initialize the icon bounding rectangle (iconR)
        iconR.x = 0;
        // Both rectangles are reset first so that a missing icon or missing text leaves a
        // zero-size rectangle, which the later union and alignment steps then treat as absent.
        iconR.y = 0;
        iconR.width = 0;
        iconR.height = 0;

        // Initialize the text bounding rectangle (textR)
        textR.x = 0;
        textR.y = 0;
        textR.width = 0;
        textR.height = 0;

        // Take the textMargin or focusGap into account.
        int textMarginLeft = 0;
        int textMarginRight = 0;

        if (textMargin != null) 
        {
            if (focusR != null)
            {
                // With a focus rectangle, each side reserves focusGap plus one extra pixel for the
                // focus outline, on top of the text margin. For example, margin.left 2 and
                // focusGap 1 give a left reserve of 4.
                textMarginLeft = textMargin.left + focusGap + 1;
                textMarginRight = textMargin.right + focusGap + 1;
            }
            else
            {
                textMarginLeft = textMargin.left;
                textMarginRight = textMargin.right;
            }
        }
        else if (focusR != null)
        {
            textMarginLeft = focusGap + 1;
            textMarginRight = focusGap + 1;
        }

        if (icon != null) 
        {
            iconR.width = icon.getIconWidth();
            iconR.height = icon.getIconHeight();
        }

        int availableWidth = viewR.width;

        // Only a side-by-side icon takes width from the text. The gap between them is the larger
        // of textIconGap and the margin on that side, so the two are not counted twice.
        if (icon != null && horizontalTextPosition != CENTER)
        {
            // Text is on the left or right
            if (horizontalTextPosition == LEFT)
            {
                // Text on the left: the icon sits past the right margin, so the right side uses
                // max(gap, right margin). For example, icon 16, gap 4, margins 2/2 and viewR.width
                // 100 leave 100 - (16 + 4 + 2) = 78.
                availableWidth -= iconR.width +
                    Math.max(textIconGap, textMarginRight) + textMarginLeft;
            }
            else
            {
                availableWidth -= iconR.width +
                    Math.max(textIconGap, textMarginLeft) + textMarginRight;
            }
        }
        else
        {
            // Text is on the top, center (i.e. on) or bottom
            availableWidth -= textMarginLeft + textMarginRight;
        }

        // Calculate the single line text and text rectangle size (clipping if necessary)
        String singleLineText = createSingleLineTextLabel(fm, text, availableWidth);

        // Initialize the text bounding rectangle (textR)
        if (singleLineText != null)
        {
            // The width is measured after clipping, so textR matches the string actually returned
            // and not the original text.
            textR.width = SwingUtilities.computeStringWidth(fm, singleLineText);
            textR.height = fm.getHeight();
        }

        // Calculate the position of the text bounding rectangle(s)
        calculateLabelRects(verticalAlignment, horizontalAlignment,
            verticalTextPosition, horizontalTextPosition, textMargin,
            viewR, iconR, textR, focusR, focusGap, textIconGap,
            (icon != null), (singleLineText != null));

        return singleLineText;
    }

    /**
     * This method returns one or more lines of text that are compatible with
     * the width of the <CODE>viewR</CODE> parameter.  If a portion of a line
     * cannot be displayed within that width (less the icon, margins and
     * gaps), the line is clipped by the "..." characters.  The text is
     * optionally word wrapped first.  The <CODE>iconR</CODE>,
     * <CODE>textR</CODE> and <CODE>focusR</CODE> rectangles are all updated
     * as side-effects of invoking this method.<BR>
     * <BR>
     * The icon and text rectangles are first positioned relative to each
     * other according to the requested text position, and the union of the
     * rectangles is then aligned within the <CODE>viewR</CODE> rectangle
     * according to the requested alignment.
     *
     * @param fm the <CODE>FontMetrics</CODE>
     * @param icon the label icon (or null)
     * @param text the label text
     * @param textMargin the margin around the label text (or null)
     * @param verticalAlignment the label vertical alignment
     * @param horizontalAlignment the label horizontal alignment
     * @param verticalTextPosition the label vertical text position
     * @param horizontalTextPosition the label horizontal text position
     * @param minimumLineCount the minimum number of lines required
     * @param maximumLineCount the maximum number of lines required
     * @param viewR the view (clip) rectangle
     * @param iconR the icon bounding rectangle
     * @param textR the text bounding rectangle
     * @param focusR the focus (sub)component bounding rectangle (or null if not required)
     * @param focusGap the space between the text and the focus rectangle
     * @param textIconGap the space between the <CODE>iconR</CODE> and
     *   <CODE>textR</CODE> rectangles
     * @param wrapText set to false to exclude automatic text wrapping, or
     *    set to true to include automatic text wrapping
     * @return one or more lines of text, or null if there is no text
     */
    public static String[] layoutMultiLineLabel(FontMetrics fm,
        Icon icon, String text, 
        Insets textMargin,
        int verticalAlignment, int horizontalAlignment,
        int verticalTextPosition, int horizontalTextPosition,
        int minimumLineCount, int maximumLineCount,
        Rectangle viewR, 
        Rectangle iconR, Rectangle textR, Rectangle focusR,
        int focusGap, int textIconGap, boolean wrapText)
    {
        // Initialize the icon bounding rectangle (iconR)
        iconR.x = 0;
        iconR.y = 0;
        iconR.width = 0;
        iconR.height = 0;

        // Initialize the text bounding rectangle (textR)
        textR.x = 0;
        textR.y = 0;
        textR.width = 0;
        textR.height = 0;

        // Take the textMargin or focusGap into account.
        int textMarginLeft = 0;
        int textMarginRight = 0;

        if (textMargin != null) 
        {
            if (focusR != null)
            {
                textMarginLeft = textMargin.left + focusGap + 1;
                textMarginRight = textMargin.right + focusGap + 1;
            }
            else
            {
                textMarginLeft = textMargin.left;
                textMarginRight = textMargin.right;
            }
        }
        else if (focusR != null)
        {
            textMarginLeft = focusGap + 1;
            textMarginRight = focusGap + 1;
        }

        if (icon != null) 
        {
            iconR.width = icon.getIconWidth();
            iconR.height = icon.getIconHeight();
        }

        int availableWidth = viewR.width;

        if (icon != null && horizontalTextPosition != CENTER)
        {
            // Text is on the left or right
            if (horizontalTextPosition == LEFT)
            {
                availableWidth -= iconR.width +
                    Math.max(textIconGap, textMarginRight) + textMarginLeft;
            }
            else
            {
                availableWidth -= iconR.width +
                    Math.max(textIconGap, textMarginLeft) + textMarginRight;
            }
        }
        else
        {
            // Text is on the top, center (i.e. on) or bottom
            availableWidth -= textMarginLeft + textMarginRight;
        }

        // Wrap the text (if necessary)
        if (wrapText)
        {
            // Wrapping runs before the split into lines, so both the breaks it inserts and any
            // existing '\n' in the text become separate lines.
            text = _wrapText(fm, text, availableWidth, maximumLineCount);
        }

        // Calculate the multi-line text and text rectangle size (clipping if necessary)
        String[] multiLineText = createMultiLineTextLabel(fm,
            text, availableWidth, minimumLineCount, maximumLineCount);

        // Initialize the text bounding rectangle (textR)
        if (multiLineText != null)
        {
            // The block is as wide as its widest line and as tall as the line count times the font
            // height. Padding lines added for minimumLineCount are empty but still add height.
            textR.width = computeTextLabelWidth(fm, multiLineText);
            textR.height = computeTextLabelHeight(fm, multiLineText);
        }

        // Calculate the position of the text bounding rectangle(s)
        calculateLabelRects(verticalAlignment, horizontalAlignment,
            verticalTextPosition, horizontalTextPosition, textMargin,
            viewR, iconR, textR, focusR, focusGap, textIconGap,
            (icon != null), (multiLineText != null));

        return multiLineText;
    }

    /**
     * This method positions the icon, text and focus rectangles.  When both
     * an icon and text are present, the <CODE>iconR</CODE> and
     * <CODE>textR</CODE> rectangles are first placed relative to each other
     * according to the requested text position.  The focus rectangle (if
     * requested) surrounds the text and its margins, or the icon when there
     * is no text.  The union of the rectangles is then aligned within the
     * <CODE>viewR</CODE> rectangle according to the requested alignment,
     * and all rectangles are translated accordingly.
     *
     * @param verticalAlignment the label vertical alignment
     * @param horizontalAlignment the label horizontal alignment
     * @param verticalTextPosition the label vertical text position
     * @param horizontalTextPosition the label horizontal text position
     * @param textMargin the margin around the label text (or null)
     * @param viewR the view (clip) rectangle
     * @param iconR the icon bounding rectangle
     * @param textR the text bounding rectangle
     * @param focusR the focus (sub)component bounding rectangle (or null if not required)
     * @param focusGap the space between the text and the focus rectangle
     * @param textIconGap the space between the <CODE>iconR</CODE> and
     *   <CODE>textR</CODE> rectangles
     * @param hasIcon a boolean whether an icon obects has been allocated
     * @param hasText a boolean whether the display string is not empty
     */
    private static void calculateLabelRects(
        int verticalAlignment, int horizontalAlignment,
        int verticalTextPosition, int horizontalTextPosition,
        Insets textMargin,
        Rectangle viewR, Rectangle iconR, Rectangle textR, Rectangle focusR,
        int focusGap, int textIconGap,
        boolean hasIcon, boolean hasText)
    {
        // The margins must be derived exactly as the callers derived them, including the focusGap
        // + 1 per side; otherwise the positions here would not match the width that was reserved.
        int textMarginTop = 0;
        int textMarginLeft = 0;
        int textMarginRight = 0;
        int textMarginBottom = 0;

        if (textMargin != null) 
        {
            if (focusR != null)
            {
                textMarginTop = textMargin.top + focusGap + 1;
                textMarginLeft = textMargin.left + focusGap + 1;
                textMarginRight = textMargin.right + focusGap + 1;
                textMarginBottom = textMargin.bottom + focusGap + 1;
            }
            else
            {
                textMarginTop = textMargin.top;
                textMarginLeft = textMargin.left;
                textMarginRight = textMargin.right;
                textMarginBottom = textMargin.bottom;
            }
        }
        else if (focusR != null)
        {
            textMarginTop = focusGap + 1;
            textMarginLeft = focusGap + 1;
            textMarginRight = focusGap + 1;
            textMarginBottom = focusGap + 1;
        }

        //
        // Align the un-clipped icon and text rectangles if both are relevant.
        //

        if (hasIcon && hasText)
        {
            // The text is positioned relative to a frame at the origin. Alignment against viewR
            // happens later as a single translation of all rectangles.
            int textWidthWithGap = textR.width + (textMarginLeft + textMarginRight);
            int textHeightWithGap = textR.height + (textMarginTop + textMarginBottom);

            if (horizontalTextPosition == CENTER)
            {
                // LEVEL 1  -  HORIZONTAL CENTER TEXT X-POSITION OFFSET (REDUCED)
                if (iconR.width > textWidthWithGap)
                {
                    // When the icon is wider than the text plus its margins, the text is centred
                    // under or over the icon. Otherwise the icon is centred over the padded text,
                    // e.g. (40 - 16) / 2 = 12.
                    textR.x = (iconR.width - textR.width) / 2;
                }
                else
                {
                    textR.x = textMarginLeft;
                    iconR.x = (textWidthWithGap - iconR.width) / 2;
                }
            }
            else if (horizontalTextPosition == LEFT)
            {
                // LEVEL 1  -  TEXT ON LEFT POSITION
                textR.x = textMarginLeft;
                iconR.x = textR.x + textR.width + Math.max(textIconGap, textMarginRight);
            }
            else
            {
                // LEVEL 1  -  TEXT ON RIGHT POSITION
                textR.x = iconR.width + Math.max(textIconGap, textMarginLeft);
            }

            // A value other than BOTTOM, CENTER or TOP leaves textR.y at 0, so the text sits at
            // the top edge.
            if (verticalTextPosition == BOTTOM)
            {
                // LEVEL 2  -  TEXT AT BOTTOM POSITION
                if (horizontalTextPosition == CENTER)
                {
                    // LEVEL 3  -  TEXT AT BOTTOM CENTER POSITION
                    textR.y = iconR.height + Math.max(textIconGap, textMarginTop);
                }
                else 
                {
                    // LEVEL 3  -  TEXT AT BOTTOM LEFT/RIGHT POSITION
                    if (iconR.height > textHeightWithGap)
                    {
                        // Beside a taller icon, the text's bottom margin lines up with the icon's
                        // bottom edge.
                        textR.y = iconR.height - textR.height - textMarginBottom;
                    }
                    else
                    {
                        textR.y = textMarginTop;
                        iconR.y = textHeightWithGap - iconR.height;
                    }
                }
            }
            else if (verticalTextPosition == CENTER)
            {
                // LEVEL 2  -  TEXT ON CENTER POSITION
                if (iconR.height > textHeightWithGap)
                {
                    textR.y = (iconR.height - textR.height) / 2;
                }
                else
                {
                    textR.y = textMarginTop;
                    iconR.y = (textHeightWithGap - iconR.height) / 2;
                }
            }
            else if (verticalTextPosition == TOP)
            {
                // LEVEL 2  -  TEXT ON TOP POSITION
                textR.y = textMarginTop;
                if (horizontalTextPosition == CENTER)
                {
                    iconR.y = textR.y + textR.height + Math.max(textIconGap, textMarginBottom);
                }
            }
        }

        // If the focusR rectangle isn't null, calculate its corresponding value.
        if (focusR != null)
        {
            // gap is used only when there is an icon and no text; the focus ring then surrounds
            // the icon with focusGap + 1 on every side.
            int gap = focusGap + 1;

            if (hasText)
            {
                // Surround the text and its margins.
                focusR.x = textR.x - textMarginLeft;
                focusR.y = textR.y - textMarginTop;
                focusR.width = textR.width + (textMarginLeft + textMarginRight);
                focusR.height = textR.height + (textMarginTop + textMarginBottom);
            }
            else
            {
                focusR.x = iconR.x - gap;
                focusR.y = iconR.y - gap;
                focusR.width = iconR.width + 2 * gap;
                focusR.height = iconR.height + 2 * gap;
            }
        }

        // labelR is the rectangle that contains iconR and textR.
        // Compute labelR.
        Rectangle labelR;

        // labelR is the extent that gets aligned. With focus it covers the focus ring, so the ring
        // stays inside viewR when it fits.
        if (focusR != null)
        {
            if (hasIcon && hasText)
            {
                // When focusR is the union's only source, labelR refers to the same object as
                // focusR. Reading its x/y before the translation below keeps dx and dy correct.
                labelR = iconR.union(focusR);
            }
            else
            {
                labelR = focusR;
            }
        }
        else if (hasText)
        {
            if (textMargin != null) 
            { 
                // marginR is a shared static scratch rectangle, so this path must run on one
                // thread only, which for Swing painting means the event thread.
                marginR.setBounds(textR);
                marginR.x -= textMargin.left;
                marginR.y -= textMargin.top;
                marginR.width += textMargin.left + textMargin.right;
                marginR.height += textMargin.top + textMargin.bottom;
                labelR = iconR.union(marginR);
            }
            else
            {
                labelR = iconR.union(textR);
            }
        }
        else
        {
            labelR = iconR;
        }

        //
        // Translate textR and iconR by dx and dy.
        //

        int dy;

        // Any value other than TOP or CENTER is treated as BOTTOM, and any horizontal value other
        // than CENTER or RIGHT is treated as left.
        if (verticalAlignment == TOP)
        {
            // LEVEL 0 - ALIGN TO TOP
            dy = viewR.y - labelR.y;
        }
        else if (verticalAlignment == CENTER)
        {
            // LEVEL 0 - ALIGN TO HEIGHT CENTER
            dy = viewR.y - labelR.y + (viewR.height - labelR.height) / 2;
        }
        else // verticalAlignment == BOTTOM
        {
            // LEVEL 0 - ALIGN TO BOTTOM
            dy = viewR.y - labelR.y + (viewR.height - labelR.height);
        }

        int dx;

        if (horizontalAlignment == CENTER)
        {
            // LEVEL 0 - ALIGN TO WIDTH CENTER
            dx = viewR.x - labelR.x + (viewR.width - labelR.width) / 2;
        }
        else if (horizontalAlignment == RIGHT)
        {
            // LEVEL 0 - ALIGN TO RIGHT
            dx = viewR.x - labelR.x + (viewR.width - labelR.width);
        }
        else
        {
            // LEVEL 0 - ALIGN TO LEFT
            dx = viewR.x - labelR.x;
        }

        // All rectangles move by the same delta, so the relative layout computed above is kept.
        iconR.x += dx;
        iconR.y += dy;
        textR.x += dx;
        textR.y += dy;

        if (focusR != null)
        {
            focusR.x += dx;
            focusR.y += dy;
        }
    }

    /**
     * This method returns a clipped label if the text (namely the
     * <CODE>displayText</CODE> parameter) cannot be displayed within the
     * boundary of the <CODE>maxTextWidth</CODE> parameter (and font metrics).
     * Otherwise, this method returns the <CODE>displayText</CODE> parameter.
     * If the <CODE>displayText</CODE> parameter is null or empty, null is
     * returned.
     *
     * @param fm the label subcomponent and label font metrics
     * @param displayText the label text
     * @param maxTextWidth the maximum text width for the requested label text
     * @return a label text
     */
    private static String createSingleLineTextLabel(FontMetrics fm,
        String displayText, int maxTextWidth)
    {
        // Null or empty text returns null, and the caller then leaves textR at zero size.
        if (displayText == null || displayText.equals(emptyString))
        {
            return null;
        }
        else if (SwingUtilities.computeStringWidth(fm, displayText) > maxTextWidth)
        {
            String clipString = "...";
            int clipWidth = SwingUtilities.computeStringWidth(fm, clipString);
            // The ellipsis width is subtracted first, so the kept prefix plus "..." still fits in
            // maxTextWidth.
            int numberOfCharacters = getMaxTextChars(fm, displayText, maxTextWidth - clipWidth);

            // When not even one character fits beside the ellipsis, the label shows "..." alone,
            // even if "..." is itself wider than the space.
            if (numberOfCharacters > 0)
            {
                displayText = displayText.substring(0, numberOfCharacters) + clipString;
            }
            else
            {
                displayText = clipString;
            }
        }

        // The label text has been clipped if necessary.
        return displayText;
    }

    /**
     * This method splits the <CODE>text</CODE> parameter into lines and
     * clips each line that cannot be displayed within the boundary of the
     * <CODE>maxTextWidth</CODE> parameter (and font metrics).
     * If the <CODE>text</CODE> parameter is null or empty, null is
     * returned.
     *
     * @param fm the label subcomponent and label font metrics
     * @param text the label text
     * @param maxTextWidth the maximum text width for the requested label text
     * @param minimumLines the minimum number of lines required
     * @param maximumLines the maximum number of lines required
     * @return one or more labels of text
     */
    private static String[] createMultiLineTextLabel(FontMetrics fm,
        String text, int maxTextWidth, int minimumLines, int maximumLines)
    {
        if (text == null || text.equals(emptyString))
        {
            return null;
        }
        else
        {
            String clipString = "...";
            int clipWidth = SwingUtilities.computeStringWidth(fm, clipString);
            // splitString returns null when maximumLines is negative, so the loop below needs
            // maximumLines of at least 0.
            String[] lines = splitString(text, minimumLines, maximumLines);

            for (int i = 0; i < lines.length; i++ )
            {
                if (SwingUtilities.computeStringWidth(fm, lines[i]) > maxTextWidth)
                {
                    int numberOfCharacters = getMaxTextChars(fm, lines[i], maxTextWidth - clipWidth);

                    if (numberOfCharacters > 0)
                    {
                        lines[i] = lines[i].substring(0, numberOfCharacters) + clipString;
                    }
                    else
                    {
                        lines[i] = clipString;
                    }
                }
            }

            // The label text consists of lines and they have been clipped if necessary.
            return lines;
        }
    }

    /**
     * This method returns the maximum number of characters that can fit within
     * the <CODE>maxTextWidth</CODE> parameter.
     *
     * @param fm the label subcomponent and label font metrics
     * @param text the label text
     * @param maxTextWidth the maximum text width for the requested label text
     * @return the number of text characters required
     */
    private static int getMaxTextChars(FontMetrics fm,
        String text, int maxTextWidth)
    {
        int maxTextLength;
        int stringWidth = 0;

        // The first pass adds single-character widths to find roughly where the text overflows.
        // The second pass re-measures whole prefixes from that point, which also accounts for
        // kerning.
        for (maxTextLength = 0; maxTextLength < text.length(); maxTextLength++)
        {
            stringWidth += fm.charWidth(text.charAt(maxTextLength));
    
            if (stringWidth > maxTextWidth)
            {
                break;
            }
        }
        for (; maxTextLength < text.length(); maxTextLength++)
        {
            stringWidth = SwingUtilities.computeStringWidth(fm,
                text.substring(0, maxTextLength));
    
            if (stringWidth > maxTextWidth)
            {
                break;
            }
        }

        // The loop index stops at the first length that overflows, so subtracting 1 gives the
        // longest fitting prefix. This can be 0 or -1, and callers treat any value of 0 or less as
        // "nothing fits".
        return maxTextLength - 1;
    }

    /**
     * This method returns the bounding width for the specified
     * <CODE>textLabel</CODE> parameter.
     *
     * @param fm the label subcomponent and label font metrics
     * @param textLabel the requested label text
     * @return the width of the widest line
     */
    private static int computeTextLabelWidth(FontMetrics fm, String[] textLabel)
    {
        int stringWidth = 0;

        for (int i = 0; i < textLabel.length; i++)
        {
            stringWidth = Math.max(stringWidth, SwingUtilities.computeStringWidth(fm, textLabel[i]));
        }

        return stringWidth;
    }

    /**
     * This method returns the bounding height for the specified
     * <CODE>textLabel</CODE> parameter.
     *
     * @param fm the label subcomponent and label font metrics
     * @param textLabel the requested label text
     * @return the height of all lines
     */
    private static int computeTextLabelHeight(FontMetrics fm, String[] textLabel)
    {
        return textLabel.length * fm.getHeight();
    }

    /**
     * This method performs word wrapping for the requested <CODE>text</CODE>.
     *
     * @param fm the label subcomponent and label font metrics
     * @param text to request text to wrap
     * @param maxTextWidth the maximum text width for the requested text
     * @param maxLineCount the maximum number of lines
     * @return the wrapped text
     */
    private static String _wrapText(FontMetrics fm,
        String text, int maxTextWidth, int maxLineCount)
    {
        if (text == null || text.trim().length() == 0)
        {
            // Null or blank text is returned unchanged, so no wrapping happens and whitespace-only
            // text is kept.
            return text;
        }

        StringBuffer strbuf = new StringBuffer(text.length());
        BreakIterator wordIterator = BreakIterator.getWordInstance();
        wordIterator.setText(text);

        int startWord, endWord;
        int lineCount = 1;
        int lineLength = 0;

        startWord = wordIterator.first();
        // The word iterator returns whitespace runs and punctuation as separate "words", so spaces
        // are measured and added like any other token.
        while ((endWord = wordIterator.next()) != -1)
        {
            String word = text.substring(startWord, endWord);
            int nextWordLength = SwingUtilities.computeStringWidth(fm, word);

            // Reset the starting position of the next word.
            startWord = endWord;

            // Only a token that is exactly "\n" is recognised as a line break. It restarts the
            // line count and the width, but lineCount keeps rising past maxLineCount.
            if (word.equals("\n"))
            {
                // The word must be added.
                lineCount ++;
                strbuf.append(word);
                lineLength = 0;
            }
            else if (lineLength == 0)
            {
                // Leading whitespace at the start of a line is dropped, so wrapped lines do not
                // begin indented.
                if (word.trim().length() != 0)
                {
                    strbuf.append(word);
                    lineLength = nextWordLength;
                }
            }
            else if (lineLength + nextWordLength > maxTextWidth &&
                     lineCount < maxLineCount)
            {
                // New line required, create a new line (ignoring spaces)
                if (word.trim().length() != 0)
                {
                    strbuf.append('\n');
                    strbuf.append(word);
                    lineLength = nextWordLength;
                }
                else
                {
                    strbuf.append('\n');
                    lineLength = 0;
                }
                lineCount++;
            }
            else
            {
                // Append the next word (maybe a space!)
                strbuf.append(word);
                lineLength += nextWordLength;
            }
        }

        return new String(strbuf);
    }

    // --- HELPER METHODS -------------------------------------------------------

    private static String[] splitString(String s,
        int minimumLines, int maximumLines)
    {
        String[] lines;
        int startIndex, endIndex;
        int lineCount;

        startIndex = 0;
        // The array is sized by countLines, which counts one line per '\n' plus one unless the
        // text ends in '\n', so both passes agree on the number of lines.
        lines = new String[countLines(s)];

        for (lineCount = 0; (endIndex = s.indexOf('\n', startIndex)) != -1; lineCount++)
        {
            lines[lineCount] = s.substring(startIndex, endIndex);
            startIndex = endIndex + 1;
        }

        // An empty string still yields a single empty line.
        if (s.length() == 0)
        {
            lines[0] = s;
        }
        else if (s.charAt(s.length() - 1) != '\n')
        {
            lines[lines.length - 1] = s.substring(startIndex, s.length());
        }

        // Set the minimum and maximum line count (if necessary)
        if (maximumLines < 0)
        {
            // A negative maximum gives null, unlike a zero maximum, which gives an empty array.
            return null;
        }
        else if (lines.length > maximumLines)
        {
            String[] nlines;
            nlines = new String[maximumLines];
            System.arraycopy(lines, 0, nlines, 0, maximumLines);
            lines = nlines;
        }
        else if (lines.length < minimumLines)
        {
            int index;
            String[] nlines;
            nlines = new String[minimumLines];
            System.arraycopy(lines, 0, nlines, 0, lines.length);
            for (index = lines.length; index < nlines.length; index++)
            {
                nlines[index] = emptyString;
            }
            lines = nlines;
        }

        return lines;
    }

    /**
     * For example, "a\nb" gives 2 lines and "a\n" gives 1, because a trailing newline does not add
     * an empty line.
     */
    private static int countLines(String s)
    {
        int index;
        int lineCount;

        for (index = 0, lineCount = 0;
            (index = s.indexOf('\n', index)) != -1; index ++)
        {
            lineCount++;
        }
        if (s.length() == 0 || s.charAt(s.length() -1) != '\n')
        {
            lineCount ++;
        }

        return lineCount;
    }

    // --- MEMBER VARIABLES -----------------------------------------------------

    private static String emptyString = "";
    /**
     * This is a shared mutable scratch object, reused by calculateLabelRects to avoid allocating
     * on every layout.
     */
    private static Rectangle marginR = new Rectangle();

}
