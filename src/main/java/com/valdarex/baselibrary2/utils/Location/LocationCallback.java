/*
 * Receives the LocationBean built from a single location fix.
 */
package com.valdarex.baselibrary2.utils.Location;

public interface LocationCallback {
    void getLocationCallback(LocationBean location);
}
