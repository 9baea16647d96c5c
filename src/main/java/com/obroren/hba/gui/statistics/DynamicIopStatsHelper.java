/*
 * Fetches I/O performance statistics from the discovery facade for a node picked in the adapter
 * tree, then turns them into table rows, one per I/O size. Each retrieve overload climbs from the
 * chosen tree node to its port to find the FC or FCoE WWNs, queries the facade, and stores the
 * result in a shared field. prepareDataList reads that field, joins latency and completion figures
 * by I/O size string, and appends one timestamped row per size through addStatsData.
 * addDataToModel then gives each size's accumulated rows to the table model registered for that
 * size with addModel. So each poll runs retrieve, then prepare, then push.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.DynamicAdvancedIoStatsDO;
import com.obroren.hba.dataobj.DynamicFcpImIopStatsDO;
import com.obroren.hba.dataobj.DynamicFcpimIoCompletionData;
import com.obroren.hba.dataobj.DynamicFcpimIoDO;
import com.obroren.hba.dataobj.DynamicIoCompletionStatsDO;
import com.obroren.hba.dataobj.DynamicIopStatsDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.lun.LunListTableModel;
import com.obroren.hba.gui.lun.LunTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A single instance, reached through instance(), keeps the collected rows and the latest facade
 * result between calls, so each retrieval overwrites what the previous one stored.
 */
public class DynamicIopStatsHelper
{
   /**
    * Rows per I/O size string, in the order batches arrived; the lists only grow until resetData
    * or clearData empties the map.
    */
   private HashMap<String, List<FcpImIopData>> ipStatsMap = new HashMap<String, List<FcpImIopData>>();
   /**
    * Table model per I/O size string, filled by addModel; addDataToModel expects an entry here for
    * every key in ipStatsMap.
    */
   private HashMap<String, DynamicIopStatsTableModel> ipStatsModelMap = new HashMap<String, DynamicIopStatsTableModel>();
   /**
    * Polling flag that is set and read only through its accessors; nothing in this class acts on
    * it.
    */
   private boolean keepPolling;
   /**
    * Latest advanced-stats result from any retrieve overload that stores one; prepareDataList
    * converts it, and it keeps its value when a later retrieval runs no query.
    */
   private DynamicAdvancedIoStatsDO dynamicAdvancedImIopStatsDO = null;
   /**
    * Set only by the DeviceTreeNode overload of retrieveCurrentIopStatsData, which also returns
    * it.
    */
   private DynamicFcpImIopStatsDO dynamicFcpImIopStatsDO = null;
   private LunListTableModel lunListModel = null;

   /**
    * Private, so the only instance comes from the holder; clearing has no effect on the freshly
    * created maps.
    */
   private DynamicIopStatsHelper()
   {
      clearData();
   }

   /**
    * Holder idiom: the instance is built when this nested class is first initialized, which
    * happens on the first instance() call, and JVM class initialization runs that construction
    * once.
    */
   private static class LazyInstanceHolder
   {
      private static DynamicIopStatsHelper helper = new DynamicIopStatsHelper();
   }

   /**
    * Empties both the collected rows and the registered table models, so models must be registered
    * again with addModel before the next addDataToModel; resetData keeps the models.
    */
   public void clearData()
   {
      ipStatsMap.clear();
      ipStatsModelMap.clear();
   }

   public static DynamicIopStatsHelper instance()
   {
      return LazyInstanceHolder.helper;
   }

   /**
    * Appends each row to the list for its size string and creates the list the first time a size
    * appears. For example, a batch with sizes A and B followed by a batch with A leaves two rows
    * under A and one under B. A null size string is stored under the null key.
    */
   public void addStatsData(List<FcpImIopData> fcpDataList)
   {
      List<FcpImIopData> dataList = null;
      for (FcpImIopData fcpImIopData : fcpDataList)
      {
         String key = fcpImIopData.getIoSizeStr();
         dataList = null;
         if (ipStatsMap.get(key) == null)
         {
            dataList = new ArrayList<FcpImIopData>();
            ipStatsMap.put(key, dataList);
         }
         else
         {
            dataList = ipStatsMap.get(key);
         }
         dataList.add(fcpImIopData);
      }

   }

   public void addModel(String ioSizeStr, DynamicIopStatsTableModel iopStatsTableModel)
   {
      ipStatsModelMap.put(ioSizeStr, iopStatsTableModel);
   }

   /**
    * Gives each size's full accumulated list to its table model. Every collected key must have a
    * model registered, because the lookup result is used directly; a missing registration ends in
    * a NullPointerException.
    */
   public void addDataToModel()
   {
      for (String key : ipStatsMap.keySet())
      {
         List<FcpImIopData> fcpImIopDataList = ipStatsMap.get(key);
         // Keys only enter the map through addStatsData, which always stores a list, so this check
         // passes for every key.
         if (null != fcpImIopDataList)
         {
            DynamicIopStatsTableModel tableModel = ipStatsModelMap.get(key);
            tableModel.updateDataList(fcpImIopDataList);
         }
      }
   }

   /**
    * Returns the map's live key view: it reflects later additions and clearing, and removing a key
    * from it also removes that size's rows.
    */
   public Set<String> getIoStrKeys()
   {
      return ipStatsMap.keySet();
   }

   /**
    * Remote-port scope. The target's parent must be an NPIV node whose parent is an FC or FCoE
    * node under a port node. The port's FC or FCoE WWN, the NPIV port WWN and the target's remote
    * port WWN select the statistics. A connection failure shows a dialog and the method returns.
    * Other failures that carry a message are logged, shown and rethrown; those without a message
    * are only logged and shown.
    */
   public DynamicAdvancedIoStatsDO retrieveCurrentIopStatsDataUsingAdvancedIOStats(DeviceTreeNode target, String title) throws Exception
   {

      GuiInfoCache cache = GuiInfoCache.getInstance();
      DiscoveryFacade facade = cache.getDiscoveryFacade();

      String nodeName = "";
      try
      {
         PortVO portVo = null;
         FcVO fcVo = null;
         FcoeVO fcoeVo = null;

         if (target != null)
         {
            // Any exception from these casts, or from the chained getters, falls into the generic
            // catch below.
            final NpivTreeNode parent = (NpivTreeNode) target.getParent();
            final String targetWwn = target.getDevice().getDeviceData().getRemotePortWwn();
            if (parent.getParent() instanceof FcoeTreeNode)
            {
               portVo = ((PortTreeNode) parent.getParent().getParent()).getPort();
               fcoeVo = portVo.getFcoeVO();
            }
            else if (parent.getParent() instanceof FcTreeNode)
            {
               portVo = ((PortTreeNode) parent.getParent().getParent()).getPort();
               fcVo = portVo.getFcVO();
            }
            else
            {
               // Neither FC nor FCoE: nothing is queried, and the method returns whatever the
               // shared field already holds.
               ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate target " + targetWwn + " retrieve target stats failed.");
            }

            // Set only after the tree walk succeeds, so errors raised earlier produce messages
            // without the target WWN.
            nodeName = " for target port " + targetWwn;

            if (fcVo != null)
            {
               dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtRPort(fcVo.getFcDO().getFcPortData().getFcPortWwn(), parent.getNpiv().getNpivData().getPortWwn(), targetWwn);
            }
            else if (fcoeVo != null)

            {
               dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtRPort(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), parent.getNpiv().getNpivData().getPortWwn(), targetWwn);
            }
         }
      }
      catch (ConnectionFailureException connectionFailureException)
      {
         // Tells an agent that is down apart from one that answered too slowly; neither case
         // rethrows, so the caller receives the field's previous value.
         if (!HBAGuiUtil.isHCMAgentUP())
         {
            String servermessage = ResourceManager.getString("text.message.UnableToConnectServer");
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), servermessage, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Collection of  " + title + " failed.");
         }
         else
         {
            final String message = "Connection timed out during the retrieval of "
                  + title;
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), message, HBAGuiUtil.getTitleMessage(),
                  JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, message);
         }
      }
      catch (Exception e)
      {
         String message = e.getMessage();
         if (message != null)
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: " + e.getMessage());
            displayError("Failed to get statistics data" + nodeName + ". \nReason:\n" + e.getMessage() + "\n");
            // The new exception has no message or cause; the caller learns only that retrieval
            // failed, since the detail was already shown and logged here.
            throw new Exception();
         }
         else
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: ");
            displayError("Failed to get statistics data" + nodeName + ".");
         }
      }
      // Returned from the shared field, so when no query ran this is the previous retrieval's
      // result, or null if none has run.
      return dynamicAdvancedImIopStatsDO;
   }

   /**
    * Scope comes from a LUN list entry: if the first LUN id is the literal None, the remote port
    * is queried, otherwise that LUN. FCoE is tried first; FC is used only when the port has no
    * FCoE object and has a non-null FC port WWN. Nothing is queried if lunListModel is null. Only
    * connection failures are caught, and they show a dialog only when the agent is down; other
    * exceptions reach the caller.
    */
   public DynamicAdvancedIoStatsDO retrieveCurrentIopStatsData(LunListTableModel lunListModel,
         DynamicStatsTableModel model, PortVO port, AdvancedIoProfileDO oldLun, String title)
         throws Exception
   {
      this.lunListModel = lunListModel;
      GuiInfoCache cache = GuiInfoCache.getInstance();
      DiscoveryFacade facade = cache.getDiscoveryFacade();

      try
      {
         if (lunListModel != null)
         {
            FcoeVO fcoeVO = port.getFcoeVO();
            if (fcoeVO != null)
            {
               String Wwn = fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn();
               // Only element 0 of the LUN id array is read; an empty array would throw to the
               // caller, since nothing here catches it.
               if (oldLun.getLunId()[0].equals("None"))
               {
                  dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtRPort(Wwn,
                        oldLun.getLportWwn(), oldLun.getRportWwn());
               }
               else
               {
                  dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtLun(Wwn,
                        oldLun.getLportWwn(), oldLun.getRportWwn(), oldLun.getLunId()[0]);
               }
            }
             else if (port.getFcVO().getFcDO().getFcPortData().getFcPortWwn() != null)
            {
               if (oldLun.getLunId()[0].equals("None"))
               {
                  dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtRPort(port
                        .getFcVO().getFcDO().getFcPortData().getFcPortWwn(),
                        oldLun.getLportWwn(), oldLun.getRportWwn());
               }
               else
               {
                  dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtLun(port
                        .getFcVO().getFcDO().getFcPortData().getFcPortWwn(),
                        oldLun.getLportWwn(), oldLun.getRportWwn(), oldLun.getLunId()[0]);
               }
            }
         }
      }
      catch (ConnectionFailureException connectionFailureException)
      {
         // When the agent reports as up, the failure produces no dialog or log entry.
         if (!HBAGuiUtil.isHCMAgentUP())
         {
            String servermessage = ResourceManager.getString("text.message.UnableToConnectServer");
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), servermessage, HBAGuiUtil.getTitleMessage(),
                  JOptionPane.ERROR_MESSAGE);

         }
      }

      return dynamicAdvancedImIopStatsDO;
   }

   /**
    * Same tree walk as the advanced remote-port method, but it asks for FCP IM IOP statistics and
    * stores them in dynamicFcpImIopStatsDO, which prepareDataList does not read.
    */
   public DynamicFcpImIopStatsDO retrieveCurrentIopStatsData(DeviceTreeNode target, String title) throws Exception
   {

      GuiInfoCache cache = GuiInfoCache.getInstance();
      DiscoveryFacade facade = cache.getDiscoveryFacade();

      String nodeName = "";
      try
      {
         if (target != null)
         {
            final NpivTreeNode parent = (NpivTreeNode) target.getParent();
            final String targetWwn = target.getDevice().getDeviceData().getRemotePortWwn();
            PortVO portVo = null;
            FcVO fcVo = null;
            FcoeVO fcoeVo = null;
            if (parent.getParent() instanceof FcoeTreeNode)
            {
               portVo = ((PortTreeNode) parent.getParent().getParent()).getPort();
               fcoeVo = portVo.getFcoeVO();
            }
            else if (parent.getParent() instanceof FcTreeNode)
            {
               portVo = ((PortTreeNode) parent.getParent().getParent()).getPort();
               fcVo = portVo.getFcVO();
            }
            else
            {
               ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate target " + targetWwn + " retrieve target stats failed.");
            }

            nodeName = " for target port " + targetWwn;

            if (fcVo != null)
            {
               dynamicFcpImIopStatsDO = facade.getDynamicFcpimIOPStatistics(fcVo.getFcDO().getFcPortData().getFcPortWwn(), parent.getNpiv().getNpivData().getPortWwn(), targetWwn);
            }
            else if (fcoeVo != null)

            {
               dynamicFcpImIopStatsDO = facade.getDynamicFcpimIOPStatistics(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), parent.getNpiv().getNpivData().getPortWwn(), targetWwn);
            }
         }
      }
      catch (ConnectionFailureException connectionFailureException)
      {
         if (!HBAGuiUtil.isHCMAgentUP())
         {
            String servermessage = ResourceManager.getString("text.message.UnableToConnectServer");
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), servermessage, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Collection of  " + title + " failed.");
         }
         else
         {
            final String message = "Connection timed out during the retrieval of "
                  + title;
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), message, HBAGuiUtil.getTitleMessage(),
                  JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, message);
         }
      }
      catch (Exception e)
      {
         String message = e.getMessage();
         if (message != null)
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: " + e.getMessage());
            displayError("Failed to get statistics data" + nodeName + ". \nReason:\n" + e.getMessage() + "\n");
            throw new Exception();
         }
         else
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: ");
            displayError("Failed to get statistics data" + nodeName + ".");
         }
      }
      return dynamicFcpImIopStatsDO;
   }

   /**
    * Physical-port scope. The port is identified by its WWN, or by its local MAC when the WWN is
    * null. The advanced result goes into the shared field that prepareDataList reads and is
    * returned through this overload's return type. nodeName stays empty, so error dialogs name no
    * node.
    */
   public DynamicFcpImIopStatsDO retrieveCurrentIopStatsData(PortTreeNode portTreeNode, String title)
         throws Exception
   {

      GuiInfoCache cache = GuiInfoCache.getInstance();
      DiscoveryFacade facade = cache.getDiscoveryFacade();

      String nodeName = "";
      try
      {
         if (portTreeNode != null)
         {
        	String portWwnOrMac  = portTreeNode.getPort().getPortData().getWwn() ;
        	 // Fall back to the MAC address when the port has no WWN
        	 if(portWwnOrMac == null)
        	 {
        		 portWwnOrMac = portTreeNode.getPort().getPortData().getLocalPortMAC();
        	 }
            dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtPPort(portWwnOrMac);
         }
      }
      catch (ConnectionFailureException connectionFailureException)
      {
         if (!HBAGuiUtil.isHCMAgentUP())
         {
            String servermessage = ResourceManager.getString("text.message.UnableToConnectServer");
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), servermessage, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Collection of  " + title + " failed.");
         }
         else
         {
            final String message = "Connection timed out during the retrieval of "
                  + title;
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), message, HBAGuiUtil.getTitleMessage(),
                  JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, message);
         }
      }
      catch (Exception e)
      {
         String message = e.getMessage();
         if (message != null)
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: " + e.getMessage());
            displayError("Failed to get statistics data" + nodeName + ". \nReason:\n" + e.getMessage() + "\n");
            throw new Exception();
         }
         else
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: ");
            displayError("Failed to get statistics data" + nodeName + ".");
         }
      }
      return dynamicAdvancedImIopStatsDO;
   }

   /**
    * LUN scope: the LUN node's parent must be a device node, then an NPIV node, then an FC or FCoE
    * node, then a port node. The query uses the port's WWN, the NPIV port WWN, the device's remote
    * port WWN and the LUN id.
    */
   public DynamicAdvancedIoStatsDO retrieveCurrentIopStatsData(LunTreeNode target, String title) throws Exception
   {

      GuiInfoCache cache = GuiInfoCache.getInstance();
      DiscoveryFacade facade = cache.getDiscoveryFacade();

      String nodeName = "";
      try
      {
         if (target != null)
         {
            String lunId = target.getLun().getLunId();
            DeviceTreeNode parent = (DeviceTreeNode) target.getParent();
            PortVO portVo = null;
            FcVO fcVo = null;
            FcoeVO fcoeVo = null;
            NpivVO npivVo = null;
            // The node three levels up tells FC from FCoE; the NPIV node sits between the device
            // and that node.
            if (parent.getParent().getParent() instanceof FcoeTreeNode)
            {
               npivVo = ((NpivTreeNode) parent.getParent()).getNpiv();
               portVo = ((PortTreeNode) parent.getParent().getParent().getParent()).getPort();
               fcoeVo = portVo.getFcoeVO();
            }
            else if (parent.getParent().getParent() instanceof FcTreeNode)
            {
               npivVo = ((NpivTreeNode) parent.getParent()).getNpiv();
               portVo = ((PortTreeNode) parent.getParent().getParent().getParent()).getPort();
               fcVo = portVo.getFcVO();
            }
            else
            {
               // Unknown tree shape: no query runs. npivVo stays null, but it is only dereferenced
               // when fcVo or fcoeVo was set, which needs one of the branches above.
               ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate lun " + lunId + " retrieve lunId stats failed.");
            }

            if (fcVo != null)
            {
               dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtLun(fcVo.getFcDO().getFcPortData().getFcPortWwn(), npivVo.getNpivData().getPortWwn(), parent.getDevice().getDeviceData().getRemotePortWwn(), lunId);
            }
            else if (fcoeVo != null)

            {
               dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtLun(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(), npivVo.getNpivData().getPortWwn(), parent.getDevice().getDeviceData().getRemotePortWwn(), lunId);
            }
         }
      }
      catch (ConnectionFailureException connectionFailureException)
      {
         if (!HBAGuiUtil.isHCMAgentUP())
         {
            String servermessage = ResourceManager.getString("text.message.UnableToConnectServer");
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), servermessage, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Collection of  " + title + " failed.");
         }
         else
         {
            final String message = "Connection timed out during the retrieval of "
                  + title;
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), message, HBAGuiUtil.getTitleMessage(),
                  JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, message);
         }
      }
      catch (Exception e)
      {
         String message = e.getMessage();
         if (message != null)
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: " + e.getMessage());
            displayError("Failed to get statistics data" + nodeName + ". \nReason:\n" + e.getMessage() + "\n");
            throw new Exception();
         }
         else
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: ");
            displayError("Failed to get statistics data" + nodeName + ".");
         }
      }
      return dynamicAdvancedImIopStatsDO;
   }

   /**
    * Logical-port scope: the NPIV node's grandparent must be a port node. The query uses that
    * port's FC or FCoE WWN together with the NPIV port WWN. A null target fails in the first
    * statement and goes to the generic catch.
    */
   public DynamicAdvancedIoStatsDO retrieveCurrentIopStatsData(NpivTreeNode target, String title) throws Exception
   {

      GuiInfoCache cache = GuiInfoCache.getInstance();
      DiscoveryFacade facade = cache.getDiscoveryFacade();

      String nodeName = "";
      try
      {

         PortTreeNode parent = (PortTreeNode) target.getParent().getParent();

         PortVO portVo = null;
         FcVO fcVo = null;
         FcoeVO fcoeVo = null;

         // After the cast, this test is false only when the grandparent is null; any other
         // non-port node has already failed at the cast.
         if (parent instanceof PortTreeNode)
         {
            portVo = parent.getPort();
            fcVo = portVo.getFcVO();
            fcoeVo = portVo.getFcoeVO();
         }
         else
         {
            ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate lun  retrieve lunId stats failed.");
         }

         if (fcVo != null)
         {
            dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtLPort(fcVo.getFcDO().getFcPortData().getFcPortWwn(),target.getNpiv().getNpivData().getPortWwn());
         }
         // Not an else-if: if the port has both objects, the FCoE query runs second and its result
         // replaces the FC one.
         if (fcoeVo != null)

         {
            dynamicAdvancedImIopStatsDO = facade.getDynamicAdvancedIoDataAtLPort(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(),target.getNpiv().getNpivData().getPortWwn());
         }
     }
      catch (ConnectionFailureException connectionFailureException)
      {
         if (!HBAGuiUtil.isHCMAgentUP())
         {
            String servermessage = ResourceManager.getString("text.message.UnableToConnectServer");
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), servermessage, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, "Cannot connect to the server. Collection of  " + title + " failed.");
         }
         else
         {
            final String message = "Connection timed out during the retrieval of "
                  + title;
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), message, HBAGuiUtil.getTitleMessage(),
                  JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.MAJOR, message);
         }
      }
      catch (Exception e)
      {
         String message = e.getMessage();
         if (message != null)
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: " + e.getMessage());
            displayError("Failed to get statistics data" + nodeName + ". \nReason:\n" + e.getMessage() + "\n");
            throw new Exception();
         }
         else
         {

            ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: ");
            displayError("Failed to get statistics data" + nodeName + ".");
         }
      }
      return dynamicAdvancedImIopStatsDO;
   }
   
   
   /**
    * Converts the shared advanced result into one row per I/O size and appends them through
    * addStatsData; does nothing if no advanced result has been stored. Every size in the I/O data
    * needs a completion entry with the same size string, because that lookup result is
    * dereferenced without a check.
    */
   public void prepareDataList()
   {
      if (dynamicAdvancedImIopStatsDO != null)
      {
         // One timestamp for the whole batch, so all rows from one call carry the same date
         // string.
         Date date = new Date();
         DynamicFcpimIoDO[] fcpimIoData = dynamicAdvancedImIopStatsDO.getFcpimIoData();
         DynamicFcpimIoCompletionData[] fcpimIoCompletionData = dynamicAdvancedImIopStatsDO
               .getFcpimIoCompletionData();
         // Indexes completion data by size string; if a size appears twice, the last entry wins.
         HashMap<String, DynamicFcpimIoCompletionData> ioStrMap = new HashMap<String, DynamicFcpimIoCompletionData>();
         for (DynamicFcpimIoCompletionData dynamicFcpimIoCompletionData : fcpimIoCompletionData)
         {
            ioStrMap.put(dynamicFcpimIoCompletionData.getIoSizeStr(), dynamicFcpimIoCompletionData);
         }

         List<FcpImIopData> fcpiopDataList = new ArrayList<FcpImIopData>();
         FcpImIopData data = null;
         for (DynamicFcpimIoDO fcpimIoData1 : fcpimIoData)
         {
            data = new FcpImIopData();
            data.setIoSizeStr(fcpimIoData1.getIoSizeStr());

            DynamicFcpimIoCompletionData fcpimIoCompletionData1 = ioStrMap.get(fcpimIoData1.getIoSizeStr());
            DynamicIopStatsDO[] iopStats = fcpimIoData1.getIopStats();

            // Names compare case-insensitively; unrecognized names are ignored, and a repeated
            // name keeps its last value. For example, entries (ioLatencyMinStr, 12) and
            // (IOLATENCYMAXSTR, 40) set min to 12 and max to 40 and leave avg unset.
            for (DynamicIopStatsDO iopStatsData : iopStats)
            {
               String latencyValue = iopStatsData.getValue();
               if (iopStatsData.getName().equalsIgnoreCase("ioLatencyMinStr"))
               {
                  data.setIoLatencyMinStr(latencyValue);
               }
               else if (iopStatsData.getName().equalsIgnoreCase("ioLatencyMaxStr"))
               {
                  data.setIoLatencyMaxStr(latencyValue);
               }
               else if (iopStatsData.getName().equalsIgnoreCase("ioLatencyAvgStr"))
               {
                  data.setIoLatencyAvgStr(latencyValue);
               }
            }

            DynamicIoCompletionStatsDO[] iopCompletionStats = fcpimIoCompletionData1.getIoCompletionStats();
            for (DynamicIoCompletionStatsDO iopCompletionStatsData : iopCompletionStats)
            {
               String completionValue = iopCompletionStatsData.getValue();
               // Only the ioCompletionStr entry is copied; other completion stats are ignored.
               if (iopCompletionStatsData.getName().equalsIgnoreCase("ioCompletionStr"))
               {
                  data.setIoCompletionStr(completionValue);
               }
            }

            data.setDateString(date.toString());
            fcpiopDataList.add(data);
         }
         addStatsData(fcpiopDataList);
      }
   }

   /**
    * Shows a modal error dialog over the main frame. Because setVisible on a modal dialog blocks
    * until the user dismisses it, the message is logged as CRITICAL only after that. The retrieve
    * methods log at MINOR before calling this, so each such failure appears twice in the log.
    */
   public void displayError(String message)
   {
      JOptionPane optionPane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
      JDialog dialog = optionPane.createDialog(HBAApplication.getMainFrame(), HBAGuiUtil.getTitleMessage());
      dialog.setContentPane(optionPane);
      dialog.setVisible(true);
      ApplicationLog.log(LogSeverity.CRITICAL, message);
   }

   public boolean isKeepPolling()
   {
      return keepPolling;
   }

   public void setKeepPolling(boolean keepPolling)
   {
      this.keepPolling = keepPolling;
   }

   /**
    * Clears the collected rows but keeps the registered table models, unlike clearData, so later
    * addDataToModel calls can refill the same tables.
    */
   public void resetData()
   {
      ipStatsMap.clear();
   }
}
