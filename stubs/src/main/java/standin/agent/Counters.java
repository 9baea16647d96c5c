/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.DynamicStatsDO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics counters that grow with the time since their last reset: each counter of a
 * statistics object (its String, int and long properties) counts at a steady rate set by the
 * counter and its object (the key), error counters slowly (a few a minute); a reset of a key
 * starts its counters at zero again.
 */
class Counters {

	private final long start = System.currentTimeMillis();

	/** The agent's id of each counter that the program graphs, by counter name. */
	private static final Map<String, String> IDS = new HashMap<String, String>();

	static {
		String[] ids = { "txWords", "1403", "rxWords", "1410", "droppedFrames", "1422", "errorFrames", "1421",
				"lossOfSyncCount", "1424", "lossOfSignal", "1425", "invalidCRC", "1416", "Tx Bytes", "1609",
				"Rx Bytes", "1618", "Rx Packets", "1619", "Rx Dropped Packets", "1624", "Rx CRC Errors", "1626",
				"Frames Transmitted", "1801", "Frames Received", "1802", "TLVs Unrecognized", "1805",
				"Txf0 Ucast Octets", "2201", "Txf0 Ucast Packets", "2202", "Txf0 Errors", "2203",
				"Rxf0 Ucast Octets", "2204", "Rxf0 Ucast Packets", "2205", "Rxf0 Frame Drops", "2206",
				"fdisc_sent", "4802", "fdisc_accepts", "4803", "fdisc_rsp_err", "4806", "fdisc_acc_bad", "4807",
				"onlines", "5601", "offlines", "5602", "prli_rsp_err", "5605", "prli_rsp_parse_err", "5608" };
		for (int i = 0; i < ids.length; i += 2) {
			IDS.put(ids[i], ids[i + 1]);
		}
	}

	/** A name/value pair with the counter's id where the agent has one. */
	private static DynamicStatsDO counter(String name, String value) {
		DynamicStatsDO stat = new DynamicStatsDO(name, value);
		stat.setId(IDS.get(name));
		return stat;
	}

	private final Map<String, Long> resets = new HashMap<String, Long>();

	synchronized void reset(String key) {
		resets.put(HostModel.norm(key), System.currentTimeMillis());
	}

	synchronized long value(String key, String counter) {
		Long since = resets.get(HostModel.norm(key));
		double seconds = (System.currentTimeMillis() - (since == null ? start : since.longValue())) / 1000.0;
		String n = counter.toLowerCase();
		if (n.contains("second")) {
			return (long) seconds;
		}
		// the rate depends on the object (its key) and the counter
		int rate = Math.floorMod((HostModel.norm(key) + counter).hashCode(), 990);
		if (n.matches(".*(err|fail|loss|invalid|bad|reject|drop|timeout|crc|lip|nos|offline|abort|discard|busy).*")) {
			return (long) (seconds * (1 + rate % 30) / 60);
		}
		return (long) (seconds * (10 + rate));
	}

	/**
	 * Sets every counter of the statistics object for the key and returns it.
	 */
	<T> T fill(T stats, String key) {
		for (Method m : stats.getClass().getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			if (!m.getName().startsWith("set") || types.length != 1) {
				continue;
			}
			String counter = m.getName().substring(3);
			if (counter.toLowerCase().matches(".*(wwn|mac|status|state|name|id|date)$")
					&& types[0] != Date.class) {
				continue;
			}
			try {
				long v = value(key, counter);
				if (types[0] == String.class) {
					m.invoke(stats, String.valueOf(v));
				} else if (types[0] == long.class) {
					m.invoke(stats, v);
				} else if (types[0] == int.class) {
					m.invoke(stats, (int) Math.min(v, Integer.MAX_VALUE));
				} else if (types[0] == Date.class) {
					m.invoke(stats, new Date());
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return stats;
	}

	/**
	 * The counters of a filled statistics object as name/value pairs, named by property.
	 */
	DynamicStatsDO[] dynamic(Object stats, String key) {
		fill(stats, key);
		List<DynamicStatsDO> list = new ArrayList<DynamicStatsDO>();
		for (Method m : stats.getClass().getMethods()) {
			Class<?> type = m.getReturnType();
			if (m.getName().startsWith("get") && m.getParameterTypes().length == 0
					&& (type == String.class || type == long.class || type == int.class)) {
				try {
					Object v = m.invoke(stats);
					if (v != null) {
						String name = m.getName().substring(3);
						list.add(counter(Character.toLowerCase(name.charAt(0)) + name.substring(1),
								String.valueOf(v)));
					}
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return list.toArray(new DynamicStatsDO[list.size()]);
	}

	/**
	 * Named counters for the key, for statistics that have no data object of their own.
	 */
	DynamicStatsDO[] dynamic(String key, String... names) {
		DynamicStatsDO[] list = new DynamicStatsDO[names.length];
		for (int i = 0; i < names.length; i++) {
			list[i] = counter(names[i], String.valueOf(value(key, names[i])));
		}
		return list;
	}
}
