// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here.
package com.mathworks.toolbox.javabuilder;

import java.io.*;

public class MWCtfDirectorySource implements MWCtfSource {
    private final String dir;
    public MWCtfDirectorySource(String dir) { this.dir = dir; }
    public InputStream open(String componentName) throws IOException {
        return new FileInputStream(new File(dir, componentName + ".ctf"));
    }
}
