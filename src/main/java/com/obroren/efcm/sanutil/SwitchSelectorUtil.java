/*
 * Holds a nested, selectable tree: a SwitchMap whose values are SwitchDevice objects, each holding
 * a map of PerformanceFile entries with a size and a selected flag. Totals flow bottom-up:
 * SwitchMap.size adds SwitchDevice.size for selected devices only, and that in turn adds the sizes
 * of selected files only. At each level, clone copies the map and clones every value, so a copy's
 * selection flags can change without touching the original. compareSwitchMaps compares two sets by
 * equality and treats two nulls as equal.
 */
package com.obroren.efcm.sanutil;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class SwitchSelectorUtil {
	private static final DebugTag _TAG
		= DebugTag.createDebugTag(SwitchSelectorUtil.class.getSimpleName());

	public static SwitchMap prepareSwitchMap(HashMap guidMap,
			SwitchMap prevMap) {
		HashMap map = new HashMap();

		return new SwitchMap(map);
	}

	/**
	 * Two null sets compare equal and one null set compares unequal; otherwise TreeSet.equals
	 * decides, which means the same elements regardless of insertion order.
	 */
	public static boolean compareSwitchMaps(TreeSet source, TreeSet target)
	{
		if ((source == null) && (target == null)) {
			return true;
		}

		if ((source == null) || (target == null)) {
			return false;
		}

		return source.equals(target);
	}

	public static class SwitchMap implements Cloneable, Serializable {

		static final long serialVersionUID = 1L;

		private HashMap _map;

		public SwitchMap() {
			_map = new HashMap(0);
		}

		public SwitchMap(HashMap map) {
			_map = map;
		}

		@Override
		public Object clone() {
			SwitchMap clone = null;

			try {
				clone = (SwitchMap) super.clone();

				// HashMap.clone copies only the table, so the loop below replaces each value with
				// its own clone; without it both maps would share SwitchDevice objects and
				// setSelected on the copy would change the original.
				clone._map = (HashMap) _map.clone();

				Iterator i = clone._map.entrySet().iterator();
				while (i.hasNext()) {
					Map.Entry entry = (Map.Entry) i.next();
					SwitchDevice device = (SwitchDevice) entry.getValue();
					entry.setValue(device.clone());
				}
			} catch (CloneNotSupportedException ex) {
				// On failure the error is logged and clone stays null, so callers receive null.
				Debug.printStackTrace(Debug.CRITICAL, _TAG,
						"Clone failure for " + this.getClass().getName());
			}

			return clone;
		}

		/**
		 * Returns the internal map itself, so changes made through it affect size and later
		 * clones.
		 */
		public Map getMap() {
			return _map;
		}

		public SwitchDevice getSwitchDevice(String guid) {
			return (SwitchDevice) _map.get(guid);
		}
		
		/**
		 * Example: one selected device with selected files of 100 and 40 and an unselected file of
		 * 50 gives 140; an unselected device adds 0 whatever its files hold.
		 */
		public long size() {
			long size = 0;

			Iterator i = _map.values().iterator();
			while (i.hasNext()) {
				SwitchDevice device = (SwitchDevice) i.next();
				if (device.isSelected()) {
					size += device.size();
				}
			}

			return size;
		}
	}

	public static class SwitchDevice implements Cloneable, Serializable {

		private boolean _selected;
		private String  _label;
		private String  _ipaddress;
		private String  _name;
		private HashMap _performanceFiles;

		static final long serialVersionUID = 1L;

		/**
		 * performanceFiles is stored as given and must not be null, since clone and size both
		 * dereference it.
		 */
		public SwitchDevice(boolean selected, String label, String ipaddress,
				String name, HashMap performanceFiles) {
			_selected = selected;
			_label = label;
			_ipaddress = ipaddress;
			_name = name;
			_performanceFiles = performanceFiles;
		}

		@Override
		public Object clone() {
			SwitchDevice clone = null;

			try {
				clone = (SwitchDevice) super.clone();

				// Same deep copy as SwitchMap.clone: each PerformanceFile is cloned so selection
				// changes on the copy stay separate.
				clone._performanceFiles = (HashMap) _performanceFiles.clone();

				Iterator i = clone._performanceFiles.entrySet().iterator();
				while (i.hasNext()) {
					Map.Entry entry = (Map.Entry) i.next();
					PerformanceFile file = (PerformanceFile) entry.getValue();
					entry.setValue(file.clone());
				}
			} catch (CloneNotSupportedException ex) {
				Debug.printStackTrace(Debug.CRITICAL, _TAG,
						"Clone failure for " + this.getClass().getName());
			}

			return clone;
		}

		public Map getPerformanceFiles() {
			return _performanceFiles;
		}

		public boolean isSelected() {
			return _selected;
		}

		public void setSelected(boolean selected) {
			_selected = selected;
		}

		public String getLabel() {
			return _label;
		}

		public String getIPAddress() {
			return _ipaddress;
		}

		public String getName() {
			return _name;
		}

		public long size() {
			long size = 0;

			// calculate the size of selected files.
			Iterator i = _performanceFiles.values().iterator();
			while (i.hasNext()) {
				PerformanceFile file = (PerformanceFile) i.next();
				if (file.isSelected()) {
					size += file.getSize();
				}
			}

			return size;
		}
	}

	public static class PerformanceFile implements Cloneable, Serializable {

		private boolean _selected;
		private long    _size;

		static final long serialVersionUID = 1L;

		public PerformanceFile(boolean selected, long size) {
			_selected = selected;
			_size = size;
		}

		@Override
		public Object clone() {
			PerformanceFile clone = null;

			try {
				// PerformanceFile has only primitive fields, so the field copy made by
				// Object.clone already shares nothing with the original.
				clone = (PerformanceFile) super.clone();
			} catch (CloneNotSupportedException ex) {
				Debug.printStackTrace(Debug.CRITICAL, _TAG,
						"Clone failure for " + this.getClass().getName());
			}

			return clone;
		}

		public boolean isSelected() {
			return _selected;
		}

		public void setSelected(boolean selected) {
			_selected = selected;
		}

		public long getSize() {
			return _size;
		}
	}

}
