/*
 * A growable char buffer with chainable append and add methods, plus insert, replace, search,
 * split and {N} token formatting, backed by a static pool of reusable instances. The content is
 * the first count chars of value. Most mutators lock the instance and call grow or growIf before
 * writing, and because those can swap value for a new array, every writer re-reads value
 * afterwards. GetShared hands out pooled instances and Replace returns them, while finalize
 * returns any instance the pool factory marked as pooled. peek_max keeps the largest count seen by
 * flush, toString and similar reads, and the static dump methods print each pooled instance's
 * capacity and peak.
 */
package com.selsadex.lang;

import com.selsadex.afx.IFactory;
import com.selsadex.util.IDumpable;
import com.selsadex.util.MultiPool;
import com.selsadex.util.QON;

import java.io.PrintStream;
import java.io.Serializable;

public final class CharsBuffer implements Serializable, IDumpable
{


	
	/**
	 * Created on first use by _print_db and reused for every report line. Only that static
	 * synchronized method touches it, so the class lock guards it.
	 */
	private static CharsBuffer _RP;
	 /**
	  * Builds the pool before any GetShared call. The factory sets b_pooled on each instance it
	  * creates, which lets finalize return that instance to the pool later.
	  */
	 static
	{
		MultiPool mp = new MultiPool();
		mp.setFactory( new IFactory()
		{
			public final Class getInstanceClass() {
				return null;
			}		
			public final Object create()	{
				CharsBuffer cb = new CharsBuffer();
				cb.b_pooled = true;
				return cb;	
			}
		});
		mp.initAsync(10,2);
		POOL = mp;
	}
	
	
	/**
	 * Declared after the static block but with no initializer, so the assignment made in the block
	 * stays in place.
	 */
	private static MultiPool POOL;
	
	
	/**
	 *  Reserve temp-shared instance with desired capacity.
	 * @param minCapacity 
	 */
	public static CharsBuffer GetShared(int minCapacity)
	{
		CharsBuffer cb = (CharsBuffer)POOL.get();
		char[] ar =  cb.value;
		// A pooled instance keeps its old array when that array is long enough. A 256-char
		// instance asked for 512 gets a new array, while one asked for 100 keeps its 256 chars.
		// Resetting count hides the old content, but peek_max carries over.
		if ( ar == null || ar.length < minCapacity)
		{
			cb.value = new char[minCapacity];
		}
		cb.count = 0;                
		return cb;
	}
		
	
	public static void Replace( CharsBuffer instance ) {
		POOL.replace( instance );
	}
	
	
	public synchronized static void DumpShared()
	{
		// Prints one report line per entry in the pool snapshot, and a note for null entries.
		Object[] instances = POOL.getPoolSnap();
		if ( instances.length == 0 ) {
			System.out.println("pool is empty...");
			return;
		}
		
		for( int i=0; i< instances.length; ++i ) { 			
			_dump( (CharsBuffer)instances[i] );			
		}
		// Asking for collection and finalization can run finalize on unreachable pooled instances,
		// which puts them back into the pool.
		System.gc();
		System.runFinalization();
	}

	
	private static void _dump( CharsBuffer client )
	{
		if ( client == null ) {
			System.out.println( "client is null.." );
		}
		else
		{
			// A capacity of -1 means value is null, as after terminate or shellToString.
			_print_db( "   Report:[capacity = "
				, client.value == null ? -1 : client.value.length
				,client.peek_max );		
		}
	}
	
	
	
	private static final synchronized void _print_db( String info, int capacity, int peekMax )
	{
		// One static buffer is reused for every report line, so reports take turns on the class
		// lock. flushToString() empties it after each print.
		CharsBuffer cb = _RP;
		if ( cb == null )
			_RP = cb =  new CharsBuffer(256);
		
		cb.append(info).append( 
			QON.toCharArray( capacity ) )
			.append(", peek = ").append( QON.toCharArray( peekMax ) )
			.add( ']' );
		System.out.println( cb.flushToString() );
	}
	
	
	
	
	/**
	 * Backing array, or null after terminate, shellToString or a constructor that allocates
	 * nothing. Chars at count and beyond are stale leftovers.
	 */
	char[] value;
	/**
	 * Number of valid chars, kept between 0 and value.length.
	 */
	int count;
	/**
	 * Largest count recorded so far. It only grows, and only the dump reports read it.
	 */
	int peek_max;
	/**
	 * Set only by the pool factory and cleared by finalize, so an instance goes back to the pool
	 * at most once that way.
	 */
	private boolean b_pooled;
	
	
	
	/**
	 * Leaves value null, so allocate or GetShared must supply an array before any add, because the
	 * add methods read value.length.
	 */
	CharsBuffer(){}
	
	
	
	
	private void updatePeek() {
		if ( count > peek_max ) {
			peek_max = count;
		}		
	}
	
	
	
	public CharsBuffer( int initialCapacity )
	{
		// A zero or negative capacity leaves value null, with the same precondition as the no-arg
		// constructor.
		if ( initialCapacity > 0 ) {
			value = new char[ initialCapacity ];
		}
	}
	
	public CharsBuffer( String contents )
	{
		// Leaves 128 spare chars: "abc" gives capacity 131 and count 3.
		this( contents.length() + 128 );
		add( contents );
	}
	
	
	public CharsBuffer( char[] values, int start, int size)
	{
		// Copies size chars starting at values[start] and keeps 16 spare slots.
		char[] internal_values = new char[ size + 16 ];
		System.arraycopy(values, start, 
				internal_values, 0, size);
		 value = internal_values;
		 count = size;
	}
	

	
	
	
	/**
	 * Returns number of current appended chars.
	 */
	public synchronized int length() {
		 return count;
	}
	
	/**
	 * Returns size of current inner buffer.
	 */
	public synchronized int capacity() {
		// Returns -1 rather than 0 when no array is held.
		return value == null ? -1 : value.length;
	}
	
	/** 
	 * Invalidate instance releasing padded resources.
	 */	
	public synchronized void terminate( boolean dumpReport )
	{
		if (dumpReport) {
			_dump( this );
		}
		// Drops the array entirely, so the instance needs allocate before further appends.
		count = 0;
		value = null;
	}
	

	
	public synchronized void flush() {
		// Keeps the array and its chars and only resets count, after recording the length as a
		// possible new peak.
		int amount = count; 
		count = 0; 
		
		if ( amount > peek_max ) {
			peek_max = amount;
		}		
	}
	
	
	
	public synchronized void seek( int pos, boolean absolutePos )
	{
		// A relative pos is added to count: with count 10, seek(-3, false) gives 7. The limit is
		// the array length, not count, so seeking forward makes stale chars part of the content.
		if ( !absolutePos )
			pos = count + pos;
		
		if ( pos < 0 || pos > value.length )
			throw new ArrayIndexOutOfBoundsException( "pos value is invalid." );
							 
		count = pos;
	}
	
	
	
	 public synchronized void resize( float factor )
	 {
		 if ( factor <= 0 )
			 return;
		 
		 char[] ar = value;
		 // The new length is the truncated product. With length 100, factor 0.5 gives 50 and
		 // factor 1.5 gives 150. A count of 80 is cut to 50 in the first case.
		 int new_size = (int)(ar.length * factor );
		 int eff_count = count < new_size ? count : new_size;
		 char[] t_ar = new char[ new_size ];
		 
		 System.arraycopy( ar, 0, t_ar, 0, eff_count );
		 
		 value = t_ar;
		 count = eff_count;		 
	 }
	 
	 
	
	/**
	 * Allocate buffer with @param initialCapacity size.
	 */
	public synchronized void allocate( int initialCapacity)
	{
		// Discards the content first, so grow sees a null array and allocates exactly
		// initialCapacity.
		count = 0;
		value = null;
		grow( initialCapacity );		
	}
	
	/**
	 * New size is the larger of double the current length and newCapacity. For example, a length
	 * of 10 and a request of 25 gives 25, while a request of 15 gives 20. Doubling that overflows
	 * to a negative value is capped at Integer.MAX_VALUE. The whole old array is copied over, so
	 * a replace that keeps its growing length in a local until the end loses nothing.
	 */
	private void grow( int newCapacity )
	{		
		char[] values = value;
		int add;
		
		if ( values != null )
		{
			add = values.length << 1;
				
			if ( add < 0 )
				add = Integer.MAX_VALUE;
			else if ( newCapacity > add )
				add = newCapacity;
		} 
		else {
			add = newCapacity;
		}
			
		char[] arr = new char[ add ];
		if ( values != null ) {
			System.arraycopy(values, 0, arr, 0, values.length);
		}
		value = arr;		
	}
	
	/**
	 * Returns the array to write into. Callers must use this return value, since grow replaces
	 * value.
	 */
	private char[] growIf( int minCapacity )
	{		
		char[] values = value;
		if ( minCapacity > values.length ) { 
			grow( minCapacity );
			return value;
		}		
		return values;		
	}

	
	/**
	 * Returns char[ offset ] value in specified @param offset.
	 * Throw: ArrayIndexOutOfBoundsException.class in invalid offset.
	 */
	public synchronized char charAt( int offset ) 
	{				
		try {
			// Bounds come from the array length, not count, so offsets from count up to capacity
			// return stale chars.
			return (char) value[ offset ];
		}
		catch( ArrayIndexOutOfBoundsException aex )	{ 
			throw aex; 
		}
	}
	

	public synchronized void setCharAt( int offset, char c ) 
	{				
		try {
			// Like charAt, checks only against the array length and leaves count unchanged.
			value[ offset ] = c;
		}
		catch( ArrayIndexOutOfBoundsException aex )	{
			throw aex;			
		}
	}
	
	
	public synchronized void getChars(int srcBegin, int srcEnd, char dst[], int dstBegin) 
	{
		try
		{
			// Copies srcEnd - srcBegin chars. The range is checked against the array, not count.
			System.arraycopy( value, 
					srcBegin, dst, dstBegin, srcEnd - srcBegin );
		}
		catch( ArrayIndexOutOfBoundsException aex )
		 { throw aex;
		 }		
	}
	
	
	
	/**
	 * Returns the inner char[] instance or a copy of the current content.
	 * @param reserveAsCopy meaning copied than referenced list.
	 */
	public synchronized char[] getValues(boolean reserveAsCopy) 
	{		
		char[] ar;
		if ( reserveAsCopy ) {
			ar = new char[ count ] ;
			System.arraycopy( value, 0, ar, 0, count );
		}
		else {
			// The live backing array is returned. Later growth replaces it, and only its first
			// count chars are content.
			ar = value;
		}
		updatePeek();	
		return ar;
	}
	
	
	
	public synchronized char[] getRange( int start, int end )
	{
		// Clamps the range to the content: with count 5, getRange(-2, 9) copies indices 0 to 4. If
		// start exceeds end, the negative size makes array creation throw.
		if ( start < 0 ) {
			start = 0;
		}
		if ( end > count ) {
			end = count;
		}
						
		int size = end - start;
		char[] ndc = new char[ size ];
		System.arraycopy( value, start, ndc, 0, size );
		return ndc;
	}
	
	
	
	public CharsBuffer append( Object value )
	{
		 // A null value is added as the four chars "null".
		 add( value == null ? "null" : value.toString() );
		 return this;
		 
	}
	
	

	public void add( Object value )
	{
		 add( value == null ? "null" : value.toString() );		 		
	}
	
	

	public void addLine( Object value )
	{
		addLine( value == null ? "null" : value.toString() );
	}
	
	
	public CharsBuffer appendLine( Object value )
	{
		return appendLine( value == null ? "null" : value.toString() );		 
	}
	
		
	public CharsBuffer append( String value )
	{
		add( value ); 
		return this; 		
	}
	
	
	public CharsBuffer append( String value, int offset, int len )
	{
		add( value, offset, len ); 
		return this; 		
	}
	


	public void add( String value )
	{
		if ( value == null ) {
			value = "null";
		} 
		// Delegates with a count of value.length(), so the whole string is appended.
		add( value, 0, value.length() );		
	}
	

	public synchronized void add( String value, int offset, int length )
	{
		// The third argument is a count, as in the char[] overload: ("abcdef", 2, 3) copies "cde".
		int slen = length;
		int anchor = count;
		int eff_size = anchor + slen;
			
		 // grow 
		char[] lvalue = growIf( eff_size );
		// Writes into lvalue, which may be a freshly grown array, at the old end of the content.
		value.getChars( offset, offset + slen, lvalue, anchor );
		count = eff_size;
	}
	
	
	public synchronized void addLine( String value )
	{
		int slen = value.length();
		int anchor = count;
		// Reserves one extra slot for the newline. With count 4, "ab" goes to indices 4 and 5,
		// '\n' to 6, and count becomes 7.
		int eff_size = anchor + slen + 1;
		
		char[] ca = growIf( eff_size );
		value.getChars( 0, slen, ca, anchor );
		count = eff_size;
		ca[ eff_size - 1 ] = '\n';
	}
	
	
	public CharsBuffer appendLine( String value ) {
		
		addLine( value ); 
		return this;		 
	}
	
	
	public void addLine( char[] value  )  {
		add( value, 0, value.length );
		add('\n');
	}
	
	public CharsBuffer appendLine( char[] value ) {
		add( value, 0, value.length );
		return this.append('\n');
	}
	
	
	public CharsBuffer append( char[] value, int offset, int length )
	{
		add( value, offset, length );
		return this;
	}
	
	
	public void add( char[] value  )  {
		 add( value, 0, value.length );
	}
	

	public synchronized void add( char[] value, int offset, int length )	
	{
		char[] lvalue = this.value;		
		int anchor = count;
		int eff_size = anchor + length;
		
		// Grows only when the new end passes capacity, and grow copies the old chars first.
		if ( eff_size > lvalue.length ) {
			grow( eff_size );
			lvalue = this.value;
		}
		
		System.arraycopy( value, offset, lvalue, anchor, length );
		count = eff_size;		
	}

	
	
	public CharsBuffer append( char[] value ) {
		add( value, 0, value.length );
		return this;
	}
	
	public CharsBuffer append( char value ) {
		add( value );
		return this;
	}
	
	
	public synchronized void add( char value )	 {	
		// aux is the new count, and the char lands at the old count.
		int aux = count + 1;
			
		if ( aux > this.value.length )
			grow( aux );
		
		this.value[aux - 1] = value;				
		count = aux;
	}
	
	public synchronized void addLine( char value )	 {	
		// Writes the char and then '\n', growing count by 2.
		int aux = count + 2;
			
		if ( aux > this.value.length )
			grow( aux );
		
		this.value[aux - 2] = value;
		this.value[aux - 1] = '\n';
		count = aux;
	}
	
	public CharsBuffer appendLine( char value ) {
		addLine( value );
		return this;
	}
	
	
	public void add(final int value )
	{
		// Goes through the char[] path with the chars QON.toCharArray returns.
		add( QON.toCharArray( value ) );	
	}
	
	
	
	public CharsBuffer append( final int value )
	{
		add( QON.toCharArray( value ) );
		return this;		
	} 
	
	
	public CharsBuffer append( long value )
	{
		// Long, float and double values go through their standard toString forms.
		add( Long.toString( value ) );
		return this;		
	} 
	
	

	public CharsBuffer appendLine( long value )
	{
		return appendLine( Long.toString( value ) );
	} 
	
	
	public CharsBuffer append( float value ){
		add( Float.toString( value ) );
		return this;
	}
	
	

	public CharsBuffer appendLine( float value ){
		return appendLine( Float.toString( value ) );
	}
	
	
	public CharsBuffer append( double value ){
		add( Double.toString( value ) );
		return this;
	}
	
	public CharsBuffer appendLine( double value ){
		return appendLine( Double.toString( value ) );
	}
	
	
	public CharsBuffer append(boolean value )
	{
		// Appends the char[] CharUtility.ToBoolChars returns for the flag.
		return append( CharUtility.ToBoolChars( value ) );	
	}
	

	public CharsBuffer appendLine(boolean value )
	{
		return appendLine( CharUtility.ToBoolChars( value ) );	
	}
	

	
	/**
	 * Replace charSeq from @param start offset to @param end offset with
	 * specified @param value argument. 
	 */
	public synchronized void replace( int start, int end, String value ) 
	{
		// check 
		int size = count;
		// end is clamped to count and start must not exceed it. With count 10, replace(2, 5, "xy")
		// gives 10 + 2 - 3 = 9 chars.
		if ( end > size ) {
			end = size;
		}
		
		if ( start > end ) {
			throw new ArrayIndexOutOfBoundsException();
		}
				
		// prepare 
		int len = value.length();
		int avail = size + len - ( end - start );

		if ( avail > this.value.length  ) {
			grow( avail );
		}
		
		char[] chars = this.value;		
		// Moves the tail to just after the new text before writing that text. In the example,
		// chars 5 to 9 move to 4 to 8, then "xy" fills indices 2 and 3.
		System.arraycopy(chars, end, chars, start+len, size-end);
		value.getChars( 0, len, chars, start );
		count = avail;
	}
	
		
	
	
	public synchronized void replace( int start, int end, char[] value ) 
	{
		// check 
		if ( value == null  ||  value.length == 0 )
			return;
		
		int size = count;
		
		if ( end > size )
			end = size;
		
		if ( start > end )
			throw new ArrayIndexOutOfBoundsException();
				
		// prepare 
		int len = value.length;
		int aux = size + len - ( end - start );

		// grow
		if ( aux > this.value.length  )
		{
			grow( aux );
		}
		
		char[] chars = this.value;
		
		// replace 
		System.arraycopy( chars, end, chars, start+len, size-end );		
		int i = 0;
		// The do-while needs at least one char, which the early return guarantees.
		do { chars[ start++ ] = value[ i++ ];  } 
		while (i < len);
		
		count = aux;
	}	
	
	
	
	public synchronized void replace( char oldChar, char newChar )
	{
		if ( oldChar == newChar )
			return;
				
		// Works in place from the end, and the length never changes.
		char[] chars = value;
		int i = count;
		while( i-- > 0 )
		{
			if ( chars[ i ] == oldChar )
				chars[ i ] = newChar;			
		}		
	}
	
	
	public void replaceSync( char oldChar, char[] newArrayChars )
	{
		// Runs the replace under the monitor, and notifyAll wakes every thread waiting on this
		// instance.
		synchronized(this) {
			replace(oldChar, newArrayChars);
			notifyAll();
		}
	}

	public void replace( char oldChar, char[] newArrayChars )
	{
		char[] chars = value;		
		int nlen = newArrayChars.length;
		int delta = nlen;
		int size = count;
		int i = 0;
		
		while ( i < size )
		{
			if ( chars[ i ] == oldChar )
			{				
				// Each oldChar becomes the whole array: replacing '.' with "::" turns "a.b" into
				// "a::b" and size 3 into 4.
				int src = i + 1;
				int newSize = size + delta - 1;
									
				if ( newSize > chars.length )
					grow( newSize );
				
				// Re-read after a possible grow, since grow replaces value.
				chars = value;							
				System.arraycopy( chars, src, chars, i + delta, size - src );
				System.arraycopy( newArrayChars, 0, chars, i, nlen );				
				// Skips past the inserted chars so they are not scanned again. With an empty array
				// the match is deleted and i stays put, so the char shifted into i is checked
				// next.
				i += delta;
				size = newSize;				
			}
			else {
				++i;
			}
		}
		
		count = size;
	}
	
	

	public void replaceSync( String oldStr, String newStr )
	{
		synchronized(this)
		{
			replace(oldStr.toCharArray(), newStr.toCharArray());
			// notify wakes only one thread waiting on this instance.
			notify();
		}
	}
	
	
	
	
	
	public void replace( String oldStr, String newStr )
	{
		replace( oldStr.toCharArray(), newStr.toCharArray() );
	}
	
	
	
	
	public void replace( char[] oldString, char[] newString )
	{
		// oldString needs at least one char, since its first char is read here.
		final char 
			 first = oldString[ 0 ];
		char[] chars = value
			, newAr = newString;
		
		final int
             old_Size 	= oldString.length
			,new_Size 	= newAr.length
			,unsafe     = old_Size - 1
			,new_dSize 	= new_Size - old_Size;
		
	    int current_size = count;		 
		// limit stops the scan where a full match could no longer fit before count.
		int i=0
		  , limit = current_size - unsafe;
		

		_next:		
		while ( i < limit )
		{
		  // i has moved past the first-char candidate. On a mismatch further on, the scan resumes
		  // just after that candidate.
		  if ( chars[i++] != first )
			continue;
		  
		  
		  	  int src = i;
		  	  int j = 1;
 		  			  				  		
			  while ( j < old_Size )
			  {
					if ( chars[ src++ ] != oldString[ j++ ] )
						continue _next;
			  }		  		  
								
			      // The count after this one replacement. new_dSize is negative when the new text
			      // is shorter.
			      int sized  = current_size + new_dSize;				
              	  if ( sized >	chars.length ) {
  					  grow( sized );
					  chars = value;
              	  }
								  
				  // back to the match start
				  --i;
				  // The tail from the match end moves to just after the new text. Replacing "X"
				  // with "YY" in "aXbXc" takes size 5 to 6 and then 7.
				  System.arraycopy( chars, src, chars, i + new_Size, current_size - src );
				  System.arraycopy( newAr, 0, chars, i, new_Size );		  					
				  
				  // Skipping the inserted text keeps a replacement that contains the old text from
				  // matching again. limit is then recomputed for the new size.
				  i += new_Size;
			      current_size = sized;
			      limit = current_size - unsafe;
				  
			}

	 count = current_size;		
	}
	
	
	
	public synchronized void repeatChar( char c, int count)
	{ 
		if ( count <= 0 )
			return;
		
		// The parameter count shadows the field, so the field is read through this.count.
		int size = this.count;
		int avail = size + count;
		
		// grow
		if ( avail > value.length )
			grow( avail );			
		
		char[] v = value;
		while( count-- > 0)
			v[ size++ ] = c;
		
		this.count = size;
	}
		
	
	
	public synchronized CharsBuffer insert(int offset, String value )
	{
		if ( value == null )
			value = "null"; 
		
		// offset must lie in 0 to count. The tail moves right by the string length before the
		// string is written. With count 5, insert(2, "xy") moves chars 2 to 4 into 4 to 6.
		int l_eff = count;
		int s_len = value.length();
		
		int new_size = l_eff + s_len;
		
		if ( new_size > this.value.length )
		{
			grow( new_size );
		}		
		
		System.arraycopy( this.value, offset, 
				this.value, offset + s_len, l_eff - offset );
		
		
		value.getChars( 0, s_len, this.value, offset );
		count = new_size;
		
		return this;
	}
	
	
	
	public synchronized CharsBuffer insert(int offset, char c )
	{
		int l_eff = count;
		
		int new_size = l_eff + 1;
		
		if ( new_size > value.length )
		{
			grow( new_size );
		}		
		
		// Reads value only after grow, so the copy uses the grown array.
		System.arraycopy( value,offset, 
				value, offset + 1, l_eff - offset );
		
		value[ offset ] = c;
		count = new_size;
		
		return this;
	}
	
	
	
	public synchronized CharsBuffer insert( int offset, char[] value 
			,int vlen_offset, int vlen )
	{
		int l_anchor = count;
		
		int new_size = l_anchor + vlen;
		
		if ( new_size > this.value.length )
		{
			grow( new_size );
		}		
		
		System.arraycopy( this.value, offset, 
				this.value, offset + vlen, l_anchor - offset );
		
		// Copies vlen chars from value[vlen_offset] into the gap the shift opened.
		System.arraycopy( value, vlen_offset, this.value, offset, vlen );
		count = new_size;		
		return this;
	}
	
	
	
	

	/**
	 * Truncate buffer to @param index offset and append @param o, either as
	 * char[] or through invoking its toString() method.
	 */
	public synchronized CharsBuffer appendFrom( int index, Object o )
	{
		// A null o leaves the buffer untouched, and no truncation happens.
		if ( o == null ) 
			return this;
		
		if ( index < 0 ) 
			index = 0;
		
		int size = count; 
		if ( index > size ) 
			index = size;
		
		// index is clamped to 0 through count. With count 8, appendFrom(3, "ab") keeps 3 chars and
		// ends with count 5.
		count = index;
				
		if ( o instanceof char[] )
		{
			char[] ca = (char[])o;
				add( ca, 0, ca.length );
		}
		else
			{
			  String str = o.toString();
			    add( str, 0, str.length()  );
			}
		
		return this;
	}
		
	
	
	/**
	 * Returns String array separated of this buffer content
	 * based on specified @param token value.
	 * @return if no token found buffer content value will be returned in single array entry.
	 */
	public String[] splitByChar( char token )
	
	{
		final char[]
					 chars = value;
		final int
			   size        = count
			  ,token_count = CharUtility.CountChar(chars, token, 0, size );
		String[] result;
		
		// token_count comes from CharUtility.CountChar over the first count chars. The loop relies
		// on it to stop at the last separator, so it needs no bounds check of its own.
		if ( token_count > 0 )
		{
			result = new String[ token_count + 1 ];
			
			int i 			= 0
			  , old_anchor  = 0
			  , index       = 0;
			
			while(true)
			{
				if ( chars[ i ] == token )
				{
					result[ index ] = new String(chars, old_anchor, i - old_anchor );
					old_anchor = ++i;
					if ( ++index >= token_count )
					{
						// Everything after the last separator becomes the final entry: "a,b,,c"
						// split on ',' gives "a", "b", "" and "c".
						result[ index ] = new String(chars, old_anchor, size - old_anchor);
	 					return result;
					}
					continue;
				}
				++i;
			}
		}
		else
			result = new String[]{ toString() };
		
			return result;
	}
	
	
	
	
	/**
	 * Format character array by casting {N} tokens with corresponding 
	 * args array entry during its <b>tostring()</b> recall.
	 * @param args objects must support <b>toString()</b> recall.
	 */
	public void format( Object[] args, int length )
	{
		if ( args == null ) 
				return;
			
		 // The token starts as "{0}". Each arg replaces every occurrence of the current token, and
		 // only then does the token advance, so arg k fills {k}.
		 char[] cached = "{ }".toCharArray();
		 cached[ 1 ] = '0';		
		 int linker = 0;						 
		 boolean recompute = true;
		 Object object = null;
		 char[]	object_ca = null;
		 
		
		synchronized (this)
		{
			while( linker < length )
			{
				object = args[ linker++ ];
				
				if ( object instanceof String )
					((String)object).toCharArray();
				
				if ( object instanceof char[] )
				{
					object_ca = (char[])object;
				}
				else if ( object instanceof Character )
				{
					// Character args are written wrapped in single quotes, and null args as the
					// fixed marker text.
					object_ca = new char[] {'\'', (Character)object, '\'' };
				}
				else
				{
					if ( object == null )
						object_ca = "!format<arg null>".toCharArray();
					else
						object_ca = object.toString().toCharArray();
				}
		
				replace( cached, object_ca );	 
				
				// Past index 9 the token becomes four chars, such as "{10}", built from the first
				// two chars QON.toCharArray returns.
				if (linker > 9)
				{
					if  ( recompute ) {
						recompute = false;
						cached = "{  }".toCharArray();
					}					
					char[] extra = QON.toCharArray( linker );					
					cached[ 1 ] = extra[0];
					cached[ 2 ] = extra[1];
				}
				else
					cached[ 1 ] = (char)(48 + linker);
			}
		}				
	}
		
	/**
	 * Append @param text to this buffer in synchronized block 
	 * then lookup through it to format this buffer <b>{...}</b> tokens by corresponding 
	 * @param args array entry objects invoking their <b>toString()</b> method.
	 */
	public void formatBy( final String text,  Object[] args  )
	{
		synchronized ( this )
		{
			// The text is appended even when args is null or empty. The nested format call enters
			// the same monitor again, which Java locks allow.
			this.add( text );
			
			if ( args == null ||  args.length == 0 ) 
				return;
			
			format( args, args.length );
		}			
	}

	
	
	
	/**
	 * Return first indexOf @param value presence.
	 */
	public int indexOf(final char value )
	{
		return indexOf( value, 0 );
	}
	
	
	
	/**
	 * Return first indexOf @param value presence from @param start index.
	 */
	public synchronized int indexOf(final char value, int from )
	{
		char[] intern_value = this.value;
		int internal_count = count;
		
		// A negative from is treated as 0, and a from past count returns -1.
		if ( from < 0 )
			from = 0;
		else if ( from > internal_count )
			return -1;
				
		while ( from < internal_count ) {
			if ( intern_value[ from ] == value ) {					
				return from;
			}
			++from;
		}		
		return -1;		
	}

	
	
	/**
	 * Returns first indexOf @param value presence.
	 */
	public int indexOf(String value ) {
		return indexOf( value, 0 );
	}
	
	
	
	public synchronized int indexOf(String search_value, int start_index ) {
		// A match that ends past count lies in stale capacity, and no earlier one exists.
		int i = CharUtility.IndexOf( search_value.toCharArray(), value, start_index );
		return i + search_value.length() > count ? -1 : i;
	}
	
	
	
	/**
	 * Returns last indexOf @param value presence.
	 */
	public int lastIndexOf(final char value ) {
		// Starting at count makes the scan cover count - 1 down to 0.
		return lastIndexOf( value, count );
	}
	

	
	public synchronized int lastIndexOf(final char value, int s_anchor ) 
	{
		char[] intern_value = this.value;
		
		// s_anchor is exclusive: in "abca", lastIndexOf('a', 3) returns 0.
		if ( s_anchor > count )
			s_anchor = count;
		else if ( s_anchor < 0 )
			return -1;
		
		while ( s_anchor-- > 0 ) 
		{
			if ( intern_value[ s_anchor ] == value ) {						 
				return s_anchor;
			}
		}				 
		return -1;
	}
	

	
	public String substring( int from ) {
		return substring(from, count);
	}

	
	
	public synchronized String substring( int from, int to ) 
	{
		try {
			// Bounds are checked against the array, not count.
			return new String( value, from, to - from );
		}
		catch( ArrayIndexOutOfBoundsException aex ) {
			throw aex; 
		}
	}
	

	
	public String toString()
	{
		char[] tcs = value;
		// A buffer with no array reads as empty text.
		if ( tcs == null )
			return "";
		
		int eff_len = count;
		String tmp = new String( tcs, 0, eff_len );
		if ( eff_len > peek_max ) {
			peek_max = eff_len;
		}		
		return tmp;		
	}

	
	
	/**
	 * Return string and flush this buffer.
	 */
	public String flushToString()
	{
		char[] tcs = value;
		
		if ( tcs == null )	// old terminated instance
			return "";
		
		// trunk string
		int eff_len = count;
		// Copies the content before resetting count. The array is kept for reuse.
		String s = new String( tcs, 0, eff_len);
		
		// peek and flush operation
		count = 0;		
		if ( eff_len > peek_max ) {
			peek_max = eff_len;
		}		
		return s;
	}
	
	

	public String shellToString() 
	{
		char[] tcs = value;
		
		if ( tcs == null )	// old terminated instance
			return "";
		
		// Gives up the array, so the buffer needs allocate before any further append.
		updatePeek();
		String s = new String( tcs, 0, count);
		// drop the buffer reference
		value = null;
		count = 0;
		return s;
	}

	
	
	
	public void dumpTo( PrintStream out )
	{
		if ( out == null ) {
			return; 
		}
		// Borrows a pooled buffer for the output and returns it through Replace once printing is
		// done.
		CharsBuffer clb =  CharsBuffer.GetShared(512);
				
		clb.append( "\nCharsBuffer dump\n{\n\tchar value[] :{0}\n"
		+ "\tint count    :{1}\n\tint peek_max :{2}\n}\n" );
		
		// value is passed as a char[], so format inserts the whole backing array, stale chars
		// included. A null array prints the null-arg marker.
		Object[] args = { value
		,QON.toCharArray( count ), QON.toCharArray( peek_max ) };	
		
		clb.format( args, 3 );
		out.println( clb.flushToString() );
		
		CharsBuffer.Replace(clb);
	}

	
	
	@Override
	protected synchronized void finalize() throws Throwable {
		// When the collector finalizes a pooled instance, it goes back into the pool and becomes
		// reachable again. Clearing the flag means that happens only once.
		if ( b_pooled  ) {			
			POOL.replace(this);
			b_pooled = false;
		}
	}
	
	
	
	
	
}
