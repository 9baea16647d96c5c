/*
 * Carries one snapshot of a task's progress: the origin it came from, the phase and step reached,
 * the units done, the elapsed times, completion flags for the step, phase and task, and an
 * optional error key with data for the step. Instances come only through the package-private
 * constructor, which sets every field once; the shown methods never reassign them. The origin key
 * is what TargetedProgressRelay uses to route an update to the listener registered for that key.
 */
package com.obroren.efcm.progress;

import com.obroren.efcm.util.IImmutable;

import java.io.Serializable;

public class ProgressUpdate implements Serializable, IImmutable {

	static final long serialVersionUID = 1L;
	/**
	 * Must match the key a listener was registered under in TargetedProgressRelay, or the relay
	 * drops the update.
	 */
	private long   _progressOriginKey;
	private int    _phaseNumber;
	private int    _stepNumber;
	/**
	 * Stays null unless the creator supplies a key; toString then prints the text "null" for it.
	 */
	private String _updateDescriptionKey = null;
	private int    _unitsComplete;
	private long   _totalElapsedTime;
	private boolean _isStepComplete;
	private long   _elapsedStepTime;
	private boolean _isPhaseComplete;
	private boolean _isTaskComplete;
	/**
	 * When null, toString leaves out the whole error section, including the error data.
	 */
	private String _errorKeyForStep = null;
	/**
	 * Printed by toString in index order, and only when the error key is non-null.
	 */
	private Object[] _errorDataForStep = null;
	
	/**
	 * Package-private, so only classes in this package create updates; the error data array is
	 * stored as the same reference that is passed in.
	 */
	ProgressUpdate(long aProgressOriginKey , int aPhaseNumber, int aStepNumber, String aUpdateDescriptionKey, int aUnitsComplete, 
			long aTotalElapsedTime, boolean aIsStepComplete, long aElapsedStepTime, boolean aIsPhaseComplete, boolean aIsTaskComplete, 
			String aErrorKeyForStep, Object[] aErrorDataForStep) {
		_progressOriginKey = aProgressOriginKey;
		_phaseNumber = aPhaseNumber;
		_stepNumber = aStepNumber;
		_updateDescriptionKey = aUpdateDescriptionKey;
		_unitsComplete = aUnitsComplete;
		_totalElapsedTime = aTotalElapsedTime;
		_isStepComplete = aIsStepComplete;
		_elapsedStepTime = aElapsedStepTime;
		_isPhaseComplete = aIsPhaseComplete;
		_isTaskComplete = aIsTaskComplete;
		_isTaskComplete = aIsTaskComplete;
		_errorKeyForStep = aErrorKeyForStep;
		_errorDataForStep = aErrorDataForStep;
	}
	
	public long getProgressOriginKey() {
		return _progressOriginKey;
	}
	
	public int getPhaseNumber() {
		return _phaseNumber;
	}
	
	public int getStepNumber() {
		return _stepNumber;
	}
	
	public String getUpdateDescriptionKey() {
		return _updateDescriptionKey;
	}
	
	public int getCompletedUnits() {
		return _unitsComplete;
	}
	
	public long getTotalElapsedTime() {
		return _totalElapsedTime;
	}
	
	public boolean isStepComplete() {
		return _isStepComplete;
	}
	
	public long getElapsedStepTime() {
		return _elapsedStepTime;
	}
	
	public boolean isPhaseComplete() {
		return _isPhaseComplete;
	}
	
	public boolean isTaskComplete() {
		return _isTaskComplete;
	}
	
	public String getErrorKeyForStep() {
		return _errorKeyForStep;
	}
	
	/**
	 * Returns the stored array itself, so element changes made through it are seen by this update
	 * and by toString.
	 */
	public Object[] getErrorDataForStep() {
		return _errorDataForStep;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(getClass().getName()).append('\n');
		sb.append("update description key: ").append( getUpdateDescriptionKey()).append('\n');
		sb.append("completed units: ").append(getCompletedUnits()).append('\n');
		sb.append("phase number: ").append(getPhaseNumber()).append('\n');
		sb.append("step number: ").append(getStepNumber()).append('\n');
		sb.append("key: ").append(getProgressOriginKey()).append('\n');
		sb.append("cumulative task duration: ").append(getTotalElapsedTime()).append('\n');
		sb.append("is step complete: ").append(isStepComplete()).append('\n');
		// The step duration is printed only for a completed step.
		if(isStepComplete())
			sb.append("step duration: ").append(getElapsedStepTime()).append('\n');
		sb.append("is phase complete: ").append(isPhaseComplete());
		sb.append("is task complete: ").append(isTaskComplete());
		if(_errorKeyForStep != null) {
			sb.append("step error key: ").append(getErrorKeyForStep()).append('\n');
			if(_errorDataForStep != null) {
				// Each element is printed with its index; for example, two elements give lines
				// labelled [0] and [1].
				for(int i = 0; i < _errorDataForStep.length; i++)
					sb.append("step error data [").append(i).append("]: ").append(getErrorDataForStep()[i]).append('\n');
			}
			sb.append("step error key: ").append(isStepComplete()).append('\n');
		}
			
		return sb.toString();
	}
}
