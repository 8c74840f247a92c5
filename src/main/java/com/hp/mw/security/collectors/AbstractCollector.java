package com.hp.mw.security.collectors;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.Serializable;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

/**
 * This class is an abstract implementation of the <code>Collector</code> interface.
 * It implements many of the <code>Collector</code> interface methods, and
 * provides static helper methods for converting between <code>Callback</code>
 * and <code>Collector</code> objects.
 */
public abstract class AbstractCollector
    implements Serializable, Collector
{
    // ==================================================================
    // Public Constants
    // ==================================================================

    public static final String CLASS = AbstractCollector.class.getName();

    // ==================================================================
    // Private Constants
    // ==================================================================

    private static final int UNSUPPORTED_CALLBACK = 1;


    // ==================================================================
    // Protected Data Members
    // ==================================================================

    protected String m_prompt = "";
    /**
     * m_prompt starts as the empty String, while m_default, m_value and m_option start as null.
     * Subclasses may overwrite any of them after calling this constructor.
     */
    protected Object m_default;
    protected Object m_value = null;
    protected Object m_option;


    // ==================================================================
    // Constructors
    // ==================================================================

    /**
     * Create AbstractCollector objects.
     * 
     * The prompt is initialized to the empty String; the default
     * value and the option are initialized to null.
     */
    public AbstractCollector() {
        m_default = null;
        m_option = null;
    }


    // ==================================================================
    // Public Methods
    // ==================================================================

    /**
     * Retrieve the specific sub-prompt that a <code>Collector</code>
     * should use to request security information from a user.
     *
     * For example, if the user is being asked for a userid and password
     * combination, the prompt for the userid <code>Collector</code>
     * might be "Userid:", and the prompt for the password
     * <code>Collector</code> might be "Password:"
     *
     * If the implementation does not support a sub-prompt for individual
     * <code>Collector</code>s, this method should return the empty String,
     * <code>""</code>.
     *
     * @return the specific sub-prompt that a <code>Collector</code>
     * should use to request security information from a user.
     */
    public String getPrompt() {
        return m_prompt;
    }

    /**
     * Return the default value to use as security information.
     *
     * If the implementation does not support a default value
     * for individual <code>Collector</code>s,
     * this method should return <code>null</code>.
     *
     * @return the default value to use as security
     * information.
     */
    public Object getDefault() {
        return m_default;
    }

    /**
     * Set the security information previously requested by this
     * <code>Collector</code>.
     * 
     * This method stores the security information
     * for internal access by other <code>Collector</code>
     * implementations, so that certain <code>Collector</code>s
     * may base their security information on other previously
     * collected security information.
     *
     * @param value the security information from the user.
     */
    public void setValue(Object value) {
        // Keeps the reference as given, with no copy. A mutable value such as a char array stays
        // shared with whoever passed it in.
        m_value = value;
    }

    /**
     * Retrieve the security information previously collected
     * from this <code>Collector</code>.
     *
     * This method does not collect security information from
     * the user.
     *        
     * This method only retrieves information previously stored
     * from the <code>setValue</code> method.
     *
     * @return the security information from the user, represented
     * as an Object.
     */
    public Object getValue() {
        return m_value;
    }

    /**
     * Sets the implementation specific data stored in this object.
     */
	public void setOption(Object option) {
		m_option = option;
	}

    /**
     * Retrieves the implementation specific data stored in this object.
     */
	public Object getOption() {
		return m_option;
    }

    /**
     * Retrieve a JAAS <code>Callback</code> object for this
     * <code>Collector</code>.
     * 
     * The <code>Callback</code> object stores any security information
     * collected from the user.
     * 
     * The <code>Collector</code> object itself does not collect
     * the security information from the user.
     *        
     * @return a <code>Callback</code> object that this <code>Collector</code>
     * represents.
     */
    public abstract Callback getCallback();


    // ==================================================================
    // Public Static Methods
    // ==================================================================

    /**
     * Instantiate a <code>Collector</code> from
     * a <code>Callback</code> object.
     *
     * @param callback the <code>Callback</code> object from which to
     * instantiate a <code>Collector</code>.
     *
     * @return a <code>Collector</code> represented by the
     * input <code>Callback</code> object.
     */
    public static Collector createCollector(Callback callback) {

        // Only NameCallback and PasswordCallback are supported, tested in that order. A class that
        // extends both checks is treated as a NameCallback.
        if (callback instanceof NameCallback) {
            return new NameCollector((NameCallback)callback);
        } else if (callback instanceof PasswordCallback) {
            return new PasswordCollector((PasswordCallback)callback);
        }
        // A null callback fails both instanceof tests and reaches callback.getClass(), so it
        // throws NullPointerException instead of this exception. UNSUPPORTED_CALLBACK selects the
        // message, and the callback's class name is its argument.
        throw new LocalizedIllegalArgumentException(CLASS, UNSUPPORTED_CALLBACK, callback.getClass().getName());
    }

    /**
     * Instantiate an array <code>Collector</code> from
     * an array of <code>Callback</code> objects.
     *
     * @param callbacks array of the <code>Callback</code> objects
     * from which to instantiate an array of <code>Collector</code> objects
     *
     * @return an array of <code>Collector</code> objects represented by the
     * input array of <code>Callback</code> objects. 
     */
    public static Collector[] createCollectors(Callback callbacks[]) {
        Collector collectors[];

        // A null array yields an empty collector array rather than null. A null element inside the
        // array still reaches createCollector and throws.
        if (callbacks == null) {
            collectors = new Collector[0];
        } else {
            collectors = new Collector[callbacks.length];
        }

        // Index i of the result always corresponds to callbacks[i]. One unsupported element aborts
        // the whole conversion, and no partial array is returned.
        for (int i=0; i < collectors.length; i++) {
            collectors[i] = createCollector(callbacks[i]);
        }
        return collectors;
    }

    /**
     * Retrieve an array of <code>Callback</code> objects
     * from an array of <code>Collector</code>objects.
     *
     * @param collectors the <code>Collector</code> objects
     * from which to instantiate the <code>Callback</code>
     * objects.
     *
     * @return an array of <code>Callback</code> objects represented by the
     * input array of <code>Collector</code> objects.
     */
    public static Callback[] createCallbacks(Collector collectors[]) {
        Callback callbacks[];

        // A null array yields an empty callback array. A null element inside it throws
        // NullPointerException when getCallback is called on it.
        if (collectors == null) {
            callbacks = new Callback[0];
        } else {
            callbacks = new Callback[collectors.length];
        }

        for (int i=0; i < callbacks.length; i++) {
            // Order is kept, so callbacks[i] comes from collectors[i]. Collector objects and
            // callback handlers can therefore be matched up by index.
            callbacks[i] = collectors[i].getCallback();
        }
        return callbacks;
    }
}
