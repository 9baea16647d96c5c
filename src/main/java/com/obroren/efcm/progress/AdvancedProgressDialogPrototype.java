/*
 * Shows a dialog with a panel that lists a task's name, description, on-behalf-of value and step
 * ordering from its ProgressOrigin, above a painted segmented progress bar. A caller drives the
 * panel through setProgressState and setStepNumber. Entering the step-started state launches a
 * thread that runs runTask, which moves a highlighted segment across a five-slot window every 200
 * ms. It stops when the step-finished state sets the completion flag and notifies it. On each
 * repaint, paintComponent reads the state, step number and running position to choose between
 * resting segments, the live step layout and the finished layout.
 */
package com.obroren.efcm.progress;

import com.obroren.efcm.framework.xul.dialog.XulDialog;
import com.obroren.efcm.gui.GUIUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog wrapper that owns one ProgressPanel built for the task passed to the constructor, and
 * offers draw3DRect, which the panel uses to paint the bar frame.
 */
public class AdvancedProgressDialogPrototype extends XulDialog {
    private static final int INDETERMINATE_LENGTH = -1;

    /**
     * Panel states passed to setProgressState. paintComponent draws segments only for PRESTART,
     * STEP_STARTED and ALL_FINISHED, so STEP_FINISHED shows the bar frame with an empty step text.
     */
    private static final int PRESTART_STATE = 0;
    private static final int STEP_STARTED_STATE = 1;
    private static final int STEP_FINISHED_STATE = 2;
    private static final int ALL_FINISHED_STATE = 3;

    private ProgressTask _progressTask;
    private ProgressPanel _progressPanel;

    /**
     * The task must be stored before createContent runs, because the panel built there reads the
     * task's ProgressOrigin to fill its labels.
     */
    public AdvancedProgressDialogPrototype(Frame frame, String titleString, ProgressTask progressTask) {
        super(frame, titleString);
        _progressTask = progressTask;
        createContent();
    }

    protected void createContent() {
        _init();
    }

    private void _init() {
        _progressPanel = new ProgressPanel(_progressTask);
        setClientContent(_progressPanel);
        // pack runs after the panel is set as client content, so the dialog is sized with the
        // panel in place.
        pack();
    }

    public ProgressPanel getProgressPanel() {
        return _progressPanel;
    }

    public ProgressTask getProgressTask() {
        return _progressTask;
    }

    /**
     * Panel that lays out the task labels and paints the bar at fixed pixel coordinates; its
     * monitor guards the step-completion handshake between setProgressState and runTask.
     */
    class ProgressPanel extends JPanel {

        private static final int STEP_LABEL_X = 50;
        private static final int STEP_LABEL_Y = 140;

        private static final int BAR_X = 50;
        private static final int BAR_Y = 150;
        private static final int BAR_LENGTH = 450;
        private static final int BAR_HEIGHT = 26;
        private static final int BEVEL_WIDTH = 2;

        private static final int SEGMENT_WIDTH = 30;
        private static final int SEGMENT_HEIGHT = 15;
        /**
         * Segments start 5 px inside the bevel: x = 50 + 2 + 5 = 57 and y = 150 + 2 + 5 = 157.
         */
        private static final int SEGMENT_X = BAR_X + BEVEL_WIDTH + 5;
        private static final int SEGMENT_Y = BAR_Y + BEVEL_WIDTH + 5;
        private static final int ARC_WIDTH = 3;
        private static final int ARC_HEIGHT = 3;

        private static final int SEGMENT_HGAP = 3;
        private static final int SEGMENT_VGAP =  3;
        /**
         * The running window's outline is drawn this many pixels up and left of its first slot, so
         * that it frames the segments inside it.
         */
        private static final int RUNNING_RECT_OFFSET = 2;

        private final Color BAR_COLOR = new Color(60,87,183);
        private final String STEP_LABEL = "Executing Step: ";
        private final String READY = "Ready";
        private final String FINISHED = "Finished";
        private final Font EXECUTING_FONT = new Font("Dialog", Font.BOLD, 12);

        private ProgressTask _progressTask;
        /**
         * One of the *_STATE constants, read by paintComponent on every repaint.
         */
        private int _progressState;
        /**
         * Zero-based index of the current step: it is painted as _stepNumber + 1 and also used as
         * the count of darker segments drawn before the running window.
         */
        private int _stepNumber;
        /**
         * Loop condition for runTask; cleared on step start and set on step finish, both under the
         * panel's monitor.
         */
        private boolean _stepComplete;
        /**
         * Slot 0 to 4 of the highlighted segment inside the five-slot running window.
         */
        private int _runningSegmentPos;

        /**
         * Starts in PRESTART, so the first paint shows Ready with every step drawn as a resting
         * segment.
         */
        public ProgressPanel(ProgressTask progressTask) {
            super();
            _progressTask = progressTask;
            _progressState = PRESTART_STATE;
            this.setBackground(Color.lightGray);
            setStepNumber(0);
            addLabels();
        }

        /**
         * Pairs a bold caption label with a plain value label for each field of the task's
         * ProgressOrigin, placing all of them on a non-opaque GridBagLayout panel so the panel's
         * light gray background shows through.
         */
        private void addLabels() {
            JPanel textPanel = new JPanel();
            textPanel.setOpaque(false);
            textPanel.setLayout(new GridBagLayout());
            ProgressOrigin po = _progressTask.getProgressOrigin();
            JLabel titleLabel = new JLabel();
            Font titleFont = titleLabel.getFont();
            titleLabel.setFont(titleFont.deriveFont(Font.BOLD));
            titleLabel.setText("Performing task:  ");
            GUIUtil.constrain(textPanel, titleLabel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 5, 0);

            JLabel titleText = new JLabel();
            Font titleTextFont = titleText.getFont();
            titleText.setFont(titleTextFont.deriveFont(Font.PLAIN));
            titleText.setText(po.getTaskName());
            GUIUtil.constrain(textPanel, titleText, 1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 7, 5, 0);

            JLabel descriptionLabel = new JLabel();
            Font descriptionLabelFont = descriptionLabel.getFont();
            descriptionLabel.setFont(descriptionLabelFont.deriveFont(Font.BOLD));
            descriptionLabel.setText("Task Description: ");
            GUIUtil.constrain(textPanel, descriptionLabel, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 5, 0);

            JLabel descriptionText = new JLabel();
            Font descriptionTextFont = descriptionText.getFont();
            descriptionText.setFont(descriptionTextFont.deriveFont(Font.PLAIN));
            descriptionText.setText(po.getTaskDescription());
            GUIUtil.constrain(textPanel, descriptionText, 1, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 7, 5, 0);

            JLabel onBehalfOfLabel = new JLabel();
            Font onBehalfOfLabelFont = onBehalfOfLabel.getFont();
            onBehalfOfLabel.setFont(onBehalfOfLabelFont.deriveFont(Font.BOLD));
            onBehalfOfLabel.setText("On Behalf Of: ");
            GUIUtil.constrain(textPanel, onBehalfOfLabel, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 5, 0);

            JLabel onBehalfOfText = new JLabel();
            Font onBehalfOfTextFont = onBehalfOfText.getFont();
            onBehalfOfText.setFont(onBehalfOfTextFont.deriveFont(Font.PLAIN));
            onBehalfOfText.setText(po.getOnBehalfOf());
            GUIUtil.constrain(textPanel, onBehalfOfText, 1, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 7, 5, 0);

            JLabel stepCountLabel = new JLabel();
            Font stepCountLabelFont = stepCountLabel.getFont();
            stepCountLabel.setFont(stepCountLabelFont.deriveFont(Font.BOLD));
            stepCountLabel.setText("Step Count: ");
            GUIUtil.constrain(textPanel, stepCountLabel, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 5, 0);

            JLabel stepCountText = new JLabel();
            Font stepCountTextFont = stepCountText.getFont();
            stepCountText.setFont(stepCountTextFont.deriveFont(Font.PLAIN));
            GUIUtil.constrain(textPanel, stepCountText, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 7, 5, 0);

            JLabel stepsInOrderLabel = new JLabel();
            Font stepsInOrderLabelFont = stepCountLabel.getFont();
            stepsInOrderLabel.setFont(stepsInOrderLabelFont.deriveFont(Font.BOLD));
            stepsInOrderLabel.setText("Steps In Order: ");
            GUIUtil.constrain(textPanel, stepsInOrderLabel, 0, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 5, 0);

            JLabel stepsInOrderText = new JLabel();
            Font stepsInOrderTextFont = stepCountText.getFont();
            stepsInOrderText.setFont(stepsInOrderTextFont.deriveFont(Font.PLAIN));
            // The ordering flag is shown as the text true or false.
            stepsInOrderText.setText(Boolean.toString(po.willStepsBeInOrder()));
            GUIUtil.constrain(textPanel, stepsInOrderText, 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 7, 5, 0);

            add(textPanel);
        }

        /**
         * Synchronized so the flag change and notify happen under the same monitor runTask waits
         * on; a runner parked in wait(200) then wakes at once on STEP_FINISHED instead of after
         * its timeout.
         */
        public synchronized void setProgressState(int state) {
            _progressState = state;

            if (state == STEP_STARTED_STATE) {
                _stepComplete = false;
                // The animation runs on its own thread because runTask loops until the step
                // finishes; calling it directly would block the caller for the whole step.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        runTask();
                    }
                }, "ProgressDialog-setState");
                t.start();
            } else if (state == STEP_FINISHED_STATE) {
                _stepComplete = true;
                // Wakes the runner from wait so it rechecks _stepComplete and leaves its loop.
                notify();
            } else if (state == ALL_FINISHED_STATE) {
                repaint();
            }
        }

        public void setStepNumber(int stepNumber) {
            _stepNumber = stepNumber;
        }

        public void setRunningSegmentPos(int segmentPos) {
            _runningSegmentPos = segmentPos;
        }

        /**
         * Synchronized because wait needs the panel's monitor. wait releases that monitor, which
         * is what lets setProgressState get in to set _stepComplete and call notify.
         */
        public synchronized void runTask() {
            int i = 0;
            while (! _stepComplete) {
                setRunningSegmentPos(i);
                // An interrupt only ends the current wait early; the loop keeps running until
                // _stepComplete is set.
                try {
                    repaint();
                    wait(200);

                } catch (InterruptedException ie) {
                }

                // Cycles the position through 0, 1, 2, 3, 4 and back to 0, because at i = 4 the
                // test i > 3 resets it. The highlight therefore visits each of the five slots in
                // the running window.
                if (i > 3) {
                    i = 0;
                } else {
                    i++;
                }
            }
        }

        /**
         * Each repaint draws the caption, then the bar frame, then segments by state, then the
         * step text. For a step count of 5 and _stepNumber 2, it draws two darker segments, the
         * running window with its highlight and two light segments, and shows step 3.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;

            // Draw the label
            g2d.setColor(Color.cyan.darker().darker());
            g2d.setFont(EXECUTING_FONT);
            g2d.drawString(STEP_LABEL, STEP_LABEL_X, STEP_LABEL_Y);

            // Draw the bar.
            String stepText = "";
            g2d.setColor(BAR_COLOR);
            // draw3DRect bevels the bar from the current BAR_COLOR and fills its interior with a
            // fixed darker blue.
            draw3DRect(BAR_X, BAR_Y, BAR_LENGTH, BAR_HEIGHT, BEVEL_WIDTH, true, g2d);

            if (_progressState == PRESTART_STATE) {
                stepText = READY;
                drawRestingSegments(g2d);
            } else if (_progressState == STEP_STARTED_STATE) {
                stepText = Integer.toString(_stepNumber + 1);
                drawSegmentsBefore(g2d);
                drawRunningSegment(g2d);
                drawSegmentsAfter(g2d);
            } else if (_progressState == ALL_FINISHED_STATE) {
                stepText = FINISHED;
                drawRestingSegments(g2d);
            }

            // Draw the step
            g2d.setColor(Color.red);
            // The x offset is measured with EXECUTING_FONT, which is still set on g2d, so the step
            // text starts 10 px after the caption.
            g2d.drawString(stepText, STEP_LABEL_X + g2d.getFontMetrics().stringWidth(STEP_LABEL) + 10, STEP_LABEL_Y);
        }

        private void drawSegmentsBefore(Graphics2D g2d) {
            if (_stepNumber > 0)
                drawSegments(g2d, Color.lightGray.darker(), _stepNumber, SEGMENT_X);
        }

        private void drawRunningSegment(Graphics2D g2d) {
            int segmentXPos = segmentBeforeXPos();
            // The window spans five segment widths plus five gaps: 5 * 3 + 5 * 30 = 165 px.
            int runningSegmentWidth = 5 * SEGMENT_HGAP + 5 * SEGMENT_WIDTH;

            // First draw the container rectangle for the running segment
            g2d.setColor(Color.cyan);
            g2d.drawRoundRect(segmentXPos - RUNNING_RECT_OFFSET, SEGMENT_Y - RUNNING_RECT_OFFSET,
                    runningSegmentWidth, 18, 3, 3);


            // The highlight moves 33 px per position, so at _runningSegmentPos 4 it sits 132 px
            // right of the window's start.
            segmentXPos = segmentXPos + ((SEGMENT_WIDTH + SEGMENT_HGAP) * _runningSegmentPos);

            // The cyclic gradient is anchored at x = 0 in panel space, so the colors on the
            // highlight depend on its x position, not on the segment's own left edge.
            GradientPaint gp = new GradientPaint(0, SEGMENT_HEIGHT, Color.yellow, SEGMENT_WIDTH, SEGMENT_HEIGHT, Color.red, true);
            g2d.setPaint(gp);
            g2d.fillRoundRect(segmentXPos, SEGMENT_Y, SEGMENT_WIDTH, SEGMENT_HEIGHT, ARC_WIDTH, ARC_HEIGHT);

        }

        /**
         * Returns the left edge of the running window. It is 57 when no steps are done; otherwise
         * it lies past the completed segments plus one extra gap, so for _stepNumber 2 it is 57 +
         * 3 + 33 * 2 = 126.
         */
        private int segmentBeforeXPos() {
            int segmentsBeforeOffset = SEGMENT_X; // The origin is the body of segments
            if (_stepNumber > 0) {
                 segmentsBeforeOffset = SEGMENT_X + SEGMENT_HGAP + ((SEGMENT_WIDTH + SEGMENT_HGAP) * _stepNumber);
            }
            return segmentsBeforeOffset;
        }

        private void drawSegmentsAfter(Graphics2D g2d) {
            // Counts the steps still pending after the current one, which is 2 for 5 steps at
            // index 2; a zero or negative count draws nothing.
            int segmentsAfter = (_progressTask.getProgressOrigin().getStepCount() - _stepNumber) - 1;
            int runningSegmentWidth = 5 * SEGMENT_HGAP + 5 * SEGMENT_WIDTH;
            // Pending segments start one gap past the window's end, which is 126 + 3 + 165 = 294
            // in the example above.
            drawSegments(g2d, Color.lightGray, segmentsAfter, segmentBeforeXPos() + SEGMENT_HGAP + runningSegmentWidth);
        }

        private void drawRestingSegments(Graphics2D g2d) {
            int numberOfSegments = _progressTask.getProgressOrigin().getStepCount();
            Color c = Color.lightGray;
            // Finished steps use the same darker gray as the completed segments in the
            // step-started layout.
            if (_progressState == ALL_FINISHED_STATE) {
                c = c.darker();
            }
            drawSegments(g2d, c, numberOfSegments, SEGMENT_X);
        }

        /**
         * Draws numberOfSegments rounded segments left to right, each one 33 px after the
         * previous; a zero or negative count draws nothing.
         */
        private void drawSegments(Graphics2D g2d, Color c, int numberOfSegments, int segmentXPos) {

            // Draw the segments
            g2d.setColor(c);
            for (int i = 0; i < numberOfSegments; i++) {

                g2d.fillRoundRect(segmentXPos, SEGMENT_Y, SEGMENT_WIDTH, SEGMENT_HEIGHT, ARC_WIDTH, ARC_HEIGHT);

                segmentXPos = segmentXPos + SEGMENT_WIDTH + SEGMENT_HGAP;
            }
        }

    }


    /**
     * Bevels a rectangle from the color already set on g2d. With raised true, the left and top
     * edges use the brighter shade and the bottom and right edges the darker one; false swaps
     * them. The interior is then filled with a fixed color, which is still the current color of
     * g2d on return.
     */
    public void draw3DRect(int x, int y, int width, int height,
                            int bevelWidth, boolean raised, Graphics2D g2d) {
        Color c = g2d.getColor();
        Color brighter = c.brighter();
        Color darker = c.darker();

        g2d.setColor((raised) ? brighter : darker);
        g2d.fillRect(x, y, bevelWidth, height+ bevelWidth);
        g2d.fillRect(x + bevelWidth, y, width - bevelWidth, bevelWidth);

        g2d.setColor((raised) ? darker : brighter);
        g2d.fillRect(x + bevelWidth, y + height, width, bevelWidth);
        g2d.fillRect(x + width, y, bevelWidth, height);


        g2d.setColor(new Color(50,77,163));
        g2d.fillRect(x + bevelWidth, y + bevelWidth, width - bevelWidth, height - bevelWidth);
    }


    public static void main(String[] args) {
    }

}
