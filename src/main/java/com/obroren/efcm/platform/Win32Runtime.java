package com.obroren.efcm.platform;

import java.io.File;
import java.io.IOException;

/**
 * Starts processes on Windows for Java versions older than 1.4; Platform and CLIProcessManager
 * use it only there.
 */
public class Win32Runtime {

    private Win32Runtime() {
    }

    /**
     * Passes straight to Runtime.exec: a null envp keeps this process's environment and a null dir
     * its working directory.
     */
    public static Process exec(String command, String[] envp, File dir) throws IOException {
        return Runtime.getRuntime().exec(command, envp, dir);
    }

    public static Process exec(String[] cmdarray, String[] envp, File dir) throws IOException {
        return Runtime.getRuntime().exec(cmdarray, envp, dir);
    }

}
