/*
 * Converts a host inventory tree (HostVO with its teams, HBAs, ports, vNICs, NPIVs, devices and
 * LUNs) into an XML document and reads it back, using reflection to map bean properties of simple
 * types onto element attributes. Writing walks the tree from the top down, letting each VO and its
 * matching DO put attributes on the same element and adding nested children by fixed element
 * names. Reading reverses this with getChild and getChildren, so the element names on both sides
 * must stay in step. One SerializerUtil instance handles bean introspection in both directions and
 * converts strings back to typed values. The file is checked against an XSD after writing, when a
 * schema URL is given, and always before reading.
 */
package com.obroren.hba.util;

import com.obroren.hba.dataobj.BootGroupLUNDO;
import com.obroren.hba.dataobj.BootOverSanDO;
import com.obroren.hba.dataobj.CeeDO;
import com.obroren.hba.dataobj.CeePriorityDO;
import com.obroren.hba.dataobj.CeePriorityGroupDO;
import com.obroren.hba.dataobj.DriverDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcfDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.FcpimPropertiesDO;
import com.obroren.hba.dataobj.FirmwareDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.IOControllerDO;
import com.obroren.hba.dataobj.IPoFcDO;
import com.obroren.hba.dataobj.LldpDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.LunMaskDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.PxeDO;
import com.obroren.hba.dataobj.QosDO;
import com.obroren.hba.dataobj.SFPDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.CeeVO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.TeamVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public final class HcmDataUtil {
	/**
	 * Instance logger. The anonymous writer thread in hostVOToDataXML also uses it.
	 */
	private Log LOG = LogFactory.getLog(HcmDataUtil.class.getName());

	/**
	 * Shared by both directions: parseBean supplies the getter and setter maps, and serialize
	 * turns attribute strings into the setter's parameter type.
	 */
	private SerializerUtil serUtil = new SerializerUtil();

	/**
	 * Names of the non-primitive return types whose values are written as attributes. A getter
	 * returning any other class (arrays, nested data objects, Boolean, Character) is skipped,
	 * while any primitive return type is always written.
	 */
	private static List<String> dataXmlPropClasses = null;

	static {
		dataXmlPropClasses = new ArrayList<String>();

		dataXmlPropClasses.add(Integer.class.getName());
		dataXmlPropClasses.add(Byte.class.getName());
		dataXmlPropClasses.add(Short.class.getName());
		dataXmlPropClasses.add(Long.class.getName());
		dataXmlPropClasses.add(Float.class.getName());
		dataXmlPropClasses.add(Double.class.getName());
		dataXmlPropClasses.add(String.class.getName());
	}

	/**
	 * Builds the whole document in memory, replaces any existing file, writes it, then validates
	 * it when schemaUrl is non-null. Every exception, including an InterruptedException from join
	 * and a validation failure, is logged and swallowed, so callers cannot tell from the return
	 * whether the file was written.
	 */
	public void hostVOToDataXML(HostVO hostVO, final File dataXmlFile, URL schemaUrl) {
		try {

			Namespace ns1 = Namespace.getNamespace("http://www.obroren.com/hba/agent");
			Namespace ns2 = Namespace.getNamespace("agent", "http://www.obroren.com/hba/agent");
			Namespace ns3 = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");


			final Document document = new Document();
			// Only the root carries the default namespace; every child below is created with no
			// namespace, and the reader looks them up the same way.
			Element hostElem = new Element("host", ns1);
			hostElem.addNamespaceDeclaration(ns2);
			hostElem.addNamespaceDeclaration(ns3);
			// This schemaLocation is only a hint inside the file; validateDataXmlFile validates
			// against the schemaUrl argument, not against this value.
			hostElem.setAttribute(new Attribute("schemaLocation", "http://www.obroren.com/hba/agent file:/./data.xsd", ns3));
			document.setRootElement(hostElem);


			// The VO and its DO both set attributes on the same element, and setAttribute replaces
			// an existing attribute of the same name, so a property present on both ends up with
			// the DO's value. On reading, the same attribute is offered to both objects again.
			addPropertiesToXml(hostElem, hostVO);


			// HostDO Properties
			addPropertiesToXml(hostElem, hostVO.getHostData());
			//TeamVO properties
			addTeamVODataToXml(hostElem, hostVO.getTeamList());
			HbaVO[] hbaVOList = hostVO.getHbaList();
			addHbaVODataToXml(hostElem, hbaVOList);

			if(dataXmlFile.exists()) {
				dataXmlFile.delete();
			}

			// The file is written on a separate thread, which is joined before validation, so the
			// validation below sees the complete file; the old file was deleted just above.
			Thread writerThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						XMLOutputter outputter = new XMLOutputter();
						// Pretty format indents the nested elements.
						outputter.setFormat(Format.getPrettyFormat());
						FileOutputStream out = new FileOutputStream(dataXmlFile);
						outputter.output(document, out);
						out.flush();
						out.close();
					} catch (IOException e) {
						LOG.error("Error while writing Data.xml", e);
					}
				}
			});
			writerThread.start();
			writerThread.join();


			// A null schemaUrl skips validation entirely; createMockAgentDataXml relies on this.
			if(schemaUrl != null) {
				validateDataXmlFile(dataXmlFile, schemaUrl);
			}
		}catch(Exception e) {
			LOG.error("Error while saving HostVO as Data.xml ", e);
		}
	}

	/**
	 * Writes one team element per TeamVO, holding team attributes plus teamMember and teamVlan
	 * children; a null array writes nothing. Each TeamVO must return a non-null TeamDO, because
	 * getTeamMembersList is called on it without a check.
	 */
	private void addTeamVODataToXml(Element hostElem, TeamVO[] teamVOList) {

		if(teamVOList != null) {
			for(TeamVO teamVO : teamVOList) {
				Element teamElem = new Element("team");
				hostElem.addContent(teamElem);

				TeamDO teamDO = teamVO.getTeamData();

				addPropertiesToXml(teamElem, teamVO);

				//Add teamDo properties to <team> xml
				addPropertiesToXml(teamElem, teamDO);

				// The element names teamMember and teamVlan must match those read in
				// getTeamVOListFromHbaElem.
				TeamMemberDO[] teamMemberList = teamDO.getTeamMembersList();

				if(teamMemberList != null) {
					for(TeamMemberDO teamMemberDO : teamMemberList) {
						Element teamMemberElem = new Element("teamMember");
						teamElem.addContent(teamMemberElem);

						addPropertiesToXml(teamMemberElem, teamMemberDO);
					}
				}

				VlanDO[] vlans = teamVO.getVlanList();

				if(vlans != null) {
					for(VlanDO vlan : vlans) {
						Element vlanElem = new Element("teamVlan");
						teamElem.addContent(vlanElem);

						addPropertiesToXml(vlanElem, vlan);
					}
				}

			}
		}
	}

	/**
	 * Each HBA element gets VO and DO attributes, then optional firmware, driver and pci children,
	 * then its ports. addElementToXml skips any of these that is null.
	 */
	private void addHbaVODataToXml(Element hostElem, HbaVO[] hbaVOList) {
		if(hbaVOList !=null) {
			for(HbaVO hbaVO : hbaVOList) {
				Element hbaElem = new Element("hba");
				hostElem.addContent(hbaElem);

				addPropertiesToXml(hbaElem, hbaVO);

				// HbaDO Properties
				addPropertiesToXml(hbaElem, hbaVO.getHbaData());

				//HBA firmware
				addElementToXml(hbaElem, "firmware", hbaVO.getFirmware());

				//HBA driver
				addElementToXml(hbaElem, "driver", hbaVO.getDriver());

				//HBA pci
				addElementToXml(hbaElem, "pci", hbaVO.getPcieInfo());

				//Port
				PortVO[] portVOList = hbaVO.getPortList();

				// Passed without a null check, and addPropertiesToXml will not catch a failure
				// here; each HbaVO must therefore have a non-null port array, otherwise the
				// exception ends the write in hostVOToDataXML.
				addPortVODataToXml(hbaElem, portVOList);


			}
		} else {
			LOG.debug("No HBA elements available to add to data.xml.");
		}
	}

	/**
	 * Writes one port element per PortVO in a fixed order. Each child is either optional (via
	 * addElementToXml) or written from an array, and the PortDO must not be null, since
	 * getSupportedPortSpeeds is called on it directly.
	 */
	private void addPortVODataToXml(Element hbaElem, PortVO[] portVOList) {

		for(PortVO portVO : portVOList) {
			final PortDO portData = portVO.getPortData();

			Element portElem = new Element("port");
			hbaElem.addContent(portElem);

			addPropertiesToXml(portElem, portVO);

			addPropertiesToXml(portElem, portData);


			// int[] is not in the type whitelist, so the speeds are written by hand as a comma
			// list. For example, {2,4,8} becomes "2,4,8", and getPortVOFromElem splits it back.
			portElem.setAttribute("supportedPortSpeeds", intArrayToString(portData.getSupportedPortSpeeds()));

			addElementToXml(portElem, "qosOperParam", portData.getQosOperParam());

			addElementToXml(portElem, "IOController", portVO.getIoControllerDO());

			addElementToXml(portElem, "portAuthentication", portVO.getPortAuthentication());

			//Add Port POMs data
			addPomData(portElem, portVO.getPomDOList());

			addElementToXml(portElem, "portSFP", portVO.getSfpDO());

			//Add bootOverSan data
			addBosDataToXml(portElem, portData.getBootOverSanData());


			addLunMaskDataToXml(portElem, portData.getLunMaskData());

			addElementToXml(portElem, "ipoFcDO", portData.getIpofcData());

			// LldpLocal
			addElementToXml(portElem, "lldpLocal", portVO.getLldpLocal());

			// LldpRemote
			addElementToXml(portElem, "lldpRemote", portVO.getLldpRemote());

			//Add CEE Data
			addCeeDataToXml(portElem, portVO.getCeeVO());

			//Add FC Data
			FcVO[] fcVOList = portVO.getFcVOList();

			// A port may carry FC, FCoE and Ethernet children at the same time; each kind has its
			// own element name.
			addFcVODataToXml(portElem, fcVOList);

			//Add FCoE Data
			FcoeVO[] fcoeVOList = portVO.getFcoeVOList();

			addFcoeVODataToXml(portElem, fcoeVOList);

			//Add Eth port Data
			EthVO[] ethVOList = portVO.getEthVOList();

			addEthVODataToXml(portElem, ethVOList);
		}
	}


	/**
	 * A null or empty POM array writes no portPOM elements.
	 */
	private void addPomData(Element portElem, POMDO[] pomDOList) {
		if(pomDOList!=null && pomDOList.length > 0) {
			for(POMDO pomDO : pomDOList) {
				Element pomElem = new Element("portPOM");
				portElem.addContent(pomElem);

				addPropertiesToXml(pomElem, pomDO);
			}
		}
	}

	/**
	 * Writes bootOverSanDO with its attributes and one bootGroupLun child per remote port LUN; a
	 * null BootOverSanDO writes nothing.
	 */
	private void addBosDataToXml(Element portElem,
			BootOverSanDO bootOverSanDO) {
		if(bootOverSanDO != null) {
			Element bosElem = new Element("bootOverSanDO");
			portElem.addContent(bosElem);
			addPropertiesToXml(bosElem, bootOverSanDO);

			BootGroupLUNDO[] bootGroupLuns = bootOverSanDO.getRemotePortLunArray();
			if(bootGroupLuns != null) {
				for(BootGroupLUNDO bosLunDO : bootGroupLuns) {
					Element bootGroupElem = new Element("bootGroupLun");
					bosElem.addContent(bootGroupElem);
					addPropertiesToXml(bootGroupElem, bosLunDO);
				}
			}
		}

	}

	/**
	 * One lunMask element per entry; a null array writes none, and the reader then gets an empty
	 * array.
	 */
	private void addLunMaskDataToXml(Element portElem, LunMaskDO[] lunMaskDOList) {
		if(lunMaskDOList != null) {
			for(LunMaskDO lunMaskDO : lunMaskDOList) {
				Element lunMaskElement = new Element("lunMask");
				portElem.addContent(lunMaskElement);
				addPropertiesToXml(lunMaskElement, lunMaskDO);
			}
		}
	}


	/**
	 * Only the CeeVO's own simple properties become attributes of cee. The local CeeDO is asked
	 * only for its priority and priority-group arrays, so it must be non-null whenever ceeVO is.
	 */
	private void addCeeDataToXml(Element portElem, CeeVO ceeVO) {
		if(ceeVO != null) {
			CeeDO ceeDO = ceeVO.getLocalCeeData();


			Element ceeElem = addElementToXml(portElem, "cee", ceeVO);

			// ceeElem is non-null whenever ceeVO is, because addElementToXml returns null only for
			// null data.
			if(ceeElem != null) {
				CeePriorityDO[] ceePriorities = ceeDO.getCeePriorityList();
				if(ceePriorities != null) {
					for(CeePriorityDO ceePriority : ceePriorities) {
						Element ceePriorityElem = new Element("ceePriority");
						ceeElem.addContent(ceePriorityElem);

						addPropertiesToXml(ceePriorityElem, ceePriority);
					}
				}

				CeePriorityGroupDO[] ceePriorityGroups = ceeDO.getCeePriorityGroupList();

				if(ceePriorityGroups != null) {
					for(CeePriorityGroupDO ceePriorityGroup : ceePriorityGroups) {
						Element ceePriorityGroupElem = new Element("ceePriorityGroup");
						ceeElem.addContent(ceePriorityGroupElem);

						addPropertiesToXml(ceePriorityGroupElem, ceePriorityGroup);
					}
				}
			}
		}
	}

	/**
	 * Each FcVO becomes an fc-vhba element. getFcDO must be non-null because getFcPortData is
	 * called on its result, and getNpivList must be non-null because the NPIV writer iterates it
	 * directly.
	 */
	private void addFcVODataToXml(Element portElem, FcVO[] fcVOList) {
		if(fcVOList != null) {
			for(FcVO fcVO: fcVOList) {

				Element fcVOElem = new Element("fc-vhba");
				portElem.addContent(fcVOElem);


				addPropertiesToXml(fcVOElem, fcVO);

				//Add FCDO Data
				addPropertiesToXml(fcVOElem, fcVO.getFcDO());

				//fcPort
				addElementToXml(fcVOElem, "fcPort", fcVO.getFcDO().getFcPortData());

				//Add NPIV List
				NpivVO[] npivVOList = fcVO.getNpivList();
				// The NPIV element name depends on the parent; getFcVOList reads them back with
				// the same fcNpiv name.
				addNpivVODataToXml(fcVOElem, "fcNpiv", npivVOList);


			}
		}
	}

	/**
	 * Same shape as the FC writer. The FcoeDO supplies the optional fcfInfo and fcoePort children
	 * and must be non-null.
	 */
	private void addFcoeVODataToXml(Element portElem, FcoeVO[] fcoeVOList) {
		if(fcoeVOList != null) {
			for(FcoeVO fcoeVO: fcoeVOList) {

				Element fcoeVOElem = new Element("fcoe-vhba");
				portElem.addContent(fcoeVOElem);


				addPropertiesToXml(fcoeVOElem, fcoeVO);

				//Add FcoeDO Data
				addPropertiesToXml(fcoeVOElem, fcoeVO.getFcoeDO());

				FcoeDO fcoeDO = fcoeVO.getFcoeDO();

				addElementToXml(fcoeVOElem, "fcfInfo", fcoeDO.getFcfData());

				addElementToXml(fcoeVOElem, "fcoePort", fcoeDO.getFcoePortData());

				//Add NPIV List
				NpivVO[] npivVOList = fcoeVO.getNpivList();
				addNpivVODataToXml(fcoeVOElem, "fcoeNpiv", npivVOList);


			}
		}
	}

	/**
	 * Each EthVO becomes an ethport-vnic element with ethVlan children; these are distinct from
	 * the teamVlan elements under a team.
	 */
	private void addEthVODataToXml(Element portElem, EthVO[] ethVOList) {
		if(ethVOList != null) {
			for(EthVO ethVO : ethVOList) {
				Element ethVOElem = new Element("ethport-vnic");
				portElem.addContent(ethVOElem);

				addPropertiesToXml(ethVOElem, ethVO);

				//Add EthDO
				addPropertiesToXml(ethVOElem, ethVO.getEthData());

				VlanDO[] vlanDOList = ethVO.getVlanList();

				if(vlanDOList != null) {
					for(VlanDO vlanDO : vlanDOList) {
						Element vlanElem = new Element("ethVlan");
						ethVOElem.addContent(vlanElem);

						addPropertiesToXml(vlanElem, vlanDO);
					}
				}


			}
		}
	}

	/**
	 * Shared by the FC and FCoE writers, with the element name passed in. The NPIV array, each
	 * device array and each LUN array must be non-null, since they are iterated without checks.
	 */
	private void addNpivVODataToXml(Element fcOrFcoeElem,
			String npivElemName, NpivVO[] npivVOList) {
		for(NpivVO npivVO : npivVOList) {
			Element npivVOElem = new Element(npivElemName);
			fcOrFcoeElem.addContent(npivVOElem);

			addPropertiesToXml(npivVOElem, npivVO);

			//NpivDO
			addPropertiesToXml(npivVOElem, npivVO.getNpivData());

			//TargetVO List
			TargetVO[] targetVOList = npivVO.getDeviceList();

			addDeviceDataToXml(npivVOElem, targetVOList);
		}
	}

	/**
	 * Writes one device element per target, holding target attributes, an fcpimProperties child
	 * and lun children.
	 */
	private void addDeviceDataToXml(Element npivElem, TargetVO[] targetVOList) {
		for(TargetVO targetVO : targetVOList) {
			Element deviceVOElem = new Element("device");
			npivElem.addContent(deviceVOElem);

			addPropertiesToXml(deviceVOElem, targetVO);

			//TargetDO properties
			addPropertiesToXml(deviceVOElem, targetVO.getDeviceData());

			//FCPIMProperties
			Element fcpimElem = new Element("fcpimProperties");
			// Always added, even when getFcpimProperties is null, which leaves it empty. The
			// reader then sees the element and sets a default-constructed FcpimPropertiesDO rather
			// than null.
			deviceVOElem.addContent(fcpimElem);
			addPropertiesToXml(fcpimElem, targetVO.getFcpimProperties());

			//Lun properties
			LunDO[] lunDOList = targetVO.getLunList();

			addLunDataToXml(deviceVOElem, lunDOList);
		}
	}

	/**
	 * One lun element per LunDO, holding only its attributes.
	 */
	private void addLunDataToXml(Element deviceVOElem, LunDO[] lunDOList) {
		for(LunDO lunDO : lunDOList) {
			Element lunElem = new Element("lun");
			deviceVOElem.addContent(lunElem);

			addPropertiesToXml(lunElem, lunDO);
		}
	}

	/**
	 * Construct the HostVO from Data.xml file. Will validate the Data.xml with given schema
	 * and then proceed with the parsing.
	 * @param dataXmlFile Data.xml file
	 * @param xmlSchemaUrl Schema URL
	 * @return HostVO containing all the data from Data.xml
	 */
	public HostVO dataXmlToHostVO(File dataXmlFile, URL xmlSchemaUrl) {

		// Stays null if validation or opening the file fails. It is assigned before the HBA loop,
		// so a later failure returns a partly filled HostVO, for example one with host data and
		// teams but no HBA list.
		HostVO hostVO = null;

		InputStream in = null;
		try {

			// Validation runs first; a schema or parse error throws into the catch block, and no
			// object is built.
			validateDataXmlFile(dataXmlFile, xmlSchemaUrl);
			in = new FileInputStream(dataXmlFile);

			if(in!=null) {
				Element hostElem = HBAGuiUtil.getXmlDocumentRoot(in);

				// The host name comes from the local machine. It is set before the attributes are
				// applied, so a hostName attribute in the file wins if HostDO has a matching
				// setter.
				String hostName = InetAddress.getLocalHost().getHostName();

				hostVO = new HostVO();
				HostDO hostData = new HostDO();
				hostData.setHostName(hostName);

				addPropertiesToObject(hostElem, hostVO);

				addPropertiesToObject(hostElem, hostData);

				hostVO.setHostData(hostData);

				// Create teamVO lists
				TeamVO[] teamVOList = getTeamVOListFromHbaElem(hostElem);

				// Add team vo list to host vo.
				hostVO.setTeamList(teamVOList);

				List<HbaVO> hbaList = new ArrayList<HbaVO>();

				List hbas = hostElem.getChildren("hba");

				for(Object hbaObj : hbas) {

					Element hbaElem = (Element) hbaObj;

					HbaVO hbaVO = new HbaVO();

					HbaDO hbaDo = new HbaDO();

					addPropertiesToObject(hbaElem, hbaVO);
					addPropertiesToObject(hbaElem, hbaDo);

					hbaVO.setHbaData(hbaDo);

					// No null check is needed here: addPropertiesToObject only logs for a missing
					// element, so the HBA always gets a FirmwareDO, possibly left at its defaults.
					Element firmwareElem = hbaElem.getChild("firmware");

					FirmwareDO firmwareDo = new FirmwareDO();
					addPropertiesToObject(firmwareElem, firmwareDo);

					hbaVO.setFirmware(firmwareDo);

					Element driverElem = hbaElem.getChild("driver");

					if(driverElem !=null) {
						DriverDO driverDo = new DriverDO();
						addPropertiesToObject(driverElem, driverDo);
						hbaVO.setDriver(driverDo);
					}

					Element pciElem = hbaElem.getChild("pci");

					if(pciElem != null) {
						PCIeInfo pciData = new PCIeInfo();
						addPropertiesToObject(pciElem, pciData);
						hbaVO.setPcieInfo(pciData);
					}

					PortVO[] portArray;
					// The agent version decides whether the card mode or the card type string is
					// passed down. That string is used only for the Mezzanine substring test in
					// getPortVOFromElem. A null value throws there, ending the read through the
					// catch block.
					if(HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())){
						 portArray = getPortVOListFromHbaElem(hbaDo.getCardMode(), hbaElem);
					} else {
						 portArray = getPortVOListFromHbaElem(hbaDo.getCardType(), hbaElem);
					}
					hbaVO.setPortList(portArray);
					hbaList.add(hbaVO);
				}

				hostVO.setHbaList(hbaList.toArray(new HbaVO[hbaList.size()]));
			}
		}catch(Exception e) {
			// Only the path is logged here, not the exception.
			LOG.error("Error while creating HostVO from Data.Xml " + dataXmlFile.getAbsolutePath());
		}

		return hostVO;
	}

	/**
	 * Builds teams from the team children of the host element. It never returns null; with no
	 * teams it returns an empty array, and each team gets non-null, possibly empty, member and
	 * VLAN arrays.
	 */
	private TeamVO[] getTeamVOListFromHbaElem(Element hostElem) {
		List<TeamVO> teamList = new ArrayList<TeamVO>();

		List teams = hostElem.getChildren("team");

		for(Object teamObj : teams) {
			Element teamElem = (Element) teamObj;

			TeamVO teamVO = new TeamVO();
			TeamDO teamData = new TeamDO();

			addPropertiesToObject(teamElem, teamVO);
			addPropertiesToObject(teamElem, teamData);

			List teamMembers = teamElem.getChildren("teamMember");

			List<TeamMemberDO> teamMembersList = new ArrayList<TeamMemberDO>();
			for(Object teamMemObj : teamMembers) {
				TeamMemberDO teamMemberDO = new TeamMemberDO();
				Element teamMemberElem = (Element) teamMemObj;
				addPropertiesToObject(teamMemberElem, teamMemberDO);
				//add team member to the members list
				teamMembersList.add(teamMemberDO);
			}

			// The member array is set even when empty, matching how the writer treats a null
			// member list as no children.
			teamData.setTeamMembersList(teamMembersList.toArray(new TeamMemberDO[teamMembersList.size()]));



			// team vlans
			List teamVlans =  teamElem.getChildren("teamVlan");
			List<VlanDO> teamVlansList = new ArrayList<VlanDO>();
			for(Object vlanObj : teamVlans) {
				VlanDO vlanDO = new VlanDO();
				Element vlanElem = (Element) vlanObj;

				addPropertiesToObject(vlanElem, vlanDO);
				teamVlansList.add(vlanDO);
			}

			teamVO.setTeamData(teamData);
			teamVO.setVlanList(teamVlansList.toArray(new VlanDO[teamVlansList.size()]));

			teamList.add(teamVO);
		}

		return teamList.toArray(new TeamVO[teamList.size()]);
	}


	/**
	 * Keeps document order of the port elements. Any exception from a single port, such as a
	 * missing supportedPortSpeeds attribute, propagates and abandons the whole HBA list.
	 */
	private PortVO[] getPortVOListFromHbaElem(String cardType, Element hbaElem) throws Exception {
		List<PortVO> portList = new ArrayList<PortVO>();

		List ports = hbaElem.getChildren("port");

		for(Object portObj : ports) {

			Element portElem = (Element) portObj;

			PortVO portVO = getPortVOFromElem(cardType, portElem);

			portList.add(portVO);
		}

		return portList.toArray(new PortVO[portList.size()]);
	}

	/**
	 * Rebuilds one port. Simple attributes come first, then speeds and optional children, then the
	 * vNIC lists. Port data is attached before getFcVOList runs, because that call reads the WWN
	 * from it.
	 */
	private PortVO getPortVOFromElem(String cardType, Element portElem) throws Exception {

		PortVO portVO = new PortVO();
		PortDO portDo = new PortDO();

		addPropertiesToObject(portElem, portVO);
		addPropertiesToObject(portElem, portDo);

		// The attribute must be present, otherwise this throws. An empty attribute gives one empty
		// token, which is skipped, so a port written with no speeds reads back as an empty array.
		String[] portSpeeds = portElem.getAttributeValue("supportedPortSpeeds").split(",");

		List<Integer> portSpeedList = new ArrayList<Integer>();

		// Example: "8,16" gives the tokens "8" and "16", and so {8,16}. A non-numeric token throws
		// NumberFormatException out of this method.
		for(String portSpeedStr : portSpeeds) {
			if(portSpeedStr.length() == 0) {
				continue;
			}
			int portSpeedInt= Integer.parseInt(portSpeedStr);
			portSpeedList.add(portSpeedInt);
		}

		// The boxed list is copied into the primitive array that setSupportedPortSpeeds takes.
		int[] portSpeedArray = new int[portSpeedList.size()];

		int i = 0;
		for(Integer portSpeedInt :portSpeedList) {
			portSpeedArray[i] = portSpeedInt;
			i++;
		}

		portDo.setSupportedPortSpeeds(portSpeedArray);

		// IPoFC data
		Element ipoFcElem = portElem.getChild("ipoFcDO");

		if(ipoFcElem != null) {
			IPoFcDO ipoFcDO = new IPoFcDO();
			addPropertiesToObject(ipoFcElem, ipoFcDO);
			portDo.setIpofcData(ipoFcDO);
		}

		//BOS data
		Element bootOverSanElem = portElem.getChild("bootOverSanDO");

		if(bootOverSanElem != null) {
			BootOverSanDO bootOverSanDO = new BootOverSanDO();
			addPropertiesToObject(bootOverSanElem, bootOverSanDO);
			List<BootGroupLUNDO> bootGroupLunList = new ArrayList<BootGroupLUNDO>();

			List bootGroupElements = bootOverSanElem.getChildren("bootGroupLun");

			for(Object bootGrpObj : bootGroupElements) {
				Element bootGroupElem = (Element) bootGrpObj;
				BootGroupLUNDO bootGroupDO = new BootGroupLUNDO();
				addPropertiesToObject(bootGroupElem, bootGroupDO);
				bootGroupLunList.add(bootGroupDO);

				// The array is rebuilt after each child, so the last pass leaves every LUN in it.
				// With no bootGroupLun children, setRemotePortLunArray is never called and the DO
				// keeps its default.
				BootGroupLUNDO[] remotePortLunArray = new BootGroupLUNDO[bootGroupLunList.size()];
				remotePortLunArray = bootGroupLunList.toArray(remotePortLunArray);
				bootOverSanDO.setRemotePortLunArray(remotePortLunArray);
			}
			portDo.setBootOverSanData(bootOverSanDO);
		}

		// LunMask data
		List lunMaskElems = portElem.getChildren("lunMask");

		// With no lunMask children the loop does nothing and an empty array is set.
		if(lunMaskElems != null) {
			List<LunMaskDO> lunMaskDOList = new ArrayList<LunMaskDO>();
			for(Object lunMaskObj : lunMaskElems) {
				Element lunMaskElem = (Element) lunMaskObj;
				LunMaskDO lunMaskDO = new LunMaskDO();
				addPropertiesToObject(lunMaskElem, lunMaskDO);
				lunMaskDOList.add(lunMaskDO);
			}
			portDo.setLunMaskData(lunMaskDOList.toArray(new LunMaskDO[lunMaskDOList.size()]));
		}

		// QOS data
		Element qosOperParamElem = portElem.getChild("qosOperParam");

		if(qosOperParamElem != null) {
			QosDO qosOperParam = new QosDO();
			addPropertiesToObject(qosOperParamElem, qosOperParam);
			portDo.setQosOperParam(qosOperParam);
		}

		// LLDP data
		Element lldpLocalElem = portElem.getChild("lldpLocal");
		if(lldpLocalElem != null) {
			LldpDO lldpLocalDO = new LldpDO();
			addPropertiesToObject(lldpLocalElem, lldpLocalDO);
			portVO.setLldpLocal(lldpLocalDO);
		}


		Element lldpRemoteElem = portElem.getChild("lldpRemote");
		if(lldpRemoteElem != null) {
			LldpDO lldpRemoteDO = new LldpDO();
			addPropertiesToObject(lldpRemoteElem, lldpRemoteDO);
			portVO.setLldpRemote(lldpRemoteDO);
		}

		// Must happen before getFcVOList below, which reads the WWN through getPortData.
		portVO.setPortData(portDo);

		// CEE data with its priorities
		Element ceeElem = portElem.getChild("cee");

		CeeVO ceeVO = null;

		CeeDO ceeDO = null;

		// Priorities are read into the local CeeDO, and the CEE attributes go to both the CeeVO
		// and the CeeDO.
		if(ceeElem != null) {
			ceeVO = new CeeVO();
			ceeDO = new CeeDO();
			addPropertiesToObject(ceeElem, ceeVO);
			addPropertiesToObject(ceeElem, ceeDO);

			List<CeePriorityDO> ceePriorityList = new ArrayList<CeePriorityDO>();

			List ceePriorities = ceeElem.getChildren("ceePriority");

			for(Object ceePriObj : ceePriorities) {
				Element ceePriorityElem = (Element) ceePriObj;
				CeePriorityDO ceePriorityDO = new CeePriorityDO();
				addPropertiesToObject(ceePriorityElem, ceePriorityDO);
				ceePriorityList.add(ceePriorityDO);
			}

			CeePriorityDO[] ceePriorityArray = new CeePriorityDO[ceePriorityList.size()];

			ceePriorityArray = ceePriorityList.toArray(ceePriorityArray);
			ceeDO.setCeePriorityList(ceePriorityArray);


			// The file holds only one set of CEE values, so the remote and operational data are
			// both produced from the local ceeDO through DeepCloningUtility.deepCopy.
			CeeDO remoteCeeData = (CeeDO) DeepCloningUtility.deepCopy(ceeDO);
			ceeVO.setRemoteCeeData(remoteCeeData);

			CeeDO operationalCeeData = (CeeDO) DeepCloningUtility.deepCopy(ceeDO);
			ceeVO.setOperationalCeeData(operationalCeeData);
			ceeVO.setLocalCeeData(ceeDO);


			portVO.setCeeVO(ceeVO);

		}

		//IOController Data
		Element ioControllerElem = portElem.getChild("IOController");

		if(ioControllerElem != null) {
			IOControllerDO ioControllerDO = new IOControllerDO();
			addPropertiesToObject(ioControllerElem, ioControllerDO);
			portVO.setIoControllerDO(ioControllerDO);
		}

		//PortAuthentication data
		Element portAuthElem = portElem.getChild("portAuthentication");
		if(portAuthElem != null) {
			PortAuthentication portAuthDO = new PortAuthentication();
			addPropertiesToObject(portAuthElem, portAuthDO);
			portVO.setPortAuthentication(portAuthDO);
		}

		List<POMDO> pomDOList = new ArrayList<POMDO>();

		// Add POMDO
		List portPOMs = portElem.getChildren("portPOM");
		// Case-sensitive substring test: any card string containing Mezzanine gets an empty POM
		// array, whatever the file holds.
		if (!cardType.contains("Mezzanine")) { //Only for Non-Mezzanine cards
			if(portPOMs != null) {
				for(Object portPomObj : portPOMs) {
					Element portPOMElem = (Element) portPomObj;
					POMDO pomdo = new POMDO();
					addPropertiesToObject(portPOMElem, pomdo);
					pomDOList.add(pomdo);
				}
			}
		}

		// Always set, so the POM list is never null, though it may be empty.
		POMDO[] pomArray = new POMDO[pomDOList.size()];
		portVO.setPomDOList(pomDOList.toArray(pomArray));

		// SFP Data
		Element portSFP = portElem.getChild("portSFP");

		// SFP data is kept only for non-Mezzanine cards and only when the element exists;
		// otherwise no SFPDO is set on the port.
		if(!cardType.contains("Mezzanine") && portSFP!=null) {  // Only for Non-MEZZANINE Card Types
			SFPDO sfpDO = new SFPDO();
			addPropertiesToObject(portSFP, sfpDO);
			portVO.setSfpDO(sfpDO);
		}

		//FCVO data
		FcVO[] fcVOList = getFcVOList(cardType, portVO.getPortData().getWwn(), portElem);
		portVO.setFcVOList(fcVOList);

		//FCOEVO data
		FcoeVO[] fcoeVOList = getFcoeVOList(portVO, portElem);
		portVO.setFcoeVOList(fcoeVOList);

		// The first FCoE entry also becomes the port's single FcoeVO; with an empty list it is
		// left unset.
		if(fcoeVOList != null && fcoeVOList.length >0) {
			portVO.setFcoeVO(fcoeVOList[0]);
		}

		//ETHVO data
		EthVO[] ethVOList = getEthVOList(portElem);
		portVO.setEthVOList(ethVOList);

		// The same rule applies to Ethernet: the first entry becomes the single EthVO.
		if(ethVOList!=null && ethVOList.length >0) {
			portVO.setEthVO(ethVOList[0]);
		}

		return portVO;
	}

	/**
	 * Builds one FcVO per fc-vhba child. A missing fcPort element still yields an FcPortDO at its
	 * defaults, because the property copier only logs a null element. The result is never null.
	 */
	private FcVO[] getFcVOList(String cardType, String portWwn, Element portElem) {



		List<FcVO> fcVOList = new ArrayList<FcVO>();

		List fcElems = portElem.getChildren("fc-vhba");

		if(fcElems !=null && fcElems.size() >0) {

			for(Object fcObj: fcElems) {

				Element fcElem = (Element) fcObj;


				FcVO fcVO = new FcVO();
				FcDO fcDO = new FcDO();
				FcPortDO fcPortData = new FcPortDO();

				Element fcPortElem = fcElem.getChild("fcPort");

				addPropertiesToObject(fcPortElem, fcPortData);

				addPropertiesToObject(fcElem, fcVO);
				addPropertiesToObject(fcElem, fcDO);

				fcDO.setFcPortData(fcPortData);
				fcVO.setFcDO(fcDO);

				//Add NpivList
				fcVO.setNpivList(getNpivsUnderElem(fcElem, "fcNpiv"));




				//add fcvo to list fcVOList
				fcVOList.add(fcVO);
			}
		}

		return fcVOList.toArray(new FcVO[fcVOList.size()]);
	}


	/**
	 * Builds one FcoeVO per fcoe-vhba child. fcfInfo is set only when present, fcoePort data is
	 * always set, and NPIVs are read under fcoeNpiv.
	 */
	private FcoeVO[] getFcoeVOList(PortVO portVO, Element portElem) {
		List<FcoeVO> fcoeVOList = new ArrayList<FcoeVO>();

		List fcoeElems = portElem.getChildren("fcoe-vhba");

		for(Object fcoeObj: fcoeElems) {
			Element fcoeElem = (Element) fcoeObj;

			FcoeVO fcoeVO = new FcoeVO();
			FcoeDO fcoeDO = new FcoeDO();
			FcoePortDO fcoePortDO = new FcoePortDO();

			addPropertiesToObject(fcoeElem, fcoeVO);
			addPropertiesToObject(fcoeElem, fcoeDO);

			Element fcoePortElem = fcoeElem.getChild("fcoePort");
			addPropertiesToObject(fcoePortElem, fcoePortDO);

			Element fcfElem = fcoeElem.getChild("fcfInfo");
			if(fcfElem != null) {
				FcfDO fcfDO = new FcfDO();
				addPropertiesToObject(fcfElem, fcfDO);
				fcoeDO.setFcfData(fcfDO);
			}

			fcoeDO.setFcoePortData(fcoePortDO);
			fcoeVO.setFcoeDO(fcoeDO);

			//add Npivs
			fcoeVO.setNpivList(getNpivsUnderElem(fcoeElem, "fcoeNpiv"));

			fcoeVOList.add(fcoeVO);
		}

		return fcoeVOList.toArray(new FcoeVO[fcoeVOList.size()]);
	}

	/**
	 * Builds one EthVO per ethport-vnic child with its VLANs; pxeDO data is attached only when
	 * that child exists.
	 */
	private EthVO[] getEthVOList(Element elem) {
		List<EthVO> ethVOList = new ArrayList<EthVO>();
		List ethPortElems = elem.getChildren("ethport-vnic");

		if(ethPortElems != null) {
			for(Object ethPortObj : ethPortElems) {
				Element ethPortElem = (Element) ethPortObj;
				EthVO ethVO = new EthVO();
				EthDO ethData = new EthDO();

				addPropertiesToObject(ethPortElem, ethVO);

				addPropertiesToObject(ethPortElem, ethData);


				List<VlanDO> vlanList = new ArrayList<VlanDO>();

				List vlans = ethPortElem.getChildren("ethVlan");

				for(Object vlanObj : vlans) {
					Element vlanElem = (Element) vlanObj;
					VlanDO vlanDO = new VlanDO();
					addPropertiesToObject(vlanElem, vlanDO);
					vlanList.add(vlanDO);
				}

				VlanDO[] vlansArray = new VlanDO[vlanList.size()];
				vlansArray= vlanList.toArray(vlansArray);

				//Pxe Data
				Element pxeElem = ethPortElem.getChild("pxeDO");

				if(pxeElem != null) {
					PxeDO pxeDO = new PxeDO();
					addPropertiesToObject(pxeElem, pxeDO);
					ethData.setPxeData(pxeDO);
				}

				ethVO.setVlanList(vlansArray);
				ethVO.setEthData(ethData);
				ethVOList.add(ethVO);
			}
		}

		return ethVOList.toArray(new EthVO[ethVOList.size()]);
	}
	/**
	 * Shared by FC and FCoE, so elementName must match the name the writer used. Each NPIV gets
	 * its device list, which is empty when it has no device children.
	 */
	private NpivVO[] getNpivsUnderElem(Element elem, String elementName) {

		List<NpivVO> npivList = new ArrayList<NpivVO>();
		List npivs = elem.getChildren(elementName);
		for(Object npivObj : npivs) {
			Element npivElem = (Element) npivObj;
			NpivVO npivVO = new NpivVO();
			NpivDO npivData = new NpivDO();

			addPropertiesToObject(npivElem, npivVO);
			addPropertiesToObject(npivElem, npivData);

			npivVO.setNpivData(npivData);

			TargetVO[] targetList = getDevicesUnderElem(npivElem);

			npivVO.setDeviceList(targetList);
			npivList.add(npivVO);
		}

		NpivVO[] npivArray = new NpivVO[npivList.size()];

		return npivList.toArray(npivArray);
	}


	/**
	 * Builds targets with their optional FCPIM properties and LUN list; the result is never null,
	 * only empty.
	 */
	private TargetVO[] getDevicesUnderElem(Element elem) {

		List<TargetVO> deviceList = new ArrayList<TargetVO>();

		List devices = elem.getChildren("device");

		for(Object deviceObj : devices) {

			Element deviceElem = (Element) deviceObj;

			TargetVO deviceVO = new TargetVO();
			TargetDO deviceDo = new TargetDO();

			addPropertiesToObject(deviceElem, deviceVO);
			addPropertiesToObject(deviceElem, deviceDo);

			Element fcpImPropertiesElem = deviceElem.getChild("fcpimProperties");

			if(fcpImPropertiesElem!=null) {
				FcpimPropertiesDO fcpImPropertiesDO = new FcpimPropertiesDO();
				addPropertiesToObject(fcpImPropertiesElem, fcpImPropertiesDO);
				deviceVO.setFcpimProperties(fcpImPropertiesDO);
			}

			List<LunDO> lunList = new ArrayList<LunDO>();
			List luns = deviceElem.getChildren("lun");

			for(Object lunObj: luns) {
				Element lunElem = (Element) lunObj;
				LunDO lunDo = new LunDO();
				addPropertiesToObject(lunElem, lunDo);
				lunList.add(lunDo);
			}

			deviceVO.setDeviceData(deviceDo);

			deviceVO.setLunList(lunList.toArray(new LunDO[lunList.size()]));

			// adding deviceVO to deviceVOList
			deviceList.add(deviceVO);

		}

		TargetVO[] deviceArray = new TargetVO[deviceList.size()];
		return deviceList.toArray(deviceArray);
	}

	/**
	 * Validate the Data.xml file with the XSD passed in.
	 * @param dataXmlFile
	 * @param schemaUrl
	 * @throws Exception
	 */
	private void validateDataXmlFile(File dataXmlFile, URL schemaUrl) throws Exception {

		ClassLoader loader = Thread.currentThread().getContextClassLoader();

		if (null == loader) {
			loader = ClassLoader.getSystemClassLoader();
		}

		// validate the xml with the schema
		String schemaLang = "http://www.w3.org/2001/XMLSchema";
		SchemaFactory schemaFactory = SchemaFactory.newInstance(schemaLang);
		// The schema is loaded from the given URL each time this method is called.
		Schema schema = schemaFactory.newSchema(schemaUrl);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setSchema(schema);
		factory.setNamespaceAware(true);
		// Reject DOCTYPE declarations to block external entity resolution
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		// Along with the DOCTYPE ban, entity references are not expanded into the parsed tree.
		factory.setExpandEntityReferences(false);
		DocumentBuilder parser = factory.newDocumentBuilder();

		// The parsed document is discarded. The call is made only for the exceptions it throws on
		// a document that cannot be parsed.
		parser.parse(dataXmlFile);


	}

	/**
	 * Returns the new child so callers such as addCeeDataToXml can nest more elements under it, or
	 * null when dataObject is null and nothing was added.
	 */
	private Element addElementToXml(Element parentElem, String childName, Object dataObject) {
		Element childElem = null;
		if(dataObject != null) {
			childElem = new Element(childName);
			parentElem.addContent(childElem);
			addPropertiesToXml(childElem, dataObject);
		}

		return childElem;
	}

	/**
	 * Reflection based method to add the simple-typed properties of a data object to XML.
	 * @param elem
	 * @param dataObject
	 */
	private void addPropertiesToXml(Element elem, Object dataObject) {

		if(dataObject != null) {
			try {
				// readableProps maps each property name to its getter; the names become attribute
				// names.
				SerializerUtil.BeanData beanData = serUtil.parseBean(dataObject.getClass());


				Object[] args = new Object[0];

				Iterator<String> ite = beanData.readableProps.keySet().iterator();
				while(ite.hasNext()) {
					String propName = ite.next();
					Method method = beanData.readableProps.get(propName);


					method.getGenericReturnType();
					// Every readable getter is invoked, including ones whose type is then skipped.
					// A getter that throws ends the loop for this object, leaving the attributes
					// set so far.
					Object object = method.invoke(dataObject, args);
					Class<?> returnType= method.getReturnType();


					// Example: int getSpeed() returning 8 gives speed="8", a String getter
					// returning null gives an empty attribute, and a getter returning an array is
					// skipped.
					if(dataXmlPropClasses.contains(returnType.getName()) || returnType.isPrimitive()) {
						elem.setAttribute(propName, object==null ? "" : object.toString().trim());
					}
				}

			}catch(Exception e) {
				e.printStackTrace();
				LOG.error("Error while creating Data.xml. Unable to add the properties " + dataObject, e);
			}
		}
	}

	/**
	 * For each one-argument setter, an attribute with the same name is looked up, converted with
	 * serUtil.serialize, and passed in; missing attributes leave the field at its default. A null
	 * element only logs, which callers rely on for optional children. One failed conversion skips
	 * the remaining properties of that object.
	 */
	private void addPropertiesToObject(Element elem, Object dataObject) {

		try {
			if(elem != null) {
				SerializerUtil.BeanData beanData = serUtil.parseBean(dataObject.getClass());

				Iterator<String> ite = beanData.writableProps.keySet().iterator();
				while(ite.hasNext()) {
					String propName = ite.next();
					Method method = beanData.writableProps.get(propName);

					Class<?>[] params = method.getParameterTypes();

					if(params != null && params.length==1) {
						Object value= elem.getAttributeValue(propName);

						if(value != null) {
							//Convert to actual object
							value = serUtil.serialize(params[0],value);
							LOG.debug("Adding props to the object: propName= " + propName +"; value=" + value);
							method.invoke(dataObject, value);
						}else {
							LOG.debug("Value is not available for property " +propName);
						}
					}
				}
			} else {
				LOG.debug("Element is null. Unable to add properties to the object " + dataObject);
			}
		}catch(Exception e) {

			LOG.error("Error while adding the properties to the Object from XML " + dataObject, e);
		}
	}


	/**
	 * Joins with commas and no spaces: {2,4,8} gives "2,4," from the loop and then "8"; a single
	 * {16} skips the loop and gives "16"; null or empty gives "".
	 */
	private static String intArrayToString(int[] array) {
		StringBuilder builder = new StringBuilder();
		if((array!= null) && !(array != null && array.length== 0)) {
			for(int i=0; i< array.length-1; i++) {
				builder.append(""+ array[i] +",");
			}
			builder.append(""+ array[array.length-1]);
			return builder.toString();
		}else {
			return "";
		}
	}

	/**
	 * Discovers one host through DiscoveryFacade, keeps its host data and HBAs with the host name
	 * replaced by the local one, and writes data.xml into the given folder without validation.
	 */
	public void createMockAgentDataXml(String pathToSaveFile) {
		try {

			String hostName = InetAddress.getLocalHost().getHostName();

			HostVO hostVO= new HostVO();

			// This stays null if discovery fails; addPropertiesToXml skips null data, so the file
			// then holds an almost empty host element.
			HostDO hostData = null;

			List<HbaVO> hbaVOList= new ArrayList<HbaVO>();

			HostVO hostVO1  = discoverHost("10.38.130.125",34568,"admin", "password");

			if(hostVO1!= null) {

				hostData = hostVO1.getHostData();
				hostData.setHostName(hostName);

				hbaVOList.addAll(Arrays.asList(hostVO1.getHbaList()));
			}
			hostVO.setHostData(hostData);
			hostVO.setHbaList(hbaVOList.toArray(new HbaVO[hbaVOList.size()]));

			// The folder and file name are joined with a backslash, matching the path main passes.
			File dataXmlFile = new File(pathToSaveFile + "\\data.xml");
			this.hostVOToDataXML(hostVO, dataXmlFile, null);
		}catch(Exception e) {
			LOG.error("Error while creating mock agent data xml", e);
		}
	}


	/**
	 * Returns null on any failure; the error is logged rather than thrown.
	 */
	private  HostVO discoverHost(String ipAddr , int port, String user, String password) {
		HostVO hostVO = null;

		try {
			InetAddress hostIp = InetAddress.getByName(ipAddr);
			DiscoveryFacade facade = new DiscoveryFacade(ipAddr,0,0,port,user,password);
			hostVO = facade.findCompleteHost(hostIp);
		}catch(Exception e) {
		LOG.error("Error while discovering " + ipAddr, e);
			e.printStackTrace();
		}

		return hostVO;
	}

	/**
	 * Writes data.xml into the fixed folder by running createMockAgentDataXml.
	 */
	public static void main(String[] arg) {
		HcmDataUtil hcmDataUtil = new HcmDataUtil();
		hcmDataUtil.createMockAgentDataXml("C:\\mockagent");

	}
}
