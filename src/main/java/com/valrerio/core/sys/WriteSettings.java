/*
 * Mutable output options for writing: the character set, which is UTF-8 unless changed, and
 * whether the XML header line is omitted.
 */
package com.valrerio.core.sys;

import com.google.common.base.Charsets;

import java.nio.charset.Charset;

/**
 * 写入设置
 *
 */
public final class WriteSettings {

    private Charset charSet = Charsets.UTF_8;

    /**
     * 忽略默认的标题信息
     * <br/>默认情况下，在XML输出时会输出&lt;?xml version="1.0" encoding="UTF-8"?&gt;<br/>
     * 如果设置了该标志，则不会输出该信息
     */
    private boolean omitHead;


    public final Charset getCharSet() {
        return charSet;
    }

    public static WriteSettings create() {
        return new WriteSettings();
    }


    public final boolean isOmitHead() {
        return omitHead;
    }

    public final void setOmitHead(boolean omitHead) {
        this.omitHead = omitHead;
    }

    public final void setCharSet(Charset charSet) {
        DataNewDebug.assertArgumentNull(charSet, "charSet", this);
        this.charSet = charSet;
    }

    /**
     * An unknown or illegal name makes Charset.forName throw; the finally block then leaves the
     * current charset unchanged, and the exception still reaches the caller.
     */
    public final void setCharSetName(String name) {
        Charset set = null;
        try {
            set = Charset.forName(name);
        } finally {
            if(set != null) this.setCharSet(set);
        }
    }

    /**
     * These are shared instances, so calling a setter on one changes the settings seen by every
     * user of it.
     */
    public static final WriteSettings DEFAULT = new WriteSettings();

    public static final WriteSettings WRITE_XML = new WriteSettings();
}
