/*
 * Checked exception carrying no message or cause of its own; only its type tells callers what
 * happened.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.exceptions;

public class ConnectCameraFailedException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public ConnectCameraFailedException() {
	}
}
