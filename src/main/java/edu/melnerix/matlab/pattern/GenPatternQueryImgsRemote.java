package edu.melnerix.matlab.pattern;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * Remote interface for {@link GenPatternQueryImgs} instances.
 */
public interface GenPatternQueryImgsRemote extends Poolable
{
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
     * @throws java.rmi.RemoteException An error has occurred during the
     * function call, or an error in remote method invocation.
     */
    public Object[] gen_query_imgs(int nargout, Object... rhs) throws RemoteException;
    
    /**
     * Frees native resources associated with remote object.
     *
     * @throws java.rmi.RemoteException if the remote call failed unexpectedly.
     */
    public void dispose() throws RemoteException;
}
