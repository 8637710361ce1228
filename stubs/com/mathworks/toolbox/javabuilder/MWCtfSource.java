// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here.
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

public interface MWCtfSource { InputStream open(String componentName) throws IOException; }
