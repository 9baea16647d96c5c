package com.obroren.efcm.util;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.util.scheduler.SchedulerTask;
import com.obroren.efcm.util.scheduler.Schedulerv3;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * This class will return a proxy for a class which it wraps around the class given.
 * This proxy will asynchronously run methods enabling a quick return and allowing
 * the traffic to be handled independently of the calling thread.
 */
public final class AsynchronousWrapper
{
    /**
     * Returns a proxy to the Object provided such that all methods on the provided
     * proxy will be executed asynchronously. Shared data is not protected; use
     * standard Java synchronization for it.
     * 
     * @param type The interface that should be proxied for the Object.
     * @param object The Object to wrap with the proxy.
     * @param classLoader Unused; the context class loader of the current thread
     *                    is used.
     * @param debugTag The DebugTag to use to trace the proxy.
     * @return A proxy implementing {@code type}.
     */
    public static Object getAsynchronousProxyOf(Class type,
            Object object, ClassLoader classLoader, DebugTag debugTag)
    {
        // The classLoader argument is ignored. type must be an interface visible from the context
        // class loader, or Proxy throws IllegalArgumentException.
        return Proxy.newProxyInstance(
                Thread.currentThread().getContextClassLoader(), new Class[] { type },
                new _MyInvocationHandler(object, debugTag));
    }

    /**
     * A private InvocationHandler for the proxy. This will be called by the
     * instance requested by {@link #getAsynchronousProxyOf}.
     */
    private static class _MyInvocationHandler implements InvocationHandler
    {
        // The object to forward method calls to
        private Object _target = null;

        // The debug tag to use for the AsyncMethodCalls
        private DebugTag _debugTag = null;

        /**
         * Default Constructor
         *
         * @param target
         * @param debugTag
         */
        public _MyInvocationHandler(Object target, DebugTag debugTag)
        {
            _target = target;
            _debugTag = debugTag;
        }

        /**
         * This method will handle all method calls to the {@link _target}
         * object and perform the call asynchronously.
         */
        public Object invoke(Object p, Method m, Object[] args) throws Throwable
        {
            if (m == null)
            {
                Debug.printStackTrace(Debug.ERROR,_debugTag,
                        "Asynchronous wrapper was handed a null Method");
            }
            else
            {
                // Every proxied call is queued, including equals, hashCode and toString, so those
                // return defaults rather than the target's values.
                Schedulerv3.getInstance().schedule(
                        new _AsyncMethodCall(_target, m, args, _debugTag), 0);
            }
            
            // The call runs asynchronously, so no result is available;
            // primitive return types receive their default value
            if (m != null && m.getReturnType().isPrimitive()
                    && m.getReturnType() != void.class)
            {
                // A one-element array of a primitive type holds that type's default (0, false).
                // Returning null for a primitive return type would make the proxy throw
                // NullPointerException.
                return Array.get(Array.newInstance(m.getReturnType(), 1), 0);
            }
            return null;
        }
    }


    /**
     * A private scheduler task used to execute the request asynchronously.
     */
    private static class _AsyncMethodCall extends SchedulerTask
    {
        // The target object to call the methods on
        private Object _target = null;

        // The method that should be called on the target
        private Method _method = null;

        // The arguments that should be passed to the method
        private Object[] _args = null;

        // The debug tag to use for tracing this task
        private DebugTag _debugTag = null;

        /**
         * Default Constructor
         */
        _AsyncMethodCall(Object target, Method method, Object[] args, DebugTag debugTag)
        {
            super();
            _target = target;
            _method = method;
            // The argument array is stored as given. It is read only when the task runs.
            _args = args;
            _debugTag = debugTag;
        }

        /**
         * Invokes the method on the target.
         */
        public void run()
        {
            try
            {
                // The return value is discarded. A failure is only logged under the tag and never
                // reaches the original caller.
                _method.invoke(_target, _args);
            }
            catch (IllegalAccessException e)
            {
                Debug.printStackTrace(Debug.ERROR,_debugTag,
                        "Failure during asynchronous execution of method " + _method.getName(), e);
            }
            catch (InvocationTargetException e)
            {
                Debug.printStackTrace(Debug.ERROR,_debugTag,
                        "Failure during asynchronous execution of method " + _method.getName(), e);
            }
        }

        /**
         * Returns the name of the task.
         */
        public String getName()
        {
            return "Asyncrounous call to " + _method.getName(); 
        }
    }
    
    /**
     * Demo: the direct testVoid call blocks for about 4.5 s. The proxied calls return at once, and
     * testInt yields 0 instead of 33.
     */
    public static void main(String[] args)
    {
        _Test t = new _Test();
        t.testVoid();
        _ITest async = (_ITest)AsynchronousWrapper.getAsynchronousProxyOf(
                _ITest.class, t, Thread.currentThread().getContextClassLoader(),
                DebugTag.DEFAULT_TAG);
        
        async.testVoid();
        async.testInt();
    }
    
    private interface _ITest
    {
        public void testVoid();
        public int testInt();
    }
    
    private static class _Test implements _ITest
    {

        public void testVoid()
        {
            for (int i = 0; i < 3; i++)
            {
                try
                {
                    Thread.sleep(1500);
                } catch (InterruptedException e)
                {
                }
                System.out.println("iteration " + i);
            }
        }


        public int testInt()
        {
            for (int i = 0; i < 3; i++)
            {
                try
                {
                    Thread.sleep(1500);
                } catch (InterruptedException e)
                {
                }
                System.out.println("iteration " + i);
            }
            return 33;
        }
        
    }
}
