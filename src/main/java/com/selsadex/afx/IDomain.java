/*
 * Contract for a domain that holds an IApplication, hands out providers by ProviderID, and is
 * initialized and finalized.
 */
package com.selsadex.afx;

public interface IDomain
{
	public abstract IProvider getProvider(IProvider.ProviderID providerID);
	
	public abstract IApplication getApplication();
	
	public abstract void finalizeDomain();
	
	public abstract boolean initializeDomain();
}
