package com.obroren.efcm.progress;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * ProgressTask tracks the real time for various steps in this task. The individual
 * steps may be complete or incomplete.
 */
public class ProgressTask implements Serializable{

    static final long serialVersionUID = 1L;

    /**
     * Transient, so a deserialized copy has no tag; readResolve() hands back the registered
     * instance, which keeps its own tag where one exists.
     */
    private transient DebugTag _tag = null;  // used for debug output

    private ProgressOrigin _progressOrigin = null;

    private List /*Long*/ _stepCompletionTimes = new ArrayList();

    /**
     * Optional additional tracking of "units" completed for each step; e.g. "Copied MIBS {0}
     * of 500".
     */
    private List /*Integer*/ _unitsCompleted = new ArrayList();

    private long _elapsedTimeToLastUpdate;

    private boolean _isTaskComplete = false;

    /**
     * Keeps track of sanity check errors against correct functionality.
     */
    private boolean _isFishy = false;

    /**
     * <code>ProgressOrigin</code> provides the non-status-changing information about this task:
     * name, description, location of phases and steps, etc.
     *
     * @param taskName
     * @param taskDescription
     * @param debugTag
     * @param stepsWillBeInOrder
     * @param phaseNames
     * @param phaseDescriptions
     * @param stepNames
     * @param stepDescriptions
     * @param progressOriginKey Identifies a group of ProgressTask and ProgressOrigin objects.
     */
    public ProgressTask(String taskName, String taskDescription, String onBehalfOf, DebugTag debugTag,
                        boolean stepsWillBeInOrder, String[] phaseNames, String[] phaseDescriptions,
                        String[][] stepNames, String[][] stepDescriptions, long progressOriginKey) {
        // signal an error if the key has already been used
        ProgressTask origin = ProgressManager.getProgressTask(progressOriginKey);
        // Keys must be unique among registered tasks; a second construction with a live key fails
        // before any state is built.
        if (origin != null) {
            throw new IllegalStateException("ProgressTask "
                                            + origin.getProgressOrigin().getTaskName()
                                            + " already exists for key "
                                            + progressOriginKey
                                            + ", can't create new ProgressTask "
                                            + taskName);
        }

        _progressOrigin = new ProgressOrigin(taskName,
                                             taskDescription,
                                             onBehalfOf,
                                             stepsWillBeInOrder,
                                             phaseNames,
                                             phaseDescriptions,
                                             stepNames,
                                             stepDescriptions,
                                             progressOriginKey);
        _tag = debugTag;
        ProgressManager.registerProgressTask(this);
        // Only keys above zero publish the origin. A key of zero or less leaves the task
        // registered but silent, because progressUpdate() and complete() return early for it.
        if (getProgressOrigin().getProgressOriginKey() > 0) {
            ProgressManager.setProgressOrigin(getProgressOrigin());
        }
    }

    /**
     * A ProgressOrigin provides details about the origin of a Task's progress updates.
     * @return The ProgressOrigin.
     */
    public ProgressOrigin getProgressOrigin() {
        return _progressOrigin;
    }

    public List getStepCompletionTimes() {
        return Collections.unmodifiableList(_stepCompletionTimes);
    }

    private void _setStepCompletionTime(int phaseNumber, int stepNumber, long completionTime) {
        List stepCompletionTimes = _getStepCompletionTimesForPhase(phaseNumber);

        // fill in the spaces up to the step being set
        int size = stepCompletionTimes.size();
        for (int j=0; j<stepNumber-size+1; ++j) {
            stepCompletionTimes.add(null);
        }
        // The list is filled with nulls up to stepNumber first, so set() has a valid index; e.g.
        // stepNumber 2 on an empty list adds three nulls, then slot 2 gets the time.
        stepCompletionTimes.set(stepNumber, new Long(completionTime));
    }

    private void _setUnitsCompleted(int phaseNumber, int stepNumber, int unitsCompleted) {
        // Like the step times, units are kept in one list per phase, created when the phase is
        // first seen.
        while (_unitsCompleted.size() <= phaseNumber) {
            _unitsCompleted.add(new ArrayList());
        }
        List unitsCompletedList = (List)_unitsCompleted.get(phaseNumber);
        int size = unitsCompletedList.size();
        short j = 0;
        // j is a short, so the padding loop counts only up to Short.MAX_VALUE; the list is
        // filled with nulls up to stepNumber before set() is called.
        for(/* set to zero above */ ; j<stepNumber-size+1; ++j) {
            unitsCompletedList.add(null);
        }
        unitsCompletedList.set(stepNumber, new Integer(unitsCompleted));
    }



    /**
     * @return Optional additional tracking of "units" completed for each step.
     */
    public List getUnitsCompleted() {
        return Collections.unmodifiableList(_unitsCompleted);
    }

    public int getNumberOfCompletedSteps() {
        int completedSteps = 0;
        // Each entry is one phase's list of step times; the steps of all phases are counted.
        for (Iterator iter = _stepCompletionTimes.iterator(); iter.hasNext();) {
            for (Iterator steps = ((List)iter.next()).iterator(); steps.hasNext();) {
                Long timeCompleted = (Long)steps.next();
                // A null slot is padding, and a time of zero or less is not counted as a
                // completion.
                if ((timeCompleted != null) && (timeCompleted > 0)) {
                    ++completedSteps;
                }
            }
        }
        return completedSteps;
    }


    /**
     * _stepCompletionTimes holds one list of step times per phase. A phase not seen before gets
     * an empty list, as does each phase before it that has none yet.
     */
    private List _getStepCompletionTimesForPhase(int phaseNumber) {
        List stepList;
        while (_stepCompletionTimes.size() <= phaseNumber) {
            _stepCompletionTimes.add(new ArrayList());
        }
        stepList = (List)_stepCompletionTimes.get(phaseNumber);
        return stepList;
    }

    public long getElapsedTimeToLastUpdate() {
        return _elapsedTimeToLastUpdate;
    }

    public boolean isTaskComplete() {
        return _isTaskComplete;
    }

    /**
     * Returns whether illogical or inconsistent states have been detected in the
     * state of the task.  This is present for testing; we want it to be false
     * forever.
     * @return true if an inconsistent state has been detected
     */
    public boolean isFishy() {
        return _isFishy;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(this.getClass().getName()).append('\n');
        sb.append("origin: ").append(getProgressOrigin()).append('\n');
        sb.append("elapsed time: ").append(getElapsedTimeToLastUpdate()).append('\n');
        int numberOfCompletedSteps = getNumberOfCompletedSteps();
        sb.append("steps completed: ").append(numberOfCompletedSteps).append('\n');
        // The rows shown are driven by the top-level list size; units are read by the same index,
        // so that list must be at least as long.
        if (numberOfCompletedSteps > 0) {
            int size = getStepCompletionTimes().size();
            for (int i=0; i<size; ++i) {

            // skip phases without a list of step times
            if ((_stepCompletionTimes.get(i) != null)
            ) {
                sb.append("  step ").append(i)
                  .append(" - elapsed time: ").append(getStepCompletionTimes().get(i))
                  .append("   units completed: ").append(getUnitsCompleted().get(i))
                  .append('\n');
            }
            }
        }
        sb.append("is complete: ").append(isTaskComplete()).append('\n');
        sb.append("is fishy: ").append(isFishy());
        return sb.toString();
    }

    /**
     * Sends a final completion update for the task, whether or not all steps were
     * reported as finished, and unregisters the task.
     */
    public void complete() {
        // only annotate and send progress updates if there's an origin
        if (getProgressOrigin().getProgressOriginKey() <= 0) {
            return;
        }
        // create a fake ProgressUpdate to finish out all the steps and phases
        int phase = -1; // flags the end
        int step = -1;
        ProgressUpdate update = new ProgressUpdate(getProgressOrigin().getProgressOriginKey(),
                                                   phase, step, (String)null,
                                                   -1, // completed units not known
                                                   -1, // elapsed time not known
                                                   true,
                                                   -1, // step time not known
                                                   true,
                                                   true,
                                                   null, null); // error stuff
        ProgressManager.progressUpdate(update);
        // the task may already have been removed by being complete,
        // so ignore exceptions
        try {
            // A final update reporting completion may already have unregistered this task, so a
            // failure here is ignored.
            ProgressManager.unregisterProgressTask(this);
        }
        catch (Exception ex) {}
    }

    /**
     * A deserialized task resolves to the one registered under the same key, so one live object
     * exists per key. The first copy seen is registered; a copy with a differing task name is
     * rejected.
     */
    protected Object readResolve() throws ObjectStreamException {
        ProgressTask pt = ProgressManager.getProgressTask(getProgressOrigin().getProgressOriginKey());

        if (pt == null) {
            // our first time - set it up
            pt = this;
            ProgressManager.registerProgressTask(pt);
        }
        else if (!getProgressOrigin().getTaskName()
                                     .equals(pt.getProgressOrigin().getTaskName())
        ) {
            throw new IllegalStateException("Resolving ProgressTask of key "
                                            + getProgressOrigin().getProgressOriginKey()
                                            + " and name "
                                            + getProgressOrigin().getTaskName()
                                            + " does not match existing task with"
                                            + " that key and name "
                                            + pt.getProgressOrigin().getTaskName());
        }
        else {
            // same task: take over the deserialized state
            pt._join(this);
        }

        return pt;
    }

    /**
     * References are taken over, not copied, so both objects then share the same lists.
     */
    private void _join(ProgressTask otherTask) {
        // inherit _all_ of the state from deserialization, overruling any existing state
        this._stepCompletionTimes = otherTask._stepCompletionTimes;
        this._unitsCompleted = otherTask._unitsCompleted;
        this._elapsedTimeToLastUpdate = otherTask._elapsedTimeToLastUpdate;
        this._isTaskComplete = otherTask._isTaskComplete;
        this._isFishy = otherTask._isFishy;
    }

    /**
     * @param phaseNumber
     * @param stepNumber
     * @param updateDescriptionKey
     * @param completedUnits
     * @param isStepComplete
     * @param isPhaseComplete
     * @param isTaskComplete
     */
    public void progressUpdate(int phaseNumber,
                               int stepNumber,
                               String updateDescriptionKey,
                               int completedUnits,
                               boolean isStepComplete,
                               boolean isPhaseComplete,
                               boolean isTaskComplete) {
        progressUpdate(phaseNumber,
                       stepNumber,
                       updateDescriptionKey,
                       completedUnits,
                       isStepComplete,
                       isPhaseComplete,
                       isTaskComplete,
                       null,
                       null);
    }

    public void progressUpdate(int phaseNumber,
                               int stepNumber,
                               String updateDescriptionKey,
                               int completedUnits,
                               boolean isStepComplete,
                               boolean isPhaseComplete,
                               boolean isTaskComplete,
                               String errorKey,
                               Object[] errorData
    ) {
        // only annotate and send progress updates if there's an origin
        if (getProgressOrigin().getProgressOriginKey() <= 0) {
            return;
        }

        // An update after completion is still processed; it only sets the fishy flag and logs a
        // stack trace.
        if (isTaskComplete()) {
            _isFishy = true;
            StringBuffer sb
                = new StringBuffer("ProgressTask '").append(getProgressOrigin().getTaskName());
            sb.append("' was already complete when it got a call to createProgressUpdate(");
            sb.append(phaseNumber).append(',').append(stepNumber).append(',');
            sb.append(updateDescriptionKey).append(',');
            sb.append(completedUnits).append(',');
            sb.append(isStepComplete).append(',');
            sb.append(isTaskComplete);
            sb.append(")");
            Debug.printStackTrace(Debug.ERROR, _tag, sb.toString());
        }

        List stepCompletionTimes = _getStepCompletionTimesForPhase(phaseNumber);


        // complain if an update comes in for a step that's been completed previously
        if ((stepCompletionTimes.size()  > stepNumber) &&
            (stepCompletionTimes.get(stepNumber) != null))
        {
            _isFishy = true;
            StringBuffer sb
                = new StringBuffer("ProgressTask '").append(getProgressOrigin().getTaskName());
            sb.append("' phase ").append(phaseNumber);
            sb.append(" step ").append(stepNumber).append(" was already complete when it got a call to createProgressUpdate(");
            sb.append(phaseNumber).append(',').append(stepNumber).append(',');
            sb.append(updateDescriptionKey).append(',');
            sb.append(completedUnits).append(',');
            sb.append(isStepComplete).append(',');
            sb.append(isTaskComplete);
            sb.append(")");
            Debug.printStackTrace(Debug.ERROR, _tag, sb.toString());
        }

        long now = System.currentTimeMillis();

        // fill in intermediate steps if someone missed a call
        if (stepCompletionTimes.size() < stepNumber) {
            _isFishy = true;
            StringBuffer sb
                = new StringBuffer("ProgressTask '").append(getProgressOrigin().getTaskName());
            sb.append(" expected to be on step ").append(stepCompletionTimes.size());
            sb.append(" when it got a call to createProgressUpdate(");
            sb.append(phaseNumber).append(',').append(stepNumber).append(',');
            sb.append(updateDescriptionKey).append(',');
            sb.append(completedUnits).append(',');
            sb.append(isStepComplete).append(',');
            sb.append(isTaskComplete);
            sb.append(")");
            Debug.printStackTrace(Debug.ERROR, _tag, sb.toString());
            for (int i = 0; i<=stepNumber; ++i) {
                // The list is compared to i before each fill, so only indices past its current
                // size get the current time.
                if (stepCompletionTimes.size() < i) {
                    _setStepCompletionTime(phaseNumber, i, now);
                }
            }
        }

        if (getProgressOrigin().willStepsBeInOrder()) {
            boolean inOrder = true;
            // Steps before stepNumber are read with get(), which assumes the list already reaches
            // stepNumber - 1.
            for (int j=0; j<stepNumber; ++j) {
                if (stepCompletionTimes.get(j) == null) {
                    inOrder = false;
                }
            }
            if (!inOrder) {
                _isFishy = true;
                StringBuffer sb
                    = new StringBuffer("ProgressTask '").append(getProgressOrigin().getTaskName());
                sb.append("' was supposed to complete in order when it got a call to createProgressUpdate(");
                sb.append(phaseNumber).append(',').append(stepNumber).append(',');
                sb.append(updateDescriptionKey).append(',');
                sb.append(completedUnits).append(',');
                sb.append(isStepComplete).append(',');
                sb.append(isPhaseComplete).append(',');
                sb.append(isTaskComplete);
                sb.append("), found a hole in our steps, last completed step was ").append(getNumberOfCompletedSteps() - 1);
                Debug.printStackTrace(Debug.ERROR, _tag, sb.toString());
            }
        }

        // Elapsed time is measured from the origin's start time, not from the previous update.
        _elapsedTimeToLastUpdate = now - getProgressOrigin().getTimeStarted();

        // Units are stored before the completion time, on every update whether or not the step is
        // complete.
        _setUnitsCompleted(phaseNumber, stepNumber, completedUnits);

        if (isStepComplete) {
            _setStepCompletionTime(phaseNumber, stepNumber, now);
        }

        // This flag only ever goes from false to true; a later update cannot clear it.
        if (isTaskComplete) {
            _isTaskComplete = true;
        }

        long elapsedStepTime = now - _getLastAvailableStepCompletionTime(phaseNumber, stepNumber);

        ProgressUpdate update = new ProgressUpdate(getProgressOrigin().getProgressOriginKey(),
                                                   phaseNumber, stepNumber, updateDescriptionKey, completedUnits,
                                                   _elapsedTimeToLastUpdate,
                                                   isStepComplete,
                                                   elapsedStepTime,
                                                   isPhaseComplete,
                                                   isTaskComplete,
                                                   errorKey,
                                                   errorData);
        ProgressManager.progressUpdate(update);
        // Once a task reports completion it is unregistered, so complete() may later find it
        // already gone.
        if (update.isTaskComplete()) {
            ProgressManager.unregisterProgressTask(this);
        }
    }

    /**
     * The search goes backwards from the step before stepNumber, then through the earlier phases,
     * and returns the task's start time when no earlier step has a time.
     */
    private long _getLastAvailableStepCompletionTime(int phaseNumber, int stepNumber) {
        List stepCompletionTimes = _getStepCompletionTimesForPhase(phaseNumber);
        // count down to zero to find the last step completed
        for (int i=stepNumber-1; i>=0; --i) {
            Long l = (Long)stepCompletionTimes.get(i);
            if (l != null) {
                return l.longValue();
            }
        }
        return phaseNumber > 0
            ? _getLastAvailableStepCompletionTime(phaseNumber - 1, _getStepCompletionTimesForPhase(phaseNumber - 1).size())
            : getProgressOrigin().getTimeStarted();
    }

    /**
     * A long-running task simulator.
     */
    public static class TestProgressTask {
        private short[] _sleepIntervals;
        private ProgressTask _task = null;
        private String _taskName = null;
        private String _taskDescription = null;
        private String _onBehalfOf = null;
        private DebugTag _debugTag = null;
        boolean _stepsWillBeInOrder;
        String[] _phaseNames = null;
        String[] _phaseDescriptions = null;
        String[][] _stepNames = null;
        String[][] _stepDescriptions = null;
        long _progressOriginKey;

        /**
         * Longer test is default for this sample instance.
         */
        public TestProgressTask() {
            this("Testing onBehalfOf", 33);
        }
        /**
         * Longer test is default for this sample instance.
         * @param onBehalfOf
         */
        public TestProgressTask(String onBehalfOf, long progressOriginKey) {
            this(onBehalfOf, DebugTag.DEFAULT_TAG, progressOriginKey);
        }
        /**
         * Longer test is default for this sample instance.
         * @param onBehalfOf
         */
        public TestProgressTask(String onBehalfOf, DebugTag tag, long progressOriginKey) {
            this("ProgressTask.TestProgressTask",
                 "A sample long-running task used for testing",
                 onBehalfOf,
                 tag,
                 true, // steps will be in order
                 progressOriginKey,
                 _PHASE_NAMES,
                 _PHASE_DESCRIPTIONS,
                 _STEP_NAMES,
                 _STEP_DESCRIPTIONS,
                 _LONG_SLEEP_INTERVALS);
        }

        /**
         * @param taskName
         * @param taskDescription
         * @param debugTag
         * @param stepsWillBeInOrder
         * @param phaseNames
         * @param phaseDescriptions
         * @param stepNames
         * @param stepDescriptions
         * @param sleepIntervals For error handling testing, the array should be longer than any
         *                       test run that will be performed.
         * @param onBehalfOf
         */
        public TestProgressTask(String taskName, String taskDescription, String onBehalfOf, DebugTag debugTag,
                                boolean stepsWillBeInOrder, long progressOriginKey,
                                String[] phaseNames,
                                String[] phaseDescriptions,
                                String[][] stepNames,
                                String[][] stepDescriptions,
                                short[] sleepIntervals) {
            _sleepIntervals = sleepIntervals;
            _taskName = taskName;
            _taskDescription = taskDescription;
            _onBehalfOf = onBehalfOf;
            _debugTag = debugTag;
            _stepsWillBeInOrder = stepsWillBeInOrder;
            _phaseNames = phaseNames;
            _phaseDescriptions = phaseDescriptions;
            _stepNames = stepNames;
            _stepDescriptions = stepDescriptions;
            _progressOriginKey = progressOriginKey;
        }

        /**
         * Convenience method for getting a Runnable that runs the sample task:
         * ProgressTask.TestProgressTask.getStaticTestTaskRunnable(onBehalfOf, key).run();
         * @param onBehalfOf
         */
        public static Runnable getStaticTestTaskRunnable(String onBehalfOf, long progressOriginKey) {
            return new TestProgressTask(onBehalfOf, progressOriginKey).getTestTaskRunnable();
        }


        /**
         * Returns a Runnable for convenient testing of the ProgressTask.
         * @return a Runnable that runs the sample task
         */
        public Runnable getTestTaskRunnable() {
            return new _TaskRunnable();
        }

        /**
         * A long-running task example with several phases.
         */
        private class _TaskRunnable implements Runnable {
            public void run() {

                // make the fake task: first arg is task name, second a description; the last
                // arrays are Strings - phases first, then each step within its phase
                _task = new ProgressTask(_taskName,
                                         _taskDescription,
                                         _onBehalfOf,
                                         _debugTag,
                                         _stepsWillBeInOrder,
                                         _phaseNames,
                                         _phaseDescriptions,
                                         _stepNames,
                                         _stepDescriptions,
                                         _progressOriginKey);

                ProgressOrigin origin = _task.getProgressOrigin();
                int phaseCount = origin.getPhaseCount();
                String[][] stepNames = origin.getStepNames();

                for (int i=0; i<phaseCount; ++i) {
                    int completedUnits = 0;
                    String updateDescription = null;
                    int stepCount = stepNames[i].length;
                    for (int j=0; j<stepCount; ++j) {

                        // do a tick at a time in each of the middle steps
                        if ((j == 1) || (j == 2)) {
                            for (short t=0; t<5; ++t) {
                                // Only steps 1 and 2 tick, so j - 1 picks entry 0 or 1 of the two
                                // unit keys.
                                final String UNIT_KEY = _UNIT_KEYS[j-1];
                                updateDescription = UNIT_KEY;
                                // Units grow 0, 137, 274, 411, 548 over the five one-second ticks.
                                completedUnits = t * 137;
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                                _task.progressUpdate(i,
                                                     j,
                                                     updateDescription,
                                                     completedUnits,
                                                     t == 4, // is last tick
                                                     (t == 4) && (j == stepCount-1), // only stops if last step too
                                                     i == phaseCount - 1
                                );
                            }
                        }

                        // else just do it
                        else {
                            try {
                                // Sleep intervals are indexed by step number, so the array must be
                                // longer than the largest step count, which is 4 here.
                                Thread.sleep(_sleepIntervals[j]);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            _task.progressUpdate(i,
                                                 j,
                                                 updateDescription,
                                                 completedUnits,
                                                 true, // in this test step is always complete when the update is sent
                                                 j == stepCount-1, // only stops if last step too
                                                 i == phaseCount - 1
                                );
                        }
                    }
                }

                // and cap it off, in case the task did not complete on its own
                _task.complete();
            }
        }

    }

  public static class TestProgressListener implements IProgressListener {
        private ProgressOrigin _progressOrigin = null;

        // ProgressListener

        public void setProgressOrigin(ProgressOrigin progressOrigin) {
            _progressOrigin = progressOrigin;
            System.out.println("TestProgressListener Listening for progress to " + _progressOrigin + '\n');
        }

        public void progressUpdate(ProgressUpdate progressUpdate) {
            System.out.println("TestProgressListener Progress update for " + progressUpdate + '\n');
            if (progressUpdate.getUpdateDescriptionKey() != null) {
                String message = MessageFormat.format(
                    progressUpdate.getUpdateDescriptionKey(),
                    new Integer(progressUpdate.getCompletedUnits())
                );
                System.out.println("TestProgressListener Update message: " + message + '\n');
            }
            if (progressUpdate.isPhaseComplete()) {
                System.out.println("TestProgressListener completed phase " +
                                   progressUpdate.getPhaseNumber());
            }

            // task is complete either by canceling or running to completion; i.e., the
            // last phase is complete
            if (progressUpdate.isTaskComplete()) {
                // Completion counts as expected when the reported step is the last of its phase;
                // e.g. step 3 of a four-step phase gives 3 + 1 >= 4.
                if ((progressUpdate.getStepNumber() + 1) >=
                     _progressOrigin.getStepCountForPhase(progressUpdate.getPhaseNumber())) {
                    System.out.println("TestProgressListener says 'Completed as expected'");
                }
                else if (progressUpdate.getStepNumber() < 0) { // means 'all done'
                    System.out.println("TestProgressListener says 'Completed'");
                }
                else {
                    System.out.println("TestProgressListener says 'Completed early'");
                }
                System.out.println("");
            }
        }

    }

    /**
     * Runs the sample task with a test listener registered.
     *
     * @param args
     */
    public static void main(String[] args) {
        Debug.quickStart();

        TestProgressListener listener = new TestProgressListener();
        ProgressManager.addProgressListener(listener);

        boolean testsPass = true;
        // The key comes from the manager so that it does not collide with a registered task.
        final long progressOriginKey = ProgressManager.getProgressOriginKey();
        TestProgressTask task =
            new TestProgressTask("ProgressTask main()",
                                 DebugTag.createDebugTag("ProgressTask"),
                                 progressOriginKey);

        task.getTestTaskRunnable().run();
    }

    private static boolean _successTest() {
        final DebugTag tag = DebugTag.createDebugTag("ProgressTask");
        ProgressTask task;
        long progressOriginKey;
        int phaseCount;

        // SUCCESS #1 - happy path completes entire task

        progressOriginKey = System.currentTimeMillis();
        task =
        new ProgressTask("Progress Success Test",
                         "Testing the progress package with a fake long-running task",
                         // name of the user on behalf of whom activity is being done
                         ProgressTask.class.getName() + " test driver",
                         tag,
                         true,
                         _PHASE_NAMES,
                         _PHASE_DESCRIPTIONS,
                         _STEP_NAMES,
                         _STEP_DESCRIPTIONS,
                         progressOriginKey);

        System.out.println("Starting new task: " + task + '\n');

        TestProgressListener progressListener = new TestProgressListener();
        progressListener.setProgressOrigin(task.getProgressOrigin());

        phaseCount = _PHASE_NAMES.length;
        for (int i = 0; i<phaseCount; ++i) {
            int stepCount = task.getProgressOrigin().getStepCountForPhase(i);
            for (int j=0; j<stepCount; ++j) {
                try {
                    Thread.sleep(_QUICK_SLEEP_INTERVALS[j]);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // Here isStepComplete really means the last step of the phase; every step is
                // passed as complete.
                boolean isStepComplete = j == stepCount-1;
                task.progressUpdate(i,
                                    j,
                                    "Copied {0} files",
                                    0,
                                    true,
                                    isStepComplete, // the phase completes with its last step
                                    isStepComplete && (phaseCount == i+1)
                );
            }
        }
        System.out.println("Task after test: " + task + '\n');
        if (task.isFishy()) {
            return false;
        }

        return task.isTaskComplete();
    }


    /**
     * Any failure while logging is swallowed, but super.finalize() still runs through finally.
     */
    protected void finalize() throws Throwable {
        try {
            Debug.println(Debug.INFO, _tag, "Collecting " + toString());
        } catch (Throwable th) {
            return;
        } finally {
            super.finalize();
        }
    }

    /**
     * Each array has five entries, enough for the largest step count of four.
     */
    private static final short[] _QUICK_SLEEP_INTERVALS = {
                                                           300,
                                                           600,
                                                           900,
                                                           200,
                                                           350,
                   };

    private static final short[] _LONG_SLEEP_INTERVALS = {
                                                     1000,
                                                     2000,
                                                     1500,
                                                     1800,
                                                     2250,
                   };

    private static final String[] _PHASE_NAMES = {
                                                  "eat",
                                                  "sleep",
                                                  "listen to tunes",
                                                  "code",
                                                  "ping pong break"
    };

    private static final String[] _PHASE_DESCRIPTIONS = {
        "Burrito Mexicano, black beans, hot",
        "just a nap",
        "jazz with bass",
        "have to work sometime",
        "won in overtime 28-26"
    };

    private static final String[][] _STEP_NAMES = {
        {"toasted", "hot salsa"},
        {"one", "two", "three"},
        {"Flecktones", "Laboriel", "Ben Folds", "Dave"},
        {"classes", "packages"},
        {"setup", "find balls", "move table"}
    };

    private static final String[][] _STEP_DESCRIPTIONS = {
        {"style", "sauce"},
        {"one", "two", "three"},
        {"jazz", "bass", "alternative", "rock"},
        {"design", "review"},
        {"net/table", "balls", "area"}
    };

    private static final String[] _UNIT_KEYS = {
        "Copied {0} files",
        "Created {0} fizbits"
    };
    private static final String _UPDATE_DESCRIPTION = "Copied {0} files";

}
