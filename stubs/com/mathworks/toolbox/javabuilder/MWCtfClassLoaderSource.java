// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here.
package com.mathworks.toolbox.javabuilder;

import java.io.*;

public class MWCtfClassLoaderSource implements MWCtfSource {
    private final Class<?> cls;
    public MWCtfClassLoaderSource(Class<?> cls) { this.cls = cls; }
    public InputStream open(String componentName) throws IOException {
        InputStream in = cls.getResourceAsStream(componentName + ".ctf");
        if (in == null) throw new FileNotFoundException(componentName + ".ctf beside " + cls.getName());
        return in;
    }
}
