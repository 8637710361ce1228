// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

public class MWComponentInstance<T> implements Disposable {
    protected final MWMCR fMCR;
    protected MWComponentInstance(MWMCR mcr) { fMCR = mcr; }
    public void dispose() { fMCR.dispose(); }
}
