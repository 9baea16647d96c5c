/*
 * Broadcaster whose boolean result is its "enable" property, which the relational observers write
 * as "true" or "false".
 */
package com.obroren.efcm.framework.xul.predicate;

import com.obroren.efcm.framework.xul.Broadcaster;
import com.obroren.efcm.framework.xul.util.XulUtil;

public class BooleanBroadcaster extends Broadcaster
	{
	public BooleanBroadcaster(String id)
		{
		super(id);
		}

	public boolean booleanValue()
		{
		return XulUtil.getBoolean(getProperty("enable"));
		}
	}
