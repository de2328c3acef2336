/*
 * Callback interface through which a caller hands back a single boolean result.
 */
package com.drameren.kvcfin.kvcfinancial;

public interface WSCallerVersionListener {
    void onGetResponse(boolean value);

}
