package com.obroren.hba.gui.names.model;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.IEditableListTableRow;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.names.view.NamesMessage;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NamesModel {

  private static final Log log = LogFactory.getLog(NamesModel.class.getName());

  public static final String ROW_ADDED_PROPERTY = "ROW_ADDED_PROPERTY";

  public static final String ROW_REMOVED_PROPERTY = "ROW_REMOVED_PROPERTY";

  public static final String ROW_UPDATED_PROPERTY = "ROW_UPDATED_PROPERTY";

  public static final String ROW_DESC_UPDATED_PROPERTY = "ROW_DESC_UPDATED_PROPERTY";

  public static final String ALL_ROWS_REMOVED_PROPERTY = "ALL_ROWS_REMOVED_PROPERTY";

  public static final String ERROR_PROPERTY = "ERROR_PROPERTY";

  public static final String OPERATIONAL_STATUS_DISCOVERED = "Discovered";

  public static final String OPERATIONAL_STATUS_UNKNOWN = "Unknown";

  /* first column is the name column */
  public static final int NAME_INDEX = 0;

  /* second column is the WWN column */
  public static final int WWN_OR_MAC_INDEX = 1;

  /* third column is the operational status column */
  public static final int OPERATIONAL_STATUS_INDEX = 2;

  /* fourth column is the discovered type column */
  public static final int DISCOVERED_TYPE_INDEX = 3;

  /* fifth column is the description column */
  public static final int DESCRIPTION_INDEX = 4;

  /* indicates that the name was found on a switch and we have its value in our cache */
  public static final String DISCOVERED_OP_STATUS = "Discovered";

  /* indicates that the name was not found on a switch but we found it in our cache */
  public static final String UNKNOWN_OP_STATUS = "Unknown";

  public static final String UNKNOWN_DISCOVERED_TYPE = "Unknown";

  private static String[] columnNames = getColumnNames();

  private boolean nameEditable = false;

  private boolean wwnOrMacEditable = false;

  private boolean descEditable = false;

  /**
   * keys: NameKey values: NamesTableRow
   * 
   */
  protected final Map<NameKey, NamesTableRow> nameKeyRowMap = new HashMap<NameKey, NamesTableRow>();

  private final Map<String, List<NamesTableRow>> wwnOrMacRowListMap =
      new HashMap<String, List<NamesTableRow>>();

  private final Map<String, List<NamesTableRow>> nameRowListMap =
      new HashMap<String, List<NamesTableRow>>();

  private final Map<WwnTypeKey, String> removedDetachedNamesMap = new HashMap<WwnTypeKey, String>();

  private boolean isModelChanged = false;

  private boolean isModelDescChanged = false;

  private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

  private HostVO namesModelHostVO = null;

  public NamesModel() {
    super();
    // all rows start out editable and individual column editing is handled
    // by the NamesTableRow
    setEditable(true);
  }

  /**
   * (non JavaDoc)
   * 
   * @return
   */
  public static Class<String>[] getColumnClasses() {
    return new Class[] { String.class, String.class, String.class, String.class, String.class };
  }

  /**
   * Create the column names
   */
  private static String[] getColumnNames() {
    return new String[] { NamesMessage.NAMES_COLUMN_HEADER_NAME.getValue(),
        NamesMessage.NAMES_COLUMN_HEADER_WWN_OR_MAC.getValue(),
        NamesMessage.NAMES_COLUMN_HEADER_OP_STATUS.getValue(),
        NamesMessage.NAMES_COLUMN_HEADER_TYPE.getValue(),
        NamesMessage.NAMES_COLUMN_HEADER_DESC.getValue() };
  }

  /**
   * Return a copy of the column names.
   * 
   * @return
   */
  public static String[] getUpdatedColumnNames() {
    return columnNames.clone();
  }

  /**
   * (non JavaDoc)
   * 
   * @return
   */
  public static int getNumberofColumns() {
    return columnNames.length;
  }

  /**
   * Add names from the fabric and cache.
   * 
   * @param vo
   */
  public void initializeNames(HostVO vo) {
    // Keep the host first, then clear every map before reloading, so rows from a previous host
    // never mix with this one.
    namesModelHostVO = vo;
    clearModel();
    loadNames(vo);
    loadDetachedNames();

  }

  public HostVO getReferenceHostVO() {
    return namesModelHostVO;
  }

  /**
   * This method is used to load the HBA and port names for the current host.
   * 
   * @param vo
   */
  private void loadNames(HostVO vo) {
    try {
      Map<WwnTypeKey, AliasVO> namesCacheData = NamesDataMgr.getInstance().getNamesCache();

      HbaVO[] hbavo = vo.getHbaList();

      PortVO[] portVOArray = null; /* Array of ports for hba */

      TargetVO[] targetvo =
          null; /* Array of targets associated with an nport on a local device port */

      if (hbavo == null) {
        return;
      }
      for (HbaVO hbaVO : hbavo) {
        /* Get the HBA data */
        HbaDO hbaData = hbaVO.getHbaData();

        // The HBA WWN is upper-cased, but the MAC that may replace it is used as returned, so the
        // cache key case depends on the source.
        String wwnOrMac = hbaData.getWwn().toUpperCase();
        String name = hbaData.getAlias();
        String type = "Node";
        String desc = "";

        // Generating NAME+DESCRIPTION on Host level as per Names cache
        boolean isCNA = HBAGuiUtil.isAdapterCNA(hbaData);
        int adapterModeCode = HBAGuiUtil.getAdapterModeCode(hbaVO);
        // Adapters reported as CNA, or whose mode code is 99103 or 99105, are keyed by MAC with
        // type "CNA", so the cache lookup below must use the same MAC and type pair.
        if (isCNA || adapterModeCode == 99103 || adapterModeCode == 99105) {
          // create key using mac
          type = "CNA";
          wwnOrMac = hbaData.getHbaMAC();
        }

        WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(wwnOrMac, type);
        AliasVO cacheAlias = namesCacheData.get(wwnTypeKey);

        /* Check against names cache, if cacheData is non-null */
        if (cacheAlias != null) {
          desc = cacheAlias.getDescription();
        }
        NamesTableRow row = createTableRow(wwnOrMac, name, OPERATIONAL_STATUS_DISCOVERED, type, desc);
        addRow(row);

        portVOArray = hbaVO.getPortList();
        /*
         * check for not null for HBA ports as most of the times it comes null here if the hba
         * associated has not completed discovery
         */
        if (portVOArray == null) {
          log.debug("Seems like discovery is not complete. "
              + "hbaVO.getPortList() returns null. So, Port Names not loaded into names data cache");
        } else {
          for (PortVO portVO : portVOArray) {
            /* Get the port data */
            wwnOrMac = portVO.getPortData().getLocalPortMAC();
            // Ports with a local MAC are keyed by that MAC as "CNA Port"; otherwise the port WWN
            // is used and the type stays "Port". A port with neither throws here and aborts the
            // whole load through the outer catch.
            if (wwnOrMac == null || wwnOrMac.isEmpty()) {
              wwnOrMac = portVO.getPortData().getWwn();
            }
            // The WWN fallback is upper-cased, but the block below resets wwnOrMac to the raw
            // local MAC whenever one exists.
            wwnOrMac = wwnOrMac.toUpperCase();
            name = portVO.getPortData().getAlias();

            type = "Port";
            desc = "";

            // Generating NAME+DESCRIPTION on Host level as per Names cache
            String localPortMac = portVO.getPortData().getLocalPortMAC();
            if (localPortMac != null && !localPortMac.isEmpty()) {
              type = "CNA Port";
              wwnOrMac = portVO.getPortData().getLocalPortMAC();
            }

            wwnTypeKey = NamesUtil.createWwnTypeKey(wwnOrMac, type);
            cacheAlias = namesCacheData.get(wwnTypeKey);

            /* Check against names cache, if cacheData is non-null */
            if (cacheAlias != null) {
              desc = cacheAlias.getDescription();
            }

            row = createTableRow(wwnOrMac, name, OPERATIONAL_STATUS_DISCOVERED, type, desc);
            addRow(row);

            List<NpivVO> allNpivList = HBAGuiUtil.getAllNpivsByPort(portVO);

            /* Process NPIVs and Targets if any remotports are present */
            for (NpivVO npivvo : allNpivList) {

              /* Load target names */
              targetvo = npivvo.getDeviceList();
              // A null device list makes loadTargetAlias throw, and that exception escapes to the
              // outer catch in loadNames.
              loadTargetAlias(targetvo, namesCacheData);

              /* Load virtual port names */
              loadVirtualPortName(npivvo.getNpivData(), namesCacheData);
            }
          }
        }
      }
    } catch (Exception e) {
      log.error(" Exception occured in loading names: " + e.getMessage(), e);
    }
  }

  /**
   * Load target
   * 
   * @param targetvo
   * @param namesCacheData
   */
  private void loadTargetAlias(TargetVO[] targetvo, Map<WwnTypeKey, AliasVO> namesCacheData) {
    for (TargetVO targetVO : targetvo) {
      TargetDO doTarget = targetVO.getDeviceData();
      // Each target is guarded separately, so one bad target does not stop the rest from loading.
      try {
        if (doTarget != null) {
          String wwn = doTarget.getRemotePortWwn().toUpperCase();
          String type = "Remote Port";
          String name = "";
          String desc = "";
          WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(wwn, type);
          AliasVO aliasVO = namesCacheData.get(wwnTypeKey);

          /* Check against names cache, if cacheData is non-null */
          if (aliasVO != null) {
            name = aliasVO.getAlias();
            desc = aliasVO.getDescription();
          }

          /* add remote port with name and desc from names cache */
          NamesTableRow row = createTableRow(wwn, name, OPERATIONAL_STATUS_DISCOVERED, type, desc);
          addRow(row);
        }
      } catch (Exception e) {
        log.error("Exception in loading remote port names: ", e);
      }
    }
  }

  /**
   * Load virtual port
   * 
   * @param npivDO
   * @param namesCacheData
   */
  private void loadVirtualPortName(NpivDO npivDO, Map<WwnTypeKey, AliasVO> namesCacheData) {

    // Base ports are already loaded as physical port rows, so only non-base NPIV ports get a
    // "Virtual Port" row.
    if (npivDO != null && npivDO.isIsBasePort() == false) {
      String wwn = npivDO.getPortWwn();

      String type = "Virtual Port";
      String name = "";
      String desc = "";
      WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(wwn, type);
      AliasVO aliasVO = namesCacheData.get(wwnTypeKey);

      /* Check against names cache, if cacheData is non-null */
      if (aliasVO != null) {
        name = aliasVO.getAlias();
        desc = aliasVO.getDescription();
      }

      /* add virtual port with name and desc from names cache */
      NamesTableRow row = createTableRow(wwn, name, OPERATIONAL_STATUS_DISCOVERED, type, desc);
      addRow(row);

    }
  }

  public boolean isUnique() {
    return NamesDataMgr.getInstance().isUnique();
  }

  /**
   * Loop through the names cache map and add any names that we could not find on the switches. We
   * do not have operational status at this point
   */
  private void loadDetachedNames() {
    Map<WwnTypeKey, AliasVO> namesCacheData = NamesDataMgr.getInstance().getNamesCache();

    Set<WwnTypeKey> wwnOrMacTypeKeys = namesCacheData.keySet();
    for (WwnTypeKey wwnOrMacTypeKey : wwnOrMacTypeKeys) {
      AliasVO aliasVO = namesCacheData.get(wwnOrMacTypeKey);
      String wwnOrMac = aliasVO.getWwn();
      String type = aliasVO.getType();
      String desc = aliasVO.getDescription();
      // The lookup is by exact string, so a cache WWN that differs only in case from a discovered
      // upper-cased WWN is added as a second, detached row.
      NamesTableRow row = getRowOfWWNOrMac(wwnOrMac, type);

      /* Check whether or not already added to namesDataModel */
      if (row == null) {
        // Cache entries whose WWN or MAC is neither a valid WWN nor a valid MAC are skipped rather
        // than shown.
        if (NamesUtil.getInstance().isWwnValid(wwnOrMac)
            || NamesUtil.getInstance().isValidMac(wwnOrMac)) {
          type = NamesUtil.getValidNameType(type);
          row =
              createTableRow(wwnOrMac, aliasVO.getAlias(), OPERATIONAL_STATUS_UNKNOWN, type, desc);
          addRow(row);
        }
      } else {
        // addDescription writes the column directly, so it neither marks the row modified nor
        // changes its NameKey.
        row.addDescription(getDescription(row.getWWNOrMAC(), row.getKeyType()));
      }
    }
  }

  /**
   * @param wwn
   * @param alias
   * @param operationalStatus
   * @param type
   * @return
   */

  public NamesTableRow createTableRow(String wwn, String alias, String operationalStatus,
      String type) {
    String desc = getDescription(wwn, type);
    return createTableRow(wwn, alias, operationalStatus, type, desc);
  }

  /**
   * (non-JavaDoc)
   * 
   * @param wwnOrMac
   * @param name
   * @param operationalStatus
   * @param type
   * @param desc
   * @return
   */
  public NamesTableRow createTableRow(String wwnOrMac, String name, String operationalStatus,
      String type, String desc) {
    NamesTableRow row = null;
    // A null or empty WWN/MAC yields null instead of a row; callers that pass the result to
    // addRow(NamesTableRow) will then throw.
    if (wwnOrMac != null && !wwnOrMac.equals("")) {
      row = new NamesTableRow(wwnOrMac, name, operationalStatus, type, desc);
    }
    return row;
  }

  /**
   * Sets the editable state to the specified boolean.
   * 
   * @param editable
   */
  public void setEditable(boolean editable) {
    setNameEditable(editable);
    setWWNOrMACEditable(editable);
    setDescriptionEditable(editable);
  }

  /**
   * Sets the name editable state to the specified boolean.
   * 
   * @param editable
   */
  public void setNameEditable(boolean editable) {
    nameEditable = editable;
  }

  /**
   * Sets the WWNOrMAC editable state to the specified boolean.
   * 
   * @param editable
   */
  public void setWWNOrMACEditable(boolean editable) {
    wwnOrMacEditable = editable;
  }

  /**
   * Sets the description editable state to the specified boolean.
   * 
   * @param editable
   */
  public void setDescriptionEditable(boolean editable) {
    descEditable = editable;
  }

  /**
   * Returns the editable state.
   * 
   * @return boolean
   */
  public boolean isEditable() {
    // Description editability is deliberately left out of this check; only the name and WWN/MAC
    // flags count.
    return isNameEditable() || isWWNOrMACEditable();
  }

  /**
   * @return Returns the nameEditable.
   */
  public boolean isNameEditable() {
    return nameEditable;
  }

  /**
   * @return Returns the wwnOrMacEditable.
   */
  public boolean isWWNOrMACEditable() {
    return wwnOrMacEditable;
  }

  /**
   * @return descEditable
   */
  public boolean isDescriptionEditable() {
    return descEditable;
  }

  /**
   * Return true if the specified row has a name
   * 
   * @param row
   * @return
   */
  public static boolean rowHasName(NamesTableRow row) {
    return row.hasName();
  }

  /**
   * Returns true if passed row is for port or cna port false otherwise
   * 
   * @param row
   * @return
   */
  public static boolean isPortRow(NamesTableRow row) {
    boolean flag = false;
    if (row.getKeyType() != null) {
      flag = "Port".equals(row.getKeyType());
      flag |= "CNA Port".equals(row.getKeyType());
    }
    return flag;
  }

  /**
   * Returns true if passed row is for a remote port
   * 
   * @param row
   * @return
   */
  public static boolean isRemotePortRow(NamesTableRow row) {
    boolean flag = false;
    if (row.getKeyType() != null) {
      flag = "Remote Port".equals(row.getKeyType());
    }
    return flag;
  }

  /**
   * Returns true if passed row is for current host local wwns
   * 
   * @param row
   * @return
   */
  public static boolean isCurrentHostWWNsRow(NamesTableRow row) {
    boolean flag = false;
    String opStatus = row.getOperationalStatus();
    if (NamesModel.OPERATIONAL_STATUS_DISCOVERED.equals(opStatus)) {
      flag = true;
    }
    return flag;
  }

  /**
   * Returns true if passed row is for node or cna false otherwise
   * 
   * @param row
   * @return
   */
  public static boolean isNodeRow(NamesTableRow row) {
    boolean flag = false;
    if (row.getKeyType() != null) {
      flag = "Node".equals(row.getKeyType());
      flag |= "CNA".equals(row.getKeyType());
    }
    return flag;
  }

  /**
   * Return true if the passed row is for port, virtual port or cna port
   * 
   * @param row
   * @return
   */
  public static boolean isLPortRow(NamesTableRow row) {
    boolean flag = false;
    if (row.getKeyType() != null) {
      flag = "Port".equals(row.getKeyType());
      flag |= "Virtual Port".equals(row.getKeyType());
      flag |= "CNA Port".equals(row.getKeyType());
    }
    return flag;
  }

  /**
   * Return true if the passed row is virutal port
   * 
   * @param row
   * @return
   */
  public static boolean isVPortRow(NamesTableRow row) {
    boolean flag = false;
    if (row.getKeyType() != null) {
      flag = "Virtual Port".equals(row.getKeyType());
    }
    return flag;
  }

  /**
   * Return an unmodifiableCollection of all rows in the names model
   * 
   * @return
   */
  public Collection<NamesTableRow> getRowCollection() {
    return Collections.unmodifiableCollection(nameKeyRowMap.values());
  }

  /**
   * Returns the nameRowListMap
   * 
   * @return Map<String, List<NamesTableRow>>
   */
  public Map<String, List<NamesTableRow>> getNameRowListMap() {
    return nameRowListMap;
  }

  /**
   * return true if any entry in the model map has the specified wwnOrMac
   * 
   * @param wwnOrMac
   * @return
   */
  public boolean wwnOrMacExists(String wwnOrMac) {
    boolean exists = false;
    Set<NameKey> keys = nameKeyRowMap.keySet();

    for (NameKey nameKey : keys) {
      if (nameKey != null && nameKey.getWWNOrMac().equalsIgnoreCase(wwnOrMac)) {
        exists = true;
        break;
      }
    }
    return exists;
  }

  /**
   * Return a list of rows for the specified WWN or MAC
   * 
   * @param wwnOrMac
   * @return
   */
  public List<NamesTableRow> getRowsOfWWNOrMac(String wwnOrMac) {
    // The key is an exact string, so callers must pass the expanded form that rows store.
    return wwnOrMacRowListMap.get(wwnOrMac);
  }

  /**
   * Get a row for the passed WWN or MAC and type.
   * 
   * @param wwnOrMac
   * @param type
   * @return
   */
  public NamesTableRow getRowOfWWNOrMac(String wwnOrMac, String type) {
    List<NamesTableRow> rows = wwnOrMacRowListMap.get(wwnOrMac);
    NamesTableRow rowMatch = null;

    if (rows != null) {
      Iterator<NamesTableRow> rowIterator = rows.iterator();
      NamesTableRow row = null;
      while (rowIterator.hasNext()) {
        row = rowIterator.next();
        if (row.getKeyType().equals(type)) {
          rowMatch = row;
          break;
        }
      }
    }
    return rowMatch;
  }

  /**
   * Throws a NamesException if the specified name contains invalid characters or if the name already
   * exists in the model.
   * 
   * @param nameKey (existing nameKey with updated desc or name)
   * @param name (not empty)
   */
  public void validateName(NameKey nameKey, String name) throws NamesException {
    // If no row has this WWN or MAC, nothing is validated and no exception is thrown.
    if (wwnOrMacExists(nameKey.getWWNOrMac())) {
      NamesUtil.validateName(name);
      if (!StringUtil.isStringEmpty(name)) {
        if (isNameAlreadyExists(new NameKey(nameKey.getWWNOrMac(), name, nameKey.getType(), nameKey
            .getDescription()))) {
          throw new NamesException(NamesErrorConstants.DUPLICATE_NAME);
        }
      }
    }
  }

  /**
   * Throws a NamesException if the specified WWN is invalid or if the WWN already exists in the
   * model.
   * 
   * @param wwn
   */
  public void validateWWN(String wwn) throws NamesException {
    String localWWN = NamesUtil.getInstance().getExpandedWWN(wwn);
    if (!NamesUtil.getInstance().isWwnValid(localWWN)) {
      throw new NamesException(NamesErrorConstants.INVALID_WWN, localWWN);
    }

    String expandedWWN = NamesUtil.getInstance().getExpandedWWN(localWWN);
    if (wwnOrMacExists(expandedWWN)) {
      throw new NamesException(NamesErrorConstants.DUPLICATE_WWN, expandedWWN);
    }
  }

  /**
   * Throws a NamesException if the specified MAC is invalid or if the MAC already exists in the
   * model.
   * 
   * @param mac
   */
  public void validateMAC(String mac) throws NamesException {
    String localMAC = NamesUtil.getInstance().getExpandedMAC(mac);
    // The raw input is validated here, while the expanded form is used for the duplicate check.
    if (!NamesUtil.getInstance().isValidMac(mac)) {
      throw new NamesException(NamesErrorConstants.INVALID_MAC, localMAC);
    }

    String expandedMAC = NamesUtil.getInstance().getExpandedMAC(localMAC);
    if (wwnOrMacExists(expandedMAC)) {
      throw new NamesException(NamesErrorConstants.DUPLICATE_MAC, expandedMAC);
    }
  }

  /**
   * @param deviceType
   * @param wwnOrMac
   */
  public void validateWWNOrMAC(String deviceType, String wwnOrMac) {
    if (NamesUtil.isCNAType(deviceType)) {
      validateMAC(wwnOrMac);
    } else if (NamesModel.UNKNOWN_DISCOVERED_TYPE.equals(deviceType)) {
      boolean validInput =
          NamesUtil.getInstance().isWwnValid(wwnOrMac)
              || NamesUtil.getInstance().isValidMac(wwnOrMac);
      if (!validInput) {
        throw new NamesException(NamesErrorConstants.INVALID_WWN_OR_MAC, wwnOrMac);
      }
    } else {
      validateWWN(wwnOrMac);
    }
  }

  /**
   * Set the name for the specified row map. throws exception if name contains invalid characters.
   * 
   * @param nameKey
   * @param name
   * @return Returns true if the specified name was set
   */
  public boolean setName(NameKey nameKey, String name) throws NamesException {
    boolean nameSet = false;
    String localName = name.trim();

    if (wwnOrMacExists(nameKey.getWWNOrMac())) {
      NamesUtil.validateName(name);

      if (!StringUtil.isStringEmpty(name)) {
        if (isNameAlreadyExists(new NameKey(nameKey.getWWNOrMac(), name, nameKey.getType(), nameKey
            .getDescription()))) {
          // Validation happens before any map is touched, so a rejected name leaves the row and
          // all indexes unchanged.
          throw new NamesException(NamesErrorConstants.DUPLICATE_NAME);
        }
      }
      // The row must be looked up with the old key before its name changes, because changing the
      // name replaces the row's NameKey.
      NamesTableRow row = nameKeyRowMap.get(nameKey);

      // Update the name index before the column value changes, since it reads the old name from
      // the column to remove the stale entry.
      updateNameRowListMap(row, localName);

      row.setNameColumnValue(localName);

      // update key and row mapping
      nameKeyRowMap.remove(nameKey);
      nameKeyRowMap.put(row.getNameKey(), row);
      row.setRowModified(true);
      setModelChanged(true);
      fireRowUpdated(row);
      nameSet = true;
    }
    return nameSet;
  }

  /**
   * Set the description for the specified row map.
   * 
   * @param nameKey
   * @param desc
   * @return Returns true if the specified description was set
   */
  private boolean setDescription(NameKey nameKey, String desc) {
    boolean descSet = false;
    if (wwnOrMacExists(nameKey.getWWNOrMac())) {
      // Unlike setName, the row is not re-keyed here, so its NameKey keeps the description it was
      // created with.
      NamesTableRow row = nameKeyRowMap.get(nameKey);
      descSet = true;
      row.setDescriptionColumnValue(desc);
      setModelDescriptionChanged(descSet);
      fireRowDescriptionUpdated(row);
    }
    return descSet;
  }

  /**
   * @param row
   */
  public void updateRemoveMapForRowUpdate(NamesTableRow row) {
    if (row == null) {
      return;
    }
    WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(row.getWWNOrMAC(), row.getKeyType());
    removedDetachedNamesMap.remove(wwnTypeKey);
  }

  /**
   * @param row
   * @param newName
   */
  private void updateNameRowListMap(NamesTableRow row, String newName) {
    String oldName = (String) row.getColumnValue(NAME_INDEX);
    removeRowFromNameRowListMap(row, oldName);

    if (newName != null && !newName.isEmpty()) {
      addRowToNameRowListMap(row, newName);
    }
  }

  /**
   * @param row
   * @param name
   */
  private void addRowToNameRowListMap(NamesTableRow row, String name) {
    List<NamesTableRow> list = nameRowListMap.get(name);

    if (list != null) {
      list.add(row);
    } else if (name != null && !name.isEmpty()) {
      list = new ArrayList<NamesTableRow>(1);
      list.add(row);
      nameRowListMap.put(name, list);
    }
  }

  /**
   * @param row
   * @param wwnOrMac
   */
  private void addRowToWwnOrMacRowListMap(NamesTableRow row, String wwnOrMac) {
    List<NamesTableRow> list = wwnOrMacRowListMap.get(wwnOrMac);

    if (list != null) {
      list.add(row);
    } else {
      list = new ArrayList<NamesTableRow>(1);
      list.add(row);
      wwnOrMacRowListMap.put(wwnOrMac, list);
    }
  }

  /**
   * @param row
   * @param name
   */
  private void removeRowFromNameRowListMap(NamesTableRow row, String name) {
    List<NamesTableRow> list = nameRowListMap.get(name);

    if (list != null) {
      list.remove(row);
      if (list.isEmpty()) {
        nameRowListMap.remove(name);
      }
    }
  }

  /**
   * @param row
   * @param wwnOrMac
   */
  private void removeRowFromWwnOrMacRowListMap(NamesTableRow row, String wwnOrMac) {
    List<NamesTableRow> list = wwnOrMacRowListMap.get(wwnOrMac);

    if (list != null) {
      list.remove(row);
      if (list.isEmpty()) {
        wwnOrMacRowListMap.remove(wwnOrMac);
      }
    }
  }

  /**
   * Returns true if the model has duplicate names
   * 
   * @return
   */
  public boolean hasDuplicateNames() {
    boolean hasDuplicate = false;
    Iterator<String> namesList = nameRowListMap.keySet().iterator();
    while (namesList.hasNext()) {
      String name = namesList.next();
      List<NamesTableRow> rowList = nameRowListMap.get(name);
      // A name shared by exactly one node and one port is allowed and is not counted as a
      // duplicate.
      if (rowList != null && rowList.size() > 1 && !areHBAAndPortNameRowPair(rowList)) {
        hasDuplicate = true;
        break;
      }
    }
    return hasDuplicate;
  }

  /**
   * Returns true if the model has detached names (names whose operational status is unknown)
   * 
   * @return
   */
  public boolean hasDetachedNames() {
    boolean hasDetachedNames = false;
    Set<NameKey> keys = nameKeyRowMap.keySet();
    Iterator<NameKey> iter = keys.iterator();
    while (iter.hasNext()) {
      if (nameKeyRowMap.get(iter.next()).isDetachedWWNOrMAC()) {
        hasDetachedNames = true;
        break;
      }
    }
    return hasDetachedNames;
  }

  /**
   * Returns true if the model has names
   * 
   * @return
   */
  public boolean hasName() {
    boolean hasNames = false;
    Set<NameKey> keys = nameKeyRowMap.keySet();
    Iterator<NameKey> iter = keys.iterator();
    while (iter.hasNext()) {
      if (nameKeyRowMap.get(iter.next()).hasName()) {
        hasNames = true;
        break;
      }
    }
    return hasNames;
  }

  /**
   * Add a row for the specified WWN with an empty name if it does not already exist into the model.
   * Throws names exception if the WWN is invalid.
   * 
   * @param wwn
   */
  public void setWWN(String wwn) throws NamesException {
    String localWWN = NamesUtil.getInstance().getExpandedWWN(wwn);
    if (!NamesUtil.getInstance().isWwnValid(localWWN)) {
      throw new NamesException(NamesErrorConstants.INVALID_WWN, localWWN);
    }

    /* if not already exists, add to names model */
    if (!wwnOrMacExists(localWWN)) {
      addRow(localWWN, "");
    }
  }

  /**
   * Add a row for the specified MAC with an empty name if it does not already exist into the model.
   * Throws names exception if the MAC is invalid.
   * 
   * @param mac
   */
  public void setMAC(String mac) throws NamesException {
    String localMAC = NamesUtil.getInstance().getExpandedMAC(mac);
    if (!NamesUtil.getInstance().isValidMac(localMAC)) {
      // An invalid MAC reports the INVALID_WWN error code.
      throw new NamesException(NamesErrorConstants.INVALID_WWN, localMAC);
    }

    /* if not already exists, add to names model */
    if (!wwnOrMacExists(localMAC)) {
      addRow(localMAC, "");
    }
  }

  /**
   * Get a map of all the names that were removed from the model through clearName.
   * 
   * @return
   */
  public Map<WwnTypeKey, AliasVO> getAllRemovedDetachedNames() {
    Map<WwnTypeKey, AliasVO> rdNames = new HashMap<WwnTypeKey, AliasVO>();
    Set<WwnTypeKey> wwnOrMacTypeKeys = removedDetachedNamesMap.keySet();
    String wwnOrMac;
    String nameType;
    AliasVO aliasVO;
    // create a map of aliases to be saved
    for (WwnTypeKey wwnOrMacTypeKey : wwnOrMacTypeKeys) {
      // the name is from the map and WWN/type are pulled from the key
      wwnOrMac = wwnOrMacTypeKey.getWWNOrMac();
      nameType = wwnOrMacTypeKey.getType();
      aliasVO = new AliasVO(wwnOrMac, removedDetachedNamesMap.get(wwnOrMacTypeKey), nameType);
      rdNames.put(NamesUtil.createWwnTypeKey(aliasVO), aliasVO);
    }
    return rdNames;
  }

  /**
   * Get a map of all the modified detached names
   * 
   * @return
   */
  public Map<WwnTypeKey, AliasVO> getAllModifedDetachedNames() {
    Map<WwnTypeKey, AliasVO> mdNames = new HashMap<WwnTypeKey, AliasVO>();
    Collection<NamesTableRow> allRows = getRowCollection();
    for (NamesTableRow row : allRows) {
      // Saved to the detached set are rows that are detached, or whose type is not a discovered
      // type, even when they are operational.
      if (row.isModified()
          && (row.isDetachedWWNOrMAC() || !NamesUtil.isDiscoveredNameType(row.getKeyType()))) {
        AliasVO aliasVO =
            NamesUtil.createAliasVO(row.getWWNOrMAC(), row.getName(), row.getDiscoveredType(),
                row.getDescription());
        mdNames.put(NamesUtil.createWwnTypeKey(aliasVO), aliasVO);
      }
    }
    return mdNames;
  }

  /**
   * Get a map of all the modified discovered names
   * 
   * @return
   */

  public Map<WwnTypeKey, AliasVO> getAllModifiedDiscoveredNames() {
    Map<WwnTypeKey, AliasVO> mdNames = new HashMap<WwnTypeKey, AliasVO>();
    Collection<NamesTableRow> allModifiedRows = getRowCollection();
    boolean isDiscovered = false;
    for (NamesTableRow row : allModifiedRows) {
      if (!row.isModified()) {
        continue;
      }

      // Only operational rows count as discovered, and remote and virtual ports are excluded even
      // when they are operational.
      isDiscovered = NamesModel.OPERATIONAL_STATUS_DISCOVERED.equals(row.getOperationalStatus());
      isDiscovered &= !"Remote Port".equals(row.getDiscoveredType());
      isDiscovered &= !"Virtual Port".equals(row.getDiscoveredType());
      if (isDiscovered) {
        AliasVO aliasVO =
            NamesUtil.createAliasVO(row.getWWNOrMAC(), row.getName(), row.getDiscoveredType(),
                row.getDescription());
        mdNames.put(NamesUtil.createWwnTypeKey(aliasVO), aliasVO);
      }
    }

    return mdNames;
  }

  private void resetRowsModifedState() {
    Collection<NamesTableRow> allModifiedRows = getRowCollection();
    for (NamesTableRow row : allModifiedRows) {
      row.setRowModified(false);
    }
  }

  /**
   * set the isModelChanged
   * 
   * @param isModelChanged
   */
  public void setModelChanged(boolean isModelChanged) {
    this.isModelChanged = isModelChanged;
    // Clearing the model-changed flag also resets every row's modified flag and the description
    // flag, which is the saved state.
    if (!isModelChanged) {
      resetRowsModifedState();
      setModelDescriptionChanged(false);
    }
  }

  private void setModelDescriptionChanged(boolean isModelDescChanged) {
    this.isModelDescChanged = isModelDescChanged;
  }

  /**
   * Get the state that determines if the model has changed
   * 
   * @return
   */
  public boolean isModelChanged() {
    return isModelChanged;
  }

  public boolean isModelDescriptionChanged() {
    return isModelDescChanged;
  }

  /**
   * Add a listener to listen for changes to this class.
   * 
   * @param propertyName
   * @param listener
   */

  public void addListener(String propertyName, PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  /**
   * 
   * @param propertyName
   * @param listener
   */
  public void removeListener(String propertyName, PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Add a row to the model map and add all indices.
   * 
   * @param row
   */
  protected void addRow(NamesTableRow row) {
    // if the key does not contain we can safely assume that we also need
    // to add a row as well
    if (!nameKeyRowMap.containsKey(row.getNameKey())) {
      nameKeyRowMap.put(row.getNameKey(), row);
      addRowToWwnOrMacRowListMap(row, row.getWWNOrMAC());
      if ((row.getName() != null) && (!row.getName().isEmpty())) {
        // The name index is only maintained when names must be unique, so nameRowListMap stays
        // empty otherwise, and hasDuplicateNames and isNameAlreadyExists then find nothing.
        if (isUnique())
          addRowToNameRowListMap(row, row.getName());
      }
      fireRowAdded(row);
    }
  }

  /**
   * Add a row for the specified WWN or MAC, or set the name on the existing rows of that WWN or
   * MAC.
   * 
   * @param wwnOrMac
   * @param name
   * @return the added or updated rows
   */
  public List<NamesTableRow> addRow(String wwnOrMac, String name) throws NamesException {
    String expandedWWNOrMAC = null;
    if (NamesUtil.getInstance().isValidMac(wwnOrMac)) {
      expandedWWNOrMAC = NamesUtil.getInstance().getExpandedMAC(wwnOrMac);
    } else {
      expandedWWNOrMAC = NamesUtil.getInstance().getExpandedWWN(wwnOrMac);
    }

    List<NamesTableRow> rowsOfWWNOrMAC = getRowsOfWWNOrMac(expandedWWNOrMAC);
    List<NamesTableRow> updatedRows = new ArrayList<NamesTableRow>();
    // For an unknown WWN or MAC, a new row is created with type "Unknown". Otherwise the name is
    // applied to every row that shares that address, for example both an HBA node row and one of
    // its port rows.
    if (rowsOfWWNOrMAC == null) {
      NamesTableRow row = addRow(wwnOrMac, name, UNKNOWN_DISCOVERED_TYPE);
      row.setRowModified(true);
      updatedRows.add(row);
      setModelChanged(true);
    } else {
      for (NamesTableRow row : rowsOfWWNOrMAC) {
        row.setName(name);
        row.setRowModified(true);
        updatedRows.add(row);
      }
      setModelChanged(true);
    }
    return updatedRows;
  }

  /**
   * Add a row for the specified WWN and name into the model. throws NamesException if the name or
   * the WWN is invalid or if the name is a duplicate.
   * 
   * @param wwnOrMac
   * @param name
   * @param type
   * @return
   */
  public NamesTableRow addRow(String wwnOrMac, String name, String type) throws NamesException {
    return addRow(wwnOrMac, name, type, "");
  }

  /**
   * @param wwnOrMac
   * @param name
   * @param type
   * @param desc
   * @return
   */
  public NamesTableRow addRow(String wwnOrMac, String name, String type, String desc)
      throws NamesException {
    return addRow(wwnOrMac, name, type, NamesModel.UNKNOWN_OP_STATUS, desc);
  }

  /**
   * @param wwnOrMac
   * @param name
   * @param type
   * @param opStatus
   * @param desc
   * @return
   * @throws NamesException
   */
  private NamesTableRow addRow(String wwnOrMac, String name, String type, String opStatus,
      String desc) throws NamesException {
    NamesUtil.validateName(name);
    String expWWNOrMAC = NamesUtil.getInstance().getExpandedWWNOrMAC(type, wwnOrMac);
    NamesTableRow rowOfWWNOrMAC = getRowOfWWNOrMac(expWWNOrMAC, type);

    // An existing row of the same address and type is updated in place and marked modified, rather
    // than adding a second row.
    if (rowOfWWNOrMAC != null) {
      rowOfWWNOrMAC.setName(name);
      rowOfWWNOrMAC.setDescription(desc);
      rowOfWWNOrMAC.setRowModified(true);
      setModelChanged(true);

      return rowOfWWNOrMAC;
    }

    // A null type is normalized only after the lookup above, so that lookup runs with the null
    // type.
    type = type == null ? NamesModel.UNKNOWN_DISCOVERED_TYPE : type;
    NamesTableRow row = new NamesTableRow(wwnOrMac, name, opStatus, type, desc);
    // A row with an identical NameKey is refused instead of being dropped silently by
    // addRow(NamesTableRow).
    if (nameKeyRowMap.containsKey(row.getNameKey())) {
      throw new NamesException(NamesErrorConstants.DUPLICATE_NAME_KEY);
    }

    if (isNameAlreadyExists(row.getNameKey())) {
      throw new NamesException(NamesErrorConstants.DUPLICATE_NAME);
    }

    addRow(row);
    return row;
  }

  /**
   * Check whether the passed name already exists in the model
   * 
   * @param nameKey
   * @return
   */
  public boolean isNameAlreadyExists(NameKey nameKey) {

    // Names are checked for duplicates only when the data manager reports that names must be
    // unique; otherwise any name is accepted, including one already used by another row.
    if (!isUnique()) {
      return false;
    }

    if (nameKeyRowMap.containsKey(nameKey)) {
      return true;
    }

    String newWWN = nameKey.getWWNOrMac();
    String newName = nameKey.getName();
    String newType = nameKey.getType();
    List<NamesTableRow> rows = nameRowListMap.get(newName);

    if (rows != null && !rows.isEmpty()) {
      // A Node or CNA row and a Port or CNA Port row may share one name, so that pairing is
      // handled below; for every other type, any existing row with the name counts as a duplicate.
      boolean neitherPortNorNode =
          !(newType.equals("Node") || newType.equals("Port")
              || newType.equals("CNA") || newType.equals("CNA Port"));
      if (neitherPortNorNode) {
        // If types other than node exists then check names exists or not
        if (nameRowListMap.containsKey(newName)) {
          return true;
        } else {
          return false;
        }
      }

      boolean allow = false;
      // Two or more rows already holding this name means a Node/Port pair (or worse) is in place,
      // so a third row with the same name is always refused.
      if (rows.size() >= 2) {
        // check should be invalid if node and port with same name exists
        allow = false;
      } else {
        Iterator<NamesTableRow> itr = rows.iterator();
        while (itr.hasNext()) {
          NamesTableRow row = itr.next();
          // check should be invalid if same type with different WWN exists
          if (row.getKeyType().equals(newType) && !row.getWWNOrMAC().equals(newWWN)) {
            allow = false;
            break;
          }

          String type1 = row.getKeyType();
          String type2 = newType;
          boolean isType1Node = "Node".equals(type1) || "CNA".equals(type1);
          boolean isType1Port = "Port".equals(type1) || "CNA Port".equals(type1);
          boolean isType2Node = "Node".equals(type2) || "CNA".equals(type2);
          boolean isType2Port = "Port".equals(type2) || "CNA Port".equals(type2);

          // allowed if existing name is on a node and a port is added
          allow = isType1Node && isType2Port;
          // allowed if existing name is on a port and a node is added
          allow |= isType1Port && isType2Node;

        }
      }
      // The method returns "already exists", so a pair that is allowed gives false.
      return !allow;
    }
    return false;
  }

  /**
   * Returns true if the rowList is a valid HBA and Port name pair.
   * 
   * @param rowPair (of size 2)
   * @return
   */
  public boolean areHBAAndPortNameRowPair(List<NamesTableRow> rowPair) {
    // Only an exact two-row list with one Node/CNA row and one Port/CNA Port row, in either order,
    // qualifies.
    boolean hbaPortNamePair = false;
    if (rowPair.size() == 2) {
      String type1 = rowPair.get(0).getKeyType();
      String type2 = rowPair.get(1).getKeyType();

      boolean isType1Node = "Node".equals(type1) || "CNA".equals(type1);
      boolean isType1Port = "Port".equals(type1) || "CNA Port".equals(type1);
      boolean isType2Node = "Node".equals(type2) || "CNA".equals(type2);
      boolean isType2Port = "Port".equals(type2) || "CNA Port".equals(type2);

      hbaPortNamePair = isType1Node && isType2Port;
      hbaPortNamePair |= isType1Port && isType2Node;

    }
    return hbaPortNamePair;
  }

  /**
   * Get the row with the specified key. If no rows match the specified key, then null is returned.
   * 
   * @param nameKey
   * @return the row or null if not found
   */
  public NamesTableRow getRow(NameKey nameKey) {
    return nameKeyRowMap.get(nameKey);
  }

  /**
   * @param nameKey
   * @return
   */
  public boolean isRowExists(NameKey nameKey) {
    return nameKeyRowMap.containsKey(nameKey);
  }

  /**
   * If this row is detached from any port or host, then this row is removed from the model
   * otherwise, this row's name is cleared out along with description and remains in the model.
   * 
   * @param row
   */
  public void clearName(NamesTableRow row) {
    // Detached rows are removed entirely and remembered in removedDetachedNamesMap so the removal
    // can be saved. Rows that are attached stay in the model with an empty name and description.
    if (row.isDetachedWWNOrMAC()) {
      // Drop the row from the name index while its name is still in the column; the column itself
      // is left as it is.
      updateNameRowListMap(row, null);
      nameKeyRowMap.remove(row.getNameKey());
      removeRowFromWwnOrMacRowListMap(row, row.getWWNOrMAC());
      WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(row.getWWNOrMAC(), row.getKeyType());
      removedDetachedNamesMap.put(wwnTypeKey, row.getName());
      fireRowRemoved(row);
    } else {
      // Attached rows of a non-discovered type are also recorded as removed, so the saved cache
      // loses their entry even though the row remains.
      if (!row.isDetachedWWNOrMAC() && (!NamesUtil.isDiscoveredNameType(row.getKeyType()))) {
        WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(row.getWWNOrMAC(), row.getKeyType());
        removedDetachedNamesMap.put(wwnTypeKey, row.getName());
      }
      if (row.hasName() || row.hasDescription()) {
        row.clearName();
      }
    }
  }

  /**
   * Clear the table model.
   */
  public void clearModel() {
    nameKeyRowMap.clear();
    wwnOrMacRowListMap.clear();
    removedDetachedNamesMap.clear();
    nameRowListMap.clear();
    fireAllRowsRemoved();
  }

  // **********************************************************************
  // Private Methods
  // **********************************************************************

  private void fireRowUpdated(NamesTableRow row) {

    if (propertyChangeSupport.hasListeners(ROW_UPDATED_PROPERTY)) {
      propertyChangeSupport.firePropertyChange(ROW_UPDATED_PROPERTY, null, row);
    }
  }

  private void fireRowDescriptionUpdated(NamesTableRow row) {

    if (propertyChangeSupport.hasListeners(ROW_DESC_UPDATED_PROPERTY)) {
      propertyChangeSupport.firePropertyChange(ROW_DESC_UPDATED_PROPERTY, null, row);
    }
  }

  protected void fireRowAdded(NamesTableRow row) {

    if (propertyChangeSupport.hasListeners(ROW_ADDED_PROPERTY)) {
      propertyChangeSupport.firePropertyChange(ROW_ADDED_PROPERTY, null, row);
    }
  }

  /**
   * @param row
   */
  private void fireRowRemoved(NamesTableRow row) {
    if (propertyChangeSupport.hasListeners(ROW_REMOVED_PROPERTY)) {
      propertyChangeSupport.firePropertyChange(ROW_REMOVED_PROPERTY, null, row);
    }
  }

  private void fireAllRowsRemoved() {
    if (propertyChangeSupport.hasListeners(ALL_ROWS_REMOVED_PROPERTY)) {
      propertyChangeSupport.firePropertyChange(ALL_ROWS_REMOVED_PROPERTY, null, this);
    }
  }

  private void fireError(NamesException exception) {
    if (propertyChangeSupport.hasListeners(ERROR_PROPERTY)) {
      propertyChangeSupport.firePropertyChange(ERROR_PROPERTY, null, exception);
    }
  }

  private String getDescription(String wwn, String nameType) {
    String desc = "";
    WwnTypeKey wwnTypeKey = NamesUtil.createWwnTypeKey(wwn, nameType);

    AliasVO cacheAliasVO =
        NamesDataMgr.getInstance().getNamesCache().get(wwnTypeKey);
    if (cacheAliasVO != null) {
      desc = cacheAliasVO.getDescription();
    }
    return desc;
  }

  /**
   * Names table row
   */
  public class NamesTableRow implements IEditableListTableRow {
    /**
     * The columns follow the *_INDEX constants; the WWN or MAC column holds the expanded form, not
     * the raw input.
     */
    protected String[] columnValues = new String[NamesModel.getNumberofColumns()];

    private NameKey nameKey;

    private boolean rowModified = false;

    public NamesTableRow(String wwnOrMac, String name, String operationalStatus,
        String discoveredType, String description) throws NamesException {
      init(wwnOrMac, name, operationalStatus, discoveredType, description);
      // The key is built from the raw WWN or MAC and the untrimmed name, while the columns hold
      // the expanded and trimmed values, so the key and the columns can differ.
      nameKey = new NameKey(wwnOrMac, name, discoveredType, description);
    }

    private void init(String wwnOrMac, String name, String operationalStatus,
        String discoveredType, String description) {
      columnValues[NAME_INDEX] = name != null ? name.trim() : "";
      columnValues[WWN_OR_MAC_INDEX] =
          NamesUtil.getInstance().getExpandedWWNOrMAC(discoveredType, wwnOrMac);
      columnValues[OPERATIONAL_STATUS_INDEX] = operationalStatus;
      columnValues[DISCOVERED_TYPE_INDEX] = discoveredType;
      columnValues[DESCRIPTION_INDEX] = description != null ? description.trim() : "";
    }

    @Override
    public Object getColumnValue(int columnIndex) {
      Object value = null;
      if ((columnIndex >= 0) && (columnIndex < columnValues.length)) {
        value = columnValues[columnIndex];
      }
      return value;
    }

    /*
     * (non-JavaDoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
      StringBuffer outString = new StringBuffer();
      for (int i = 0; i < columnValues.length; i++) {
        if (columnValues[i] == null) {
          outString.append("  ");
        } else {
          outString.append(columnValues[i]).append(" ");
        }
      }
      return outString.toString();
    }

    @Override
    public boolean isColumnEditable(int columnIndex) {
      boolean editable = false;

      if ((columnIndex == NAME_INDEX) && (isNameEditable() == true)) {
        editable = true;
      } else if ((columnIndex == WWN_OR_MAC_INDEX) && (isWWNOrMACEditable())) {
        editable = true;
      } else if ((columnIndex == DESCRIPTION_INDEX) && (isDescriptionEditable() == true)) {
        editable = true;
      }
      return editable;
    }

    @Override
    public void setColumnValue(Object value, int columnIndex) {

      try {
        if (columnIndex == NAME_INDEX) {
          setName((String) value);
        } else if (columnIndex == WWN_OR_MAC_INDEX) {
          if (NamesUtil.isCNAType(getDiscoveredType())) {
            setMAC((String) value);
          } else {
            setWWN((String) value);
          }
        } else if (columnIndex == DESCRIPTION_INDEX) {
          setDescription((String) value);
        }
      } catch (NamesException ne) {
        fireError(ne);
      }
    }

    public void setName(String name) throws NamesException {
      String localName = name.trim();
      // Compare with the trimmed value first so that re-entering the same name causes no model
      // update, event or duplicate check.
      if (!getName().equals(localName)) {
        NamesModel.this.setName(getNameKey(), localName);
        // The outer setName has already set this column; setting it again keeps the row consistent
        // whenever the outer call returns false.
        setNameColumnValue(localName);
      }
    }

    protected void setNameColumnValue(String name) {
      columnValues[NAME_INDEX] = name;
      nameKey =
          new NameKey(nameKey.getWWNOrMac(), name, nameKey.getType(), nameKey.getDescription());

    }

    public void clearName() {
      // An empty name passes duplicate checks because the uniqueness check is skipped for empty
      // names.
      this.setName("");
      this.setDescription("");
    }

    public boolean hasName() {
      String name = getName();
      return name != null && !name.trim().equals("") ? true : false;
    }

    public boolean hasDescription() {
      String desc = getDescription();
      return desc != null && !desc.trim().equals("") ? true : false;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
      return columnValues[NAME_INDEX];
    }

    /**
     * Sets the specified WWN for this row.
     * 
     * @param wwn
     */
    private void setWWN(String wwn) throws NamesException {
      // An unchanged WWN is accepted without a duplicate error, because the row's own address
      // would otherwise match itself.
      String localWWN = NamesUtil.getInstance().getCorrectedWWN(wwn);

      // throw empty exception
      if (StringUtil.isStringEmpty(localWWN)) {
        throw new NamesException(NamesErrorConstants.EMPTY_WWN_INPUT);
      }

      // return if same wwn has been provided as what exists.
      String originalWWN = NamesUtil.getInstance().getCorrectedWWN(getWWNOrMAC());

      if (localWWN.equals(originalWWN)) {
        return;
      }

      String expandedWWN = NamesUtil.getInstance().getExpandedWWN(localWWN);
      if (wwnOrMacExists(expandedWWN)) {
        throw new NamesException(NamesErrorConstants.DUPLICATE_WWN, expandedWWN);
      }
      setWWNOrMACColumnValue(expandedWWN);
    }

    private void setMAC(String mac) throws NamesException {
      String localMAC = NamesUtil.getInstance().getCorrectedMAC(mac);

      // throw empty exception
      if (StringUtil.isStringEmpty(localMAC)) {
        throw new NamesException(NamesErrorConstants.EMPTY_MAC_INPUT);
      }

      // return if same MAC has been provided as what exists.
      String originalMAC = NamesUtil.getInstance().getCorrectedMAC(getWWNOrMAC());

      if (localMAC.equals(originalMAC)) {
        return;
      }

      String expandedMAC = NamesUtil.getInstance().getExpandedMAC(localMAC);
      if (wwnOrMacExists(expandedMAC)) {
        throw new NamesException(NamesErrorConstants.DUPLICATE_MAC, expandedMAC);
      }
      setWWNOrMACColumnValue(expandedMAC);
    }

    private void setWWNOrMACColumnValue(String wwnOrMac) {
      nameKeyRowMap.remove(nameKey);
      removeRowFromWwnOrMacRowListMap(this, getWWNOrMAC());
      removedDetachedNamesMap.put(NamesUtil.createWwnTypeKey(getWWNOrMAC(), getKeyType()), getName());
      columnValues[WWN_OR_MAC_INDEX] = wwnOrMac;
      nameKey =
          new NameKey(wwnOrMac, nameKey.getName(), nameKey.getType(), nameKey.getDescription());
      nameKeyRowMap.put(nameKey, this);
      addRowToWwnOrMacRowListMap(this, wwnOrMac);
      setRowModified(true);
      setModelChanged(true);
      fireRowUpdated(this);
    }

    /**
     * @param desc (adding description from cached data)
     */
    public void addDescription(String desc) {
      columnValues[DESCRIPTION_INDEX] = desc;
    }

    /**
     * @param desc
     */
    public void setDescription(String desc) {
      // Throws if the current description is null; init always stores a non-null value, but
      // addDescription may store null.
      if (!getDescription().equals(desc)) {
        NamesModel.this.setDescription(getNameKey(), desc);
      }
    }

    /**
     * @param value
     */
    private void setDescriptionColumnValue(String value) {
      columnValues[DESCRIPTION_INDEX] = value;
      // A description edit marks only this row as modified; isModelChanged is left unchanged.
      setRowModified(true);
    }

    /**
     * @return Returns the wwn.
     */
    public String getWWNOrMAC() {
      return columnValues[WWN_OR_MAC_INDEX];
    }

    /**
     * @return Returns the operationalStatus.
     */
    public String getOperationalStatus() {
      return columnValues[OPERATIONAL_STATUS_INDEX];
    }

    /**
     * @return Returns the discoveredType.
     */
    public String getDiscoveredType() {
      return columnValues[DISCOVERED_TYPE_INDEX];
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
      return columnValues[DESCRIPTION_INDEX];
    }

    /**
     * @return Returns the type of the name key.
     */
    public String getKeyType() {
      return nameKey.getType();
    }

    public NameKey getNameKey() {
      return nameKey;
    }

    public void setRowModified(boolean modified) {
      rowModified = modified;
    }

    public boolean isModified() {
      return rowModified;
    }

    public boolean isDetachedWWNOrMAC() {
      boolean detachedWWNOrMAC = false;
      if (NamesModel.OPERATIONAL_STATUS_UNKNOWN.equals(getOperationalStatus())) {
        detachedWWNOrMAC = true;
      }
      return detachedWWNOrMAC;
    }
  }
}
