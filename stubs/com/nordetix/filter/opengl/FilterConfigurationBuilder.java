// Stand-in for the maker's GL filter library: builds a FilterConfiguration. The file source is an
// int, the type of the app's utils.FileUtils.DEFAULT.
package com.nordetix.filter.opengl;

import java.io.File;

public class FilterConfigurationBuilder {
    private int fileSource;
    private File directory;

    public FilterConfigurationBuilder setFileSource(int fileSource) {
        this.fileSource = fileSource;
        return this;
    }

    public FilterConfigurationBuilder setDirectory(File directory) {
        this.directory = directory;
        return this;
    }

    public FilterConfiguration build() {
        return new FilterConfiguration(fileSource, directory);
    }
}
