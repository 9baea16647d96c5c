/*
 * Swing table model over a list of ProtocolTestConfigData rows, showing the test type and three
 * WWNs from each parameter in four read-only columns. Each mutator changes the list at once and
 * then queues fireTableDataChanged on the event dispatch thread. Callers use isExist and
 * isMaxReached before addPara, which itself accepts any entry. The getConfigParasFor* methods
 * filter rows by test type, ignoring case, into the array each protocol test needs.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.hba.dataobj.ProtocolTestParameter;
import com.obroren.hba.valueobj.HbaVO;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * @description the Table of protocol parameter list, dynamic show the values that a user inserted
 * 
 *
 */
public class ProtocolTestConfigTableModel extends AbstractTableModel
{
	/**
	 * These indices must match the order of COLUMN_NAMES and the cases in getValueAt.
	 */
	public static final int COL_TEST = 0;	
	public static final int COL_PORT = 1;
	public static final int COL_LOCALWWN = 2;	
	public static final int COL_TARGET = 3;	
	
    private static final String[] COLUMN_NAMES = { "Test", "Port","Logical port", "Target" };
	private HbaVO hba;
	
	/**
	 * Replaced on every getConfigParasFor* call, so it holds only the array most recently
	 * returned.
	 */
	private ProtocolTestParameter[] protocolParas;
	private ArrayList<ProtocolTestConfigData> protocolParaList;
	private static final int NUM_COLUMN =  4;
	
	public ProtocolTestConfigTableModel()
	{
		this.protocolParaList = new ArrayList<ProtocolTestConfigData>();
	}
	
	public ProtocolTestConfigTableModel(HbaVO hba)
	{
	    this.hba = hba;
	    this.protocolParaList = new ArrayList<ProtocolTestConfigData>();
	}

	@Override
	public String getColumnName(int column)   {
		return COLUMN_NAMES[column];
	}

	/**
	 * Both constructors create the list; the catch returns 0 rows if it is ever null.
	 */
	public int getRowCount() {
		try{
		    return protocolParaList.size();
		}catch (NullPointerException e){
			Logger.getLogger(getClass()).warn("There is no any configuration for FC tests )", e);
			return 0;
		}
	}

	public int getColumnCount() {
		return NUM_COLUMN;
	}

	@Override
	public boolean isCellEditable(int row, int column)   {

		return false;
	}

	/**
	 * Columns 1 to 3 read from the row's ProtocolTestParameter, so that must be non-null; a column
	 * outside 0 to 3 returns null.
	 */
	public Object getValueAt(int row, int column)   	{
		Object value = null;
		ProtocolTestConfigData testLog = protocolParaList.get(row);
		switch (column) {
			case COL_TEST:
				value = testLog.getTestType();
				break;
			case COL_PORT:				
				value = testLog.getProtocolTestParam().getPortWwn();
				break;
			case COL_LOCALWWN:				
				value = testLog.getProtocolTestParam().getLocalPortWwn();
				break;
			case COL_TARGET:				
				value = testLog.getProtocolTestParam().getRemotePortWwn();
				break;
		}

		return value;
	} 

	public boolean isExist(ProtocolTestConfigData newPara){
		// contains uses the reflective ProtocolTestConfigData.equals, so a duplicate has the same
		// test type and an equal parameter.
		if(protocolParaList.contains(newPara)){
			return true;
		}else 
			return false;
	}
	
	/** 
	 *  The maximum is reached only when the list holds at least 20 entries
	 *  and at least 20 of them belong to the port of the new parameter.
	 */
	public boolean isMaxReached(ProtocolTestParameter newPara){
		// Fewer than 20 entries in total cannot hold 20 for one port. With 25 entries, 20 on port
		// A: a new parameter for port A returns true, and one for port B (5 entries) returns
		// false. Port WWNs are matched ignoring case.
		if(protocolParaList.size() < 20){
			return false;
		} else {
			String portWwn = newPara.getPortWwn();
			int totalTestNumPerPort = 0;
			for (ProtocolTestConfigData paraCfgData : protocolParaList)	{ 
				if(paraCfgData.getProtocolTestParam().getPortWwn().equalsIgnoreCase(portWwn)){
					totalTestNumPerPort ++;
				}
			}
			
			if(totalTestNumPerPort < 20){
				return false;
			} else {
				
				return true;
			}
		}
	}
	
	public void addPara(ProtocolTestConfigData newPara){
				
		// The list changes at once; the table hears of it only later, when the queued runnable
		// runs on the event dispatch thread.
		protocolParaList.add(newPara);

		
		Runnable runnable = new Runnable()
		{
			public void run()
			{
			   fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(runnable);
	}
	
	public void removePara(int index){
		
		// An out-of-range index throws IndexOutOfBoundsException here, before any refresh is
		// queued.
		protocolParaList.remove(index);


		Runnable runnable = new Runnable()
		{
			public void run()
			{
			   fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(runnable);
	}
	
	
	public void removePara(ProtocolTestConfigData data){
		
		// Removes the first entry equal to data; if none matches, the list is unchanged but the
		// refresh is still queued.
		protocolParaList.remove(data);

		
		Runnable runnable = new Runnable()
		{
			public void run()
			{
			   fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(runnable);
	}
	
	public void clearPara(){
		
		protocolParaList.clear();
	
		
		Runnable runnable = new Runnable()
		{
			public void run()
			{
			   fireTableDataChanged();
			}
		};
		SwingUtilities.invokeLater(runnable);
	}
	
	/**
	 * @return - The list of protocol parameters for Echo testing
	 */
	public ProtocolTestParameter[] getConfigParasForEchoTest(){
		
		// Two passes: the first counts matches so the array is exactly sized, and the second fills
		// it in list order. For rows [Echo, FC Ping, Echo] the result has length 2; with no match
		// it is empty, not null.
		int size = 0;
		for (ProtocolTestConfigData paraCfgData : protocolParaList) {
		    if(paraCfgData.getTestType().equalsIgnoreCase("Echo Test")){
		       	size ++;
		    }
		}
		
		protocolParas = new ProtocolTestParameter[size];
		
		int i = 0;
		for (ProtocolTestConfigData paraCfgData : protocolParaList) {
		    if(paraCfgData.getTestType().equalsIgnoreCase("Echo Test"))	{
		       	protocolParas[i] = paraCfgData.getProtocolTestParam();
		       	i++;
		    }
		}
		
		return protocolParas;
	}

	
	/**
	 * @return - The list of protocol parameters for FC Ping testing
	 */
	public ProtocolTestParameter[] getConfigParasForFcPing(){
		
		// Same two-pass filter for "FC Ping"; a row whose type matches none of the three filter
		// strings is shown in the table but returned by no getter.
		int size = 0;
		for (ProtocolTestConfigData paraCfgData : protocolParaList) {
		    if(paraCfgData.getTestType().equalsIgnoreCase("FC Ping")){
		       	size ++;
		    }
		}
		
		protocolParas = new ProtocolTestParameter[size];
		
		int i = 0;
		for (ProtocolTestConfigData paraCfgData : protocolParaList) {
		    if(paraCfgData.getTestType().equalsIgnoreCase("FC Ping"))	{
		       	protocolParas[i] = paraCfgData.getProtocolTestParam();
		       	i++;
		    }
		}
		
		return protocolParas;
	}


	/**
	 * @return - The list of protocol parameters for FC Trace rout testing
	 */
	public ProtocolTestParameter[] getConfigParasForFcTraceRoute(){
		
		int size = 0;
		for (ProtocolTestConfigData paraCfgData : protocolParaList) {
		    if(paraCfgData.getTestType().equalsIgnoreCase("FC Trace Route")){
		       	size ++;
		    }
		}
		
		protocolParas = new ProtocolTestParameter[size];
		
		int i = 0;
		for (ProtocolTestConfigData paraCfgData : protocolParaList) {
		    if(paraCfgData.getTestType().equalsIgnoreCase("FC Trace Route"))	{
		       	protocolParas[i] = paraCfgData.getProtocolTestParam();
		       	i++;
		    }
		}
		
		return protocolParas;
	}

	
	/**
	 * Returns the live list itself; changes made through it fire no table events.
	 */
	public ArrayList<ProtocolTestConfigData> getConfigData()
	{
		return protocolParaList;		
	}	
}
