package com.hp.mwlabs.security;

import com.hp.mw.security.Group;

import java.io.Serializable;

/**
 * The class that contains the BasicGroup information
 *
 */
public class BasicGroup implements Group, Serializable {

    /**
     * Protected constructor for the BasicGroup
     */
    protected BasicGroup() {
        m_name = null;
    }

    // the name of the group
    String m_name = null;

    /** Creates new BasicGroup */
    public BasicGroup(String name) {
        m_name = name;
    }

    /** Retrieves a name for this <code>Principal</code> object.
     * @return - the name for this <code>Principal</code>
     */
    public String getName() {
        return m_name;
    }

    /**
     * @param another - another object to compare to
     * @return whether two Groups are equal or not
     */
    public boolean equals(Object another)
    {
        Object test = null;
        if(another instanceof Group) {
            Group testGroup = (Group)another;
            // A group with a null name equals nothing, not even itself. Two groups match only when
            // both names are set and equal.
            if ((testGroup != null) && (getName() != null) &&
                    (testGroup.getName() != null))
                test = testGroup.getName();
            else
                return false;

            return getName().equals(test);
        }

        // A non-Group argument leaves test null, so Object.equals compares this to null and the
        // result is false.
        return super.equals(test);
    }

    /**
     * @return the hash code of the name, so that equal groups hash alike
     */
    public int hashCode() {
        return (m_name == null) ? 0 : m_name.hashCode();
    }

    /**
     * @return whether this Group implies a parameter Group or not
     * @param another - a Group to compare to
     */
    public boolean implies(Group another) {
        // Implication is plain name equality. Groups form no hierarchy here.
        return equals(another);
    }

    /** A String describing this class;
     * @return - the description in the form -  BasicGroup: <group_name>
     */
    public String toString() {
        return "BasicGroup: " + m_name;
    }

}
