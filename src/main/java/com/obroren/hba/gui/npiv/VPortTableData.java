package com.obroren.hba.gui.npiv;

import com.obroren.hba.valueobj.NpivVO;

/**
 * One row of the virtual port deletion table. isDeleted is the row's check box state.
 */
public class VPortTableData
{
	private boolean isDeleted;
	private NpivVO vport;
	private String vWwn;
	private String nodeWwn;
	private String symoblicName;
									
	/**
	 * @return the isDeleted
	 */
	public boolean isDeleted()
	{
		return isDeleted;
	}

	/**
	 * @param isDeleted the isDeleted to set
	 */
	public void setDeleted(boolean isDeleted)
	{
		this.isDeleted = isDeleted;
	}

	/**
	 * @return the vport
	 */
	public NpivVO getVport()
	{
		return vport;
	}

	/**
	 * @param vport the vport to set
	 */
	public void setVport(NpivVO vport)
	{
		this.vport = vport;
	}

	/**
	 * @return the vWwn
	 */
	public String getVWwn()
	{
		return vWwn;
	}

	/**
	 * @param vWwn the vWwn to set
	 */
	public void setVWwn(String vWwn)
	{
		this.vWwn = vWwn;
	}

	/**
	 * @return the nodeWwn
	 */
	public String getNodeWwn()
	{
		return nodeWwn;
	}

	/**
	 * @param nodeWwn the nodeWwn to set
	 */
	public void setNodeWwn(String nodeWwn)
	{
		this.nodeWwn = nodeWwn;
	}	
		
	/**
	 * @return the symoblicName
	 */
	public String getSymoblicName()
	{
		return symoblicName;
	}

	/**
	 * @param symoblicName the symoblicName to set
	 */
	public void setSymoblicName(String symoblicName)
	{
		this.symoblicName = symoblicName;
	}

	/**
	 * The vport reference is not set here. It stays null until setVport is called.
	 */
	public VPortTableData(boolean deleted, String vWwn, String nodeWwn, String symoblicName)
	{
		this.isDeleted = deleted;
		this.vWwn = vWwn;
		this.nodeWwn = nodeWwn;
		this.symoblicName = symoblicName;
	}

}
