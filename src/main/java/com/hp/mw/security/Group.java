package com.hp.mw.security;

import java.security.Principal;

/**
 * A named group of users. A user's groups are added to its Subject as principals.
 */
public interface Group extends Principal {
}
