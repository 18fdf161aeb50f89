import java.util.Random;

final class CharacterState {
			 
   int id;
   String firstName;
   String lastName;
   char[] code = new char[3];
   byte phase;
   byte category;
   int score;
   byte morale;
   
   final short[] history = new short[4];
   
   byte level; 
   byte hits;
   byte streak;
   byte totalDamage;
   byte bonus;
   byte penalty;
   byte totalPower;
   short average;
   byte sampleCount;
   short sum;
   byte threshold;
   byte limit;
   byte chain;
   byte manOfMatchTotal;
   short comboPoints;
   short cooldown;
   byte marker;  
   String status;
   boolean active;
   final boolean[] statusFlags = new boolean[9];
   byte cursor;  
   byte type;
   byte partner;  
   final short[] pendingSlots = new short[3];
   // Group ids
   short[] groupSlots = new short[3];
   byte slotCount;
   short deadline;
   short nextValue;
   
   public CharacterState() {
	   nextValue = -1;
	   cooldown = -1;
	   deadline = -1;
	   // The loop goes to 20, but the guards only touch the first 4, 3 and 9 entries.
	   for (int i = 0; i < 20; i++) {
		   if (i < 4) { history[i] = 0; }
		   if (i < 3) { groupSlots[i] = -1; }
		   if (i < 9) { statusFlags[i] = false; }
	   }
   }
   
   public CharacterState(String first, String last, int typeLevel,
		   int type, int action, int nextCat, String loc,
		   int nextCat2, int moraleCm, Random fm, int rounds, int id,
		   int bonusMulti) { 
	   
		   initialize(first, last, typeLevel,
				   type, action, nextCat, loc,
				   nextCat2, moraleCm, fm, rounds, id,
				   bonusMulti); 
   } 
   
  
   
   public final void initialize(String first, String last, int typeLevel,
		   int type, int action, int nextCat, String loc,
		   int nextCat2, int moraleCm, Random fm, int rounds, int id,
		   int bonusMulti) {
	   this.id = id;
	   
	   int reqLevel = 0;
	   
	   firstName = first;
	   lastName = last;
	   deadline = (short) rounds;
	   comboPoints = 0;
	   
	  
	   nextValue = -1;
	   
	   for (int i = 0; i < 20; i++) {
		   if (i < 3) { pendingSlots[i] = -1; }
		   if (i < 3) { groupSlots[i] = -1; }
		   if (i < 9) { statusFlags[i] = false; }
	   }
	   
	   this.type = (byte) type;
	   this.partner = (byte) action;
	   
	   phase = (byte) nextCat;
 		// If loc is shorter than 3 characters, code keeps whatever it held before.
 		if (loc.length() >= 3) {
 			loc.getChars(0, 3, code, 0);
 		} 
		hits = 0; 
		streak = 0;
		totalDamage = 0;
		totalPower = 0;
		average = 0;
		sum = 0;
		sampleCount = 0;	
		level = (byte) typeLevel;
		// A typeLevel of -1 rolls a level from 60 to 79 and derives moraleCm from it. For example,
		// level 72 gives moraleCm 13, so score becomes 1,300,000.
		if (level == -1) {
			level = (byte) (60 + Math.abs(fm.nextInt() % 20));
			moraleCm = -(59 - level);
		}
		cooldown = -1;
		status = "";
		chain = 0;
		bonus = 0;
		penalty = 0;
		this.morale = (byte) bonusMulti;
		score = moraleCm * 100000; 
		marker = (byte) -1;
		category = (byte)nextCat2;
		cursor = 16;
	   // A bonusMulti of -1 rolls morale fresh. Any other value is kept and raised by 10 in
	   // rollStats.
	   if (bonusMulti == -1) {
		   rollStats(false, fm);
	   } else {
		   rollStats(true, fm);
	   } 
   }  
   
   public final String getCode() {
	   String temp  = "";
	   for (int i = 0; i < 3; i++) {
		   temp += code[i];
	   }
	   return temp;
   }
   
   
   
   /**
    * Rerolls morale, threshold and limit.
    * @param lastShot boolean
    */
   public final void rollStats(boolean lastShot, Random mm) {
	   
	   int lowLevel = 0;
	   
	   // Morale from 0 to 39 forces a fresh roll even when lastShot is true.
	   if (morale < 40 && morale >= 0) {
		   lastShot = false;
	   }
	   
	   if (! lastShot) {
		   // ranges from 45 to 64
	   morale = (byte) (45 + Math.abs(mm.nextInt() % 20));  
	   } else {
		   morale += 10; 
		   if (morale > 100) { morale = 98; }
		   if (morale < 45) { morale = 45; } 
	   }
	     
	// 50 to 79
	threshold = (byte) (50 + Math.abs(mm.nextInt() % 30));
	
	// lowLevel runs from 0 to 9 and is added to the base for the level band. For example, level 72
	// gives a limit from 60 to 69. A level of 40 or below gets a flat 35.
	lowLevel = Math.abs(mm.nextInt() % 10);
	
	// Random number to determine power
	if (level > 40 && level <= 50) {
		limit = (byte) (25 + lowLevel);
	} else if (level > 50 && level <= 60) {
		limit = (byte) (35 + lowLevel);
	} else if (level > 60 && level <= 70) {
		limit = (byte) (50 + lowLevel);
	} else if (level > 70 && level <= 80) {
		limit = (byte) (60 + lowLevel);
	} else if (level > 80 && level <= 90) {
		limit = (byte) (70 + lowLevel);
	} else if (level > 90 && level <= 95) {
		limit = (byte) (75 + lowLevel);
	} else if (level > 95) {
		limit = (byte) (85 + lowLevel);
	} else {
		limit = (byte) (35);
	} 
	   
   }
   
   public final void resetCursor(Squad m) {
	   // A cursor of 16 means no slot is held, so the held slot is released before the reset.
	   m.setSlotOccupied(cursor, false);	   
	   cursor = 16;
	   
   }
   
   /*
    * Adds a group id
    */
   public final void addGroup(int i) {
	   int oldPos = 0;
	   
	   // Only if it isn't in the group does anything happen
	   boolean noMatch = false;
	   // noMatch becomes true when i is already stored. If all three slots are taken, i is not
	   // added.
	   for (int x = 0; x < 3; x++) {
		   if (groupSlots[x] == i) {
			   noMatch = true;
		   }
	   }
	    
	   if (! noMatch) {
			   oldPos = 0;
				for (int z = 0; z < 3; z++) {
					if (groupSlots[z] == -1) {
						groupSlots[z] = (short) i; 
						z = 99;
					}
				}	   
				oldPos = 0; 
	   }
   }
   
   public final int countGroups() {
	   int count = 0;
	   for (int i = 0; i < 3; i++) {		 
	if (groupSlots[i] != -1) {
		count++;
	}
	   }
	   
	   return count;
   }
   
   public final void removeGroup(int i) {
		 for (int x = 0; x < 3; x++) {
		 if (groupSlots[x] == i) { 
			 groupSlots[x] = -1;
			 x = 99;
		 } 
		 } 
		 
		 // Flag 2 is cleared once the last group id is removed.
		 if (countGroups() == 0) {
			 setStatusFlag(2, false);
		 } 
	 }
   
	/*
	 * Returns true if the slot is pending
	 */
   public final boolean hasPending(int slot) {
	   boolean toReturn = false;
	   
	   for (int i = 0; i < 3; i++) {
		   if (pendingSlots[i] == slot) {
			   toReturn = true;
		   }
	   }
	   
	   return toReturn;
   }
	   
   /*
    * Moves cursor forward or backward
    */
   
   public final void moveCursor(boolean backwards, Squad m) {
	   
	   // backwards from the first slot
	   if (backwards && cursor == 0) {
		   // Every branch frees the current slot before searching, so the search always ends, at
		   // worst back on the slot just left.
		   m.setSlotOccupied(cursor, false);
		   
		   if (m.occupiedSlots[16] == 0) {
			   cursor = 16;
		   } else {
			   cursor = 15; 
			   
			   while (m.occupiedSlots[cursor] != 0) {
				   if (cursor == 0) {
					   cursor = 16;
				   } else {
					   cursor--;
				   }
			   }	   
		   }
		   
		    
		   m.setSlotOccupied(cursor, true);
		   
		// backwards
	   } else if (backwards) {
		   m.setSlotOccupied(cursor, false);
		   
		   if (m.occupiedSlots[cursor - 1] == 0) {
			   cursor--;
			   
			   m.setSlotOccupied(cursor, true);
		   } else { 
			   cursor--;
			   
			   while (m.occupiedSlots[cursor] != 0) {
				   if (cursor == 0) {
					   cursor = 16;
				   } else {
					   cursor--;
				   }
			   }
			   
			   m.setSlotOccupied(cursor, true);
		   }	   
	   } else if (cursor == 16) { // forwards from the last slot
		   m.setSlotOccupied(cursor, false);
		   
		   if (m.occupiedSlots[0] == 0) {
			   cursor = 0;
		   } else {
			   cursor = 1; 
			   
			   while (m.occupiedSlots[cursor] != 0) {				   
				   if (cursor == 16) {
					   cursor = 0; 
				   }
				   cursor++;
			   }	   
		   } 
		   
		   m.setSlotOccupied(cursor, true);	   
	
		   // forwards
	   }else if (m.occupiedSlots[cursor + 1] == 16) {
		   m.setSlotOccupied(cursor, false);
		   
		   cursor++;
		   
		   m.setSlotOccupied(cursor, true);
		} else {
			 m.setSlotOccupied(cursor,false);
			 
			 cursor++;  
			 
			 while (m.occupiedSlots[cursor] != 0) {
	   			   if (cursor == 16) {
	   				   cursor = 0;
	   			   } else {
	   				   cursor++;  
	   			   }
	   			}
			 
			 m.setSlotOccupied(cursor, true); 
	   }
   }
   
	 /**
	 * Scales the score and rounds it down to a multiple of 100000,
	 * at least 100000.
	 */
public final void applyScoreMultiplier(int i) { 
	// i = 0 leaves the score as it is before the rounding, and i of -3 or below halves it.
	// Example: 1,300,000 with i = 1 becomes 1,733,333 and then 1,700,000.
	if (i == 1) {
		score = score * 4 / 3; 
	} else if (i == 2) {
		score = score * 3 / 2;
	} else if (i >= 3) {
		score = score * 4 / 2;
	} else if (i == -1) {
		score = score * 3 / 4; 
	} else if (i == -2) {
		score = score * 2 / 3;
	} else if (i <= -3) {
		score = score * 1 / 2;
	}   
		score = score  / 100000;
		score = score * 100000;
		if (score < 100000) { 
			score = 100000;
		} 
}	 

/*
 * Returns true if the cursor is on a slot
 */
public final boolean hasCursor() {
	boolean canSwap = false;
	if (cursor != 16) {
		canSwap = true; }
	return canSwap;
}

public final int recordRound(int j, int numCatches, int fastCatches, int offShoot, 
				int totalTime, int penaltyTime, boolean offline) { 
       
	// Inputs above 1001 become 1000, and negative inputs become 0.
	if (j > 1001) { 
		j = 1000;
	} else if (j < 0) {
		j = 0;
	}
	
	// this is the total number of catches
	hits += numCatches;
	
   if (fastCatches > 0) {
	   streak++;
   }
   
    // Must run after hits and streak are updated, because computeBonus reads both.
    int we = computeBonus(numCatches, fastCatches);
   
    totalDamage += totalTime;
    totalPower += offShoot;
    penalty += penaltyTime;
    
    recordSample(j);
    
    return we;
}   

public final void recordSample(int j) {
	
	// see if the character had a really good round or a really bad round
	
	if (j >= 950) { // really good round
		morale++; 
	} else if (j <= 300) { // really badround 

		morale -= 2; 
	} else if (j <= 400) { // bad round 
		morale -= 1; 
	}
    
    // only rely on rounded values
    int fa2 = (j / 100) * 100;
    sum += fa2;
    sampleCount++;
    average = (short) (sum / sampleCount);
   
    
    // Straight build up
    if (sampleCount == 1) {
 	   history[0] = average;
 	   history[1] = (short) fa2; 	   
 	   return;
    } else if (sampleCount == 2) {
 	   history[0] = average;
 	   history[2] = (short) fa2; 
 	   return;
    }  else if (sampleCount == 3) { 
 	   history[3] = (short) fa2;
    } else { 
 	   history[1] = history[2];
 	   history[2] = history[3];
 	   history[3] = (short)fa2;
 	   
 	   // Confident 
 	   if (history[3] == 800 && history[2] == 800) {
 		   morale += 1;
 	   } else if (history[3] == 700 && history[2] == 700
 			   && history[1] == 700) {
 		   morale += 1;
 	   } else if (history[3] == 500 && history[2] == 500
 			   && history[1] == 500) {
 		   morale -= 1;
 	   } else if (history[3] == 400 && history[2] == 400) {
 		   morale -= 1;
 	   }
    }    
    
    // finally just the average over 3 history values
    history[0] = (short) ((history[1] + history[2] + history[3]) / 3); 
 	
   
}
									

/*
 * Sets a flag; later checks take precedence for the status code
 */
public final void setStatusFlag(int i, boolean state) {
	// Flags are checked in the order 6, 3, 2, 8, 4, 5, 0, 7, 1, so flag 1 outranks all others.
	// With no flag set, status is empty.
	statusFlags[i] = state;
	status = "";
	
	if (statusFlags[6]) { status = "mt"; }
	if (statusFlags[3]) { status = "Ls"; }
	if (statusFlags[2]) { status = "tg"; }
	if (statusFlags[8]) { status = "uh"; }
	if (statusFlags[4]) { status = "rq"; }
	if (statusFlags[5]) { status = "bd"; }
	if (statusFlags[0]) { status = "yel"; }
	if (statusFlags[7]) { status = "su"; }
	if (statusFlags[1]) { status = "inj"; }
}

public final String getFullName() {
	return firstName + " " + lastName;
}

/*
 * Queues a pending slot; returns -1 when all three are taken
 */
public final int addPending(int cd, int gg, int rewardType, Random mm) {
	// Pending slots fill in order, so slotCount is also the index of the next free slot.
	if (slotCount == 3) {
		return -1;
	}
	
	pendingSlots[slotCount] = (short) rewardType;  
	
	slotCount++;
	 
	return 0;
} 
  
public final int rollNextValue(Random mm, int falsePenaltyTime) {
	if (nextValue == -1) {
		// Adds 4 to 8 to falsePenaltyTime and keeps the result until removePending empties the
		// queue. For example, 10 + 4 = 14 becomes 16.
		nextValue = (short) (falsePenaltyTime + (Math.abs(mm.nextInt() % 5) + 4));
		
		if (nextValue % 7 == 0) { // avoid multiples of 7
			   nextValue += 2;
		}
	}   
	
	return nextValue;
}

public final boolean hasSlot(int jumpOuts) {
	boolean toReturn = false;
	
	for (int i = 0; i < 3;i++) {
		if (pendingSlots[i] == jumpOuts) {
			toReturn = true;
		}
	}
	
	return toReturn;
}

/**
 * A type or category with no entry below returns 0.
 */
public final int mapTypeToIndex() {
	int cs = 0;  

	int main = category; // category
	
	if (type == 0) {
		if (main == 0) {
			cs = 3;
		} else if (main == 1) {
			cs = 0;
		} else if (main == 2) {
			cs = 2;
		} else if (main == 3) {
			cs = 1;
		} 
	} else if (type == 1 || type == 3) {
		if (main == 0) {
			cs = 3; 
		} else if (main == 1) {
			cs = 3;
		} else if (main == 2) {
			cs = 3;
		} 
	}  else if (type == 2) {
		if (main == 0) {
			cs = 1;
		} else if (main == 1) {
			cs = 1;
		} else if (main == 2) {
			cs = 2;
		} else if (main == 3) {
			cs = 3;
		} else if (main == 4) {
			cs = 0;
		}
	} else if (type == 4 || type == 6) {
		if (main == 0) {
			cs = 2;
		} else if (main == 1) {
			cs = 3;
		} else if (main == 2) {
			cs = 0;
		} else if (main == 3) {
			cs = 1;
		}
	} else if (type == 5) {
		if (main == 0) {
			cs = 2;
		} else if (main == 1) {
			cs = 2;
		} else if (main == 2) {
			cs = 1;
		} else if (main == 3) {
			cs = 0;
		} else if (main == 4) {
			cs = 3;
		}
	} else if (type == 7) {
		if (main == 0) {
			cs = 3;
		} else if (main == 1) {
			cs = 3;
		} else if (main == 2) {
			cs = 3;
		} else if (main == 3) {
			cs = 3;
		} else if (main == 4) {
			cs = 3;
		} else if (main == 5) {
			cs = 3;
		}
	}
		
	return cs;
	
}

/**
 * Type 0 maps to group 0, types 1 to 3 to group 1, types 4 to 6 to group 2, and type 7 to group 3.
 * Anything else returns -1.
 */
public final int getTypeGroup() {
	if (type != -1) {
		if (type == 0) {
			return 0; 
		} else if (type >= 1 && type <= 3) {
			return 1;	
		} else if (type >= 4 && type <= 6) {
			return 2;
		} else if (type == 7) {
			return 3;
		}
	}
	
	return -1;
}

public final int getType() {
	return type;
}



/*
 * Fills the array with the status for each of the first 8 indices
 */
public final short[] fillStatus(short[] flags2) {
	
	   for (int i = 0; i < 8; i++) {
		  flags2[i] = statusFor(i);
 	   }
	   
	   return flags2;
   }
 
  /**
   * When flag equals both type and partner, type wins and the result is 3.
   */
  public final short statusFor(int flag) {   
	  
		  if (type == flag) {
 		  return 3;
 	  } else if (partner == flag) {  
 		  return 2;
 	  }
 	  
 	  return 0;
	   
  }

/*
 * Returns number of combo points received
 */
public final int computeBonus(int numCatches, int fastCatches) { 
	
	if (numCatches > 0) {
	
	   // Points are given only at exactly 5, 10 or 15 hits, so a jump such as 4 to 6 skips the 5
	   // bonus.
	   if (hits == 5) {
		   comboPoints += 1;
	   } else if (hits == 10) {
		   comboPoints += 2;
	   } else if (hits == 15) {
		   comboPoints += 3;
	   }
	      
	}
   
   		  // Two catches, or one fast catch, earns 1 point before the fastCatches 2 and 3 tests, so
   		  // two catches with two fast catches earns only 1.
   		  if (numCatches == 2 || fastCatches == 1) {
   			comboPoints += 1;
   		} else if (fastCatches == 2) {
   			comboPoints += 2;
   		} else if (fastCatches == 3) {
   			comboPoints += 3;
   		}
   		 
   		   		
   		  // A streak of 3 adds 2 points.
   		  if (fastCatches > 0) {
   			  if (streak >= 2) {
   				  comboPoints += streak - 1;
   			  }
   		  }
   
		  // Returns the whole stored total rather than this round's gain, and sets flag 7 whenever
		  // it returns a nonzero value.
		  if (comboPoints > 0) {
			  if (fastCatches > 0 || numCatches > 2) {
				  setStatusFlag(7, true);
				  return comboPoints;
			  } else if (numCatches == 1) {
				  if (hits == 5 || hits == 10 || hits == 15) {
					  setStatusFlag(7, true);
					  return comboPoints;
				  }
			  } 
		  } 
		  
		return 0;
} 
 /*
  * Uses up one combo point and clears flag 7 when none are left
  */
public final void decrementCombo() {
	   // Flag 7 is cleared when the last point is spent, or when there were no points left.
	   if (comboPoints > 0) {
		   comboPoints--;
		   if (comboPoints == 0) {
			   setStatusFlag(7, false);
		   }
	   } else {
		   setStatusFlag(7, false);   
	   }
}  
	 
public final void resetRound() {
	   history[3] = history[2] = history[1] = history[0] = 0;
	   // Starts a new phase. Morale, score, comboPoints and pending slots carry over.
	   phase++;
	   hits = 0;
	   streak = 0;
	   totalDamage = 0;
	   totalPower = 0;
	   
	   chain = 0;
	   average = 0;
	   sum = 0;
	   sampleCount = 0;
	   bonus = 0;
	   penalty = 0;
} 

/*
 * Removes a pending slot
 */
public final void removePending(int jumpOuts) {
	int po = -1;
	
	for (int i = 0; i < 3; i++) {
		if (pendingSlots[i] == jumpOuts) {
			po = i;
		}
	}
	
	// Later entries shift down so the queue stays packed from index 0. If a value appears twice,
	// the last match is removed.
	if (po == 0) {//shift down	
		pendingSlots[0] = pendingSlots[1];
		pendingSlots[1] = pendingSlots[2];
	} else if (po == 1) { // shift last down
		pendingSlots[1] = pendingSlots[2];
	}
	
	if (po != -1) {
		pendingSlots[2] = -1;
		slotCount--;
	} 
	
	// An empty queue clears flag 5 and resets nextValue, so rollNextValue rolls a new value next
	// time.
	if (slotCount == 0) {
		setStatusFlag(5, false);
		nextValue = -1;
		
	}
 
}

public final boolean hasCondition() { 
	boolean haveCondition = false;
	
	if (statusFlags[3] || statusFlags[4]) {
		haveCondition = true;
	}
	
	return haveCondition;
}

public final boolean isReady(int rounds) {
	if (deadline < 1) {
		 return true;
	} 
	
	// A character is ready once rounds reaches deadline + 180. For example, a deadline of 20 is
	// ready at round 200, and a deadline below 1 is always ready.
	if (deadline + 180 > rounds) { 
		return false;
	}
	
	return true;
}
   
}
