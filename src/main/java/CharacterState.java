import java.util.Random;

final class CharacterState {
			 
   int id;
   String firstName;
   String lastName;
   char[] nationCode = new char[3];
   byte age;
   byte category;
   int value;
   byte morale;
   
   final short[] history = new short[4];
   
   byte level; 
   byte yellowCards;
   byte redCards;
   byte goals;
   byte goalsConceded;
   byte blocks;
   byte assists;
   short averageRating;
   byte appearances;
   short ratingTotal;
   byte fanRating;
   byte mediaRating;
   byte seasonManOfMatch;
   byte manOfMatchTotal;
   short banMatches;
   short injuryReturnDay;
   byte injuryType;  
   String status;
   boolean dueForRemoval;
   final boolean[] statusFlags = new boolean[9];
   byte squadSlot;  
   byte position;
   byte secondPosition;  
   final short[] bidderClubs = new short[3];
   // Interested club ids
   short[] interestedClubs = new short[3];
   byte bidCount;
   short joinedDay;
   short bidDeadline;
   
   public CharacterState() {
	   bidDeadline = -1;
	   injuryReturnDay = -1;
	   joinedDay = -1;
	   // The loop goes to 20, but the guards only touch the first 4, 3 and 9 entries.
	   for (int i = 0; i < 20; i++) {
		   if (i < 4) { history[i] = 0; }
		   if (i < 3) { interestedClubs[i] = -1; }
		   if (i < 9) { statusFlags[i] = false; }
	   }
   }
   
   public CharacterState(String first, String last, int initialLevel,
		   int position, int secondPosition, int initialAge, String nationality,
		   int initialCategory, int valueInHundredThousands, Random random, int day, int id,
		   int initialMorale) { 
	   
		   initialize(first, last, initialLevel,
				   position, secondPosition, initialAge, nationality,
				   initialCategory, valueInHundredThousands, random, day, id,
				   initialMorale); 
   } 
   
  
   
   public final void initialize(String first, String last, int initialLevel,
		   int position, int secondPosition, int initialAge, String nationality,
		   int initialCategory, int valueInHundredThousands, Random random, int day, int id,
		   int initialMorale) {
	   this.id = id;
	   
	   firstName = first;
	   lastName = last;
	   joinedDay = (short) day;
	   banMatches = 0;
	   
	  
	   bidDeadline = -1;
	   
	   for (int i = 0; i < 20; i++) {
		   if (i < 3) { bidderClubs[i] = -1; }
		   if (i < 3) { interestedClubs[i] = -1; }
		   if (i < 9) { statusFlags[i] = false; }
	   }
	   
	   this.position = (byte) position;
	   this.secondPosition = (byte) secondPosition;
	   
	   age = (byte) initialAge;
 		// If nationality is shorter than 3 characters, nationCode keeps whatever it held before.
 		if (nationality.length() >= 3) {
 			nationality.getChars(0, 3, nationCode, 0);
 		} 
		yellowCards = 0; 
		redCards = 0;
		goals = 0;
		assists = 0;
		averageRating = 0;
		ratingTotal = 0;
		appearances = 0;	
		level = (byte) initialLevel;
		// An initialLevel of -1 rolls a level from 60 to 79 and derives valueInHundredThousands
		// from it. For example, level 72 gives 13, so value becomes 1,300,000.
		if (level == -1) {
			level = (byte) (60 + Math.abs(random.nextInt() % 20));
			valueInHundredThousands = -(59 - level);
		}
		injuryReturnDay = -1;
		status = "";
		seasonManOfMatch = 0;
		goalsConceded = 0;
		blocks = 0;
		this.morale = (byte) initialMorale;
		value = valueInHundredThousands * 100000; 
		injuryType = -1;
		category = (byte)initialCategory;
		squadSlot = 16;
	   // An initialMorale of -1 rolls morale fresh. Any other value is kept and raised by 10 in
	   // rollRatings.
	   if (initialMorale == -1) {
		   rollRatings(false, random);
	   } else {
		   rollRatings(true, random);
	   } 
   }  
   
   public final String getNationCode() {
	   String nation  = "";
	   for (int i = 0; i < 3; i++) {
		   nation += nationCode[i];
	   }
	   return nation;
   }
   
   
   
   /**
    * Rerolls morale, fanRating and mediaRating.
    * @param keepMorale boolean
    */
   public final void rollRatings(boolean keepMorale, Random random) {
	   
	   int bandOffset = 0;
	   
	   // Morale from 0 to 39 forces a fresh roll even when keepMorale is true.
	   if (morale < 40 && morale >= 0) {
		   keepMorale = false;
	   }
	   
	   if (! keepMorale) {
		   // ranges from 45 to 64
	   morale = (byte) (45 + Math.abs(random.nextInt() % 20));  
	   } else {
		   morale += 10; 
		   if (morale > 100) { morale = 98; }
		   if (morale < 45) { morale = 45; } 
	   }
	     
	// 50 to 79
	fanRating = (byte) (50 + Math.abs(random.nextInt() % 30));
	
	// bandOffset runs from 0 to 9 and is added to the base for the level band. For example, level
	// 72 gives a mediaRating from 60 to 69. A level of 40 or below gets a flat 35.
	bandOffset = Math.abs(random.nextInt() % 10);
	
	// Random number to determine power
	if (level > 40 && level <= 50) {
		mediaRating = (byte) (25 + bandOffset);
	} else if (level > 50 && level <= 60) {
		mediaRating = (byte) (35 + bandOffset);
	} else if (level > 60 && level <= 70) {
		mediaRating = (byte) (50 + bandOffset);
	} else if (level > 70 && level <= 80) {
		mediaRating = (byte) (60 + bandOffset);
	} else if (level > 80 && level <= 90) {
		mediaRating = (byte) (70 + bandOffset);
	} else if (level > 90 && level <= 95) {
		mediaRating = (byte) (75 + bandOffset);
	} else if (level > 95) {
		mediaRating = (byte) (85 + bandOffset);
	} else {
		mediaRating = 35;
	} 
	   
   }
   
   public final void clearSquadSlot(Squad squad) {
	   // A squadSlot of 16 means no slot is held, so the held slot is released before the reset.
	   squad.setSlotOccupied(squadSlot, false);	   
	   squadSlot = 16;
	   
   }
   
   /*
    * Adds an interested club
    */
   public final void addInterestedClub(int club) {
	   // Only if it isn't in the list does anything happen
	   boolean found = false;
	   // found becomes true when club is already stored. If all three slots are taken, club is not
	   // added.
	   for (int x = 0; x < 3; x++) {
		   if (interestedClubs[x] == club) {
			   found = true;
		   }
	   }
	    
	   if (! found) {
				for (int z = 0; z < 3; z++) {
					if (interestedClubs[z] == -1) {
						interestedClubs[z] = (short) club; 
						z = 99;
					}
				}	   
	   }
   }
   
   public final int countInterestedClubs() {
	   int count = 0;
	   for (int i = 0; i < 3; i++) {		 
	if (interestedClubs[i] != -1) {
		count++;
	}
	   }
	   
	   return count;
   }
   
   public final void removeInterestedClub(int club) {
		 for (int x = 0; x < 3; x++) {
		 if (interestedClubs[x] == club) { 
			 interestedClubs[x] = -1;
			 x = 99;
		 } 
		 } 
		 
		 // Flag 2 is cleared once the last interested club is removed.
		 if (countInterestedClubs() == 0) {
			 setStatusFlag(2, false);
		 } 
	 }
   
	/*
	 * Returns true if the club has a bid in
	 */
   public final boolean hasBidFrom(int club) {
	   boolean found = false;
	   
	   for (int i = 0; i < 3; i++) {
		   if (bidderClubs[i] == club) {
			   found = true;
		   }
	   }
	   
	   return found;
   }
	   
   /*
    * Moves squadSlot forward or backward
    */
   
   public final void moveSquadSlot(boolean backwards, Squad squad) {
	   
	   // backwards from the first slot
	   if (backwards && squadSlot == 0) {
		   // Every branch frees the current slot before searching, so the search always ends, at
		   // worst back on the slot just left.
		   squad.setSlotOccupied(squadSlot, false);
		   
		   if (squad.occupiedSlots[16] == 0) {
			   squadSlot = 16;
		   } else {
			   squadSlot = 15; 
			   
			   while (squad.occupiedSlots[squadSlot] != 0) {
				   if (squadSlot == 0) {
					   squadSlot = 16;
				   } else {
					   squadSlot--;
				   }
			   }	   
		   }
		   
		    
		   squad.setSlotOccupied(squadSlot, true);
		   
		// backwards
	   } else if (backwards) {
		   squad.setSlotOccupied(squadSlot, false);
		   
		   if (squad.occupiedSlots[squadSlot - 1] == 0) {
			   squadSlot--;
			   
			   squad.setSlotOccupied(squadSlot, true);
		   } else { 
			   squadSlot--;
			   
			   while (squad.occupiedSlots[squadSlot] != 0) {
				   if (squadSlot == 0) {
					   squadSlot = 16;
				   } else {
					   squadSlot--;
				   }
			   }
			   
			   squad.setSlotOccupied(squadSlot, true);
		   }	   
	   } else if (squadSlot == 16) { // forwards from the last slot
		   squad.setSlotOccupied(squadSlot, false);
		   
		   if (squad.occupiedSlots[0] == 0) {
			   squadSlot = 0;
		   } else {
			   squadSlot = 1; 
			   
			   while (squad.occupiedSlots[squadSlot] != 0) {				   
				   if (squadSlot == 16) {
					   squadSlot = 0; 
				   }
				   squadSlot++;
			   }	   
		   } 
		   
		   squad.setSlotOccupied(squadSlot, true);	   
	
		   // forwards
	   }else if (squad.occupiedSlots[squadSlot + 1] == 16) {
		   squad.setSlotOccupied(squadSlot, false);
		   
		   squadSlot++;
		   
		   squad.setSlotOccupied(squadSlot, true);
		} else {
			 squad.setSlotOccupied(squadSlot,false);
			 
			 squadSlot++;  
			 
			 while (squad.occupiedSlots[squadSlot] != 0) {
	   			   if (squadSlot == 16) {
	   				   squadSlot = 0;
	   			   } else {
	   				   squadSlot++;  
	   			   }
	   			}
			 
			 squad.setSlotOccupied(squadSlot, true); 
	   }
   }
   
	 /**
	 * Scales the value and rounds it down to a multiple of 100000,
	 * at least 100000.
	 */
public final void scaleValue(int standingGap) { 
	// standingGap = 0 leaves the value as it is before the rounding, and -3 or below halves it.
	// Example: 1,300,000 with standingGap = 1 becomes 1,733,333 and then 1,700,000.
	if (standingGap == 1) {
		value = value * 4 / 3; 
	} else if (standingGap == 2) {
		value = value * 3 / 2;
	} else if (standingGap >= 3) {
		value = value * 4 / 2;
	} else if (standingGap == -1) {
		value = value * 3 / 4; 
	} else if (standingGap == -2) {
		value = value * 2 / 3;
	} else if (standingGap <= -3) {
		value = value * 1 / 2;
	}   
		value = value  / 100000;
		value = value * 100000;
		if (value < 100000) { 
			value = 100000;
		} 
}	 

/*
 * Returns true if the player holds a squad slot
 */
public final boolean hasSquadSlot() {
	boolean inSquad = false;
	if (squadSlot != 16) {
		inSquad = true; }
	return inSquad;
}

public final int recordMatch(int rating, int matchYellowCards, int redCardBan, int matchAssists, 
				int matchGoals, int matchBlocks, boolean offline) { 
       
	// Inputs above 1001 become 1000, and negative inputs become 0.
	if (rating > 1001) { 
		rating = 1000;
	} else if (rating < 0) {
		rating = 0;
	}
	
	// this is the total number of yellow cards
	yellowCards += matchYellowCards;
	
   if (redCardBan > 0) {
	   redCards++;
   }
   
    // Must run after yellowCards and redCards are updated, because updateMatchBan reads both.
    int ban = updateMatchBan(matchYellowCards, redCardBan);
   
    goals += matchGoals;
    assists += matchAssists;
    blocks += matchBlocks;
    
    recordRating(rating);
    
    return ban;
}   

public final void recordRating(int rating) {
	
	// see if the player had a really good match or a really bad match
	
	if (rating >= 950) { // really good match
		morale++; 
	} else if (rating <= 300) { // really bad match 

		morale -= 2; 
	} else if (rating <= 400) { // bad match 
		morale -= 1; 
	}
    
    // only rely on rounded values
    int roundedRating = (rating / 100) * 100;
    ratingTotal += roundedRating;
    appearances++;
    averageRating = (short) (ratingTotal / appearances);
   
    
    // Straight build up
    if (appearances == 1) {
 	   history[0] = averageRating;
 	   history[1] = (short) roundedRating; 	   
 	   return;
    } else if (appearances == 2) {
 	   history[0] = averageRating;
 	   history[2] = (short) roundedRating; 
 	   return;
    }  else if (appearances == 3) { 
 	   history[3] = (short) roundedRating;
    } else { 
 	   history[1] = history[2];
 	   history[2] = history[3];
 	   history[3] = (short)roundedRating;
 	   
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
public final void setStatusFlag(int flag, boolean state) {
	// Flags are checked in the order 6, 3, 2, 8, 4, 5, 0, 7, 1, so flag 1 outranks all others.
	// With no flag set, status is empty.
	statusFlags[flag] = state;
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
 * Queues a bidding club; returns -1 when all three places are taken
 */
public final int addBid(int day, int fee, int bidder, Random random) {
	// Bidder places fill in order, so bidCount is also the index of the next free place.
	if (bidCount == 3) {
		return -1;
	}
	
	bidderClubs[bidCount] = (short) bidder;  
	
	bidCount++;
	 
	return 0;
} 
  
public final int rollBidDeadline(Random random, int day) {
	if (bidDeadline == -1) {
		// Adds 4 to 8 to day and keeps the result until removeBid empties the
		// queue. For example, 10 + 4 = 14 becomes 16.
		bidDeadline = (short) (day + (Math.abs(random.nextInt() % 5) + 4));
		
		if (bidDeadline % 7 == 0) { // avoid multiples of 7
			   bidDeadline += 2;
		}
	}   
	
	return bidDeadline;
}

public final boolean isBidder(int club) {
	boolean found = false;
	
	for (int i = 0; i < 3;i++) {
		if (bidderClubs[i] == club) {
			found = true;
		}
	}
	
	return found;
}

/**
 * A position or category with no entry below returns 0.
 */
public final int mapTypeToIndex() {
	int index = 0;  

	int playerCategory = category;
	
	if (position == 0) {
		if (playerCategory == 0) {
			index = 3;
		} else if (playerCategory == 1) {
			index = 0;
		} else if (playerCategory == 2) {
			index = 2;
		} else if (playerCategory == 3) {
			index = 1;
		} 
	} else if (position == 1 || position == 3) {
		if (playerCategory == 0) {
			index = 3; 
		} else if (playerCategory == 1) {
			index = 3;
		} else if (playerCategory == 2) {
			index = 3;
		} 
	}  else if (position == 2) {
		if (playerCategory == 0) {
			index = 1;
		} else if (playerCategory == 1) {
			index = 1;
		} else if (playerCategory == 2) {
			index = 2;
		} else if (playerCategory == 3) {
			index = 3;
		} else if (playerCategory == 4) {
			index = 0;
		}
	} else if (position == 4 || position == 6) {
		if (playerCategory == 0) {
			index = 2;
		} else if (playerCategory == 1) {
			index = 3;
		} else if (playerCategory == 2) {
			index = 0;
		} else if (playerCategory == 3) {
			index = 1;
		}
	} else if (position == 5) {
		if (playerCategory == 0) {
			index = 2;
		} else if (playerCategory == 1) {
			index = 2;
		} else if (playerCategory == 2) {
			index = 1;
		} else if (playerCategory == 3) {
			index = 0;
		} else if (playerCategory == 4) {
			index = 3;
		}
	} else if (position == 7) {
		if (playerCategory == 0) {
			index = 3;
		} else if (playerCategory == 1) {
			index = 3;
		} else if (playerCategory == 2) {
			index = 3;
		} else if (playerCategory == 3) {
			index = 3;
		} else if (playerCategory == 4) {
			index = 3;
		} else if (playerCategory == 5) {
			index = 3;
		}
	}
		
	return index;
	
}

/**
 * Position 0 maps to group 0, positions 1 to 3 to group 1, positions 4 to 6 to group 2, and
 * position 7 to group 3.
 * Anything else returns -1.
 */
public final int getPositionGroup() {
	if (position != -1) {
		if (position == 0) {
			return 0; 
		} else if (position >= 1 && position <= 3) {
			return 1;	
		} else if (position >= 4 && position <= 6) {
			return 2;
		} else if (position == 7) {
			return 3;
		}
	}
	
	return -1;
}

public final int getPosition() {
	return position;
}



/*
 * Fills the array with the position fit for each of the first 8 positions
 */
public final short[] fillPositionFits(short[] fits) {
	
	   for (int i = 0; i < 8; i++) {
		  fits[i] = positionFit(i);
 	   }
	   
	   return fits;
   }
 
  /**
   * When candidatePosition equals both position and secondPosition, position wins and the
   * result is 3.
   */
  public final short positionFit(int candidatePosition) {   
	  
		  if (position == candidatePosition) {
 		  return 3;
 	  } else if (secondPosition == candidatePosition) {  
 		  return 2;
 	  }
 	  
 	  return 0;
	   
  }

/*
 * Returns the number of ban matches received
 */
public final int updateMatchBan(int matchYellowCards, int redCardBan) { 
	
	if (matchYellowCards > 0) {
	
	   // Bans are given only at exactly 5, 10 or 15 yellowCards, so a jump such as 4 to 6 skips
	   // the 5 ban.
	   if (yellowCards == 5) {
		   banMatches += 1;
	   } else if (yellowCards == 10) {
		   banMatches += 2;
	   } else if (yellowCards == 15) {
		   banMatches += 3;
	   }
	      
	}
   
   		  // Two yellow cards, or a redCardBan of 1, earns 1 match before the redCardBan 2 and 3
   		  // tests, so two yellow cards with a redCardBan of 2 earns only 1.
   		  if (matchYellowCards == 2 || redCardBan == 1) {
   			banMatches += 1;
   		} else if (redCardBan == 2) {
   			banMatches += 2;
   		} else if (redCardBan == 3) {
   			banMatches += 3;
   		}
   		 
   		   		
   		  // redCards of 3 adds 2 matches.
   		  if (redCardBan > 0) {
   			  if (redCards >= 2) {
   				  banMatches += redCards - 1;
   			  }
   		  }
   
		  // Returns the whole stored total rather than this match's gain, and sets flag 7 whenever
		  // it returns a nonzero value.
		  if (banMatches > 0) {
			  if (redCardBan > 0 || matchYellowCards > 2) {
				  setStatusFlag(7, true);
				  return banMatches;
			  } else if (matchYellowCards == 1) {
				  if (yellowCards == 5 || yellowCards == 10 || yellowCards == 15) {
					  setStatusFlag(7, true);
					  return banMatches;
				  }
			  } 
		  } 
		  
		return 0;
} 
 /*
  * Serves one ban match and clears flag 7 when none are left
  */
public final void serveBanMatch() {
	   // Flag 7 is cleared when the last ban match is served, or when there were none left.
	   if (banMatches > 0) {
		   banMatches--;
		   if (banMatches == 0) {
			   setStatusFlag(7, false);
		   }
	   } else {
		   setStatusFlag(7, false);   
	   }
}  
	 
public final void startNewSeason() {
	   history[3] = history[2] = history[1] = history[0] = 0;
	   // Starts a new season. Morale, value, banMatches and bidderClubs carry over.
	   age++;
	   yellowCards = 0;
	   redCards = 0;
	   goals = 0;
	   assists = 0;
	   
	   seasonManOfMatch = 0;
	   averageRating = 0;
	   ratingTotal = 0;
	   appearances = 0;
	   goalsConceded = 0;
	   blocks = 0;
} 

/*
 * Removes a bidding club
 */
public final void removeBid(int club) {
	int place = -1;
	
	for (int i = 0; i < 3; i++) {
		if (bidderClubs[i] == club) {
			place = i;
		}
	}
	
	// Later entries shift down so the queue stays packed from index 0. If a value appears twice,
	// the last match is removed.
	if (place == 0) {//shift down	
		bidderClubs[0] = bidderClubs[1];
		bidderClubs[1] = bidderClubs[2];
	} else if (place == 1) { // shift last down
		bidderClubs[1] = bidderClubs[2];
	}
	
	if (place != -1) {
		bidderClubs[2] = -1;
		bidCount--;
	} 
	
	// An empty queue clears flag 5 and resets bidDeadline, so rollBidDeadline rolls a new value
	// next time.
	if (bidCount == 0) {
		setStatusFlag(5, false);
		bidDeadline = -1;
		
	}
 
}

public final boolean isTransferListed() { 
	boolean listed = false;
	
	if (statusFlags[3] || statusFlags[4]) {
		listed = true;
	}
	
	return listed;
}

public final boolean canLeave(int day) {
	if (joinedDay < 1) {
		 return true;
	} 
	
	// A player can leave once day reaches joinedDay + 180. For example, a joinedDay of 20
	// can leave at day 200, and a joinedDay below 1 can always leave.
	if (joinedDay + 180 > day) { 
		return false;
	}
	
	return true;
}
   
}
