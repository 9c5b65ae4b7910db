/*
 * Grows an int array as values are appended, tracking the used length in elementCount separately
 * from the array's capacity; removal shifts later values left and clear resets the count without
 * touching the array.
 */
package ae;

	/**
	 * An IVector of ints, automatically resizing to grow
	 */
	class IVector {
		public int[] elementData;
		public int elementCount;
		protected int capacityIncrement = 1;

	  public IVector(int initialCapacity) {
	      elementData = new int[initialCapacity];
         capacityIncrement = 1; 
	   }

	   public IVector() {
	      this(16);
	   }

	   public final synchronized void ensureCapacity(int minCapacity) {
	      int oldCapacity = elementData.length;
	      if (minCapacity > oldCapacity) {
	         int oldData[] = elementData;
	         // Growth is one slot at a time unless more is asked for: capacity 16 needing 17
	         // becomes 17, needing 20 becomes 20.
	         int newCapacity = oldCapacity + capacityIncrement;
		 if (newCapacity < minCapacity){
			newCapacity = minCapacity;}
	         elementData = new int[newCapacity];
	         copy(oldData, elementData, elementCount);
	      } 
	   }

	   public final int size() {
	      return elementCount;
	   }

	   public final synchronized int elementAt(int index) {
	      return elementData[index];
	   }

	public final synchronized void setElementAt(int val, int index) {
		elementData[index] = val;
	}

	   public final synchronized void addElement(int val) {
  	      ensureCapacity(elementCount + 1);
      	      elementData[elementCount++] = val;
	   }


	   public final synchronized void removeElementAt(int index) {
		// Number of values after index; with 5 values and index 1, the three at indices 2 to 4
		// shift to 1 to 3.
		int j = elementCount - index - 1;
          	if (j > 0) {
		  copy(elementData, index + 1, elementData, index , j);
          	}
	      elementCount--;
	      // Clears the vacated last slot.
	      elementData[elementCount] = 0;
	   }

	void copy(int[] src, int sdeb, int[] dst, int ddeb, int len) {
		for( int i=0; i < len; i++) {
			dst[i+ddeb]=src[i+sdeb];
		}
	}

	void copy(int[] src,  int[] dst, int len) {
		for( int i=0; i < len; i++) {
			dst[i]=src[i];
		}
	}

	public void clear() {
	  elementCount = 0;
	} 


	}
