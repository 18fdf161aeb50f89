import java.util.Random;

/**
 * Three parallel arrays form one triple per index i. A value of -1 marks an empty slot.
 */
final class TripleList {
	   final short[] firstValues;
	   final short[] secondValues; 
	   final short[] groups;
	   int size = 0;
	   short capacity; 
	 
	   /**
	    * The Random argument is not used here, and capacity is always 10.
	    */
	   public TripleList(Random mm) {
		   firstValues = new short[10];
		   secondValues = new short[10]; 
		   groups = new short[10];
		   for (int i = 0; i < 10; i++) {
			   firstValues[i] = -1;
			   secondValues[i] = -1;
			   groups[i] = -1;
		   }
		   capacity = (short) 10;
	   }	 
	   
	   public TripleList(int size) {
		   firstValues = new short[size];
		   secondValues = new short[size]; 
		   groups = new short[size];
		   this.size = 0;
		
		   for (int i = 0; i < size; i++) {
			   firstValues[i] = -1;
			   secondValues[i] = -1;
			   groups[i] = -1;
		   }
		   capacity = (short) size;
	   }	 
	   
	   
	   /* 
	    * Adds values to list, if list is not full and the pair is not present
	    */
	   public final int add(int value1, int value2, int group) {
		   // The arguments are passed to contains in swapped order, and contains swaps them back,
		   // so this checks for the exact (value1, value2) pair in any group. The result is -1
		   // when the list is full or the pair exists, and 0 on success.
		   if (size == capacity || contains(value2,value1)) {
		   return -1;
		   }
		   
		   // The loop only requires some first value to be -1. The new triple is always written at
		   // index size.
		   for (int i = 0; i < capacity; i++) {
			   if (firstValues[i] == -1) { 
			   firstValues[size] = (short) value1;
	   		   secondValues[size] = (short) value2;
	   		   groups[size] = (short) group;
	   		   size++;
	   		return 0;
			   } 
		   }
		   
		   return -1;
	   }
	 
	   // Returns true if the list contains the given value
	   public final boolean contains(int value1, int value2) {
		   for (int i = 0; i < size; i++) {
			   // The comparison is crosswise: value1 is checked against secondValues and value2
			   // against firstValues.
			   if (firstValues[i] == value2 && secondValues[i] == value1){
			   return true;
			   }
		   }
		   return false;
	   }
	 
	   // Removes the given value, the last match it finds
	   public final void remove(int value1, int value2) { 
		   // Uses the same crosswise match as contains. The last match wins, and later entries
		   // shift down one place so their order is kept.
		   int place = -1;
		   int removed = 0;
		   // do nothing if the list is empty
		   for (int i = 0; i < size; i++) {
			   if (firstValues[i] == value2 && secondValues[i] == value1){
			   place = i;
			   }
		   }
		   
		   if (place == -1) {
		   return;
		   }   
		   
		   // If it is in the list, remove it
		   for (int i = place; i < size - 1; i++) {
			   firstValues[i] = firstValues[i + 1];
			   secondValues[i] = secondValues[i + 1];
			   groups[i] = groups[i + 1];
		   }
		   
		   // Null it
		   groups[size - 1] = -1;
		   secondValues[size - 1] = -1;
		   firstValues[size - 1] = -1;
		   
		   size--;
		   
	   
	 }
	 
	   public final int[] get(int which) {
		 int[] temp = new int[3];
		 temp[0] = firstValues[which];
		 temp[1] = secondValues[which];
		 temp[2] = groups[which];
		 
	   return temp;
	   } 
	   
	   // returns a triple based on group
	   /*
	    * TODO: Returns values but we're depending on the caller to know if
	    * they will work -- should have some kind of method to indicate
	    * failure 
	    */
	   public final int[] findByGroupIndex(int group, int index) {
		 int[] temp = new int[3];
		 temp[0] = 0;
		 temp[1] = 0;
		 temp[2] = 0;
		 
		 int element = 0;
		 
		 // Scans every slot rather than only the first size slots, so a group of -1 also matches
		 // empty slots.
		 for (int i = 0; i < capacity; i++) {
			 if (groups[i] == group) {
				 if (element == index) {
					 temp[0] = firstValues[i];
					 temp[1] = secondValues[i];
					 temp[2] = groups[i];
					 return temp;
				 }
				 element++;
			 }
		 }
		 
	   return temp;
	   } 
	   
	   
	 public final int countGroup(int group) {
		 int count = 0;
		 
		   for (int i = 0; i < capacity; i++) {
			   if (groups[i] == group) {
				   count++;
			   }
		   }
		   
		 return count;
	 }  
	 
	/**
	 * Removes the matches as remove does, so later entries shift down and no holes remain below
	 * size.
	 */
	public final void removeGroup(int group) {
		
		   for (int i = 0; i < size; i++) {
			   if (groups[i] == group) {
				remove(secondValues[i], firstValues[i]);
				i--;
			   }
		   }
		    
	 } 
 
   }
