package com.hp.mw.security;

import com.hp.mw.common.lang.LocalizedSecurityException;
import com.hp.mw.security.collectors.Collector;

import java.io.Serializable;

/**
 * This exception indicates that a <code>Subject</code> could not be
 * authenticated without collection of additional security information.
 * <p>
 * This Exception contains various {@link Collector}s for
 * the application to collect additional security information from a user.
 */
public class RequiresLoginException
    extends LocalizedSecurityException
    implements Serializable
{
    // ==================================================================
    // Public Constants
    // ==================================================================

    public static final String CLASS = RequiresLoginException.class.getName();
    
    // ==================================================================
    // Private Data Members
    // ==================================================================

    private Collector[] m_collectors;


    // ==================================================================
    // Constructors
    // ==================================================================
    protected RequiresLoginException()
    {
    	// Passes a null class name and key to the superclass and leaves m_collectors null, so
    	// getCollectors returns null for any instance built this way. Only subclasses and classes
    	// in this package can call it.
    	super(null, null);
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, and an array of 
     * <tt>Collector</tt> objects.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Collector[] collectors)
    {
        super(className, key);
        // Stores the caller's array itself, not a copy. Later changes the caller makes to its
        // elements show through getCollectors. A null array is accepted and later returned as
        // null.
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, and an array
     * of <tt>Collector</tt> objects.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Collector[] collectors)
    {
        // Same as the key form, but the message is picked by an int constant. The collector array
        // is kept the same way: by reference, and possibly null.
        super(className, errorId);
        // m_collectors is not transient, so serializing this exception also writes every collector
        // in the array. An element that is not serializable makes writing fail with
        // NotSerializableException.
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and an argument.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Collector[] collectors)
    {
        // The message arguments are forwarded in order ahead of the collectors, which always come
        // last in the parameter list of every overload.
        super(className, errorId, arg1);
        m_collectors = collectors;
    }

    
    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and two arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Object arg2, Collector[] collectors)
    {
        // Both arguments go to the superclass unchanged. A null argument is passed through, and
        // how it is shown in the message is up to the superclass.
        super(className, errorId, arg1, arg2);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and three arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Object arg2, Object arg3, Collector[] collectors)
    {
        // Three message arguments are forwarded.
        super(className, errorId, arg1, arg2, arg3);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and four arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Object arg2, Object arg3, Object arg4, Collector[] collectors)
    {
        super(className, errorId, arg1, arg2, arg3, arg4);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and five arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Collector[] collectors)
    {
        // All five arguments reach the superclass here.
        super(className, errorId, arg1, arg2, arg3, arg4, arg5);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and six arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Collector[] collectors)
    {
        // Six message arguments are forwarded in the order given, followed by storing the
        // collector array by reference.
        super(className, errorId, arg1, arg2, arg3, arg4, arg5, arg6);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and seven arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param arg7 the seventh argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Collector[] collectors)
    {
        // Seven message arguments are forwarded in order. The collectors take no part in the
        // message.
        super(className, errorId, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and eight arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param arg7 the seventh argument required by the specified localized message.
     * @param arg8 the eighth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Collector[] collectors)
    {
        // Eight message arguments are forwarded in order. The collector array is stored after the
        // superclass has set up the message data.
        super(className, errorId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and nine arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param arg7 the seventh argument required by the specified localized message.
     * @param arg8 the eighth argument required by the specified localized message.
     * @param arg9 the ninth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9, Collector[] collectors)
    {
        // Nine message arguments are forwarded in order.
        super(className, errorId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a constant that maps to a message, an array of
     * <tt>Collector</tt> objects, and ten arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param errorId an <tt>int</tt> constant corresponding to the key for a  
     * localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param arg7 the seventh argument required by the specified localized message.
     * @param arg8 the eighth argument required by the specified localized message.
     * @param arg9 the ninth argument required by the specified localized message.
     * @param arg10 the tenth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, int errorId, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9, Object arg10, Collector[] collectors)
    {
        // Ten is the largest argument count either family of constructors accepts. A message
        // needing more arguments has no matching constructor here.
        super(className, errorId, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and an argument.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Collector[] collectors)
    {
        // The key-based overloads mirror the int-based ones from one to ten arguments. Each
        // forwards the key and its arguments unchanged and keeps the collector array by reference.
        super(className, key, arg1);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and two arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Object arg2, Collector[] collectors)
    {
        super(className, key, arg1, arg2);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and three arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Object arg2, Object arg3, Collector[] collectors)
    {
        super(className, key, arg1, arg2, arg3);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and four arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Object arg2, Object arg3, Object arg4, Collector[] collectors)
    {
        // Unlike the int-based four-argument overload, this one forwards arg4 to the superclass.
        super(className, key, arg1, arg2, arg3, arg4);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and five arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Collector[] collectors)
    {
        super(className, key, arg1, arg2, arg3, arg4, arg5);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and six arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Collector[] collectors)
    {
        super(className, key, arg1, arg2, arg3, arg4, arg5, arg6);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and seven arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param arg7 the seventh argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Collector[] collectors)
    {
        super(className, key, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and eight arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param arg7 the seventh argument required by the specified localized message.
     * @param arg8 the eighth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Collector[] collectors)
    {
        super(className, key, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and nine arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param arg7 the seventh argument required by the specified localized message.
     * @param arg8 the eighth argument required by the specified localized message.
     * @param arg9 the ninth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9, Collector[] collectors)
    {
        super(className, key, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
        m_collectors = collectors;
    }

    /**
     * Create a RequiresLoginException with the name of the class where this
     * Exception was thrown, a key that maps to a message, an array of
     * <tt>Collector</tt> objects, and ten arguments.
     *
     * @param className the name of the class where this Exception was thrown.
     * @param key a key to the localized message related to this exception.
     * @param arg1 the first argument required by the specified localized message.
     * @param arg2 the second argument required by the specified localized message.
     * @param arg3 the third argument required by the specified localized message.
     * @param arg4 the fourth argument required by the specified localized message.
     * @param arg5 the fifth argument required by the specified localized message.
     * @param arg6 the sixth argument required by the specified localized message.
     * @param arg7 the seventh argument required by the specified localized message.
     * @param arg8 the eighth argument required by the specified localized message.
     * @param arg9 the ninth argument required by the specified localized message.
     * @param arg10 the tenth argument required by the specified localized message.
     * @param collectors the array of <tt>Collector</tt> objects.
     */
    public RequiresLoginException(String className, String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, Object arg9, Object arg10, Collector[] collectors)
    {
        // Ten arguments is the upper limit for the key-based family as well.
        super(className, key, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10);
        m_collectors = collectors;
    }


    // ==================================================================
    // Public Methods
    // ==================================================================

    /**
     * Return an array of <code>Collector</code> objects to
     * query an application for additional security information.
     *
     * @return an array of <code>Collector</code> objects to
     * query the application for additional security information.
     */
    public Collector[] getCollectors() {
        // Returns the stored array itself, so callers that replace its elements change what this
        // exception holds. The result is null after the protected constructor, or when null was
        // passed in.
        return m_collectors;
    }
}
