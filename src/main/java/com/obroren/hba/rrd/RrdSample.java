package com.obroren.hba.rrd;

/**
 * RRD sample value to be stored in rrd file.
 */
public class RrdSample {
	/**
	 * Must equal a datasource name in the target file or the update fails.
	 */
	private String dsName;
	private double value;

	/**
	 * Constructor
	 * @param dsName
	 * @param value
	 */
	public RrdSample(String dsName, double value) {
		this.dsName = dsName;
		this.value = value;
	}

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	public double getValue(){
		return value;
	}
	
	public void setValue(double value){
		this.value = value;
	}

}
