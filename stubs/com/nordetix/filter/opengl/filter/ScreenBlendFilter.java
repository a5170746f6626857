// Stand-in for the maker's GL filter library: the screen blend mode, loaded by name through
// reflection (filterInfo/FreedomCameraFilter) and handed to OpenGLBlendFilter.
package com.nordetix.filter.opengl.filter;

public class ScreenBlendFilter {
}
