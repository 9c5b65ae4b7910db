package ae;

	/**
	 * A vector of booleans, automatically resizing to grow, in the shape of IVector.
	 */
	class VectorBoolean {
		public boolean[] elementData;
		public int elementCount;
		protected int capacityIncrement = 1;

	   public VectorBoolean(int initialCapacity, int capacityIncrement) {
	      elementData = new boolean[initialCapacity];
	      this.capacityIncrement = capacityIncrement;
	   }

	   public VectorBoolean() {
	      this(16, 16);
	   }

	   /**
	    * Grows by capacityIncrement, or straight to minCapacity if that is larger.
	    */
	   public final synchronized void ensureCapacity(int minCapacity) {
	      if (minCapacity > elementData.length) {
	         boolean oldData[] = elementData;
	         elementData = new boolean[Math.max(oldData.length + capacityIncrement, minCapacity)];
	         System.arraycopy(oldData, 0, elementData, 0, elementCount);
	      }
	   }

	   public final synchronized boolean elementAt(int index) {
	      return elementData[index];
	   }

	   public final synchronized void addElement(boolean val) {
	      ensureCapacity(elementCount + 1);
	      elementData[elementCount++] = val;
	   }

	   /**
	    * Shifts later elements left by one and clears the freed last slot.
	    */
	   public final synchronized void removeElementAt(int index) {
	      System.arraycopy(elementData, index + 1, elementData, index, elementCount - index - 1);
	      elementCount--;
	      elementData[elementCount] = false;
	   }

	}
