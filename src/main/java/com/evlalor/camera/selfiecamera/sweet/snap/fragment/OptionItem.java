/*
 * Fixed pairing of an option's value, compared by reference in groups, with the drawable shown for
 * it.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

class OptionItem {
	
	private Object value;
	private int iconRes;
	
	public OptionItem( Object value,  int iconRes) {
		this.value = value;
		this.iconRes = iconRes;
	}
	
	public Object getValue(){
		return value;
	}
	
	public int getIconRes(){
		return iconRes;
	}

}
