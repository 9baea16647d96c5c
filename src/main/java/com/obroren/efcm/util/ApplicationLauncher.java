package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;

/**
 * The ApplicationLauncher runs the main method of launchable classes.
 * The first launcher runs its class and starts a listener service on a
 * local socket; later launchers find that service and, if multiple
 * launches are allowed, pass their class name on to it.
 */
public class ApplicationLauncher
{
	/**
	 * The system property like key used to override the default socket port.
	 */
	public final static String SOCKET_PORT_PROPERTY = "smp.launcher.port";	
	/**
	 * The default socket port.
	 */
	public final static int DEFAULT_SOCKET_PORT = 29877;
	/**
	 * Default policy for launching more than one application.
	 */
	final static boolean DEFAULT_MULTIPLE_LAUNCH_ALLOWED = false;

	/**
	 * The system property like key used to override the multiple launch policy.
	 * The property is specified as 
	 * <pre>
	 *     java -D smp.launcher.multiple=... ...
	 * </pre>
	 */
	public final static String MULTIPLE_LAUNCH_POLICY_PROPERTY = "smp.launcher.multiple";
	
	/**
	 * Number of running programs - if this falls to zero, it's time to 
	 * shut down the ApplicationLauncher service.
	 */
	private static int _runningPrograms = 0;

	/**
	 * Launched classes must declare a public static main(String[]).
	 */
	private final static String LAUNCH_METHOD_NAME = "main";
	private boolean _isListening = true;
	final boolean isListening() {
		return _isListening;
	}
	private void _setListening(boolean listening) {
		_isListening = listening;
	}

	private ApplicationLauncher() { }

	public void launch(String className) {
		if( className == null ) {
			System.err.println("Tried to launch with null class name");
			return;
		}

		int socketPort = getSocketPort();
		// An invalid port property aborts the launch silently apart from the debug log.
		if (socketPort < 0) { return; }

		Socket socket = null;
		InetAddress localHost = null;

		try {
			localHost = InetAddress.getLoopbackAddress();

			// A successful connection means another launcher already listens on this port; failure
			// is the normal first-launch path.
			socket = new Socket(localHost, socketPort);
		} catch (IOException e) {
			Debug.println(Debug.CRITICAL, "Failed to open socket on port "
					+ socketPort + " on host " + localHost);
			Debug.println(Debug.CRITICAL, "This is expected behavior");
			Debug.printStackTrace(Debug.CRITICAL, e);
		}

		Debug.println("Trying to launch application: " + className);

		/**
		 * If we already have a server, we don't need to start a new one.
		 * But if multiple launches are allowed, send this 
		 * attempt to launch a program on to the running service.
		 */
		if (socket != null) {
			Debug.println(Debug.CRITICAL,
					"Found ApplicationLauncher service on port " + socketPort);

			// Forwarded class names are sent one per line.
			if (isMultipleLaunchAllowed()) {
				try {
					OutputStream oStream = socket.getOutputStream();
					PrintWriter pw = new PrintWriter(oStream, true);
					pw.println(className);
				} catch (IOException ex) {
					Debug.printStackTrace(Debug.CRITICAL, ex);
					Debug.println("Couldn't talk to service");
				}
			}
			else {
				System.err.println("Can't launch more than one application at a time on port " + socketPort );
				System.err.println("Won't be able to run " + className);
			}

			// The socket is closed whether or not the name was sent.
			try {
				socket.close();
			} catch (IOException ex) {
				Debug.printStackTrace(Debug.CRITICAL, ex);
			}
		}
		else {
			// otherwise, this is the first launcher,
			// so run the program and start the listener thread.
			runClass(className);

			// The listener starts after the first program is started, so the first program is
			// counted before any forwarded launch.
			Thread listener = new ListenerThread(this);
			listener.start();

			Debug.println("Starting new ApplicationLauncher service");
		}
	}

	/**
	 * Returns -1 for a non-numeric value or one outside 0 to 32767.
	 */
	static int getSocketPort() {
		int port = DEFAULT_SOCKET_PORT;
		String s = System.getProperty(SOCKET_PORT_PROPERTY);

		if (s != null) {
			try {
				port = Integer.parseInt(s);
			} catch (NumberFormatException ex) {
				Debug.println(Debug.CRITICAL, "Specified port " + s + " is not a number.");
				port = -1;
			}

			if (port < 0 || port > Short.MAX_VALUE) {
				Debug.println(Debug.CRITICAL, "Specified port " + s + " is not in range [0, "
								+ Short.MAX_VALUE + "].");
				return -1;
			}
		}

		return port;
	}

	/**
	 * Reads the multiple launch policy from the system property;
	 * multiple launches are not allowed if the property is not set.
	 */
	private static boolean isMultipleLaunchAllowed() {
		// Unset property means false; when set, the result is whatever StringUtil.isTrue returns.
		boolean allowed = false;
		
		String s = System.getProperty(MULTIPLE_LAUNCH_POLICY_PROPERTY);
		
		if (s != null) {
			allowed = StringUtil.isTrue(s);
		}
		
		return allowed;
	}

	/**
	 * Synchronized with programQuit so the running count stays consistent; the count rises as soon
	 * as the thread starts, even if loading the class then fails.
	 */
	public static synchronized void runClass(final String className) {
		Debug.println("Running class " + className);

		if (className == null) {
			return;
		}

		Thread thread = new Thread("ApplicationLauncher Thread") {
			@Override
			public void run() {
				try {
					Debug.println("Running main method of class " + className);
					Class clazz = Class.forName(className);

					// Classes not implementing ILaunchable are refused, although they were already
					// counted as running.
					if (!ILaunchable.class.isAssignableFrom(clazz)) {
						System.err.println("Class " + className
								+ " not a launchable class.");
						return;
					}

					Class[] argsTypes = { String[].class };
					// main is always given an empty argument array.
					Object[] args = { new String[0] };

					Method method = clazz.getMethod(LAUNCH_METHOD_NAME, argsTypes);

					// The class object is passed as the target; for a static main it is not used.
					method.invoke(clazz, args);
				} catch (ClassNotFoundException e) {
					Debug.printStackTrace(Debug.CRITICAL, e);
					System.err.println("Can't find class " + className);
				} catch (NoSuchMethodException e) {
					Debug.printStackTrace(Debug.CRITICAL, e);
					System.out.println("Class " + className
							+ " does not contain method " + LAUNCH_METHOD_NAME);
				} catch (IllegalAccessException e) {
					Debug.printStackTrace(Debug.CRITICAL, e);
					System.out
					.println("Can't access launch method of class " + className);
				} catch (InvocationTargetException e) {
					Debug.printStackTrace(Debug.CRITICAL, e);
					System.out
					.println("Can't execute launch method of class " + className);
					System.out.println(e.getTargetException().getMessage());
				}
			}
		};

		thread.start();
		_runningPrograms++;
	}
	
	/**
	 * When the last counted program quits, the whole JVM exits, ending the listener and every
	 * other thread.
	 */
	public static synchronized void programQuit() {
		_runningPrograms--;
		
		if (_runningPrograms <= 0) {
			Debug.println("No more running programs, ApplicationLauncher exiting");
			System.exit(0);
		}
	}

	/**
	 * Main method - takes the name of the class to be
	 * launched as an argument.
	 */
	public static void main(String[] args) {
		// With no argument, usage is printed and the process exits with status 1.
		if (args.length < 1) {
			System.err.println("No launchable class specified.");
			System.err.println("Usage: java ApplicationLauncher <className>");

			System.exit(1);
		}

		String className = args[0];
		Class clazz = null;

		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException ex) {
			System.err.println("Class " + className
					+ " not found.  Failed to launch application.");
			System.exit(1);
		}

		// Checked before launching so a wrong class fails here with status 1 instead of inside a
		// worker thread.
		if (!ILaunchable.class.isAssignableFrom(clazz)) {
			System.err.println("Class " + className
					+ " not a launchable class.");
			System.exit(1);
		}

		ApplicationLauncher l = new ApplicationLauncher();

		l.launch(className);
	}

}
