/*
 * Keeps one shared copy of the managed host's data tree (host, adapters, ports, and the FC, FCoE
 * and Ethernet functions under each port) and answers lookups over it by WWN, MAC, team membership
 * or PCI function index. Most lookups walk from host.getHbaList() down through each adapter's port
 * list and return the first match. Setters replace matching array slots in place. setHost and
 * setPort(PortVO) also notify model-change listeners registered under the class name of the
 * changed type. Tree-node lookups walk the navigator's JTree model instead, so they need
 * setNavigator first and see only nodes whose children are loaded. The cache also stores the
 * name-display option and the historical-statistics flag, writes both back to the application
 * configuration, and answers OS-type questions from the host's OS string.
 */
package com.obroren.hba.gui;

import com.obroren.common.ui.tree.BTreeNode;
import com.obroren.efcm.gui.navigator.JTreeNavigator;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.HCMProxyHostRequest;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.exception.NpivNotFoundException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.TargetNotFoundException;
import com.obroren.hba.exception.VFPortNotFoundException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.gui.names.view.NameChangeListener;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.gui.teaming.TeamingConfigurationDialog;
import com.obroren.hba.rrd.util.StatsElementInfo;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.DeepCloningUtility;
import com.obroren.hba.util.ResourceLoader;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TeamVO;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.AuthorizationFailureException;
import org.jdom.Element;

/**
 * Callers reach the cache through getInstance. Most state lives on that one instance. The icon,
 * proxy host request, DCFM flag and teaming dialog are static fields instead.
 */
public class GuiInfoCache {

	public static Icon hcmIcon = null;
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and needs no
	 * locking.
	 */
	private static GuiInfoCache instance = new GuiInfoCache();
	public SetupDiscoveryDO currentDiscoverySetup = null;
	private DiscoveryFacade discoveryFacade = null;
	private HCMVersionInfoUtil hcmVersionInfo = null;
	/**
	 * Public, so it can be replaced without setHost, which skips the HostVO listeners. Most
	 * lookups below call host.getHbaList() directly and throw NullPointerException while no host
	 * is set. getAdapterForEth and the no-argument OS checks test for null first.
	 */
	public HostVO host = null;
	/**
	 * Read and written only through the synchronized accessors below.
	 */
	private int max_Event_ID = 0;
	/**
	 * Starts as "WWN". setDisplayOption persists a new value under the "name-display"
	 * configuration key.
	 */
	private String displayOption = "WWN";
	/**
	 * Iterated by notifyNameChange while that method holds the set's own monitor.
	 */
	private Set<NameChangeListener> _nameChangeListeners = new HashSet<NameChangeListener>();
	/**
	 * Iterated by setDisplayOption while that method holds the set's own monitor.
	 */
	private Set<DisplayOptionChangeListener> _displayNameChangeListeners = new HashSet<DisplayOptionChangeListener>();
	public Hashtable<String, AliasVO> _discoveredWWNNameHashtable = new Hashtable<String, AliasVO>();
	/**
	 * Keyed by host name. Insertion order is kept, and putting an existing host name replaces its
	 * value but leaves its position unchanged.
	 */
	private LinkedHashMap<String, SetupDiscoveryDO> setupDiscoveryList = new LinkedHashMap<String, SetupDiscoveryDO>();
	/**
	 * A set, so adding the same port twice stores it once, and one removePortCrashEvent clears it.
	 */
	private HashSet<String> _portCrashEventSet = new HashSet<String>();
	/**
	 * Built lazily by getContextSensitiveMenuMap. Maps a node type to a map of action name to a
	 * three-element list: type, value, bool.
	 */
	private HashMap<String, HashMap> _cntxtSensitiveNodeMenuMap;

	public JTreeNavigator navigator;
	private static boolean isDCFM = false;
	private HostRequest hostReq = null;
	private static HCMProxyHostRequest hcmProxyHostReq = null;

	public static HCMProxyHostRequest getHcmProxyHostReq() {
		return hcmProxyHostReq;
	}

	public static void setHcmProxyHostReq(HCMProxyHostRequest hcmProxyHostReq) {
		GuiInfoCache.hcmProxyHostReq = hcmProxyHostReq;
	}

	private static TeamingConfigurationDialog teamingConfigurationDialog;

	/**
	 * Starts false, so a first call to setHistDataCollectionEnabled(false) neither saves the
	 * configuration nor cancels the collection task.
	 */
	private boolean isHistDataCollectionEnabled = false;

	/** The logger. */
	private static Log logger = LogFactory.getLog(GuiInfoCache.class.getName());

	public static GuiInfoCache getInstance() {
		return instance;
	}

	public synchronized HostVO getHost() {
		return this.host;
	}

	/**
	 * Listeners registered under HostVO's class name run inside this synchronized method, so they
	 * hold the cache's monitor while they execute.
	 */
	public synchronized void setHost(HostVO host) {
		this.host = host;
		notifyModelChangeListeners(HostVO.class.getName(), host);
	}

	public synchronized JTreeNavigator getNavigator() {
		return navigator;
	}

	public synchronized void setNavigator(JTreeNavigator navigator) {
		this.navigator = navigator;
	}

	/**
	 * Compares only the port WWN, never the local MAC, and returns the first adapter whose port
	 * list contains it. Returns the sentinel "HBA_UNKNOWN" instead of null when nothing matches.
	 * Adapter port lists are not null-checked here.
	 */
	public String getHbaForPort(String portWwn) {
		HbaVO[] hbas = host.getHbaList();
		String hbaWwn = "HBA_UNKNOWN";
		for (HbaVO hbavo : hbas) {
			PortVO[] ports = hbavo.getPortList();
			for (PortVO port : ports) {
				if (portWwn.equals(port.getPortData().getWwn())) {
					hbaWwn = hbavo.getHbaData().getWwn();
					return hbaWwn;
				}
			}
		}
		return hbaWwn;
	}

	/**
	 * Each port's key is its WWN, or its local MAC when the WWN is null. A port that has a WWN is
	 * therefore never matched by its MAC. The break leaves the inner loop, and the check after it
	 * returns at once. Example: ports with WWN null and MAC m1 are found by passing m1. The result
	 * is null when nothing matches.
	 */
	public HbaDO getHbaDoForPort(String portWwnorMac) {
		String wwnOrMac = null;
		HbaDO hba = null;

		for (HbaVO hbavo : host.getHbaList()) {
			for (PortVO port : hbavo.getPortList()) {
				PortDO portDo = port.getPortData();
				wwnOrMac = portDo.getWwn();
				if (wwnOrMac == null) {
					wwnOrMac = portDo.getLocalPortMAC();
				}
				if (portWwnorMac.equals(wwnOrMac)) {
					hba = hbavo.getHbaData();
					break;
				}
			}
			if (hba != null)
				return hba;
		}
		return hba;

	}

	/**
	 * Same search as getHbaDoForPort, but returns the whole adapter value object instead of its
	 * data part.
	 */
	public HbaVO getHbaVoForPort(String portWwnorMac) {
		String wwnOrMac = null;
		HbaVO hba = null;

		for (HbaVO hbavo : host.getHbaList()) {
			for (PortVO port : hbavo.getPortList()) {
				PortDO portDo = port.getPortData();
				wwnOrMac = portDo.getWwn();
				if (wwnOrMac == null) {
					wwnOrMac = portDo.getLocalPortMAC();
				}
				if (portWwnorMac.equals(wwnOrMac)) {
					hba = hbavo;
					break;
				}
			}
			if (hba != null)
				return hba;
		}

		return hba;
	}

	/**
	 * Returns the card type of the first adapter owning a port with this WWN, or "Unknown" when
	 * none does. Adapters with a null port list are skipped.
	 */
	public String getCardTypeByPortWWN(String portWwn) {
		HbaVO[] hbas = host.getHbaList();
		String cardType = "Unknown";
		for (HbaVO hbavo : hbas) {
			PortVO[] ports = hbavo.getPortList();
			if (ports != null) {
				for (PortVO port : ports) {
					if (portWwn.equals(port.getPortData().getWwn())) {
						cardType = hbavo.getHbaData().getCardType();
						return cardType;
					}
				}
			}
		}
		return cardType;
	}

	/**
	 * Scans the FC function list of every port of every adapter and returns the parent port of the
	 * FC function whose WWN matches, or null.
	 */
	public PortVO getPortForFc(String fcPortWwn) {
		PortVO associatedPortVO = null;
		HbaVO[] hbas = host.getHbaList();
		for (HbaVO hbavo : hbas) {
			PortVO[] ports = hbavo.getPortList();
			for (PortVO port : ports) {
				FcVO[] fcVOList = port.getFcVOList();
				if (fcVOList != null) {
					for (FcVO fcVO : fcVOList) {
						if (fcPortWwn.equals(fcVO.getFcDO().getFcPortData().getFcPortWwn())) {
							associatedPortVO = port;
							return associatedPortVO;
						}
					}
				}
			}
		}
		return associatedPortVO;
	}

	/**
	 * Searches two kinds of adapter. On CNA adapters every port is searched. On Prowler cards only
	 * ports whose mode is CNA are searched. FCoE functions on any other adapter or port are never
	 * found. Returns the parent port, or null.
	 */
	public PortVO getPortForFcoe(String fcoeWwn) {
		PortVO associatedPortVO = null;
		HbaVO[] hbas = host.getHbaList();

		for (HbaVO hbavo : hbas) {
			if (HBAGuiUtil.isAdapterCNA(hbavo.getHbaData())) {
				PortVO[] ports = hbavo.getPortList();

				for (PortVO port : ports) {
					FcoeVO[] fcoeVOList = port.getFcoeVOList();
					if (fcoeVOList != null) {
						for (FcoeVO fcoeVO : fcoeVOList) {
							if (fcoeWwn.equals(fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn())) {
								associatedPortVO = port;
								return associatedPortVO;
							}
						}
					}
				}
			} else if (HBAGuiUtil.isProwlerCard(hbavo.getHbaData())) {
				PortVO[] ports = hbavo.getPortList();
				for (PortVO port : ports) {
					if (HBAGuiUtil.isPortModeCNA(port.getPortData())) {
						FcoeVO[] fcoeVOList = port.getFcoeVOList();
						if (fcoeVOList != null) {
							for (FcoeVO fcoeVO : fcoeVOList) {
								if (fcoeWwn.equals(fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn())) {
									associatedPortVO = port;
									return associatedPortVO;
								}
							}
						}
					}
				}
			}
		}
		return associatedPortVO;
	}

	/**
	 * The MAC comparison ignores case, so "AA:BB" matches "aa:bb". Null adapter, port and Ethernet
	 * lists are skipped.
	 */
	public PortVO getPortForEth(String ethMac) {
		HbaVO[] hbas = host.getHbaList();
		PortVO associatedPortVO = null;
		if (hbas != null) {
			for (HbaVO hbavo : hbas) {
				PortVO ports[] = hbavo.getPortList();

				if (ports != null) {
					for (PortVO port : ports) {
						EthVO[] ethVOList = port.getEthVOList();
						if (ethVOList != null) {
							for (EthVO ethVO : ethVOList) {
								if (ethMac.equalsIgnoreCase(ethVO.getEthData().getMacAddress())) {
									associatedPortVO = port;
									return associatedPortVO;
								}
							}
						}
					}
				}
			}
		}
		return associatedPortVO;
	}

	/*
	 * Returns the HbaVO for the specified FCoE Wwn
	 */
	public HbaVO getHbaForFcoe(String fcoeWwn) {
		HbaVO associatedHbaVO = null;
		HbaVO[] hbas = host.getHbaList();

		for (HbaVO hbavo : hbas) {
			if (HBAGuiUtil.isAdapterCNA(hbavo.getHbaData())) {
				PortVO[] ports = hbavo.getPortList();

				for (PortVO port : ports) {
					FcoeVO[] fcoeVOList = port.getFcoeVOList();
					if (fcoeVOList != null) {
						for (FcoeVO fcoeVO : fcoeVOList) {
							if (fcoeWwn.equals(fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn())) {
								associatedHbaVO = hbavo;
								return associatedHbaVO;
							}
						}
					}
				}
			} else if (HBAGuiUtil.isProwlerCard(hbavo.getHbaData())) {
				PortVO[] ports = hbavo.getPortList();

				for (PortVO port : ports) {
					if (HBAGuiUtil.isPortModeCNA(port.getPortData())) {
						FcoeVO[] fcoeVOList = port.getFcoeVOList();
						if (fcoeVOList != null) {
							for (FcoeVO fcoeVO : fcoeVOList) {
								if (fcoeWwn.equals(fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn())) {
									associatedHbaVO = hbavo;
									return associatedHbaVO;
								}
							}
						}
					}
				}
			}
		}
		return associatedHbaVO;
	}

	/*
	 * Returns the HbaVO for the specified ETH Mac
	 */
	public HbaVO getHbatForEth(String ethMac) {
		HbaVO[] hbas = host.getHbaList();
		HbaVO associatedHbaVO = null;
		if (hbas != null) {
			for (HbaVO hbavo : hbas) {
				PortVO[] ports = hbavo.getPortList();

				if (ports != null) {
					for (PortVO port : ports) {
						EthVO[] ethVOList = port.getEthVOList();
						if (ethVOList != null) {
							for (EthVO ethVO : ethVOList) {
								if (ethMac.equalsIgnoreCase(ethVO.getEthData().getMacAddress())) {
									associatedHbaVO = hbavo;
									return associatedHbaVO;
								}
							}
						}
					}
				}
			}
		}
		return associatedHbaVO;
	}

	/*
	 * Returns the HbaVO for the specified LPORT WWN
	 */
	public HbaVO getHbaForLPort(String lportWWN) {
		HbaVO[] hbas = host.getHbaList();
		HbaVO associatedHbaVO = null;
		if (hbas != null) {
			for (HbaVO hbavo : hbas) {
				PortVO[] ports = hbavo.getPortList();

				if (ports != null) {
					for (PortVO port : ports) {
						List<NpivVO> allNpivList = HBAGuiUtil.getAllNpivList(port.getFcVOList());
						allNpivList.addAll(HBAGuiUtil.getAllNpivList(port.getFcoeVOList()));

						for (NpivVO npivvo : allNpivList) {
							if (npivvo.getNpivData().getPortWwn().equals(lportWWN)) {
								associatedHbaVO = hbavo;
								return associatedHbaVO;
							}
						}
					}
				}
			}
		}
		return associatedHbaVO;
	}

	/*
	 * Returns the HbaVO for the specified ETH Mac
	 */
	public HbaVO getAdapterForEth(String ethMac) {
		HbaVO associatedHbaVO = null;
		if (host != null) {
			HbaVO[] hbaList = host.getHbaList();
			if (hbaList != null) {
				for (HbaVO hbaVO : hbaList) {
					if (HBAGuiUtil.isAdapterCNA((hbaVO.getHbaData())) || (HBAGuiUtil.isProwlerCard(hbaVO.getHbaData()))) {
						PortVO[] ports = hbaVO.getPortList();
						if (ports != null) {
							for (PortVO port : ports) {
								EthVO[] ethVOList = port.getEthVOList();
								if (ethVOList != null) {
									for (EthVO ethVO : ethVOList) {
										if (ethVO != null) {
											if (ethMac.equalsIgnoreCase(ethVO.getEthData().getMacAddress())) {
												associatedHbaVO = hbaVO;
												return associatedHbaVO;
											}
										}
									}
								}
							}
						}

					}
				}
			}
		}
		return associatedHbaVO;
	}

	/**
	 * Returns null when no adapter has this WWN.
	 */
	public HbaVO getHba(String wwn) {
		HbaVO[] hbas = host.getHbaList();
		for (HbaVO hbavo : hbas) {

			if (wwn.equals(hbavo.getHbaData().getWwn())) {
				return hbavo;
			}
		}
		return null;
	}

	/**
	 * Overwrites every slot in the host's adapter array whose WWN matches, in place. No listeners
	 * are notified, and nothing happens when the list is null.
	 */
	public void setHba(String wwn, HbaVO hba) {

		HbaVO[] hbas = this.host.getHbaList();
		if (hbas == null)
			return;
		for (int i = 0; i < hbas.length; i++) {
			if (wwn.equals(hbas[i].getHbaData().getWwn())) {
				hbas[i] = hba;
			}
		}
	}

	/**
	 * The argument is compared with both the WWN and the local MAC of each port, so either
	 * identifier finds the port.
	 */
	public PortVO getPort(String wwn) {
		HbaVO[] hbas = host.getHbaList();
		if (hbas == null)
			return null;
		for (HbaVO hbavo : hbas) {
			PortVO[] ports = hbavo.getPortList();
			if (ports != null) {
				for (PortVO port : ports) {
					if (port != null) {
						if (port.getPortData() != null) {
							if (wwn.equals(port.getPortData().getWwn()) || wwn.equals(port.getPortData().getLocalPortMAC())) {
								return port;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Keeps the cached PortVO, and with it its FC, FCoE and Ethernet children, and swaps only its
	 * PortDO. The key is the new data's WWN, or its MAC when the WWN is null. That key is compared
	 * with both identifiers of each cached port, and the first match is replaced. No listeners are
	 * notified.
	 */
	public boolean setPort(PortDO port) {

		String wwnOrmac = port.getWwn();
		if (wwnOrmac == null) {
			wwnOrmac = port.getLocalPortMAC();
		}

		HbaVO[] hbas = host.getHbaList();
		if (hbas == null)
			return false;

		for (HbaVO hbavo : hbas) {
			PortVO[] ports = hbavo.getPortList();
			if (ports != null) {
				for (int i = 0; i < ports.length; i++) {
					if (ports[i] != null) {
						if (ports[i].getPortData() != null) {
							if (wwnOrmac.equals(ports[i].getPortData().getWwn()) || wwnOrmac.equals(ports[i].getPortData().getLocalPortMAC())) {
								ports[i].setPortData(port);
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Replaces the whole PortVO slot, children included. The break leaves only the inner loop, so
	 * later adapters are still scanned. Listeners under PortVO's class name are notified whether
	 * or not a slot matched.
	 */
	public boolean setPort(PortVO port) {
		String wwnOrmac = port.getPortData().getWwn();
		boolean match = false;

		if (wwnOrmac == null) {
			wwnOrmac = port.getPortData().getLocalPortMAC();
		}

		HbaVO[] hbas = host.getHbaList();
		if (hbas == null)
			return false;

		for (HbaVO hbavo : hbas) {
			PortVO[] ports = hbavo.getPortList();
			if (ports != null) {
				for (int i = 0; i < ports.length; i++) {
					if (ports[i] != null) {
						if (ports[i].getPortData() != null) {
							if (wwnOrmac.equals(ports[i].getPortData().getWwn()) || wwnOrmac.equals(ports[i].getPortData().getLocalPortMAC())) {
								ports[i] = port;
								match = true;
								break;
							}
						}
					}
				}
			}
		}
		notifyModelChangeListeners(PortVO.class.getName(), port);
		return match;
	}

	/*
	 * This method can be called to update the FcVO object in cache to the new
	 * FcVO object (passed as a argument).
	 */
	public boolean setFcPort(FcVO newFcVO) {
		String newFcPortWwn = newFcVO.getFcDO().getFcPortData().getFcPortWwn();
		PortVO associatedPortVO = getPortForFc(newFcPortWwn);

		boolean isFcSet = false;
		if (associatedPortVO != null) {
			FcVO[] fcVOList = associatedPortVO.getFcVOList();
			for (int i = 0; i < fcVOList.length; i++) {
				String fcPortWwn = fcVOList[i].getFcDO().getFcPortData().getFcPortWwn();
				if (fcPortWwn.equals(newFcPortWwn)) {
					fcVOList[i] = newFcVO;
					isFcSet = true;
					return isFcSet;
				}
			}
		} else
			logger.error("Failed to update the Cache with new Fc info. Parent Port for " + newFcPortWwn + " is not found");

		return isFcSet;
	}

	/*
	 * This method can be called to update the FcoeVO object in cache to the new
	 * FcoeVO object (passed as a argument).
	 */
	public boolean setFcoePort(FcoeVO newFcoeVO) {
		String newFcoeWwn = newFcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn();
		PortVO associatedPortVO = getPortForFcoe(newFcoeWwn);

		boolean isFcoeSet = false;
		if (associatedPortVO != null) {
			FcoeVO[] fcoeVOList = associatedPortVO.getFcoeVOList();
			for (int i = 0; i < fcoeVOList.length; i++) {
				String fcoeWwn = fcoeVOList[i].getFcoeDO().getFcoePortData().getFcoePortWwn();
				if (fcoeWwn.equals(newFcoeWwn)) {
					fcoeVOList[i] = newFcoeVO;
					isFcoeSet = true;
					return isFcoeSet;
				}
			}
		} else
			logger.error("Failed to update the Cache with new Fcoe info " + newFcoeVO);

		return isFcoeSet;
	}

	/*
	 * This method can be called to update the EthVO object in cache to the new
	 * EthVO object (passed as a argument).
	 */
	public boolean setEth(EthVO newEthVO) {
		String newEthMac = newEthVO.getEthData().getMacAddress();
		PortVO associatedPortVO = getPortForEth(newEthMac);

		boolean isEthSet = false;
		if (associatedPortVO != null) {
			EthVO[] ethVOList = associatedPortVO.getEthVOList();
			for (int i = 0; i < ethVOList.length; i++) {
				String ethMac = ethVOList[i].getEthData().getMacAddress();
				if (newEthMac.equals(ethMac)) {
					ethVOList[i] = newEthVO;
					isEthSet = true;
					break;
				}
			}
			associatedPortVO.setEthVO(newEthVO);
			isEthSet = true;
		} else
			logger.error("Failed to update the Cache with new Eth info " + newEthVO);

		return isEthSet;
	}

	/*
	 * This method can be called to update the team info in cache.
	 */
	public void setTeams(TeamVO[] teamList) {
		host.setTeamList(teamList);
	}

	public synchronized int getMax_Event_ID() {
		return max_Event_ID;
	}

	public synchronized void setMax_Event_ID(int max_Event_ID) {

		this.max_Event_ID = max_Event_ID;
	}

	public synchronized DiscoveryFacade getDiscoveryFacade() {
		return discoveryFacade;
	}

	public synchronized void setDiscoveryFacade(DiscoveryFacade discoveryFacade) {
		this.discoveryFacade = discoveryFacade;
	}

	/**
	 * Does nothing when the value is unchanged. A null argument throws NullPointerException at
	 * equals. If saving fails, the error is logged, but the in-memory option still changes and
	 * listeners are still told.
	 */
	public void setDisplayOption(String displayop) {
		if (!displayop.equals(this.displayOption)) {
			this.displayOption = displayop;
			try {
				Configuration hbaConfig = HBAApplication.getHbaConfig();
				hbaConfig.setProperty("name-display", displayop);
				((AbstractFileConfiguration) hbaConfig).save();
			} catch (ConfigurationException e) {
				logger.error("Failed to save name-display property into HBAApplication.properties file", e);
			}

			synchronized (_displayNameChangeListeners) {
				Iterator<DisplayOptionChangeListener> iter = _displayNameChangeListeners.iterator();
				while (iter.hasNext()) {
					DisplayOptionChangeListener docl = iter.next();
					docl.displayOptionChanged();
				}
			}
		}
	}

	public String getDisplayOption() {
		return this.displayOption;
	}

	public void addDisplayOptionChangeListener(DisplayOptionChangeListener docl) {
		_displayNameChangeListeners.add(docl);
	}

	public void removeDisplayOptionChangeListener(DisplayOptionChangeListener docl) {
		_displayNameChangeListeners.remove(docl);
	}

	public void addNameChangeListener(NameChangeListener ncl) {
		_nameChangeListeners.add(ncl);
	}

	public boolean removeNameChangeListener(NameChangeListener ncl) {
		return _nameChangeListeners.remove(ncl);
	}

	/**
	 * A NamesException from one listener is logged at debug level and the loop goes on to the
	 * remaining listeners.
	 */
	public void notifyNameChange(Map<WwnTypeKey, AliasVO> namesData) {
		synchronized (_nameChangeListeners) {
			for (NameChangeListener ncl : _nameChangeListeners) {
				try {
					ncl.nameChanged(namesData);
				} catch (NamesException ne) {
					logger.debug("Unable to notify for name change ", ne);
				}
			}
		}
	}

	/**
	 * Returns the live map, so changes made by callers alter the cache directly.
	 */
	public LinkedHashMap<String, SetupDiscoveryDO> getSetupDicoveryListFromCache() {
		return setupDiscoveryList;
	}

	public void removeSetupDicoveryListFromCache(String hostname) {
		setupDiscoveryList.remove(hostname);
	}

	public void addSetupDicoveryListToCache(String hostname, SetupDiscoveryDO setupDiscoveryDo) {
		setupDiscoveryList.put(hostname, setupDiscoveryDo);
	}

	public void setCurrentDiscoverySetupToCache(SetupDiscoveryDO currentDiscoverySetup) {
		this.currentDiscoverySetup = currentDiscoverySetup;
	}

	public SetupDiscoveryDO getCurrentDiscoverySetupToCache() {
		return this.currentDiscoverySetup;
	}

	public void addPortCrashEvent(String portWWN) {
		_portCrashEventSet.add(portWWN);
	}

	public void removePortCrashEvent(String portWWN) {
		_portCrashEventSet.remove(portWWN);
	}

	public boolean isPortCrashed(String portWWN) {
		return _portCrashEventSet.contains(portWWN);
	}

	/**
	 * Needs a navigator, because getPortNode reads its model. Nothing happens when no loaded port
	 * node matches.
	 */
	public synchronized void refreshPortForPomOrSfpEvent(String portWWN) {

		PortTreeNode portNode = getPortNode(portWWN);

		if (portNode != null) {
			RefreshPortTask task = new RefreshPortTask(portNode);
			task.execute();
		}
	}

	/**
	 * The field is assigned before parsing starts. A parse or load failure is printed, and the
	 * empty or partly filled map stays cached, so the file is not read again. Example: a node of
	 * type X with one action named A carrying type t, value v and bool b gives
	 * map.get("X").get("A") = [t, v, b]. Missing attributes become null entries. Nodes without
	 * actions are left out, and a later node with the same type replaces an earlier one.
	 */
	public HashMap<String, HashMap> getContextSensitiveMenuMap() {
		if (_cntxtSensitiveNodeMenuMap == null) {
			_cntxtSensitiveNodeMenuMap = new HashMap<String, HashMap>();
			try {
				String filename = "com/obroren/hba/resources/ContextSensitiveMenuMapping.xml";
				InputStream in = ResourceLoader.getResourceStream(filename);
				Element rootEle = HBAGuiUtil.getXmlDocumentRoot(in);

				List memElement = rootEle.getChildren("node");
				if (memElement != null && memElement.size() > 0) {

					Iterator itr = memElement.iterator();
					while (itr.hasNext()) {
						Element opElem = (Element) itr.next();
						String type = opElem.getAttributeValue("type");
						List opMemElem = opElem.getChildren("action");
						if (opMemElem != null && opMemElem.size() > 0) {
							HashMap<String, ArrayList<String>> actions = new HashMap<String, ArrayList<String>>();
							Iterator actionItr = opMemElem.iterator();

							while (actionItr.hasNext()) {
								Element actionElem = (Element) actionItr.next();
								String action = actionElem.getAttributeValue("name");
								String actionType = actionElem.getAttributeValue("type");
								String actionValue = actionElem.getAttributeValue("value");
								String actionBool = actionElem.getAttributeValue("bool");
								ArrayList<String> actionsList = new ArrayList<String>();
								actionsList.add(actionType);
								actionsList.add(actionValue);
								actionsList.add(actionBool);
								actions.put(action, actionsList);
							}
							_cntxtSensitiveNodeMenuMap.put(type, actions);

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return _cntxtSensitiveNodeMenuMap;
	}

	/**
	 * True only when the cached host reports a Windows OS.
	 */
	public boolean isPersistentBindingMenuItemEnabled() {
		return isWindows();
	}

	/** This is a helper method to isPersistentBindingMenuItemEnabled. **/
	public boolean isPersistentBindingMenuItemEnabled(HostDO host) {
		return isWindows(host);
	}

	public boolean isWindows() {
		if (getHost() != null && getHost().getHostData() != null && getHost().getHostData().getOsType() != null) {
			return isWindows(getHost().getHostData());
		} else
			return false;
	}

	/**
	 * A null argument falls back to the cached host's data, which throws NullPointerException if
	 * no host is set. The match ignores case and accepts "windows" or "microsoft" anywhere in the
	 * OS type.
	 */
	public boolean isWindows(HostDO host) {
		if (host == null) {
			host = getHost().getHostData();
		}

		if (host != null && host.getOsType() != null) {

			String osType = host.getOsType().toLowerCase();
			return osType.contains("windows") || osType.contains("microsoft");
		} else {
			return false;
		}
	}

	public boolean is64bitWindows() {
		return is64bitWindows(null);
	}

	/**
	 * Requires a Windows OS type that also contains "64-bit". Passing null falls back to the
	 * cached host, as isWindows does.
	 */
	public boolean is64bitWindows(HostDO host) {
		if (host == null) {
			host = getHost().getHostData();
		}
		if (host != null && host.getOsType() != null) {
			if (this.isWindows(host)) {
				String osType = host.getOsType().toLowerCase();
				if (osType.contains("64-bit")) {
					return true;
				}
			}
			return false;
		} else
			return false;
	}

	public boolean isSolaris() {
		if (getHost() != null && getHost().getHostData() != null && getHost().getHostData().getOsType() != null) {
			return isSolaris(getHost().getHostData());
		} else
			return false;
	}

	/**
	 * Matches "sunos" or "solaris", ignoring case. A null argument falls back to the cached host.
	 */
	public boolean isSolaris(HostDO host) {
		if (host == null) {
			host = getHost().getHostData();
		}
		if (host != null && host.getOsType() != null) {
			return host.getOsType().toLowerCase().contains("sunos") || host.getOsType().toLowerCase().contains("solaris");
		} else
			return false;
	}

	public boolean isVmware() {
		if (getHost() != null && getHost().getHostData() != null && getHost().getHostData().getOsType() != null) {
			String osType = getHost().getHostData().getOsType().toLowerCase();
			return osType.contains("vmware") || osType.contains("vmkernel");
		} else
			return false;
	}

	/**
	 * Unlike the other per-host checks, a null argument returns false instead of falling back to
	 * the cached host.
	 */
	public boolean isVmware(HostDO hostDO) {
		if (hostDO != null && hostDO.getOsType() != null) {
			String osType = hostDO.getOsType().toLowerCase();
			return osType.contains("vmware") || osType.contains("vmkernel");
		} else
			return false;

	}

	/*
	 * Returns true if the OS installed on the Host is Linux.
	 */
	public boolean isLinux() {
		if (getHost() != null && getHost().getHostData() != null && getHost().getHostData().getOsType() != null) {
			String osType = getHost().getHostData().getOsType().toLowerCase();
			return osType.contains("linux");
		} else
			return false;
	}

	/*
	 * Returns true if the supplied Host is Linux.
	 */
	public boolean isLinux(HostDO host) {
		// A null argument falls back to the cached host's data.
		if (host == null) {
			host = getHost().getHostData();
		}
		if (host != null && host.getOsType() != null) {
			return host.getOsType().toLowerCase().contains("linux");
		} else
			return false;
	}

	/*
	 * Returns true if the supplied Host is Linux and contains Redhat. This
	 * method first checks the OSType; if that does not match, it checks the
	 * OS base release for distribution information
	 */
	public boolean isRedHatLinux(HostDO hostDO) {

		// hostDO must not be null.
		return isRedHatLinux(hostDO.getOsType(), hostDO.getOsBaseRelease());
	}

	/*
	 * Returns true if the supplied Host is Linux and contains Redhat for the
	 * osString and osBaseRelease
	 */
	public boolean isRedHatLinux(String osString, String osBaseRelease) {

		// The OS base release is consulted only when the OS type alone does not match. Either
		// string needs "linux" plus "red hat" or "redhat". Example: type "Linux" and base release
		// "Red Hat Enterprise Linux" fail the first test and pass the second, giving true. A null
		// OS type gives false whatever the base release says.
		boolean isRedHat = false;
		if (osString != null) {
			osString = osString.toLowerCase();
			if (osString.contains("linux") && (osString.contains("red hat") || osString.contains("redhat"))) {
				isRedHat = true;
			} else if (osBaseRelease != null) {
				osBaseRelease = osBaseRelease.toLowerCase();
				isRedHat = osBaseRelease.contains("linux") && (osBaseRelease.contains("red hat") || osBaseRelease.contains("redhat"));
			}
		}
		return isRedHat;
	}

	public boolean isSuseLinux(HostDO hostDO) {
		return isSuseLinux(hostDO.getOsType());
	}

	public boolean isSuseLinux(String osString) {
		// Unlike the Red Hat check, looks only at the OS string, with no base-release fallback.
		boolean isSuse = false;
		if (osString != null) {
			osString = osString.toLowerCase();
			if (osString.contains("linux") && osString.contains("suse")) {
				isSuse = true;
			}
		}
		return isSuse;
	}

	/**
	 * Reads the host from the tree rather than from the host field, so the two can differ. Assumes
	 * the root's first child is the host node. Returns null when no navigator is set or the root's
	 * children are not loaded yet.
	 */
	public HostVO getNavigatorHostVO() {
		HostVO hostVO = null;
		if (navigator != null) {
			BTreeNode root = (BTreeNode) navigator.getModel().getRoot();
			if (root.isChildrenLoaded()) {
				HostTreeNode hostNode = (HostTreeNode) root.getFirstChild();
				hostVO = hostNode.getHost();
			}
		}
		return hostVO;
	}

	public HostTreeNode getHostTreeNode() {
		HostTreeNode hostNode = null;
		if (navigator != null) {
			BTreeNode root = (BTreeNode) navigator.getModel().getRoot();
			if (root.isChildrenLoaded()) {
				hostNode = (HostTreeNode) root.getFirstChild();
			}
		}
		return hostNode;
	}

	/**
	 * Prefers the local MAC and falls back to the WWN when the MAC is null or empty. This is the
	 * reverse of the order setPort uses.
	 */
	public PortTreeNode getPortNode(PortDO porDO) {
		String wwnOrMac = porDO.getLocalPortMAC();
		if (wwnOrMac == null || wwnOrMac.isEmpty())
			wwnOrMac = porDO.getWwn();
		return getPortNode(wwnOrMac);
	}

	public PortTreeNode getPortNode(String portWWN) {
		// Reads the navigator before checking portWWN, so a missing navigator throws
		// NullPointerException even for a null argument.
		BTreeNode root = (BTreeNode) navigator.getModel().getRoot();
		if (portWWN == null)
			return null;
		if (root.isChildrenLoaded()) {
			HostTreeNode hostNode = (HostTreeNode) root.getFirstChild();
			Enumeration hbaNodes = hostNode.children();

			while (hbaNodes.hasMoreElements()) {
				BTreeNode hba = (BTreeNode) hbaNodes.nextElement();
				// Adapter nodes that are leaves or whose children are not loaded are skipped, so
				// ports of collapsed adapters are not found.
				if (!hba.isLeaf() && hba.isChildrenLoaded()) {
					Enumeration portNodes = hba.children();

					while (portNodes.hasMoreElements()) {
						// Every child of a loaded adapter node is cast to PortTreeNode.
						PortTreeNode portNode = (PortTreeNode) portNodes.nextElement();

						// Compares with both WWN and local MAC, ignoring case.
						if (portWWN.equalsIgnoreCase(portNode.getPort().getPortData().getWwn()) || portWWN.equalsIgnoreCase(portNode.getPort().getPortData().getLocalPortMAC())) {
							return portNode;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Goes one level below the port nodes and picks the Ethernet child whose MAC equals the given
	 * one exactly, including case.
	 */
	public EthTreeNode getEhPortNode(EthDO ethDO) {
		BTreeNode root = (BTreeNode) navigator.getModel().getRoot();

		if (root.isChildrenLoaded()) {
			HostTreeNode hostNode = (HostTreeNode) root.getFirstChild();
			Enumeration<BTreeNode> hbaNodes = hostNode.children();

			while (hbaNodes.hasMoreElements()) {
				BTreeNode hba = hbaNodes.nextElement();
				if (!hba.isLeaf() && hba.isChildrenLoaded()) {
					Enumeration<PortTreeNode> portNodes = hba.children();
					while (portNodes.hasMoreElements()) {
						PortTreeNode portNode = portNodes.nextElement();
						Enumeration portChildren = portNode.children();

						while (portChildren.hasMoreElements()) {
							BTreeNode portChild = (BTreeNode) portChildren.nextElement();
							if (portChild instanceof EthTreeNode) {
								EthTreeNode ethPortTreeNode = (EthTreeNode) portChild;
								EthDO ethPortDO = ethPortTreeNode.getEthPort().getEthData();
								if (ethPortDO.getMacAddress().equals(ethDO.getMacAddress())) {
									return ethPortTreeNode;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Finds the FCoE child under a loaded port node by exact FCoE port WWN.
	 */
	public FcoeTreeNode getFcoePortNode(FcoeDO fcoeDO) {
		BTreeNode root = (BTreeNode) navigator.getModel().getRoot();
		if (root.isChildrenLoaded()) {
			HostTreeNode hostNode = (HostTreeNode) root.getFirstChild();
			Enumeration<BTreeNode> hbaNodes = hostNode.children();

			while (hbaNodes.hasMoreElements()) {
				BTreeNode hba = hbaNodes.nextElement();
				if (!hba.isLeaf() && hba.isChildrenLoaded()) {
					Enumeration<PortTreeNode> portNodes = hba.children();
					while (portNodes.hasMoreElements()) {
						PortTreeNode portNode = portNodes.nextElement();
						Enumeration portChildren = portNode.children();

						while (portChildren.hasMoreElements()) {
							BTreeNode portChild = (BTreeNode) portChildren.nextElement();
							if (portChild instanceof FcoeTreeNode) {
								FcoeTreeNode fcoePortTreeNode = (FcoeTreeNode) portChild;
								FcoeDO fcoePortDO = fcoePortTreeNode.getFcoePort().getFcoeDO();
								if (fcoePortDO.getFcoePortData().getFcoePortWwn().equals(fcoeDO.getFcoePortData().getFcoePortWwn())) {
									return fcoePortTreeNode;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Finds the FC child under a loaded port node by exact FC port WWN.
	 */
	public FcTreeNode getFcPortNode(FcDO fcDO) {
		BTreeNode root = (BTreeNode) navigator.getModel().getRoot();
		if (root.isChildrenLoaded()) {
			HostTreeNode hostNode = (HostTreeNode) root.getFirstChild();
			Enumeration<BTreeNode> hbaNodes = hostNode.children();

			while (hbaNodes.hasMoreElements()) {
				BTreeNode hba = hbaNodes.nextElement();
				if (!hba.isLeaf() && hba.isChildrenLoaded()) {
					Enumeration<PortTreeNode> portNodes = hba.children();
					while (portNodes.hasMoreElements()) {
						PortTreeNode portNode = portNodes.nextElement();
						Enumeration portChildren = portNode.children();

						while (portChildren.hasMoreElements()) {
							BTreeNode portChild = (BTreeNode) portChildren.nextElement();
							if (portChild instanceof FcTreeNode) {
								FcTreeNode fcPortTreeNode = (FcTreeNode) portChild;
								FcDO fcPortDO = fcPortTreeNode.getFcVO().getFcDO();
								if (fcPortDO.getFcPortData().getFcPortWwn().equals(fcDO.getFcPortData().getFcPortWwn())) {
									return fcPortTreeNode;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns false instead of throwing when no host is cached.
	 */
	public boolean isFcoeDriverInstalled() {
		if (this.getHost() == null)
			return false;
		return HBAGuiUtil.isFcoeDriverInstalled(this.getHost());
	}

	public boolean isEthDriverInstalled() {
		if (this.getHost() == null)
			return false;
		return HBAGuiUtil.isEthDriverInstalled(this.getHost());
	}

	/**
	 * On failure the error is logged and null is returned. Because the field stays null, the next
	 * call tries to load the icon again.
	 */
	public static Icon getHcmIcon() {
		if (hcmIcon == null) {
			try {
				hcmIcon = ImageManager.getIcon("com/obroren/hba/resources/hcm_16x16.png");
			} catch (NoImageAvailableException e) {
				ApplicationLog.log(LogSeverity.MAJOR, "Image icon not found for HCM " + e.getMessage());
			}
		}
		return hcmIcon;
	}

	public HCMVersionInfoUtil getHcmVersionInfo() {
		return hcmVersionInfo;
	}

	public void setHcmVersionInfo(HCMVersionInfoUtil hcmVersionInfo) {
		this.hcmVersionInfo = hcmVersionInfo;
	}

	public static boolean isDCFM() {
		return isDCFM;
	}

	public static void setDCFM(boolean isDCFM) {
		GuiInfoCache.isDCFM = isDCFM;
	}

	public HostRequest getHostReq() {
		return hostReq;
	}

	public void setHostReq(HostRequest hostReq) {
		this.hostReq = hostReq;
	}

	/**
	 * Only CNA adapters contribute. Each non-null Ethernet function whose MAC is not already in a
	 * team gives one candidate, built from the adapter MAC, the physical port MAC and the Ethernet
	 * MAC. The VLAN list comes from the port's own getEthVO, not from the loop's ethVO.
	 */
	public ArrayList<TeamMemberDO> getAvailablePortsForTeaming() {
		ArrayList<TeamMemberDO> portsArray = new ArrayList<TeamMemberDO>();
		HbaVO[] hbas = this.host.getHbaList();

		for (HbaVO hbavo : hbas) {
			if (HBAGuiUtil.isAdapterCNA(hbavo.getHbaData())) {
				PortVO[] ports = hbavo.getPortList();

				for (PortVO port : ports) {
					EthVO[] ethList = null;
					if ((ethList = port.getEthVOList()) != null) {
						for (EthVO ethVO : ethList) {
							if (ethVO != null) {
								String ethPortMac = ethVO.getEthData().getMacAddress();
								String phyMac = port.getPortData().getLocalPortMAC();
								if (!isMemberPortForTeam(ethPortMac)) {
									portsArray.add(new TeamMemberDO(hbavo.getHbaData().getHbaMAC(), phyMac, ethPortMac, port.getEthVO().getVlanList()));
								}
							}
						}
					}
				}
			}
		}

		return portsArray;
	}

	/**
	 * Flattens the members of all teams into one list, and returns an empty list for a null or
	 * empty team array.
	 */
	private ArrayList<TeamMemberDO> getAllUsedPortForTeaming(TeamVO[] teams) {

		ArrayList<TeamMemberDO> teamMembersArray = new ArrayList<TeamMemberDO>();
		if (teams == null || teams.length == 0) {
			return teamMembersArray;
		}

		for (int i = 0; i < teams.length; i++) {
			TeamMemberDO[] teamList = teams[i].getTeamData().getTeamMembersList();
			for (int j = 0; j < teamList.length; j++) {
				teamMembersArray.add(teamList[j]);
			}
		}
		return teamMembersArray;
	}

	/**
	 * Rebuilds the member list on every call. Each member MAC is trimmed and compared ignoring
	 * case, but the argument itself is not trimmed.
	 */
	public boolean isMemberPortForTeam(String portMac) {
		ArrayList<TeamMemberDO> teamMembersArray = getAllUsedPortForTeaming(this.host.getTeamList());
		for (TeamMemberDO teamMem : teamMembersArray) {
			if (teamMem.getPortMacAddress().trim().equalsIgnoreCase(portMac))
				return true;
		}
		return false;
	}

	public static void setTeamDialog(TeamingConfigurationDialog dialog) {
		teamingConfigurationDialog = dialog;
	}

	public static TeamingConfigurationDialog getTeamingConfigurationDialog() {
		return teamingConfigurationDialog;
	}

	/**
	 * True only when the port's Ethernet object has at least one VLAN. A null port, a null
	 * Ethernet object or a null VLAN list gives false.
	 */
	public boolean hasVlanForPort(PortVO port) {
		if (port != null) {
			EthVO ethVO = port.getEthVO();
			if (ethVO != null) {
				VlanDO[] vlans = ethVO.getVlanList();
				if (vlans != null && vlans.length > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns boolean flag indicating if historical data collection is enabled
	 * for the selected host.
	 */
	public boolean isHistDataCollectionEnabled() {
		return this.isHistDataCollectionEnabled;
	}

	/**
	 * Sets the flag indicating if historical data collection is enabled for the
	 * selected host.
	 * 
	 * @param isHistDataEnabled
	 */
	public void setHistDataCollectionEnabled(boolean isHistDataEnabled) {
		if (this.isHistDataCollectionEnabled != isHistDataEnabled) {
			this.isHistDataCollectionEnabled = isHistDataEnabled;
			Configuration hbaConfig = HBAApplication.getHbaConfig();
			try {
				hbaConfig.setProperty("statistics.rrd.datacollection.enable", this.isHistDataCollectionEnabled);
				((AbstractFileConfiguration) hbaConfig).save();
			} catch (ConfigurationException e) {
				logger.error("Failed to save 'statistics.rrd.datacollection.enable' property into HBAApplication.properties file", e);
			}

			// Enabling schedules the task with the polling interval from configuration and no
			// initial delay. Example: "600" gives scheduleHistoricalStatsTask(600, 0). A missing
			// or non-numeric value is caught and logged, and the default 1800 is kept.
			if (this.isHistDataCollectionEnabled) {
				int frequency = 1800;
				try {
					frequency = Integer.parseInt((String) hbaConfig.getProperty("historical.polling.interval"));
					logger.info("Scheduling the Historical Statistics Data Collection Task with the frequency of " + frequency);
				} catch (Exception e) {
					logger.error("Failed retrieve the 'historical.polling.interval' property from HBAApplication.properties file", e);
				}
				Scheduler.getInstance().scheduleHistoricalStatsTask(frequency, 0);
			} else {
				logger.info("Cancelling the Historical Statistics Data Collection Task");
				Scheduler.getInstance().cancelHistoricalStatisticsCollection();
			}
		}
	}

	/**
	 * Reads the same interval as setHistDataCollectionEnabled, with the same 1800 default, but
	 * uses the caller's initial delay. It does not check whether collection is enabled.
	 */
	public void rescheduleHistDataCollection(int intialDelay) {
		int frequency = 1800;

		try {
			Configuration hbaConfig = HBAApplication.getHbaConfig();
			frequency = Integer.parseInt((String) hbaConfig.getProperty("historical.polling.interval"));
			logger.info("Scheduling the Historical Statistics Data Collection Task with the frequency of " + frequency);
		} catch (Exception e) {
			logger.error("Failed retrieve the 'historical.polling.interval' property from HBAApplication.properties file", e);
		}
		Scheduler.getInstance().scheduleHistoricalStatsTask(frequency, intialDelay);

	}

	/**
	 * Checks if this counter is supported by the selected host or this is a
	 * dummy mock agent and a dummy counter.
	 * 
	 * @param counterData
	 */
	public boolean verifyIfMockAgentAndCounterSupport(StatsElementInfo.StatsCounterData counterData) {
		boolean ifMockCounter = counterData.getId().toLowerCase().startsWith("mock_hcm");
		boolean isCounterSupported = !ifMockCounter;

		HostVO hostVO = getHost();
		if (hostVO != null) {
			String hostModel = hostVO.getHostData().getHostModel();
			if (hostModel != null && hostModel.toLowerCase().startsWith("mock_hcm")) {
				isCounterSupported = true;
			}
		}
		return isCounterSupported;
	}


	/**
	 * Keyed by the class name of the changed value type, for example HostVO's. Each key holds a
	 * list with no duplicate listeners.
	 */
	private Map<String, List<ModelChangeListener>> modelChangeListenersMap = new HashMap<String, List<ModelChangeListener>>();

	/**
	 * Null listeners are ignored. The list for a key is created on first use.
	 */
	public void addModelChangeListener(String key, ModelChangeListener changeListener) {
		// One key can have multiple listeners.
		if (changeListener == null)
			return;
		List<ModelChangeListener> listerners = modelChangeListenersMap.get(key);
		if (listerners == null) {
			listerners = new ArrayList<ModelChangeListener>();
			modelChangeListenersMap.put(key, listerners);
		}
		if (!listerners.contains(changeListener)) {
			listerners.add(changeListener);
		}
	}

	public void removeModelChangeListener(String key, ModelChangeListener changeListener) {
		if (changeListener == null)
			return;
		List<ModelChangeListener> listerners = modelChangeListenersMap.get(key);
		if (listerners != null && listerners.contains(changeListener)) {
			listerners.remove(changeListener);
		}
	}

	/**
	 * Iterates the live list. A listener that adds or removes under the same key during its
	 * callback makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	private void notifyModelChangeListeners(String className, Object modifiedObject) {
		List<ModelChangeListener> listOfModelChangeListeners = modelChangeListenersMap.get(className);
		if (listOfModelChangeListeners != null) {
			for (ModelChangeListener modelChangeListener : listOfModelChangeListeners) {
				modelChangeListener.valueChanged(modifiedObject);
			}
		}
	}

	/**
	 * Removes every listener under the key whose runtime class name matches. Example: two
	 * listeners of the same class are both removed. The loop runs over an array copy, so removing
	 * from the live list during the loop is allowed.
	 */
	public void removeModelChangeListeners(String className, String listenerClassName) {
		if (className == null || listenerClassName == null)
			return;

		List<ModelChangeListener> listOfModelChangeListeners = modelChangeListenersMap.get(className);
		if (listOfModelChangeListeners != null && listOfModelChangeListeners.size() > 0) {
			ModelChangeListener[] modelListenersArray = new ModelChangeListener[listOfModelChangeListeners.size()];
			modelListenersArray = listOfModelChangeListeners.toArray(modelListenersArray);
			for (ModelChangeListener modelChangeListener : modelListenersArray) {
				if (listenerClassName.equals(modelChangeListener.getClass().getName())) {

					listOfModelChangeListeners.remove(modelChangeListener);
				}
			}
		}
	}
	
	/**
	 * Same search as getCardTypeByPortWWN, returning the card mode, or "Unknown" when no port
	 * matches.
	 */
	public String getCardModeByPortWWN(String portWwn) {
		HbaVO[] hbas = host.getHbaList();
		String cardMode = "Unknown";
		for (HbaVO hbavo : hbas) {
			PortVO[] ports = hbavo.getPortList();
			if (ports != null) {
				for (PortVO port : ports) {
					if (portWwn.equals(port.getPortData().getWwn())) {
						cardMode = hbavo.getHbaData().getCardMode();
						return cardMode;
					}
				}
			}
		}
		return cardMode;
	}
	

	/**
	 * Searches a deep copy of the host taken while holding the cache's monitor. Within each port,
	 * Ethernet functions are checked before FC, and FC before FCoE. A match returns the MAC for
	 * Ethernet or the WWN for FC and FCoE. PCI function numbers are compared as exact strings, and
	 * the result is null when nothing matches.
	 */
	public synchronized String getWwnOrMacForPcifnByIndex(String pciFnIdx)
			throws IOException, ClassNotFoundException {
		String ret = null;
		HostVO copyOfHost = (HostVO) DeepCloningUtility.deepCopy(this.host);
		if(copyOfHost != null ) {
		HbaVO[] hbas = copyOfHost.getHbaList();
		if(hbas != null) {
			for(HbaVO hba : hbas) {
				PortVO [] ports = hba.getPortList();
				if(ports != null ) {
					for(PortVO port : ports) {
						FcVO [] fcPciFnList = port.getFcVOList();
						EthVO [] ethPciFnList = port.getEthVOList();
						FcoeVO [] fcoePciFnList = port.getFcoeVOList();
						
						if(ethPciFnList != null) {
							for(EthVO eth : ethPciFnList) {
								EthDO ethDO = eth.getEthData();
								if(ethDO != null ) {
									PcifnDO pcifn = ethDO.getPcifnData();
									if(pcifn != null ) {
										if( pcifn.getPcifnNumber().equals(pciFnIdx)) {
											ret = ethDO.getMacAddress();
											return ret;
										}
									}
								}
							}
						}
						
						if(fcPciFnList != null ) {
							for(FcVO fc : fcPciFnList) {
								FcDO fcDO = fc.getFcDO();
								if(fcDO != null) {
									FcPortDO fcPortData = fcDO.getFcPortData();
									if(fcPortData != null) {
										PcifnDO pcifn = fcPortData.getPcifnData();
										if(pcifn != null) {
											if( pcifn.getPcifnNumber().equals(pciFnIdx)) {
												ret = fcPortData.getFcPortWwn();
												return ret;
											}
										}
										
									}
								}
							}
						}
						if(fcoePciFnList != null ) {
							for(FcoeVO fcoe : fcoePciFnList) {
								FcoeDO fcoeDO= fcoe.getFcoeDO();
								if(fcoeDO != null) {
									FcoePortDO fcoePortData = fcoeDO.getFcoePortData();
									if(fcoePortData != null) {
										PcifnDO pcifn = fcoePortData.getPcifnData();
										if(pcifn != null ) {
											if( pcifn.getPcifnNumber().equals(pciFnIdx)) {
												ret = fcoePortData.getFcoePortWwn();
												return ret;
											}
										}
										
									}
								}
							}
						}
					}
				}
			}
		}
		}
		return ret;
	}
	
	/**
	 * Requires a Windows OS type that also contains "windows 8" or "windows server 2012". A null
	 * argument falls back to the cached host.
	 */
	public boolean isWindows8(HostDO host) {
		if (host == null) {
			host = getHost().getHostData();
		}

		if (host != null && host.getOsType() != null) {
			if (this.isWindows(host)) {
				String osType = host.getOsType().toLowerCase();
				if (osType.contains("windows 8") || osType.contains("windows server 2012")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
	
	/**
	 * Standalone runner. It builds a DiscoveryFacade, loads the complete host, stores it through
	 * setHost, then prints the result of four PCI function index lookups. IO and class-loading
	 * errors from the lookups are printed rather than thrown.
	 */
	public static void main(String[] args) throws AuthorizationFailureException, ConnectionFailureException, IllegalStateException, UnknownHostException, HbaNotFoundException, PortNotFoundException, NpivNotFoundException, TargetNotFoundException, VFPortNotFoundException {
		DiscoveryFacade facade = new DiscoveryFacade("10.24.21.206", 0, 0, 34568, "admin", "password");
		HostVO host = facade.findCompleteHost(InetAddress.getByName("10.24.21.206"));
		
		GuiInfoCache.getInstance().setHost(host);
		try {
			String wwnOrMac = GuiInfoCache.getInstance().getWwnOrMacForPcifnByIndex("2/0/2");
			System.out.println(wwnOrMac);
			wwnOrMac = GuiInfoCache.getInstance().getWwnOrMacForPcifnByIndex("2/0/0");
			System.out.println(wwnOrMac);
			wwnOrMac = GuiInfoCache.getInstance().getWwnOrMacForPcifnByIndex("4/0/6");
			System.out.println(wwnOrMac);
			wwnOrMac = GuiInfoCache.getInstance().getWwnOrMacForPcifnByIndex("4/0/2");
			System.out.println(wwnOrMac);
		} catch (IOException e) {
		e.printStackTrace();
		} catch (ClassNotFoundException e) {
		e.printStackTrace();
		}
	}

}
