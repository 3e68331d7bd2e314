package com.pip.app.session;

/** The camera session that hands a photo to the editor. */
public class SessionConfig {
    /**
     * Starts false; after a quarter-turned photo the editor leaves it true.
     */
    public boolean portrait;
}
