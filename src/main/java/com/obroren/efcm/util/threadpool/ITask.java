package com.obroren.efcm.util.threadpool;

/**
 * Unit of work run by a pool thread; the pool compares tasks by identity, so FINAL_TASK must stay
 * a single shared instance.
 */
public interface ITask {

	/**
	 *  Actually take whatever actions are specific to this task.
	 *
	 */
	void execute();

	/**
	 *  Communicate some identifying string for this task.
	 *  @return	Identifying string
	 */
	String getName();

	/**
	 * Sentinel telling one worker to exit; the police thread puts it back rather than consuming
	 * it.
	 */
	public ITask FINAL_TASK = new ITask() {
														/**	Empty execute method (intentional) */
														public void execute(){}
														/**	Get name of final task. */
														public String getName(){return "FINAL_TASK";}
													};

}
