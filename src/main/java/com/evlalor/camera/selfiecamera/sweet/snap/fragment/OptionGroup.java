/*
 * Ring of option items with a current selection; selectNext moves to the item after the selected
 * one and wraps to the first.
 */
package com.evlalor.camera.selfiecamera.sweet.snap.fragment;

class OptionGroup {
	
	private OptionItem[] options;
	private OptionItem selected;
	
	public OptionGroup(OptionItem[] options, OptionItem selected) {
		this.options = options;
		this.selected = selected;
	}
	
	public OptionItem selectNext(){
		OptionItem item = null;
		int current = -1;
		for (int i = 0; i < options.length; i++) {
			item = options[i];
			if(item == selected){
				current = i + 1;
				break;
			}
		}
		// Both a missing match and the last item fall back to index 0; e.g. with the third of
		// three selected, current becomes 3 and wraps to 0.
		if(current < 0 || current >= options.length){
			current = 0;
		}
		selected = options[current];
		return selected;
	}
	
	public OptionItem getSelected(){
		return selected;
	}

}
