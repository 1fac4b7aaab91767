/*
 * Enumeration that can restart and can also return MapEntry objects.
 */
package com.selsadex.util;

import java.util.Enumeration;

public interface IEnumEx extends Enumeration {

    void reset();

    boolean hasMoreEntries();

    MapEntry nextEntry();

}
