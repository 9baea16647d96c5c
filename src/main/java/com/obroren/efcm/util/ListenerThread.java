package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The ApplicationLauncher service: listens on the launcher's socket port of the local host and
 * runs each class name a later launcher sends (one per line).
 */
class ListenerThread extends Thread {

	private final ApplicationLauncher _launcher;

	ListenerThread(ApplicationLauncher launcher) {
		super("ApplicationLauncher Listener");
		_launcher = launcher;
	}

	public void run() {
		ServerSocket server = null;
		try {
			// Bound to the loopback address, so only processes on this host can connect; a backlog
			// of 0 means the default.
			server = new ServerSocket(ApplicationLauncher.getSocketPort(), 0, InetAddress.getLoopbackAddress());
			// isListening is checked only between connections; accept blocks until the next one
			// arrives.
			while (_launcher.isListening()) {
				Socket socket = server.accept();
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					String className;
					// Reads class names until the sender closes the connection; each is run before
					// the next line is read.
					while ((className = in.readLine()) != null) {
						ApplicationLauncher.runClass(className.trim());
					}
				} finally {
					socket.close();
				}
			}
		} catch (IOException ex) {
			// Any I/O error ends the loop, and the port is closed in the finally block.
			Debug.printStackTrace(Debug.CRITICAL, ex);
		} finally {
			if (server != null) {
				try {
					server.close();
				} catch (IOException ex) {
					Debug.printStackTrace(Debug.CRITICAL, ex);
				}
			}
		}
	}
}
