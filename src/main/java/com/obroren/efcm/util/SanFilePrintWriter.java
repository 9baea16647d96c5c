/*
 * Writes a text data file that opens with a fixed header and ends with a checksum line, and checks
 * such files when they are read back. Each call to print or println adds the string's checksum
 * value to a running total. close then appends that total after CHECKSUM_PREFIX, so it must be the
 * last call. isValidSanFile rereads the file and sums the same per-line values. Header and
 * checksum lines start with "#", so they add zero on both sides.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class SanFilePrintWriter {
	private PrintWriter printWriter;
	/**
	 * Running sum of checksumValue for the strings passed to print and println, wrapping on int
	 * overflow just as the reader's sum does.
	 */
	private int checksum;

	private final static String CHECKSUM_PREFIX = "# checksum=";
	// NOTE: A check for the header string in these strings is done in the
	// isValidSanFile() method!
	private final static String SAN_FILE_HEADER = "# SMP data file";
	private final static String SAN_TEST_FILE_HEADER = "# test";
	private final static String SAN_FILE_VERSION = "0.9";

	public SanFilePrintWriter(File file) throws IOException {
		printWriter = new PrintWriter(new FileWriter(file));
		printHeader();
	}

	private void printHeader() {
		printWriter.println(SAN_FILE_HEADER);
		printWriter.println("# version " + SAN_FILE_VERSION);
		printWriter.println("#");
		printWriter.println("# Printed on " + new Date());
		printWriter.println("#");
	}

	/**
	 * Adds nothing to the checksum, matching the reader, where an empty line sums to zero.
	 */
	public void println() {
		printWriter.println();
	}

	public void println(String string) {
		checksum += checksumValue(string);
		printWriter.println(string);
	}

	public void print(String string) {
		checksum += checksumValue(string);
		printWriter.print(string);
	}

	/**
	 * Call once, after all data. The checksum line sits between blank lines, which add zero when
	 * the file is read back.
	 */
	public void close() {
		printWriter.println();
		printWriter.println(CHECKSUM_PREFIX + checksum);
		printWriter.println();
		try {
			printWriter.close();
		} catch (Exception exc) {
			Debug.println("ERROR: SanFilePrintWriter.close(): failed to close PrintWriter");
		}
	}

	/*
	 * Returns false if the file lacks the header or a checksum line, or if
	 * the stored checksum does not match the computed one.
	 */
	public static boolean isValidSanFile(File file) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			int computedChecksum = 0;
			Integer fetchedChecksum = null;
			String firstLine = in.readLine();

			// The first line must equal the header exactly. A test file has the test header on its
			// second line.
			if (firstLine == null || !firstLine.equals(SAN_FILE_HEADER)) {
				try {
					in.close();
				} catch (Exception exc) {
				}
				return false;
			}

			try {
				for (String line; (line = in.readLine()) != null;) {
					// Summed before the prefix test; the checksum line starts with "#", so it adds
					// zero.
					computedChecksum += checksumValue(line);

					// If several checksum lines occur, the last parsed one is used.
					if (line.startsWith(CHECKSUM_PREFIX)) {
						String checksumStr = line.substring(
								CHECKSUM_PREFIX.length()).trim();
						try {
							fetchedChecksum = Integer.valueOf(checksumStr);
						} catch (NumberFormatException exc) {
							Debug.println("ERROR: Invalid checksum format ("
									+ checksumStr + ") in file \""
									+ file.getAbsolutePath() + "\"");
							in.close();
							return false;
						}
					}
				}
			} catch (IOException exc) {
				in.close();
				return false;
			}

			in.close();

			// No checksum line to fetch checksum value from...
			if (fetchedChecksum == null) {
				return false;
			}

			// A mismatch only logs, then falls through to the final return false.
			if (computedChecksum != fetchedChecksum.intValue()) {
				Debug.println("Checksum check failed, computed="
						+ computedChecksum + ", fetched=" + fetchedChecksum);
			} else {
				return true;
			}
		} catch (IOException exc) {
			return false;
		}

		return false;
	}

	// Checks that the file starts with the SAN file header followed by the
	// test file header
	public static boolean isValidSanTestFile(File file) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(file));
			String firstLine = in.readLine();
			String secondLine = in.readLine();
			// Checks only the two header lines, not the checksum.
			if (firstLine == null || !firstLine.equals(SAN_FILE_HEADER) || secondLine == null 
					|| !secondLine.equals(SAN_TEST_FILE_HEADER)) {
				in.close();
				return false;
			}else {
				in.close();
				return true;
			}
		} catch (IOException exc) {
			return false;
		}
	}
	
	/**
	 * Adds the char codes of letters, digits, space characters and tabs, and skips punctuation.
	 * For example, "a 1" gives 97+32+49=178, and "#x" gives 0.
	 */
	private static int checksumValue(String string) {
		if (string == null || string.startsWith("#")) {
			return 0;
		}

		int checksumValue = 0;

		int length = string.length();
		for (int i = 0; i < length; ++i) {
			char c = string.charAt(i);

			if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)
					|| c == '\t') {
				checksumValue += c;
			}
		}

		return checksumValue;
	}

}
