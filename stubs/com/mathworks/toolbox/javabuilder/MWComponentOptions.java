// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here.
package com.mathworks.toolbox.javabuilder;

public class MWComponentOptions {
    private MWCtfSource source;
    private MWCtfExtractLocation location = MWCtfExtractLocation.EXTRACT_TO_CACHE;
    public MWComponentOptions(Object... options) {
        for (Object o : options) {
            if (o instanceof MWCtfSource) source = (MWCtfSource) o;
            if (o instanceof MWCtfExtractLocation) location = (MWCtfExtractLocation) o;
        }
    }
    public MWComponentOptions(MWComponentOptions other) { this(other.source, other.location); }
    public MWCtfSource getCtfSource() { return source; }
    public void setCtfSource(MWCtfSource source) { this.source = source; }
    public MWCtfExtractLocation getExtractLocation() { return location; }
}
