package ae;

	/**
	 * A vector of longs, automatically resizing to grow, in the shape of IVector.
	 */
	class VectorLong {
		public long[] elementData;
		public int elementCount;
		protected int capacityIncrement = 1;

	   public VectorLong(int initialCapacity, int capacityIncrement) {
	      elementData = new long[initialCapacity];
	      this.capacityIncrement = capacityIncrement;
	   }

	   public VectorLong() {
	      this(16, 16);
	   }

	   /**
	    * Grows by capacityIncrement, or straight to minCapacity if that is larger.
	    */
	   public final synchronized void ensureCapacity(int minCapacity) {
	      if (minCapacity > elementData.length) {
	         long oldData[] = elementData;
	         elementData = new long[Math.max(oldData.length + capacityIncrement, minCapacity)];
	         System.arraycopy(oldData, 0, elementData, 0, elementCount);
	      }
	   }

	   public final synchronized long elementAt(int index) {
	      return elementData[index];
	   }

	   public final synchronized void addElement(long val) {
	      ensureCapacity(elementCount + 1);
	      elementData[elementCount++] = val;
	   }

	   /**
	    * Shifts later elements left by one and zeros the freed last slot.
	    */
	   public final synchronized void removeElementAt(int index) {
	      System.arraycopy(elementData, index + 1, elementData, index, elementCount - index - 1);
	      elementCount--;
	      elementData[elementCount] = 0;
	   }

	   /**
	    * Copies the first elementCount values into anArray.
	    */
	   public final synchronized void copyInto(long[] anArray) {
	      System.arraycopy(elementData, 0, anArray, 0, elementCount);
	   }

	}
