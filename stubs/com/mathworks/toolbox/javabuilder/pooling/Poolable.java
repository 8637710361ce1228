// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here.
package com.mathworks.toolbox.javabuilder.pooling;

public interface Poolable extends java.rmi.Remote {}
