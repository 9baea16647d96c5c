/*
 * Reacts to port crash notifications by recording the crashed port and starting an advanced
 * support save unless a recent one exists. update reads the event that EventManager holds, adds
 * its port WWN to GuiInfoCache, then calls portCrash. portCrash searches the host's support save
 * directory for a port crash support save file whose name time stamp is at most five minutes old.
 * It runs a SupportSaveTask only when no such file is found. The single instance is created lazily
 * under a class lock.
 */
package com.obroren.hba.event.action;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.facade.SupportSaveType;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.SupportSaveTask;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.valueobj.HostVO;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PortCrashSupportSave implements Observer {

	private static Log log = LogFactory.getLog(PortCrashSupportSave.class
			.getName());

	private static PortCrashSupportSave instance = null;

	private PortCrashSupportSave() {

	}

	public synchronized static PortCrashSupportSave getInstance() {
		if (instance == null) {
			instance = new PortCrashSupportSave();
		}
		return instance;
	}

	@Override
	public void update(Observable o, Object arg) {
		// The observable must be EventManager, and setPortCrashEventData must have run before the
		// notification, or getPortCrashEventData returns null here.
		EventDO eventDO = ((EventManager) o).getPortCrashEventData()
				.getEventDO();
		GuiInfoCache.getInstance().addPortCrashEvent(eventDO.getPortWwn());
		portCrash(eventDO);
	}

	public void portCrash(EventDO eventDO) {
		// A recent file suppresses the save, so crashes within five minutes of a saved file's time
		// stamp share that file.
		if (!isRecentPortCrashSupportSaveAvailable()) {
			SupportSaveTask supportSaveTask = new SupportSaveTask(
					SupportSaveType.ADVANCED, "portcrash");
			supportSaveTask.execute();
			log.debug("Executing the support save for Port Crash Event for port "
					+ eventDO.getPortWwn());
		} else {
			log.debug("Skipping the support save task execution for the port crash event for "
					+ eventDO.getPortWwn()
					+ ". Recent support save(max 5 mins old) taken for last port crash event is available");
		}
	}

	private boolean isRecentPortCrashSupportSaveAvailable() {
		boolean available = false;

		HostVO host = GuiInfoCache.getInstance().getHost();
		String hostAddress = host.getHostData().getIpAddress();

		File supportSaveDir = HBAGuiUtil.getSupportSaveDir(hostAddress);
		// A missing directory counts as no recent support save.
		if (supportSaveDir != null && supportSaveDir.exists()) {
			File[] files = supportSaveDir.listFiles();
			Date currentDate = new Date();

			for (File f : files) {
				Date fileDate = getSupportSaveFileTimeStampDate(f);

				if (fileDate != null) {
					if (isRecent(fileDate, currentDate, 5)) {
						available = true;
						break;
					}
				}
			}
		}
		return available;
	}

	private Date getSupportSaveFileTimeStampDate(File f) {
		String basic = "SupportSave_PortCrashBasic_"
				.toLowerCase();
		String advanced = "SupportSave_PortCrashAdvanced_"
				.toLowerCase();
		String fName = f.getName().toLowerCase();
		String timeStamp = null;
		Date ssDate = null;

		if (fName.startsWith(basic)) {
			// The host name and the time stamp are the text between the prefix and ".zip"; a name
			// with the prefix but no ".zip" makes indexOf -1 and substring throws.
			timeStamp = fName.substring(fName.indexOf(basic) + basic.length(),
					fName.indexOf(".zip"));
		} else if (fName.startsWith(advanced)) {
			timeStamp = fName.substring(fName.indexOf(advanced)
					+ advanced.length(),
					fName.indexOf(".zip"));
		}

		if (timeStamp != null) {
			// the time stamp is the last characters, as many as its pattern has; the host name comes before
			timeStamp = timeStamp.substring(Math.max(0, timeStamp.length() - "yyyy-MM-dd_HH_mm_ss".length()));
			// The pattern has 19 characters, so a 30-character remainder keeps only its last 19,
			// and a shorter remainder is kept whole. The earlier lowercasing leaves the digits and
			// separators unchanged.
			ssDate = HBAGuiUtil.parseSupportSaveTimeStamp(timeStamp);
		}
		return ssDate;
	}

	/**
	 * True when pastDate plus minutes is not before currentDate, so the limit itself counts: a
	 * 10:00 stamp is recent up to 10:05 and not at 10:06.
	 */
	private boolean isRecent(Date pastDate, Date currentDate, int minutes) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(pastDate);
		calendar.add(Calendar.MINUTE, minutes);
		Date computedDate = calendar.getTime();

		boolean recent = !(computedDate.before(currentDate));

		return recent;
	}
}
