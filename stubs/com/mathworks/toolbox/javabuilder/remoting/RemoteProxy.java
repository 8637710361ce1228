// Stand-in for javabuilder / the MATLAB Runtime, which can't be had here.
package com.mathworks.toolbox.javabuilder.remoting;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RemoteProxy {
    /**
     * `marshalOutputs` is ignored here, whereas javabuilder uses it to choose whether outputs come
     * back as native Java types.
     */
    public static <T extends Remote> T newProxyFor(Object impl, Class<T> remoteInterface, boolean marshalOutputs)
            throws RemoteException {
        Object proxy = Proxy.newProxyInstance(remoteInterface.getClassLoader(), new Class<?>[] {remoteInterface},
            (self, method, args) -> {
                try {
                    return impl.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(impl, args);
                } catch (InvocationTargetException e) {
                    throw new RemoteException(e.getCause().getMessage());
                }
            });
        return remoteInterface.cast(UnicastRemoteObject.exportObject((Remote) proxy, 0));
    }
}
