package com.hp.mw.security;

/**
 * A named role, mapped to users and groups.
 */
public interface Role {

    String getName();
}
