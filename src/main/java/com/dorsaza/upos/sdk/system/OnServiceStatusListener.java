package com.dorsaza.upos.sdk.system;

/**
 * Told the result of a log-in to the POS service: 1 is a failure, any other value a success.
 */
public interface OnServiceStatusListener {
    void onStatus(int status);
}
