// Stand-in for the maker's GL filter library: where a filter's files come from.
package com.nordetix.filter.opengl;

public class FilterConfiguration {
}
