package com.obroren.hba.gui.presentation;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.exception.WWNNotFoundException;
import com.obroren.hba.facade.AliasConfigurationFacade;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.TargetNameFocus;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.util.DeepCloningUtility;
import com.obroren.hba.valueobj.AliasVO;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

public class AliasPresentation {

	private final HashMap<String, AliasVO> tempAliasHashMap;

	private final HashMap<String, AliasVO> tempAliasRemoveMap;

	private final AliasConfigurationFacade _conFacade = new AliasConfigurationFacade();

	private final AliasHashMap _aliasDataModel = new AliasHashMap();

	private static AliasPresentation _aliasInstance = null;

	private static final Log log = LogFactory.getLog(AliasPresentation.class);

	public static boolean DISCOVERY_FLAG = false;

	private AliasPresentation() {
		super();
		tempAliasHashMap = new HashMap<String, AliasVO>();
		tempAliasRemoveMap = new HashMap<String, AliasVO>();
	}

	public static AliasPresentation getInstance() {
		if (_aliasInstance == null) {
			_aliasInstance = new AliasPresentation();
		}
		return _aliasInstance;
	}

	/*
	 * Method to export current hbaname to a file
	 * 
	 * @param File
	 * 
	 * @param type
	 */
	public void exportAliasesToPropertyFile(File selectedFile, String selectedType, String delimiter)
			throws FileNotFoundException, ConfigurationException, IOException {

		BufferedWriter out = null;
		String newline = System.getProperty("line.separator");		
		StringBuffer preContent = new StringBuffer();
		preContent.append("# Names Export File V 1.0 : DO NOT DELETE / MOVE / MODIFY THIS LINE ");
		preContent.append(newline);
		preContent.append("# For each row in the file the name should be followed by an '");
		preContent.append(delimiter);
		preContent.append("'");
		preContent.append(newline);
		preContent.append("# Column Format: WWN");
		preContent.append(delimiter);
		preContent.append("Name");
		preContent.append(delimiter);
		preContent.append("Type ");
		preContent.append(delimiter);
		preContent.append("Description");
		preContent.append(newline);
		String format="# EFCM Names file Format [ Delimiter '='" +"]" +
		newline +"####################################################################"+newline;
		if(",".equals(delimiter))
			format = "# FC Names file Format [ Delimiter ','" +"]" +
			newline +"####################################################################"+ newline;
		preContent.append(format);		

		try {
			out = new BufferedWriter(new FileWriter(selectedFile));

			// write the Names file header first
			out.write(preContent.toString());

			StringBuffer record = new StringBuffer();
			String type;
			GuiInfoCache cache = GuiInfoCache.getInstance();
			Set<String> WWNSet = _aliasDataModel.keySet();
			boolean isCurrentHost = (selectedType.equals("Host")) ? true : false;
			// An empty selectedType exports every type.
			boolean isAll = (selectedType.equals("")) ? true : false;
			if (isCurrentHost) {
				// For "Host" the keys come from the discovered set, so every discovered wwn must
				// also be in _aliasDataModel, or the get below throws.
				WWNSet = cache._discoveredWWNNameHashtable.keySet();
			}
			Iterator<String> iter = WWNSet.iterator();
			while (iter.hasNext()) {
				String wwn = iter.next();
				type = _aliasDataModel.get(wwn).getType();				
				// A record for wwn 10000000c9123456 with "=" comes out as long-format
				// wwn=name=type=description.
				if (!isCurrentHost && !isAll && !type.equals(selectedType)) {
					continue;
				}
				record.append(HBAGuiUtil.convertIntoWWNLongFormat(wwn));
				record.append(delimiter);	
				record.append(_aliasDataModel.get(wwn).getAlias());
				record.append(delimiter);
				record.append(type);
				record.append(delimiter);
				record.append(_aliasDataModel.get(wwn).getDescription());
				record.append(newline);
			}
			out.write(record.toString());
			ApplicationLog.log(LogSeverity.INFO, "Names are exported to "
					+ selectedFile.getAbsolutePath());

		} catch (IOException e) {
			ApplicationLog.log(LogSeverity.MAJOR,
					"Failed to export Names to "
							+ selectedFile.getAbsolutePath());

		} finally {
			if (out != null) {
				out.close();
			}

		}

	}

	/*
	 * Method to return alias for the specified wwn
	 * 
	 * @param wwn
	 * 
	 * @return
	 */
	public AliasVO getAliasVO(String wwn) {

		return _aliasDataModel.get(wwn);
	}

	/*
	 * Method to return deep copies of all the names
	 * 
	 * @return
	 */
	public ArrayList<AliasVO> getAliasDTOs() {

		if (!_aliasDataModel.isEmpty()) {
			Collection<AliasVO> alias = _aliasDataModel.values();
			Iterator<AliasVO> iter = alias.iterator();
			ArrayList<AliasVO> aliasVO = new ArrayList<AliasVO>();
			while (iter.hasNext()) {
				try {
					AliasVO aliasvo = iter.next();
					aliasvo = (AliasVO) DeepCloningUtility.deepCopy(aliasvo);
					aliasVO.add(aliasvo);
				} catch (Exception e) {
					log.debug("failed to deep copy Alias object", e);
					Logger.getLogger(getClass()).warn(
							"failed to deep copy Alias object", e);
				}
			}
			return aliasVO;
		}


		return new ArrayList<AliasVO>();

	}

	/*
	 * Method to add or edit the name
	 * 
	 * @param wwn
	 */
	public AliasVO addAliasDTOs(String wwn, String alias) {

		AliasVO aliasVO = new AliasVO();
		String type = "Unknown";
		aliasVO.setAlias(alias);
		aliasVO.setWwn(wwn);
		aliasVO.setDescription("");
		aliasVO.setType(type);

		// Unlike addAlias, this also queues the entry for the next saveNames.
		_aliasDataModel.put(wwn, aliasVO);

		// update the tempAliasHashMap also
		tempAliasHashMap.put(wwn, aliasVO);

		return aliasVO;
	}

	/*
	 * Method to add or edit the name to _aliasDataModel
	 * 
	 * @param wwn
	 */
	public void addAlias(String wwn, AliasVO aliasvo) {

		// update the label
		_aliasDataModel.put(wwn, aliasvo);
	}

	/*
	 * Method to add or edit the name
	 * 
	 * @param wwn
	 */
	public void updateAlias(String alias, String wwn) {

		// Removing and then putting again refreshes the reverse name indexes; the wwn must be
		// present, or setAlias throws.
		AliasVO aliasdto = _aliasDataModel.remove(wwn);
		aliasdto.setAlias(alias);
		// update map
		_aliasDataModel.put(wwn, aliasdto);
		// update the tempAliasHashMap
		if (tempAliasHashMap.containsKey(wwn)) {
			AliasVO aliasDT = tempAliasHashMap.get(wwn);
			// The queued object may be a different instance from the model entry, so it is updated
			// as well.
			aliasDT.setAlias(alias);
		} else {
			tempAliasHashMap.put(wwn, aliasdto);
		}
	}
	
	/*
	 * Method to update the description of the name
	 * 
	 * @param wwn
	 */
	public void updateDescription(String description, String wwn) {
		AliasVO aliasdto = _aliasDataModel.get(wwn);
		aliasdto.setDescription(description);
		
		if (tempAliasHashMap.containsKey(wwn)) {
			AliasVO aliasDT = tempAliasHashMap.get(wwn);
			aliasDT.setDescription(description);
		} else {
			tempAliasHashMap.put(wwn, aliasdto);
		}
	}

	/*
	 * Method to update the type of the name
	 * 
	 * @param wwn
	 */
	public boolean updateType(String type, String wwn) {

		boolean flag = false;
		AliasVO aliasdto = _aliasDataModel.get(wwn);
		String oldType = aliasdto.getType();
		if (!type.equals(oldType)) {
			aliasdto.setType(type);
			// update the tempAliasHashMap
			if (tempAliasHashMap.containsKey(wwn)) {
				AliasVO aliasDT = tempAliasHashMap.get(wwn);
				aliasDT.setType(type);
			} else {
				tempAliasHashMap.put(wwn, aliasdto);
			}
			flag = true;
		}
		return flag;
	}

	/*
	 * Method to return all the names
	 */
	public ArrayList<AliasVO> getAllAliases() throws Exception {

		return getAliasDTOs();

	}

	/*
	 * Method to load names from the property file
	 */
	public void loadAliases() {
		AliasVO[] aliasDTOarray;
		aliasDTOarray = _conFacade.getAllAliasDetails();
		// The lock keeps other blocks that synchronize on the same map from seeing a half-filled
		// model.
		synchronized (_aliasDataModel) {
			_aliasDataModel.clear();
			for (int i = 0; i < aliasDTOarray.length; i++) {
				_aliasDataModel.put(aliasDTOarray[i].getWwn(),
						aliasDTOarray[i]);
			}
		}
	}

	/*
	 * Method to return count of names added from the property file
	 * 
	 * @return
	 */
	public int getNumberofAliases() {
		return _aliasDataModel.size();
	}

	/*
	 * Method to return temporary holders of WWN and corresponding names which
	 * get updated with new names
	 * 
	 * @return tempAliasHashMap
	 */
	public HashMap getTempAliasHashMap() {
		return tempAliasHashMap;
	}

	/*
	 * Checks the specified wwn is already present( in actively managed set)
	 * 
	 * @param wwn
	 * 
	 * @return true if actively managed else false
	 */
	public boolean containsWWN(String wwn) {
		return _aliasDataModel.containsKey(wwn);
	}

	public boolean containsAlias(String alias) {
		return _aliasDataModel.containsAlias(alias);
	}
	
	public boolean isAliasPresent(String alias) {
		return _aliasDataModel.isAliasPresent(alias);
	}
	
	/*
	 * Method to save the added, edited and removed names
	 */
	public synchronized void saveNames() throws Exception {

		final String logMessage = "Setting name to the Agent failed for ";
		
		ConfigurationFacade configureFacade = new com.obroren.hba.facade.ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());
		// Set the names to the property file for added or edited ones
		final ArrayList<AliasVO> discoveredTargets = new ArrayList<AliasVO>();
		// Changed entries split three ways: non-remote-port discovered devices are set in the
		// agent and go into addList; remote ports go into list and are renamed in the navigator
		// later; undiscovered wwns go into list only.
		if (!tempAliasHashMap.isEmpty()) {
			ArrayList<AliasVO> addList = new ArrayList<AliasVO>();
			Set<String> wwnSet = tempAliasHashMap.keySet();
			Iterator<String> iter = wwnSet.iterator();
			AliasVO aliasvo;
			String wwn;
			ArrayList<AliasVO> list =  new ArrayList<AliasVO>();
			while (iter.hasNext()) {
				wwn = iter.next();
				aliasvo = tempAliasHashMap.get(wwn);
				// discovered devices other than remote ports get the name
				// set in the agent; remote ports are renamed in the
				// navigator once saving is done
				if (GuiInfoCache.getInstance()._discoveredWWNNameHashtable
						.containsKey(wwn)) {
					AliasVO discoveredAliasVO;
					try {
						discoveredAliasVO = GuiInfoCache.getInstance()._discoveredWWNNameHashtable
								.get(wwn);
						if (!discoveredAliasVO.getType().equals("Remote Port") ) {
							
							final AliasVO aliasVO = new AliasVO();
							aliasVO.setAlias(aliasvo.getAlias());
							aliasVO.setWwn(aliasvo.getWwn());
							aliasVO.setDescription(aliasvo.getDescription());
							aliasVO.setType(aliasvo.getType());
							configureFacade.setAlias(aliasVO);//set the name in the agent
							addList.add(aliasVO);
							AliasPresentation.DISCOVERY_FLAG = true;
							// When description or type differ from the discovered values, the
							// discovered entry takes the edited name and the queued entry is written
							// again through list after addList, so the edited name is what the
							// property file keeps.
							if (!(aliasvo.getDescription()
									.equals(discoveredAliasVO.getDescription())) || !aliasvo.getType().equals(discoveredAliasVO.getType()) ){
								// setting the edited name into the discovered device
								// object
								discoveredAliasVO.setAlias(aliasvo.getAlias());
								list.add(aliasvo);
							}
						}
						else{
							list.add(aliasvo);
							discoveredTargets.add(aliasvo);
						}
						// The discovered entry takes the edited type, so the next save compares
						// against it.
						discoveredAliasVO.setType(aliasvo.getType());
						
					} catch (WWNNotFoundException we) {
						ApplicationLog.log(LogSeverity.MAJOR, logMessage + wwn);
						log.debug(logMessage + wwn, we);
					} catch (Exception e) {
						ApplicationLog.log(LogSeverity.MAJOR, logMessage + wwn);
						log.debug(logMessage + wwn, e);
					}
				} else {
					list.add(aliasvo);
				}
			}
			if (!addList.isEmpty())
				try {
					_conFacade.updateAliasDetails(addList.toArray(new AliasVO[addList.size()]));
				} catch (Exception e) {
					ApplicationLog.log(LogSeverity.MAJOR,
							"Setting names to the properties file failed ");
					// Rethrowing leaves tempAliasHashMap uncleared, so the same changes are tried
					// again on the next save.
					throw e;
				}
			addList.clear();
			if (!list.isEmpty()) {
				try {
					_conFacade.updateAliasDetails(list.toArray(new AliasVO[list.size()]));
				} catch (Exception e) {
					ApplicationLog.log(LogSeverity.MAJOR,
							"Setting names to the properties file failed ");
					throw e;
				}
			}
			tempAliasHashMap.clear();
		}

		// Remove from the property file for deleted ones.
		if (!tempAliasRemoveMap.isEmpty()) {
			ArrayList<AliasVO> removeList = new ArrayList<AliasVO>();
			
			Iterator<String> iter = tempAliasRemoveMap.keySet().iterator();
			AliasVO aliasvo;
			String wwn;
			ArrayList<AliasVO> list =  new ArrayList<AliasVO>();
			while (iter.hasNext()) {
				wwn = iter.next();
				aliasvo = tempAliasRemoveMap.get(wwn);
				if (GuiInfoCache.getInstance()._discoveredWWNNameHashtable
						.containsKey(wwn)) {
					AliasVO discoveredVOToRemove = GuiInfoCache
							.getInstance()._discoveredWWNNameHashtable
							.get(wwn);
					String type = discoveredVOToRemove.getType();
					// Non-remote-port devices are not removed from the property file; their entry,
					// as copied at removal, is sent to the agent and written back again.
					if (!type.equals("Remote Port")) {
						AliasVO aliasVO = new AliasVO();
						aliasVO.setAlias(aliasvo.getAlias());
						aliasVO.setWwn(aliasvo.getWwn());
						aliasVO.setDescription(aliasvo.getDescription());
						aliasVO.setType(aliasvo.getType());
						
						configureFacade.setAlias(aliasVO);
						removeList.add(aliasVO);
						AliasPresentation.DISCOVERY_FLAG = true;
					}
					else{
						list.add(aliasvo);
						discoveredTargets.add(aliasvo);
					}
				}
				else{
					list.add(aliasvo);
				}
			}
			
			if (!removeList.isEmpty()) {
				try {
					_conFacade.updateAliasDetails(removeList.toArray(new AliasVO[removeList.size()]));
				} catch (Exception e) {
					ApplicationLog.log(LogSeverity.MAJOR,
							"Setting names to the properties file failed ");
					throw e;
				}
			}
			removeList.clear();
			// Called even when list is empty.
			_conFacade.removeAliasDetails(list.toArray(new AliasVO[0]));			
			tempAliasRemoveMap.clear();
			// Clears edits too, although they were already cleared above when present.
			tempAliasHashMap.clear();
		}
		// Remote port renames touch the navigator, so they run later on the Swing event thread,
		// after the property file is written.
		Runnable runnable = new Runnable() {

			public void run() {
				TargetNameFocus targetNameFoc = new TargetNameFocus();
				GuiInfoCache cache = GuiInfoCache.getInstance();
				for(int i = 0 ; i < discoveredTargets.size() ; i++)
				{
					AliasVO aliasvo = discoveredTargets.get(i);					
					/*  Set the name in the agent for the matching port and
					 *  update the target device nodes in the navigator
					 * */
					TreePath[] treepaths;
					treepaths = targetNameFoc.getTreePaths(cache.getNavigator(), aliasvo.getWwn());  			
					TreePath[] treepaths1 = targetNameFoc.getAllLeafTreePaths(cache.getNavigator().getModel()).toArray(new TreePath[0]);
					for (TreePath treePath : treepaths1) {
						// Leaf paths are expected to hold the port node at depth 3; paths too
						// short for that throw.
						if(treePath.getPathComponent(3) instanceof PortTreeNode)
						{
							PortTreeNode p = (PortTreeNode)treePath.getPathComponent(3);
							String wwn = aliasvo.getWwn();								
							if(p.getPort().getPortData().getWwn().equals(aliasvo.getWwn()))
							{
								AliasVO aliasvo1 = new AliasVO(aliasvo.getWwn(), aliasvo.getAlias(), aliasvo.getDescription());
								ConfigurationFacade configureFacade = new com.obroren.hba.facade.ConfigurationFacade(
										GuiInfoCache.getInstance().getHostReq());	
								try{									
									configureFacade.setAlias(aliasvo1);																		
								}
								catch (WWNNotFoundException we) {
									ApplicationLog.log(LogSeverity.MAJOR, logMessage
											+ wwn);
									log.debug(logMessage + wwn, we);
									// A failed agent call moves on to the next leaf instead of
									// stopping at the first match.
									continue;
								} catch (Exception e) {
									ApplicationLog.log(LogSeverity.MAJOR, logMessage
											+ wwn);
									log.debug(logMessage + wwn, e);
									continue;
								}
								finally {
									configureFacade.close();
								}
								// Only the first port matching the wwn is set in the agent.
								break;
							}

						}
					}	

					for (TreePath treePath : treepaths) {
						targetNameFoc.selectTreePaths(cache.getNavigator(), treePath);							
						INavigatorNode obj = cache.getNavigator().getSelectedNode();
						if(null != obj){
							if(obj instanceof DeviceTreeNode){
								// Only device nodes flagged as targets (value 1) are renamed.
								if(((DeviceTreeNode)obj).getDevice().getDeviceData().getIsTarget() == 1){
									((DeviceTreeNode)obj).updateName(aliasvo.getAlias());
								}
							}
						}
					}
				}
			}
		};
		SwingUtilities.invokeLater(runnable);
	}

	/**
	 * @param wwn
	 */
	public void removeAliases(String wwn) {
		
		try {
			// The copy is made before removal, because the model entry becomes unreachable
			// afterwards.
			AliasVO aliasdto = (AliasVO)DeepCloningUtility.deepCopy(_aliasDataModel.get(wwn));
			_aliasDataModel.remove(wwn);
			// A wwn that was only added and never saved is just dropped from the queue, with
			// nothing to remove from the file.
			if (tempAliasHashMap.containsKey(wwn)) {
				tempAliasHashMap.remove(wwn);
			} else {				
				tempAliasRemoveMap.put(wwn, aliasdto);
			}
		} catch (Exception e) {
			log.debug("Exception while deep copy of the object",e);
		}
	}

	/**
	 * clear all the temp contents
	 *  
	 */
	public void clearAllTempData() {
		tempAliasHashMap.clear();
		tempAliasRemoveMap.clear();
	}

	/**
	 * Returns the names marked for removal
	 */
	public HashMap getAliasRemovedMap() {

		return tempAliasRemoveMap;

	}

	/*
	 * Method to add or edit the name
	 * 
	 * @param wwn
	 */
	public void updateAlias(String alias, String wwn, String type)
	throws Exception {

		// get the old value from _aliasDataModel
		AliasVO aliasvo = _aliasDataModel.get(wwn);

		// remove from the _aliasDataModel
		_aliasDataModel.remove(wwn);

		// Update current map
		aliasvo.setAlias(alias);
		_aliasDataModel.put(wwn, aliasvo);

	}

	/**
	 * @param wwn
	 * @return the name for the wwn, or null
	 */
	public synchronized String getAlias(String wwn) {
		String alias = null;
		if (_aliasDataModel.containsKey(wwn)) {
			alias = _aliasDataModel.get(wwn).getAlias();
		}

		return alias;
	}

	/**
	 * @param name
	 */
	public void replaceName(String name) throws Exception {

		// The name must be in the reverse index, or the lookups below use a null wwn and fail.
		String wwn = _aliasDataModel.getWWN(name);
		AliasVO aliasvo = _aliasDataModel.get(wwn);
		_aliasDataModel.remove(wwn);
		// The entry is queued in tempAliasHashMap so that the empty name is saved.
		aliasvo.setAlias("");
		_aliasDataModel.put(wwn, aliasvo);
		tempAliasHashMap.put(wwn, aliasvo);

		// Update the property file
		saveNames();
	}

	/**
	 * @return the alias configuration facade
	 */
	public AliasConfigurationFacade getAliasConfigurationFacade() {
		return _conFacade;
	}

	/**
	 * @param wwn
	 * @return the description for the wwn, or null
	 */
	public synchronized String getDescription(String wwn) {
		String desc = null;
		if (_aliasDataModel.containsKey(wwn)) {
			desc = _aliasDataModel.get(wwn).getDescription();
		}

		return desc;
	}

}
