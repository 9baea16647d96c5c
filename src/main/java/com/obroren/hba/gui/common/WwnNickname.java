/*
 * Pairs a Wwn with a nickname and a flag marking whether the nickname belongs to a port. Equality
 * and hashing use only the Wwn and the nickname, so the flag never affects set or map lookups.
 */
package com.obroren.hba.gui.common;

import com.obroren.hba.dataobj.Wwn;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class WwnNickname implements Serializable 
{
	private Wwn _wwn;
	private String _nickname;
	private boolean _isPortNickname = true;
	
	
	public WwnNickname(Wwn wwn, String nickname, boolean isPortNickname)
	{
		_wwn = wwn;
		_nickname = nickname;
		_isPortNickname = isPortNickname;
	}


	/**
	 * @return the nickname
	 */
	public String getNickname()
	{
		return _nickname;
	}


	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname)
	{
		_nickname = nickname;
	}


	/**
	 * @return the wwn
	 */
	public Wwn getWwn()
	{
		return _wwn;
	}
	
	/**
	 * Hashing on the Wwn alone stays consistent with equals, since two equal objects always have
	 * equal Wwns.
	 */
	public int hashCode()
	{
		return _wwn.hashCode();
	}
	
	public boolean equals(Object inWwnNickname)
	{
		WwnNickname wwnNickname = (WwnNickname) inWwnNickname;
		Wwn inWwn = wwnNickname.getWwn();
		String inNickname = wwnNickname.getNickname();
		
		boolean equal = false;
		
		if (_wwn.equals(inWwn) && 
				(_nickname.equalsIgnoreCase(inNickname)))
		{
			equal = true;
		}
		
		return equal;
	}
	/**
	 * @return the isPortNickname
	 */
	public boolean isPortNickname()
	{
		return _isPortNickname;
	}
	
	/**
	 * Duplicates collapse in the set through Wwn's equals and hashCode, so {A, B, A} gives a set
	 * size of 2 against a length of 3 and returns false, while an empty array returns true.
	 */
	public static boolean isGroupOfWwnsUniqui(Wwn [] wwns){
		
		 Set set = new HashSet();
		
		for (int i =0; i < wwns.length; i++){
			set.add(wwns[i]);
		}
		
		return set.size() == wwns.length;
		
	}
	
}
