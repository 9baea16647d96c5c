package com.obroren.efcm.progress;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.util.IImmutable;

import java.io.Serializable;

/**
 * Progress origin
 */
public class ProgressOrigin implements Serializable, IImmutable {
    /**
     * Bump this when the serialized fields change, or old streams will no longer read.
     */
    static final long serialVersionUID = 1L;

    private String _taskName = null;

    private String _taskDescription = null;

    private String _onBehalfOf = null;

    private boolean _stepsWillBeInOrder;

    private String[] _phaseNames = null;

    private String[] _phaseDescriptions = null;

    private String[][] _stepNames = null;

    private String[][] _stepDescriptions = null;

    private long _timeStarted;

    private long _progressOriginKey;

    /**
     * Package-private; the arrays are kept as passed and getters return them directly, so callers
     * can change contents.
     */
    ProgressOrigin(
            String taskName,
            String taskDescription,
            String onBehalfOf,
            boolean stepsWillBeInOrder,
            String[] phaseNames,
            String[] phaseDescriptions,
            String[][] stepNames,
            String[][] stepDescriptions,
            long progressOriginKey) {
        _taskName = taskName;
        _taskDescription = taskDescription;
        _onBehalfOf = onBehalfOf;
        _stepsWillBeInOrder = stepsWillBeInOrder;
        _phaseNames = phaseNames;
        _phaseDescriptions = phaseDescriptions;
        _stepNames = stepNames;
        _stepDescriptions = stepDescriptions;
        _timeStarted = System.currentTimeMillis();
        _progressOriginKey = progressOriginKey;
    }

    /**
     * Return task name.
     */
    public String getTaskName() {
        return _taskName;
    }

    /**
     * Return task description.
     */
    public String getTaskDescription() {
        return _taskDescription;
    }

    /**
     * Return the actor this task is being done on behalf of.
     */
    public String getOnBehalfOf() {
        return _onBehalfOf;
    }

    /**
     * Returns the number of phases in this <code>ProgressOrigin</code>.
     *
     * @return the number of phases or <code>0</code> if this progress
     * execution has indeterminate phases
     */
    public int getPhaseCount() {
        // Throws NullPointerException if no phase names were given; 0 means indeterminate phases.
        return _phaseNames.length;
    }

    /**
     * Returns the number of entries in the step names array of this <code>ProgressOrigin</code>.
     */
    public int getStepCount() {
        // Counts the outer step array, which has one entry per phase, not the total number of
        // steps.
        return _stepNames.length;
    }

    /**
     * Returns the number of steps for the specified phase
     * in this <code>ProgressOrigin</code>.
     *
     * @return the number of steps in the specified phase
     */
    public int getStepCountForPhase(int phaseNumber) {
        // Throws ArrayIndexOutOfBoundsException for a phase number outside 0..getPhaseCount()-1.
        return _stepNames[phaseNumber].length;
    }

    /**
     * Returns the time started (currentTimeMillis).
     */
    public long getTimeStarted() {
        return _timeStarted;
    }

    /**
     * Returns the key that ties this progress task to its ProgressListener(s).
     */
    public long getProgressOriginKey() {
        return _progressOriginKey;
    }

    public boolean willStepsBeInOrder() {
        return _stepsWillBeInOrder;
    }

    /**
     * Returns the array of phase names for this <code>ProgressOrigin</code>
     */
    public String[] getPhaseNames() {
        return _phaseNames;
    }

    /**
     * Returns the array of phase descriptions for this <code>ProgressOrigin</code>
     */
    public String[] getPhaseDescriptions() {
        return _phaseDescriptions;
    }

    /**
     * Returns the array of step names for this <code>ProgressOrigin</code>
     */
    public String[][] getStepNames() {
        return _stepNames;
    }

    /**
     * Returns the array of step descriptions for this <code>ProgressOrigin</code>
     */
    public String[][] getStepDescriptions() {
        return _stepDescriptions;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(getClass().getName()).append('\n');
        sb.append("name: ").append(getTaskName()).append('\n');
        sb.append("description: ").append(getTaskDescription()).append('\n');
        sb.append("onBehalfOf: ").append(getOnBehalfOf()).append('\n');
        sb.append("key: ").append(getProgressOriginKey()).append('\n');
        // A phase count of 0 is printed as "indeterminate steps".
        if (getPhaseCount() > 0) {
            sb.append("phase count: ").append(getPhaseCount()).append('\n');
            sb.append("steps in order: ").append(willStepsBeInOrder()).append('\n');
            for (int i = 0; i < getPhaseCount(); i++) {
                sb.append("   ")
                        .append(getPhaseNames()[i])
                        .append(" - ")
                        .append(getStepNames()[i].length)
                        .append(" steps\n");
            }
        } else {
            sb.append("indeterminate steps").append('\n');
        }
        sb.append("time started: ").append(Debug.getDebugTimestamp(getTimeStarted())).append('\n');
        return sb.toString();
    }
}
