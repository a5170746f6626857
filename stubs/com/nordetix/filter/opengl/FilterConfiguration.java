// Stand-in for the maker's GL filter library: where a filter's files come from.
package com.nordetix.filter.opengl;

import java.io.File;

public class FilterConfiguration {
    private final int fileSource;
    private final File directory;

    FilterConfiguration(int fileSource, File directory) {
        this.fileSource = fileSource;
        this.directory = directory;
    }
}
