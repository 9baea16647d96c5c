/*
 * Checked exception whose message names the image, as "Image: boot.img not found.".
 */
package com.obroren.hba.exception;

public class NoImageAvailableException extends Exception {
	public NoImageAvailableException(String imageName){
		super("Image: " + imageName + " not found.");
	}
}
