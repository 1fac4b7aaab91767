/*
 * Provider that answers a yes-or-no query about an object and an int code.
 */
package com.selsadex.afx;

public interface IUniversalProvider extends IProvider
{
	public abstract boolean ask(Object which, int info);
}
