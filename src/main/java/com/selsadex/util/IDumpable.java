/*
 * Contract for writing output to a PrintStream the caller passes in.
 */
package com.selsadex.util;

import java.io.PrintStream;

public interface IDumpable {

    public void dumpTo(PrintStream outs);

}
