/*
 * Checked exception whose message is always the fixed text returned below.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.filterInfo;

public class FilterCannotAnalyzeException extends Exception {
	
	@Override
	public String getMessage() {
		return "Filter Cannot analyzed.Please check your config files";
	}
}
