/*
 * Pools objects produced by an IFactory so they can be reused. Default keeps them as a stack in an
 * array, with pk_index as the count of slots in use. get takes from the top and falls back to
 * factory.create when nothing is stored. replace pushes an object back until capacity is reached.
 * setFactory must come before initAsync, and before setCapacity on a pool that is not initialized,
 * since both then call create.
 */
package com.selsadex.afx;

public interface IPool
{
	public static final int NORMAL = 0;
	public static final int OVER = 1;
	
	public abstract void setFactory(IFactory factory);
	
	public abstract Object get();
	
	public abstract Object[] getPoolSnap();
	
	public abstract int size();
	
	public abstract int replace(Object obj);
	
	public abstract void setCapacity(int capacity);
	
	public abstract void initAsync(int size, int param);
	
	public static class Default implements IPool
	{
		public static final int DEFAULT_SIZE = 30;
		public static boolean DEBUG = false;
		
		protected Object[] pools;
		protected IFactory factory;
		protected int pk_index;
		protected int capacity;
		protected boolean init;
		
		public static IPool GetInstance()
		{
			return new Default();
		}
		
		public Default()
		{
			init = false;
			capacity = DEFAULT_SIZE;
			
			if (DEBUG) {
			}
		}
		
		public void setFactory(IFactory factory)
		{
			if (this.factory != null) {
				System.out.println("IFactory instance already exists.");
			}
			
			this.factory = factory;
		}
		
		public void setCapacity(int capacity)
		{
			if (init) {
				synchronized (this) {
					// Shrinking below the stored count drops the objects above the new capacity:
					// 10 stored with capacity 4 keeps slots 0 to 3 and sets pk_index to 4.
					if (this.capacity != capacity)
					{
						Object[] ni = new Object[capacity];
						
						int len = pk_index;
						if (len > capacity)
							len = (pk_index = capacity);
						
						System.arraycopy(pools, 0, ni, 0, len);
						pools = ni;
						this.capacity = capacity;
					}
				}
			}
			else {
				// Before init, the new capacity also becomes the prefill count, so setCapacity(8)
				// on a fresh pool creates 8 objects.
				initAsync(capacity, NORMAL);
			}
		}
		
		public synchronized void initAsync(int seed, int param)
		{
			if (init) {
				return;
			}
			
			// Capacity grows to fit seed. Capacity 30 with seed 40 gives a 40-slot array with all
			// 40 filled, while seed 5 gives 30 slots with 5 filled.
			int m = capacity;
			if (m < seed) {
				m = (capacity = seed);
			}
			
			int n = (pk_index = seed);
			Object[] x = new Object[m];
			IFactory fn = factory;			
			while (n-- > 0)
				x[n] = fn.create();
			
			pools = x;
			init = true;
		}
		
		public synchronized Object get()
		{
			int len = pk_index;
			Object[] pls = pools;
			
			// Scans down from the top and skips null slots. pk_index drops to the index taken, so
			// that slot is the next one replace fills.
			while (len-- > 0) {
				Object obj = pls[len];
				if (obj != null) {
					pk_index = len;
					pls[len] = null;
					return obj;
				}
			}
			
			// Reached when no stored object is found, including on a pool never initialized; the
			// new object is handed out without being stored.
			return factory.create();
		}
		
		public synchronized int replace(Object obj)
		{
			int rst = NORMAL;
			
			int len = pk_index;
			// When the pool is full, obj is not stored and OVER is returned.
			if (len >= capacity) {
				System.out.println("MultiPool: capacity over!");
				rst = OVER;
			}
			else
			{
				// A pool never initialized gets its slots with the first object handed back.
				if (pools == null)
					pools = new Object[capacity];
				pools[len] = obj;
				pk_index = len + 1;	
			}	
			
			return rst;
		}
		
		public synchronized int size()
		{
			return pk_index;
		}
		
		public synchronized Object[] getPoolSnap()
		{
			Object[] ret = null;
			
			// Returns a copy of the slots in use, or an empty array when none are.
			if (pk_index > 0) {
				ret = new Object[pk_index];
				System.arraycopy(pools, 0, ret, 0, pk_index);
			}
			else
				ret = new Object[0];
			
			return ret;
		}
	}
}
