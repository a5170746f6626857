// Stand-in for the maker's GL filter library: builds a FilterConfiguration. The file source is an
// int, the type of the app's utils.FileUtils.DEFAULT.
package com.nordetix.filter.opengl;

import java.io.File;

public class FilterConfigurationBuilder {
    public FilterConfigurationBuilder setFileSource(int fileSource) {
        return this;
    }

    public FilterConfigurationBuilder setDirectory(File directory) {
        return this;
    }

    public FilterConfiguration build() {
        return new FilterConfiguration();
    }
}
