/*
 * Supplies rows of authentication counters to a table, one row per collected statistics snapshot.
 * Rows arrive through addStats, which either replaces all rows with the newest batch or, in
 * running mode, appends to a history capped at 2000 rows; clearStats empties it. getValueAt
 * formats each cell on demand, the date as text and each counter through HBAGuiUtil.formatLongInt,
 * and no cell is editable.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.AuthenticationStatsDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.valueobj.PortVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class AuthenticationStatsTableModel extends AbstractTableModel {
    /**
     * Must equal the length of _COLUMN_NAMES and the number of cases in getValueAt; getColumnName
     * indexes the array directly, so a larger count would throw.
     */
    private static final int _NUM_COLUMN = 15;

    public static final String[] _COLUMN_NAMES =new String[]{
            "Date",
            "Auth Failures",
            "Auth Successes",
            "tx Auth Rjts",
            "tx Auth Negs",
            "tx Auth Dones",
            "tx Dhchap Challenges",
            "tx Dhchap Replies",
            "tx Dhchap Successes",
            "rx Auth Rjts",
            "rx Auth Negs",
            "rx Auth Dones",
            "rx Dhchap Challenges",
            "rx Dhchap Replies",
            "rx Dhchap Successes"
    };

    private PortVO port;
    /**
     * Built holding only the constructor's port; the statistics task reads this list to know which
     * ports to query.
     */
    private ArrayList<PortVO> list;
    private ArrayList<AuthenticationStatsDO> auStats=new ArrayList<AuthenticationStatsDO>();
    /**
     * Renders the Date column as month name, day, four-digit year and 12-hour time with an AM/PM
     * marker.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");
    private boolean runningStats;

    public AuthenticationStatsTableModel(PortVO port,boolean runningStats)  {
        this.port=port;
        this.runningStats=runningStats;
        list=new ArrayList<PortVO>(1);
        list.add(port);
    }



    public String getColumnName(int column) {
            return _COLUMN_NAMES[column];

        }                                                  
    
    
    public int getRowCount() {
        return auStats.size();
    }
    
    public int getColumnCount() {
        return _NUM_COLUMN;
    }
    
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    public Object getValueAt(int  row, int column) {
        AuthenticationStatsDO stats=auStats.get(row);  
        // Starts as the empty string, so a column outside 0 to 14 also shows blank.
        Object value="";
          switch (column) {
            case 0:
                try {
                  value=formatter.format(stats.getDate());
                }catch (Exception e) {
                   
                }
                break;
            case 1:
                value=HBAGuiUtil.formatLongInt(stats.getAuthFailures());
                break;
            case 2:
                value=HBAGuiUtil.formatLongInt(stats.getAuthSuccesses());
                break;
            case 3:
                value=HBAGuiUtil.formatLongInt(stats.getTxAuthRjts());
                break;
            case 4:
                value=HBAGuiUtil.formatLongInt(stats.getTxAuthNegs());
                break;
            case 5:
                value=HBAGuiUtil.formatLongInt(stats.getTxAuthDones());
                break;
            case 6:
                value=HBAGuiUtil.formatLongInt(stats.getTxDhchapChallenges());
                break;
             case 7:
                value=HBAGuiUtil.formatLongInt(stats.getTxDhchapReplies());
                break;
              case 8:
                value=HBAGuiUtil.formatLongInt(stats.getTxDhchapSuccesses());
                break;
             case 9:
                value=HBAGuiUtil.formatLongInt(stats.getRxAuthRjts());
                break;
              case 10:
                value=HBAGuiUtil.formatLongInt(stats.getRxAuthNegs());
                break;
              case 11:
                value=HBAGuiUtil.formatLongInt(stats.getRxAuthDones());
                break;
            case 12:
                value=HBAGuiUtil.formatLongInt(stats.getRxDhchapChallenges());
                break;
            case 13:
                value=HBAGuiUtil.formatLongInt(stats.getRxDhchapReplies());
                break;
            case 14:
                value=HBAGuiUtil.formatLongInt(stats.getRxDhchapSuccesses());
                break;



          }
         return value; 

    }

    /**
     * Returns the live row list rather than a copy, so changes made through it bypass
     * fireTableDataChanged.
     */
    public List getStats() {
        return auStats;
    }

    public ArrayList<PortVO> getList() {
        return list;
    }

    public void clearStats() {
        auStats.clear();
        fireTableDataChanged();
    }

    /**
     * In running mode the oldest rows at the front are dropped first so the total stays at 2000:
     * with 1990 rows held and 20 added, total is 2010, rows 0 to 9 are removed and 1980 + 20 =
     * 2000 remain. Otherwise the table holds only the newest batch.
     */
    public void addStats(ArrayList stats) {
        if(runningStats) {
            //keep a total of 2000
            int total=auStats.size()+stats.size();
            if(total>2000) {
                auStats.subList(0,total-2000).clear();
            }
        }
        else
            auStats.clear();

        auStats.addAll(stats);
        // One data-changed event covers both the removal and the append, so the table redraws
        // once.
        fireTableDataChanged();

    }

    public void setRunningStats(boolean runningStats) {
        this.runningStats = runningStats;
    }

}
