// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

public class MWCtfExtractLocation {
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE =
        new MWCtfExtractLocation(new File(System.getProperty("java.io.tmpdir"), "mcrCache").getPath());
    private final String path;
    public MWCtfExtractLocation(String path) { this.path = path; }
    public String getPath() { return path; }
}
