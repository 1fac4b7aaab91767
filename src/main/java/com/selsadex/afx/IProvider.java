/*
 * Marker interface for providers, each identified by a named ProviderID subclass.
 */
package com.selsadex.afx;

public interface IProvider
{
	public static abstract class ProviderID
	{
		private String name;
		
		protected ProviderID(String name)
		{
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
	}
}
