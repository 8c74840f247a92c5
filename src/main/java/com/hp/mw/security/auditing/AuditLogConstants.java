package com.hp.mw.security.auditing;

/**
 * Marks the classes that write audit lines.
 */
public interface AuditLogConstants {
}
