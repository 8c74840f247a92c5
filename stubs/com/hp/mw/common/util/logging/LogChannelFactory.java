/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.util.logging;

public class LogChannelFactory {

    public static LogChannel getChannel(String name) {
        return new LogChannel(name);
    }
}
