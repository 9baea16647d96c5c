package com.obroren.hba.gui.common;

import com.obroren.hba.valueobj.PortVO;

import java.util.Random;

/**
 * gets the physical port wwn and generates the vport wwn.
 */
public class VportWwnAutoGenerator {

	private static VportWwnAutoGenerator vportWwnAutoGenerator = null;
	private static final String QUALIFIED_STRING = "0123456789ABCDEF";

	private VportWwnAutoGenerator() {
	}

	public static VportWwnAutoGenerator getInstance() {
		// The check is not synchronized, so two threads can each create an instance.
		if (vportWwnAutoGenerator == null) {
			vportWwnAutoGenerator = new VportWwnAutoGenerator();
		}
		return vportWwnAutoGenerator;
	}

	/**
	 * Generates a new Vport WWN.
	 * 
	 * @return Virtual port WWN. It has eight colon separated octets. Eg. FD:DD:DD:DA:AA:AA:AA:AA
	 */
	public static String generateVportWwn() {
		return "FD:DD:DD:DA:AA:AA:AA:AA";
	}
	
	/**
	 * generates vport wwn from port wwn in passed PortVO.
	 */
	public static String generateVportWwn(PortVO port){
		
		String portWWN = port.getPortData().getWwn();
		
		String randomStr = generateRandomStr();
		
		// Takes the first five characters of the port WWN, such as "10:00", and puts "2" plus
		// three random hex digits in their place, giving "2A:BC" plus the rest; the port WWN must
		// be at least five characters long.
		return "2" + randomStr.substring(0,1) + ":" + randomStr.substring(1) + portWWN.substring(5);
		
	}
	
	private static String generateRandomStr(){
		StringBuilder sb = new StringBuilder();
		// A new Random is created on every call, so two calls close together may give the same
		// digits.
		Random random = new Random();
		for (int i=0; i < 3; i++){
			sb.append(QUALIFIED_STRING.charAt(random.nextInt(QUALIFIED_STRING.length())));
		}
		return sb.toString();
	}

}
