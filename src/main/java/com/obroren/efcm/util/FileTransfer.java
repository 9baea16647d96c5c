/*
 * Moves files between two sides in bounded packets, with an IFileTransferBroker carrying packets
 * to and from the other side. A send session reads a local file slice by slice, either pulled
 * through getPacket or driven by push() into the broker. A fetch session writes arriving slices
 * into a local file, either pulled from the broker by a _Fetcher thread started in beginFetch or
 * delivered through pushNextFileTransferPacket. Each session adds itself to the send or fetch map
 * when built and removes itself in close, which tells the owner whether the transfer completed or
 * was cancelled and deletes the file according to the cleanup mode. A scheduled reaper cancels
 * sessions idle longer than ACTIVITY_TIMEOUT seconds.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.util.scheduler.SchedulerTask;
import com.obroren.efcm.util.scheduler.Schedulerv3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class FileTransfer
{
	private static final DebugTag _TAG =
			DebugTag.createDebugTag("util.FileTransfer", "File transfer mechanism");

	/**
	 * Upper bound on bytes per packet; the last packet carries only the remainder, so a
	 * 600000-byte file goes out as 261984, 261984 and 76032 bytes.
	 */
	private static final long PACKET_SIZE = 261984L;

	/**
	 * Used by every constructor and create method that takes no cleanup mode, so by default
	 * transferred files are left in place.
	 */
	private static final FileTransferCleanupMode DEFAULT_CLEANUP_MODE = FileTransferCleanupMode.DO_NOTHING;
	
	/**
	 * Idle limit in seconds for the reaper; the constructor also derives the reaper's scheduling
	 * period from it.
	 */
	public static final int ACTIVITY_TIMEOUT = CommonConstants.FILETRANSFER_TIMEOUT_PARAMETER.getIntValue(60); // seconds

	/**
	 * Chooses which outcomes of close delete the session's file: code 0 never, code 1 on both
	 * completion and cancellation, code 2 only on completion, code 3 only on cancellation.
	 */
	public static class FileTransferCleanupMode extends AbstractEnumeration implements Serializable, IPubliclyCloneable, IImmutable
	{
		private FileTransferCleanupMode(String name, int code)
		{
			super(name, code);
		}

		/**
		 * Looks up a constant by name through AbstractEnumeration, keyed by this class's name; the
		 * overload taking an int does the same by code.
		 */
		public static FileTransferCleanupMode getFileTransferCleanupMode(String name)
		{
			return ((FileTransferCleanupMode)AbstractEnumeration.getEnumeration(FileTransferCleanupMode.class.getName(), name));
		}

		public static int getFileTransferCleanupModeCount()
		{
			return (AbstractEnumeration.getEnumerationCount(FileTransferCleanupMode.class.getName()));
		}

		public static FileTransferCleanupMode getFileTransferCleanupMode(int code)
		{
			return ((FileTransferCleanupMode)AbstractEnumeration.getEnumeration(FileTransferCleanupMode.class.getName(), code));
		}

		public static final FileTransferCleanupMode DO_NOTHING =
				new FileTransferCleanupMode("DoNothing", 0);

		public static final FileTransferCleanupMode DELETE_NO_MATTER_WHAT =
				new FileTransferCleanupMode("Delete_On_Success", 1);

		public static final FileTransferCleanupMode DELETE_ON_COMPLETION =
				new FileTransferCleanupMode("DeleteOnCompletion", 2);

		public static final FileTransferCleanupMode DELETE_ON_CANCEL =
				new FileTransferCleanupMode("DeleteOnCancel", 3);
	}

	/**
	 * Callback for the end of a session; close calls sessionCompleted or sessionCancelled
	 * depending on whether the completed byte count reached the total.
	 */
	public interface IFileTransferSessionOwner
	{
		public void sessionCompleted(long sessionKey);
		public void sessionCancelled(long sessionKey);
		public String getName();
	}

	/**
	 * Remote side of a transfer: _Fetcher pulls packets with getNextFileTransferPacket and push()
	 * sends them with pushNextFileTransferPacket.
	 */
	public interface IFileTransferBroker
	{
		public Packet getNextFileTransferPacket(long clientKey, long sessionKey) throws Exception;
		public void pushNextFileTransferPacket(long clientKey, long sessionKey, Packet packet) throws Exception;
		public void cancelFileTransferSession(long clientKey, long sessionKey) throws Exception;
	}

	/**
	 * Tracks one transfer: bytes done against the total, the id of the last packet, the last
	 * activity time read by the reaper, and an error kept for reporting. Subclasses read or write
	 * the file and call advanceBytes after each packet.
	 */
	public static class FileTransferSession
	{
		private long _sessionKey;
		/**
		 * Starts at -1 so that advanceBytes gives the first packet id 0, the second 1, and so on.
		 */
		private int _packetID = -1;
		private long _totalLength;
		private long _completedLength = 0;
		private File _file;
		private Exception _exception = null;
		private boolean _active = true;
		private long _startTime;
		private IFileTransferSessionOwner _owner = null;
		private long _lastActivity = 0;
		private FileTransferCleanupMode _cleanupMode = FileTransferCleanupMode.DO_NOTHING;
		/**
		 * The send or fetch map of the owning FileTransfer; the session adds itself on
		 * construction and removes itself in close, so a closed session is no longer found by its
		 * key.
		 */
		private Map _sessionMap;

		FileTransferSession(long sessionKey,
		                    IFileTransferSessionOwner owner,
		                    File file,
		                    long totalSize,
		                    Map sessionMap,
		                    FileTransferCleanupMode cleanupMode)
		
		{
			_sessionKey = sessionKey;
			_owner = owner;
			_file = file;
			_totalLength = totalSize;
			_sessionMap = sessionMap;
			// Registration happens before the subclass opens its stream, so a session is visible
			// in the map even when opening the file fails afterwards.
			_sessionMap.put(new Long(getSessionKey()), this);
			_startTime = System.currentTimeMillis();
			_lastActivity = System.currentTimeMillis();
			_cleanupMode = cleanupMode;
		}
		
		void activityOccurred()
		{
			// Refreshed on each packet request; reapStaleFileTransferSessions compares it against
			// the current time.
			_lastActivity = System.currentTimeMillis();
		}

		public long getLastActivityTime()
		{
			return _lastActivity;
		}

		/*
		 * Called only when the file transfer to be completed or cancelled.
		 * 
		 * @throws Exception
		 */
		void close() throws Exception
		{
			// Marking inactive first ends the send and fetch loops, which test isActive, and turns
			// a later cancel into a no-op.
			_active = false;
			// Removed before the owner is notified, so an owner callback that looks this key up no
			// longer finds the session.
			_sessionMap.remove(new Long(getSessionKey()));
			
			// Completion is judged only by byte count, so a session closed after an error before
			// the last packet takes the cancelled branch; for a 0-byte file both lengths are 0 and
			// it counts as completed.
			if(isCompleted())
			{
				if(_owner != null)
				{
					_owner.sessionCompleted(getSessionKey());
				}
				// The owner callback runs before any deletion, so the file still exists while the
				// owner handles completion.
				if(getFileTransferCleanupMode() == FileTransferCleanupMode.DELETE_NO_MATTER_WHAT ||
				   getFileTransferCleanupMode() == FileTransferCleanupMode.DELETE_ON_COMPLETION)
				{
					_cleanup();
				}
			}
			else // Not complete => cancelled
			{
				if(_owner != null)
				{
					_owner.sessionCancelled(getSessionKey());
				}
				if(getFileTransferCleanupMode() == FileTransferCleanupMode.DELETE_NO_MATTER_WHAT ||
				   getFileTransferCleanupMode() == FileTransferCleanupMode.DELETE_ON_CANCEL)
				{
					_cleanup();
				}
			}
		}
		
		/**
		 * Only logs when the file is missing or cannot be deleted; it never throws, so close
		 * finishes even when the file stays on disk.
		 */
		private void _cleanup()
		{
			if(!_file.exists())
			{
				Debug.println(Debug.INFORMATIONAL, _TAG, "FileTransfer session went to clean up but file doesn't exist: " + _file.getAbsolutePath());
			}
			else if(!_file.delete())
			{
				Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to delete FileTransfer file " + _file.getAbsolutePath());
			}
			else
			{
				Debug.println(Debug.INFORMATIONAL, _TAG, "FileTransfer deleting file " + _file.getAbsolutePath());
			}
		}
		
		public void cancel()
		{
			// Makes cancel idempotent: a second call, or a call after completion already closed
			// the session, does nothing.
			if(!_active)
			{
				return;
			}

			// A subclass close can throw from closing its stream; the failure is logged here so
			// callers such as the reaper carry on.
			try
			{
				close();
			}
			catch(Exception ex)
			{
				Debug.printStackTrace(Debug.CRITICAL,
						_TAG, "Failed to close file for transfer of " + getFile().getAbsolutePath(), ex);
			}
		}

		public long getStartTime()
		{
			return _startTime;
		}

		public boolean isActive()
		{
			return _active;
		}

		public synchronized boolean isCancelled()
		{
			// True only for a session closed short of its total; a running session and a completed
			// one both give false.
			return !_active && _completedLength < _totalLength;
		}

		public synchronized double percentComplete()
		{
			// Fraction from 0.0 to 1.0: with 65496 of 261984 bytes done it gives 1 - 196488/261984
			// = 0.25. With a total of 0 the division yields NaN.
			return 1.0 - (double)(_totalLength - _completedLength) / _totalLength;
		}
	
		public long getTotalLength()
		{
			return _totalLength;
		}
	
		public long getCompletedLength()
		{
			return _completedLength;
		}
	
		public boolean isCompleted()
		{
			// Uses >= so a receiver that wrote more bytes than announced still counts as complete.
			return getCompletedLength() >= getTotalLength();
		}
	
		public File getFile()
		{
			return _file;
		}

		public int getPacketID()
		{
			return _packetID;
		}
	
		public long getSessionKey()
		{
			return _sessionKey;
		}

		public boolean isErrorState()
		{
			return _exception != null;
		}
		protected Exception getError()
		{
			return _exception;
		}
	
		protected void setError(Exception ex)
		{
			_exception = ex;
		}

		/**
		 * Called once per packet after its bytes are read or written; count and id move together,
		 * so getPacketID is the id of the last packet handled.
		 */
		protected void advanceBytes(long n)
		{
			_completedLength += n;
			_packetID++;
		}

		public FileTransferCleanupMode getFileTransferCleanupMode()
		{
			return _cleanupMode;
		}

	}

	/**
	 * Reads a local file in order; each getNextPacket returns the next slice, and the call that
	 * delivers the last byte also closes the session.
	 */
	private static class _SendFileTransferSession extends FileTransferSession
	{
		private FileInputStream _fis = null;

		_SendFileTransferSession(long sessionKey,
		                         IFileTransferSessionOwner owner,
		                         File file,
								 Map sessionMap)
		{
			this(sessionKey, owner, file, sessionMap, DEFAULT_CLEANUP_MODE);
		}
		
		_SendFileTransferSession(long sessionKey,
		                         IFileTransferSessionOwner owner,
		                         File file,
		                         Map sessionMap,
		                         FileTransferCleanupMode cleanupMode)
		{
			// The total is the file length at creation time; java.io.File reports 0 for a missing
			// file, which then fails to open below.
			super(sessionKey, owner, file, file.length(), sessionMap, cleanupMode);
			if(!file.canRead())
			{
			}
			try
			{
				_fis = new FileInputStream(file);
			}
			catch(FileNotFoundException ex)
			{
				// The failure is kept instead of thrown so the session still exists; getNextPacket
				// later throws with this error as the cause.
				setError(ex);
			}
			
		}
		
		synchronized Packet getNextPacket() throws Exception
		{
			// Updated before the checks, so even a failing request counts as activity for the
			// reaper.
			activityOccurred();

			if(!isActive())
			{
				throw new Exception("Can't get next packet, session " + getSessionKey() + " is closed");
			}
			if(_fis == null)
			{
				throw new Exception("Can't read file " + getFile().getAbsolutePath() + " for session " + getSessionKey(), getError());
			}
	
			// Remaining bytes capped at PACKET_SIZE, so the int cast loses nothing; 600000 total
			// with 523968 done leaves 76032. For an empty file this is 0, an empty packet is read
			// and the session completes on the first call.
			int packetSize = (int)Math.min(getTotalLength() - getCompletedLength(), PACKET_SIZE);
			byte[] buf = new byte[packetSize];
			int n = 0;
			try
			{
				n = _fis.read(buf);
			}
			catch(IOException ex)
			{
				throw new Exception("Failed to read from " + getFile().getAbsolutePath(), ex);
			}

			// FileInputStream.read may return fewer bytes, or -1 at end of file, for instance when
			// the file shrank after the session was created; the packet is rejected before the
			// counters move.
			if(n != packetSize)
			{
				throw new Exception("Should have been " + packetSize + " bytes available in file " +
				                    getFile().getAbsolutePath() + " but only got " + n);
			}

			advanceBytes(n);

			long time = (System.currentTimeMillis() - getStartTime()) / 1000;

			Debug.println(Debug.INFORMATIONAL,
			              _TAG,
			              "Just released packet of size " + n + " for " +
			              getFile().getAbsolutePath() +
			              " - time " + time + " seconds");

			// The final packet closes the session before it is returned, so the owner hears of
			// completion before the caller has handled this packet.
			if(isCompleted())
			{
				Debug.println(Debug.INFORMATIONAL,
				              _TAG,
				              "Done sending " + getCompletedLength() + " bytes of " +
				              getFile().getName()+", closing");
				close();
			}

			// The id was just set by advanceBytes, so it matches the slice in buf.
			return new Packet(getSessionKey(), getPacketID(), buf);
		}
	
		/**
		 * Closes the input stream before the base close, so the file is released before the owner
		 * is notified or the cleanup mode deletes it. The finally runs the base close even when
		 * the stream close throws, and the stream failure is still thrown afterwards.
		 */
		void close() throws Exception
		{
			Debug.println(Debug.INFORMATIONAL,
			              _TAG,
			              "Closing send FileTransferSession for session " + getSessionKey() + " file " + getFile().getAbsolutePath() + " - sent " + getCompletedLength() + " of " + getTotalLength() + " bytes");

		
			try
			{
				if(_fis != null)
				{
					_fis.close();
				}
			}
			catch(Exception ex)
			{
				throw new Exception("Failure closing _SendFileTransferSession for " + getFile().getAbsolutePath(), ex);
			}
			finally
			{
				try 
				{
					super.close();
				}
				catch(Exception ex)
				{
					Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed closing " + getClass().getName() + " for session key " + getSessionKey(), ex);
				}
			}
		}
	}

	/**
	 * Writes arriving packets to a local file in order and closes itself once the announced total
	 * has been written.
	 */
	private static class _FetchFileTransferSession extends FileTransferSession
	{
		private FileOutputStream _fos = null;
		/**
		 * Identifies the remote side to the broker when _Fetcher pulls packets for this session.
		 */
		private long _clientKey;
		
		_FetchFileTransferSession(long clientKey, IFileTransferSessionOwner owner, long sessionKey, File file, long totalLength, Map sessionMap) throws Exception
		{
			this(clientKey, sessionKey, owner, file, totalLength, sessionMap, DEFAULT_CLEANUP_MODE);
		}

		_FetchFileTransferSession(long clientKey,
		                          long sessionKey,
		                          IFileTransferSessionOwner owner,
		                          File file,
		                          long totalLength,
		                          Map sessionMap,
		                          FileTransferCleanupMode cleanupMode) throws Exception
		
		{
			// totalLength is the size announced by the sender, not the size of any local file.
			super(sessionKey, owner, file, totalLength, sessionMap, cleanupMode);
			_clientKey = clientKey;
			try
			{
				// Opening the stream creates or truncates the target file, so any previous
				// contents are gone before the first packet arrives.
				_fos = new FileOutputStream(file);
				Debug.println(Debug.INFORMATIONAL,
				              _TAG,
				              "Created new file output stream on " + file.getAbsolutePath() + " for session key " + getSessionKey());
			}
			catch(FileNotFoundException ex)
			{
				throw new Exception("Failed to create fetch transfer session for " + file.getAbsolutePath(), ex);
			}
			// Checked after the stream has opened, so the file already exists at this point.
			if(!file.canWrite())
			{
				throw new Exception("Failed to create fetch transfer session for " + file.getAbsolutePath(), new FileNotFoundException("Failed to find file " + file.getAbsolutePath()));
			}
		}
	
		synchronized void receiveNextPacket(Packet packet) throws Exception
		{
			activityOccurred();
			if(!isActive())
			{
				throw new Exception("Can't receive next packet, session " + getSessionKey() + " is closed");
			}
			try
			{
				byte[] buf = packet.getPacketData();
				// Packets are written whole in arrival order and their packet ids are not checked,
				// so callers have to deliver them in sequence.
				int len = buf.length;
	
				Debug.println(Debug.INFORMATIONAL,
				              _TAG,
				              "Just received " + len + " bytes of " +
				              getTotalLength() + " for session " +
				              packet.getSessionKey() + " into " + getFile().getAbsolutePath());

				// The count is advanced only after the write succeeds, so a failed write is not
				// counted and close runs the cancelled path.
				_fos.write(buf);

				advanceBytes(len);

				Debug.println(Debug.INFORMATIONAL,
				              _TAG,
				              "Just wrote " + len + " bytes to " +
				              getFile().getAbsolutePath());

				Debug.println(Debug.INFORMATIONAL,
				              _TAG,
				              "Current length: " + getFile().length() + ", completed length: " + getCompletedLength() + ", total expected length: " + getTotalLength());

				// The same >= test as isCompleted, so this close takes the completed branch.
				if(getCompletedLength() >= getTotalLength())
				{
					Debug.println(Debug.INFORMATIONAL,
					              _TAG,
					              "Just finished downloading file of length " + getCompletedLength() + " to " + getFile().getAbsolutePath() + ", file's length: " + getFile().length());
					Debug.println(Debug.INFORMATIONAL,
					              _TAG,
					              "File download session for key " + getSessionKey() + " finished, downloaded " + getTotalLength() + " bytes to file " + getFile().getAbsolutePath());
					close();
				}
			}
			catch(IOException ex)
			{
				// Closing here takes the cancelled branch because the failed packet was not
				// counted; the error is rethrown so the caller can record it.
				close();
				throw new Exception("Failed to write to " + getFile().getAbsolutePath(), ex);
			}
		}
	
		/**
		 * Same order as the send side: stream first, then the base close in finally so the map
		 * entry is removed and the owner told even if the stream close fails.
		 */
		void close() throws Exception
		{
			try
			{
				if(_fos != null)
				{
					_fos.close();
				}
			}
			catch(Exception ex)
			{
				throw new Exception("Failure closing _FetchFileTransferSession for " + getFile().getAbsolutePath(), ex);
			}
			finally
			{
				try 
				{
					super.close();
				}
				catch(Exception ex)
				{
					Debug.printStackTrace(Debug.CRITICAL, _TAG, "Exception in finally of _FetchFileTransferSession.close(), eating this", ex);
				}
			}
		}

		long getClientKey()
		{
			return _clientKey;
		}
	}

	/**
	 * One slice of a file as passed between the two sides; it keeps the byte array it was given.
	 */
	public static class Packet implements Serializable, IImmutable
	{
		static final long serialVersionUID = 1L;

		private long _sessionKey;
		private int _packetID;
		private byte[] _packetData;
		
		Packet(long sessionKey, int packetID, byte[] packetData)
		{
			_sessionKey = sessionKey;
			_packetID = packetID;
			_packetData = packetData;
		}
	
		public long getSessionKey()
		{
			return _sessionKey;
		}
	
		public int getPacketID()
		{
			return _packetID;
		}
	
		public byte[] getPacketData()
		{
			return _packetData;
		}
	}

	/**
	 * Describes a send to the receiving side: the key to ask for, the byte total the fetch session
	 * will expect, the file name and its directory.
	 */
	public static class SessionMetadata implements Serializable, IImmutable
	{
		static final long serialVersionUID = 1L;

		private long _sessionKey;
		private long _totalSize;
		private String _originalName; 
		private String _directoryName;

		/**
		 * Leaves the directory name null.
		 */
		SessionMetadata(long sessionKey, long totalSize, String originalName)
		{
			this(sessionKey, totalSize, originalName, null);
		}

		SessionMetadata(long sessionKey, long totalSize, String originalName, String directoryName)
		{
			_sessionKey = sessionKey;
			_totalSize = totalSize;
			_originalName = originalName;
			_directoryName = directoryName;
		}

		public String getDirectoryName()
		{
			return _directoryName;
		}
		
		public long getSessionKey()
		{
			return _sessionKey;
		}
	
		public long getTotalSize()
		{
			return _totalSize;
		}
	
		public String getOriginalName()
		{
			return _originalName;
		}
		
		/**
		 * The directory name is not included.
		 */
		public String toString()
		{
			StringBuffer sb = new StringBuffer(getClass().getName());
			sb.append("  key: ").append(_sessionKey);
			sb.append("  size: ").append(_totalSize);
			sb.append("  name: ").append(_originalName);
			return sb.toString();
		}
	}

	/**
	 * Background puller for one fetch session: asks the broker for the next packet and writes it,
	 * until the session closes itself on completion or an error sets the stop flag.
	 */
	private class _Fetcher implements Runnable
	{
		private _FetchFileTransferSession _session = null;
		private boolean _stop = false;
	
		/**
		 * Requires the session to be in the fetch map under this key already; beginFetch puts it
		 * there before creating the fetcher.
		 */
		_Fetcher(long sessionKey) throws Exception
		{
			Object o = null;
			try
			{
				o = _fetchSessionMap.get(new Long(sessionKey));
				_session = (_FetchFileTransferSession)o;
			}
			catch(ClassCastException ex)
			{
				throw new Exception("Failed to begin fetcher for session " + sessionKey + " that belongs to another session " + o.getClass().getName(), ex);
			}

			if(_session == null)
			{
				throw new Exception("Failed to begin fetcher for session " + sessionKey + " - no session found");
			}
			String name = "FileTransfer - "+sessionKey;

			// The thread starts inside the constructor, after _session is set, so run may begin
			// before the constructor returns.
			Thread thread = new Thread(this, name);
			thread.start();
		}
	
		public void cancel()
		{
			_stop = true;
		}
	
		public void run()
		{
			Packet packet = null;
			// One log line per loop pass; the first also names the session and file, after which
			// the buffer is replaced by an empty one.
			StringBuffer sb = new StringBuffer("Fetching packet for FT session ").append(_session.getSessionKey());

			sb.append(" retrieving file ").append(_session.getFile().getName()).append('\n');
			while(!_stop && _session.isActive())
			{
				packet = null;
				try
				{
					packet = _broker.getNextFileTransferPacket(_session.getClientKey(), _session.getSessionKey());

					long time = (System.currentTimeMillis() - _session.getStartTime()) / 1000;
		
					sb.append("   Received packet of size ").append(packet.getPacketData().length).append(" for session key ").append(_session.getSessionKey());
					sb.append(" at time ").append(time).append(" seconds");

				}
				catch(Exception ex)
				{
					// Stopping leaves packet null, so the write step below is skipped and the loop
					// ends after this pass.
					cancel();

					_session.setError(ex);

					sb.append("Failed to get next packet, exception ").append(ex.getClass().getName());
					sb.append(" - ").append(ex.getMessage());
				}
				try
				{
					// Skips the write when the request failed or the fetcher was cancelled in the
					// meantime.
					if(packet != null && !_stop)
					{
						_session.receiveNextPacket(packet);
					}
				}
				catch(Exception ex)
				{
					cancel();

					_session.setError(ex);

					sb.append("Failed to get next packet, exception ").append(ex.getClass().getName());
					sb.append(" - ").append(ex.getMessage());
				}

				Debug.println(Debug.INFORMATIONAL,
				              _TAG,
				              sb.toString());
				sb = new StringBuffer();
			}

			// Still active here means the loop ended on an error or cancel before the last packet,
			// so this close takes the cancelled branch for the owner callback and cleanup.
			if(_session.isActive())
			{
				try
				{
					if(_session.isErrorState())
					{
						Debug.printStackTrace(Debug.CRITICAL,
						                      _TAG,
						                      "File transfer session ends with exception - " + _session,
						                      _session.getError());
					}
					_session.close();
				}
				catch(Exception ex)
				{
					Debug.printStackTrace(Debug.CRITICAL,
					                      _TAG,
					                      "Failed to close file transfer session",
					                      ex);
				}
			}

			// Usually finds nothing since close already removed the key; it closes and removes the
			// entry only if one is still present.
			_removeFetchSession(_session.getSessionKey());
		}
	}

	/**
	 * Sessions keyed by a Long session key; the session constructors add to these maps and close
	 * removes from them.
	 */
	private Map _sendSessionMap = new HashMap();
	private Map _fetchSessionMap = new HashMap();
	/**
	 * Last key handed out, so that _getNewSessionKey can keep keys increasing.
	 */
	private long _lastSessionKey;
	private IFileTransferBroker _broker = null;
	/**
	 * Held in a field because the scheduler receives only a WeakReference; this strong reference
	 * keeps the task reachable as long as this FileTransfer is.
	 */
	private _StaleSessionReaper _staleSessionReaper = null;

	public FileTransfer(IFileTransferBroker broker)
	{
		_broker = broker;

		_staleSessionReaper = new _StaleSessionReaper();
		// The period is ACTIVITY_TIMEOUT * 1000 milliseconds, 60000 when the timeout is 60
		// seconds.
		Schedulerv3.getInstance().scheduleAtFixedRate(new WeakReference(_staleSessionReaper), 0L, ACTIVITY_TIMEOUT * 1000);
	}
	
	private class _StaleSessionReaper extends SchedulerTask
	{
		private int _cumulativeReapedSessions;

		public void run()
		{
			// Running total across all runs, reported by getName.
			_cumulativeReapedSessions += reapStaleFileTransferSessions();
		}
		
		public String getName()
		{
			return "FileTransfer stale session reaper - reaped: "+_cumulativeReapedSessions;
		}
	}

	/**
	 * Looks in the send map first, then the fetch map; an unknown key is ignored.
	 */
	public void cancelFileTransferSession(long sessionKey)
	{
		Long key = new Long(sessionKey);
		FileTransferSession session = (FileTransferSession)_sendSessionMap.get(key);
		if(session == null)
		{
			session = (FileTransferSession)_fetchSessionMap.get(key);
		}

		if(session != null)
		{
			session.cancel();
		}
	}

	public int reapStaleFileTransferSessions()
	{
		// The keys of both maps are copied into a new set because cancel removes entries from the
		// maps while this loop runs.
		Set keys = _sendSessionMap.keySet();
		Set keySet = new HashSet(keys);
		keys = _fetchSessionMap.keySet();
		keySet.addAll(keys);

		long now = System.currentTimeMillis();
		int reapedSessionCount = 0;

		Iterator iterator = keySet.iterator();
		while(iterator.hasNext())
		{
			Long fileTransferSessionKey = (Long)iterator.next();
			// Idle time is compared in whole seconds: with a 60-second timeout, 61500 ms idle
			// gives 61 and is reaped, while 60900 ms gives 60 and is not.
			FileTransferSession fileTransferSession = getFileTransferSession(fileTransferSessionKey);
			// The session may have been closed since the keys were collected
			if(fileTransferSession != null && ((now - fileTransferSession.getLastActivityTime()) / 1000) > ACTIVITY_TIMEOUT)
			{
				Debug.println(Debug.INFORMATIONAL, _TAG, "Found a stale session: "+fileTransferSession);
				fileTransferSession.cancel();
				reapedSessionCount++;
			}
		}
		
		return reapedSessionCount;
	}

	/**
	 * Receiving side when the sender pushes: hands the packet to the fetch session under its lock.
	 * A failure cancels the session and stores the error before rethrowing; an unknown key throws.
	 */
	public void pushNextFileTransferPacket(long sessionKey, Packet packet)
	                                       throws Exception
	{
		_FetchFileTransferSession session = null;
		// The lock on this guards only the lookup; the write itself runs under the session's lock.
		synchronized(this)
		{
			session = (_FetchFileTransferSession)_fetchSessionMap.get(new Long(sessionKey));
		}

		if(session != null)
		{
			synchronized(session)
			{
				try
				{
					session.receiveNextPacket(packet);
				}
				catch(Exception ex)
				{
					// cancel closes the session, which, with the byte count short of the total,
					// notifies the owner of cancellation.
					session.cancel();
					session.setError(ex);
					throw ex;
				}
			}
		}
		else
		{
			throw new Exception("No push file transfer session for session key " + sessionKey);
		}
	}

	/**
	 * Sending side of a pull: returns the next slice of a send session's file. The last slice
	 * closes the session, so asking again with the same key throws because the key is gone.
	 */
	public Packet getPacket(long sessionKey)
	                                       throws Exception
	{
		_SendFileTransferSession session = null;
		StringBuffer sb = new StringBuffer("getPacket(").append(sessionKey).append(") called");

		synchronized(this)
		{
			session = (_SendFileTransferSession)_sendSessionMap.get(new Long(sessionKey));
		}

		if(session == null)
		{
			sb.append(", does not correspond to any active FT session");
			Debug.println(Debug.INFORMATIONAL, _TAG, sb.toString());
			throw new Exception("No file transfer session for session key " + sessionKey);
		}
		Packet packet = null;
		synchronized(session)
		{
			try
			{
				packet = session.getNextPacket();
				sb.append(", retrieved packet of size ").append(packet.getPacketData().length);
				Debug.println(Debug.INFORMATIONAL, _TAG, sb.toString());
			}
			catch(Exception ex)
			{
				sb.append(", failed with exception ").append(ex.getClass().getName());
				sb.append(" - ").append(ex.getMessage());
				Debug.println(Debug.INFORMATIONAL, _TAG, sb.toString());

				// Closes directly rather than through cancel; the session takes the cancelled
				// branch unless it had already completed.
				session.close();
				session.setError(ex);
				throw ex;
			}
		}
		return packet;
	}
	
	public SessionMetadata createSendSession(IFileTransferSessionOwner owner,
	                                         File file) throws Exception
	{
		return createSendSession(owner, file, DEFAULT_CLEANUP_MODE);
	}

	/**
	 * Allocates a key and registers a send session; the returned metadata carries that key plus
	 * the file's length, name and parent directory for the receiving side.
	 */
	public SessionMetadata createSendSession(IFileTransferSessionOwner owner,
	                                         File file,
	                                         FileTransferCleanupMode cleanupMode)
	{
		long key = _getNewSessionKey();
		// Constructor puts session in to map
		new _SendFileTransferSession(key, owner, file, _sendSessionMap, cleanupMode);
		SessionMetadata meta = new SessionMetadata(key, file.length(), file.getName(),
				file.getParent());
		return meta; 
	}
	
	/**
	 * Deletes a file when run; a missing file is skipped and the result of delete is ignored.
	 */
	public static class RemoveFileRoutine implements Runnable
	{
		private File _file;

		public RemoveFileRoutine(File file)
		{
			if (file == null)
			{
				throw new IllegalArgumentException("NULL argument to RemoveFileRoutine constructor!");
			}

			_file = file;
		}
		
		public void run()
		{
			if (_file.exists())
			{
				_file.delete();
			}
		}
	}
	
	public SessionMetadata createPushSession(final long clientKey,
	                                    final IFileTransferSessionOwner owner,
	                                    final File file,
	                                    final long fileLength,
                                        final String filePath)
	{
		return createPushSession(clientKey, owner, file, fileLength, filePath, DEFAULT_CLEANUP_MODE);
	}

	/**
	 * Allocates a key and builds metadata only: filePath becomes the original name and the file's
	 * parent becomes the directory name.
	 */
	public SessionMetadata createPushSession(final long clientKey,
	                                    final IFileTransferSessionOwner owner,
	                                    final File file,
	                                    final long fileLength,
                                        String filePath,
                                        final FileTransferCleanupMode cleanupMode)
	{
		long key = _getNewSessionKey();
		SessionMetadata pushMetadata = new SessionMetadata(key, fileLength, filePath, file.getParent());
		
		return pushMetadata;
	}

	/**
	 * The key and expected size come from the sender's metadata, so the fetch session uses the
	 * sending side's key. Returns once the fetcher thread is started; progress and outcome are
	 * then read from the returned session.
	 */
	public FileTransferSession beginFetch(long clientKey, SessionMetadata sessionData, IFileTransferSessionOwner owner, File file) throws Exception
	{
		_FetchFileTransferSession session = new _FetchFileTransferSession(clientKey,
		                                                                  owner,
		                                                                  sessionData.getSessionKey(),
		                                                                  file,
		                                                                  sessionData.getTotalSize(),
		                                                                  _fetchSessionMap);
		// The constructor has already put this session under the same key, so this stores the same
		// object again.
		_fetchSessionMap.put(new Long(sessionData.getSessionKey()), session);

		// Has to follow registration because the fetcher finds its session by key in the fetch
		// map.
		new _Fetcher(sessionData.getSessionKey());
		return session;
	}
	
	/**
	 * Sends a file in the calling thread: reads each packet and hands it to the broker until the
	 * last packet closes the session or a failure cancels it.
	 */
	public void push(long clientKey, long pushKey, IFileTransferSessionOwner owner, File file)
	{
		_SendFileTransferSession session = new _SendFileTransferSession(pushKey, owner, file, _sendSessionMap);
		_sendSessionMap.put(new Long(pushKey), session);

		Debug.println(Debug.INFORMATIONAL,
		              _TAG,
		              "Push for key " + pushKey + " - file: " + file.getAbsolutePath() + "  length: " + file.length());
				
		Packet packet = null;
		while(session.isActive())
		{
			packet = null;
			try
			{
				packet = session.getNextPacket();
				Debug.println(Debug.INFORMATIONAL,
				              _TAG,
				              "Pushing packet of size " + packet.getPacketData().length + " to session " + pushKey + " - part of file " + file.getAbsolutePath());

				_broker.pushNextFileTransferPacket(clientKey, pushKey, packet);
			}
			catch(Exception ex)
			{
				Debug.printStackTrace(Debug.CRITICAL, _TAG, "Failed to push a packet to session " + session, ex);
				// Cancelling makes the session inactive, which ends the loop after the first
				// failed packet.
				session.cancel();
				session.setError(ex);
			}
		}
		if(session.isActive())
		{
			try
			{
				session.close();
			}
			catch(Exception ex)
			{
				Debug.printStackTrace(Debug.CRITICAL,
				                      _TAG,
				                      "Failed to close push file transfer session for " + file.getAbsolutePath(),
				                      ex);
			}
		}

		// Usually finds no entry, since close already removed the key.
		_removeSendSession(session.getSessionKey());
	}

	/**
	 * Send sessions take precedence when both maps hold the same key, which can happen because
	 * fetch keys come from the other side.
	 */
	public FileTransferSession getFileTransferSession(long sessionKey)
	{
		FileTransferSession session = null;
		session = (FileTransferSession)_sendSessionMap.get(new Long(sessionKey));
		if(session != null)
		{
			return session;
		}
		
		session = (FileTransferSession)_fetchSessionMap.get(new Long(sessionKey));

		return session;
	}

	private void _removeSendSession(long sessionKey)
	{
		FileTransferSession session = (FileTransferSession)_sendSessionMap.get(new Long(sessionKey));
		if(session != null)
		{
			try
			{
				session.close();
			}
			catch(Exception ex)
			{
				Debug.printStackTrace(Debug.CRITICAL,
				                      _TAG,
				                      "Failed to close file transfer session for session key " + sessionKey,
				                      ex);
			}
			_sendSessionMap.remove(new Long(sessionKey));
		}
	}

	private void _removeFetchSession(long sessionKey)
	{
		FileTransferSession session = (FileTransferSession)_fetchSessionMap.get(new Long(sessionKey));
		if(session != null)
		{
			try
			{
				session.close();
			}
			catch(Exception ex)
			{
				Debug.printStackTrace(Debug.CRITICAL,
				                      _TAG,
				                      "Failed to close file transfer session for session key " + sessionKey,
				                      ex);
			}
			_fetchSessionMap.remove(new Long(sessionKey));
		}
	}

	/**
	 * Returns the current time in milliseconds, but never a value at or below the last key: a
	 * second call within the same millisecond sleeps 2 ms and retries, so keys strictly increase.
	 */
	private long _getNewSessionKey()
	{
		long key = System.currentTimeMillis();
		while(key <= _lastSessionKey)
		{
			try
			{
				Thread.sleep(2);
			}
			catch(Exception ex)
			{
				// Eat, loop, retry
			}
			
			key = System.currentTimeMillis();
		}

		_lastSessionKey = key;
		return key;
	}

	/**
	 * Reports the combined number of send and fetch sessions.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer(getClass().getName());
		sb.append("Number of sessions: ");
		sb.append(_fetchSessionMap.size() + _sendSessionMap.size());

		return sb.toString();
	}
}
