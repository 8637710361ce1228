package edu.melnerix.matlab.pattern;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Static factory for MWMCR instances of the "pattern" component. Every instance gets the same name
 * and identifier.
 */
public class PatternMCRFactory
{
    // Cannot instantiate this factory
    private PatternMCRFactory() {}
    
    // Component Name
    private static final String sComponentName;
    
    // Default options: extract the CTF to the cache, loaded through this class's loader
    private static final MWComponentOptions sDefaultComponentOptions;
    
    // Component identifier
    private static final String sComponentId;

    static
    {
        sComponentName = "pattern";
        sComponentId = "pattern_A538239A892ED5AE76EA321B40011FC8";
        sDefaultComponentOptions = new MWComponentOptions(
            new Object[] {
                MWCtfExtractLocation.EXTRACT_TO_CACHE,
                new MWCtfClassLoaderSource(PatternMCRFactory.class),
            }
        );
    }
    
    /**
     * Returns a new MCR using the specified component options.
     * @param options Options used when creating the MCR
     * @return New MCR instance with specified options
     */
    public static MWMCR newInstance(MWComponentOptions options) 
        throws MWException
    {
        // Copy before setting the CTF source so the caller's options object is never modified; its
        // other settings carry over. A null options argument throws NullPointerException here.
        if (null == options.getCtfSource()) {
            options = new MWComponentOptions(options);
            options.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            options, PatternMCRFactory.class, sComponentName, sComponentId,
            new int[]{9,0,1}
        );
    }
    
    /**
     * Returns a new MCR using default component options.
     * @return New MCR instance with default options
     */
    public static MWMCR newInstance() throws MWException
    {
        // The shared defaults already have a CTF source, so this call never copies them.
        return newInstance(sDefaultComponentOptions);
    }
}
