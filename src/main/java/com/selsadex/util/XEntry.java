/*
 * Map entry holding a cached hash and a next link for chaining; clone copies the whole chain
 * recursively, and release(true) releases each entry down the chain.
 */
package com.selsadex.util;

final
class XEntry extends MapEntry implements Cloneable {
	int hash ;

	XEntry next ;

	XEntry( ) {
		super() ;
	}
	XEntry( Object k, Object v ) {
		super(k,v) ;
	}

	public void release(boolean clearNext) {
		super.release();
		if( clearNext && this.next != null ) {
			this.next.release(clearNext);
		}
		this.next = null;
	}


	protected Object clone() {
		XEntry p = new XEntry( ) ;
		p.hash = this.hash ;
		p.k = this.k ;
		p.v = this.v ;

		if( this.next != null ) {
			p.next = (XEntry)this.next.clone() ;
		}

		return p ;
	}

}
