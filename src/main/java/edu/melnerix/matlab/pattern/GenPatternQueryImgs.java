package edu.melnerix.matlab.pattern;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MATLAB Component Runtime class exposing the &quot;gen_query_imgs&quot;
 * MATLAB function.
 */
public class GenPatternQueryImgs extends MWComponentInstance<GenPatternQueryImgs>
{
    /**
     * Wraps the given MCR instance and registers this object so that
     * {@link #disposeAllInstances()} can release it.
     */
    private GenPatternQueryImgs(MWMCR mcr) throws MWException
    {
        super(mcr);
        // The registry is a plain HashSet shared by every thread, so each add, remove and
        // iteration holds the class lock.
        synchronized(GenPatternQueryImgs.class) {
            sInstances.add(this);
        }
    }
    
    /**
     * Constructs a new instance with the default MCR component options.
     *
     * @throws MWException if the CTF archive could not be initialized.
     */
    public GenPatternQueryImgs() throws MWException
    {
        this(PatternMCRFactory.newInstance());
    }
    
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The same path serves as both the CTF source and its extraction location.
        return new MWComponentOptions(new MWCtfExtractLocation(path),
                                      new MWCtfDirectorySource(path));
    }
    
    /**
     * Constructs a new instance of the class associated with the CTF archive
     * located at the specified path.
     *
     * @param ctfPath Path to the CTF archive on disk.
     *
     * @throws MWException if the CTF archive could not be initialized.
     */
    public GenPatternQueryImgs(String ctfPath) throws MWException
    {
        this(PatternMCRFactory.newInstance(
                                  getPathToComponentOptions(ctfPath)));
    }
    
    /**
     * Constructs a new instance of the class associated with a CTF archive
     * specified by the given options.
     *
     * @param options Applicable constructor options.
     *
     * @throws MWException if the CTF archive could not be initialized.
     */
    public GenPatternQueryImgs(MWComponentOptions options) throws MWException
    {
        this(PatternMCRFactory.newInstance(options));
    }
    
    /**
     * Frees native resources associated with this object
     */
    public void dispose()
    {
        try {
            super.dispose();
        } finally {
            synchronized(GenPatternQueryImgs.class) {
                sInstances.remove(this);
            }
        }
    }
    
    /**
     * Runs the compiled &quot;gen_query_imgs&quot; function as a main program
     * with the given command line arguments.
     */
    public static void main(String[] args)
    {
        try {
            // A runtime of its own, separate from any instance-owned MCR.
            MWMCR mcr = PatternMCRFactory.newInstance();
            mcr.runMain( sGen_query_imgsSignature, args);
            mcr.dispose();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Calls dispose method for every instance of this class.
     */
    public static void disposeAllInstances()
    {
        // The lock is held for the whole loop, so no other thread can register or remove an
        // instance until the set is cleared.
        synchronized(GenPatternQueryImgs.class) {
            // A copy, since each dispose() removes its instance from the set.
            for (Disposable instance : sInstances.toArray(new Disposable[0])) 
                instance.dispose();
            sInstances.clear();
        }
    }
    
    /**
     * Calls the &quot;gen_query_imgs&quot; MATLAB function. Outputs are
     * placed in the given output list.
     *
     * @param lhs List receiving the outputs.
     * @param rhs The inputs to the M function.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public void gen_query_imgs(List lhs, List rhs) throws MWException
    {
        fMCR.invoke(lhs, rhs, sGen_query_imgsSignature);
    }
    
    /**
     * Calls the &quot;gen_query_imgs&quot; MATLAB function. Outputs are
     * placed in the given output array.
     *
     * @param lhs Array receiving the outputs.
     * @param rhs The inputs to the M function.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public void gen_query_imgs(Object[] lhs, Object[] rhs) throws MWException
    {
        // Both lists are fixed-size views, so outputs are written straight into the caller's lhs
        // array and must fit its length.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sGen_query_imgsSignature);
    }
    
    /**
     * Calls the &quot;gen_query_imgs&quot; MATLAB function where the
     * arguments are passed as Objects and outputs are returned as an array of
     * Object values.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the M function.
     *
     * @return Array of Object output arguments.
     *
     * @throws MWException An error has occurred during the function call.
     */
    public Object[] gen_query_imgs(int nargout, Object... rhs) throws MWException
    {
        // One slot per requested output; zero gives an empty array and a negative count throws
        // NegativeArraySizeException before any MATLAB call.
        Object[] lhs = new Object[nargout];
        // Arrays.asList is a fixed-size view backed by lhs, so outputs the call sets in the list
        // appear in the returned array.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sGen_query_imgsSignature),
                    sGen_query_imgsSignature);
        return lhs;
    }
    
    
    /**
     * Every live instance created through the constructors, kept so disposeAllInstances can reach
     * them; guarded by the class lock.
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();
    
    /**
     * Signature of the &quot;gen_query_imgs&quot; function
     */
    private static final MWFunctionSignature sGen_query_imgsSignature =
        new MWFunctionSignature(/* max outputs = */ 1,
                                /* has varargout = */ false,
                                /* function name = */ "gen_query_imgs",
                                /* max inputs = */ 10,
                                /* has varargin = */ false);
}
