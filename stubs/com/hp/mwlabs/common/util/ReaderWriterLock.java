/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mwlabs.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A lock that many owners may hold for reading (mode 1) or one owner for writing (mode -1).
 * An owner that holds it may acquire it again, also from reading to writing once it is the only
 * holder; each acquire is matched by a release. A release by an owner that holds nothing does
 * nothing. A waiting acquire is woken when holders release.
 */
public class ReaderWriterLock {

    private final Map<Object, Integer> m_holds = new HashMap<>();
    private Object m_writer = null;

    public synchronized void acquire(Object owner, int mode) {
        boolean interrupted = false;
        while (!canAcquire(owner, mode)) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        m_holds.merge(owner, 1, Integer::sum);
        if (mode < 0) {
            m_writer = owner;
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    private boolean canAcquire(Object owner, int mode) {
        if (mode < 0) {
            return m_holds.isEmpty() || (m_holds.size() == 1 && m_holds.containsKey(owner));
        }
        return m_writer == null || m_writer == owner;
    }

    public synchronized void release(Object owner) {
        Integer holds = m_holds.get(owner);
        if (holds == null) {
            return;
        }
        if (holds > 1) {
            m_holds.put(owner, holds - 1);
            return;
        }
        m_holds.remove(owner);
        if (m_writer == owner) {
            m_writer = null;
        }
        notifyAll();
    }
}
