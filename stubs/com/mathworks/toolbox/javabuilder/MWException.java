// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here.
package com.mathworks.toolbox.javabuilder;

public class MWException extends Exception {
    public MWException(String message) { super(message); }
}
