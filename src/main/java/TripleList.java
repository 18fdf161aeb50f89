import java.util.Random;

/**
 * Three parallel arrays form one triple per index i. A value of -1 marks an empty slot.
 */
final class TripleList {
	   final short[] playerIds;
	   final short[] clubIndices; 
	   final short[] bidDays;
	   int size = 0;
	   short capacity; 
	 
	   /**
	    * The Random argument is not used here, and capacity is always 10.
	    */
	   public TripleList(Random random) {
		   playerIds = new short[10];
		   clubIndices = new short[10]; 
		   bidDays = new short[10];
		   for (int i = 0; i < 10; i++) {
			   playerIds[i] = -1;
			   clubIndices[i] = -1;
			   bidDays[i] = -1;
		   }
		   capacity = 10;
	   }	 
	   
	   public TripleList(int size) {
		   playerIds = new short[size];
		   clubIndices = new short[size]; 
		   bidDays = new short[size];
		   this.size = 0;
		
		   for (int i = 0; i < size; i++) {
			   playerIds[i] = -1;
			   clubIndices[i] = -1;
			   bidDays[i] = -1;
		   }
		   capacity = (short) size;
	   }	 
	   
	   
	   /* 
	    * Adds values to list, if list is not full and the pair is not present
	    */
	   public final int add(int playerId, int clubIndex, int bidDay) {
		   // contains takes the club first, so this checks for the exact (playerId, clubIndex)
		   // pair on any day. The result is -1 when the list is full or the pair exists, and 0
		   // on success.
		   if (size == capacity || contains(clubIndex,playerId)) {
		   return -1;
		   }
		   
		   // The loop only requires some first value to be -1. The new triple is always written at
		   // index size.
		   for (int i = 0; i < capacity; i++) {
			   if (playerIds[i] == -1) { 
			   playerIds[size] = (short) playerId;
	   		   clubIndices[size] = (short) clubIndex;
	   		   bidDays[size] = (short) bidDay;
	   		   size++;
	   		return 0;
			   } 
		   }
		   
		   return -1;
	   }
	 
	   // Returns true if the list contains the given player at the given club
	   public final boolean contains(int clubIndex, int playerId) {
		   for (int i = 0; i < size; i++) {
			   // The club comes first in the arguments but second in each entry: clubIndex is
			   // checked against clubIndices and playerId against playerIds.
			   if (playerIds[i] == playerId && clubIndices[i] == clubIndex){
			   return true;
			   }
		   }
		   return false;
	   }
	 
	   // Removes the given player at the given club, the last match it finds
	   public final void remove(int clubIndex, int playerId) { 
		   // Takes its arguments in the same order as contains. The last match wins, and later
		   // entries shift down one place so their order is kept.
		   int place = -1;
		   // do nothing if the list is empty
		   for (int i = 0; i < size; i++) {
			   if (playerIds[i] == playerId && clubIndices[i] == clubIndex){
			   place = i;
			   }
		   }
		   
		   if (place == -1) {
		   return;
		   }   
		   
		   // If it is in the list, remove it
		   for (int i = place; i < size - 1; i++) {
			   playerIds[i] = playerIds[i + 1];
			   clubIndices[i] = clubIndices[i + 1];
			   bidDays[i] = bidDays[i + 1];
		   }
		   
		   // Null it
		   bidDays[size - 1] = -1;
		   clubIndices[size - 1] = -1;
		   playerIds[size - 1] = -1;
		   
		   size--;
		   
	   
	 }
	 
	   public final int[] get(int index) {
		 int[] entry = new int[3];
		 entry[0] = playerIds[index];
		 entry[1] = clubIndices[index];
		 entry[2] = bidDays[index];
		 
	   return entry;
	   } 
	   
	   // returns an entry based on its bid day
	   /*
	    * TODO: Returns values but we're depending on the caller to know if
	    * they will work -- should have some kind of method to indicate
	    * failure 
	    */
	   public final int[] findForDay(int day, int index) {
		 int[] entry = new int[3];
		 entry[0] = 0;
		 entry[1] = 0;
		 entry[2] = 0;
		 
		 int matches = 0;
		 
		 // Scans every slot rather than only the first size slots, so a day of -1 also matches
		 // empty slots.
		 for (int i = 0; i < capacity; i++) {
			 if (bidDays[i] == day) {
				 if (matches == index) {
					 entry[0] = playerIds[i];
					 entry[1] = clubIndices[i];
					 entry[2] = bidDays[i];
					 return entry;
				 }
				 matches++;
			 }
		 }
		 
	   return entry;
	   } 
	   
	   
	 public final int countForDay(int day) {
		 int count = 0;
		 
		   for (int i = 0; i < capacity; i++) {
			   if (bidDays[i] == day) {
				   count++;
			   }
		   }
		   
		 return count;
	 }  
	 
	/**
	 * Removes the matches as remove does, so later entries shift down and no holes remain below
	 * size.
	 */
	public final void removeForDay(int day) {
		
		   for (int i = 0; i < size; i++) {
			   if (bidDays[i] == day) {
				remove(clubIndices[i], playerIds[i]);
				i--;
			   }
		   }
		    
	 } 
 
   }
