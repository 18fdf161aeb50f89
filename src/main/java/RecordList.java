/*
 * Keeps records as six parallel Vectors, one per field, where the same index in each Vector
 * belongs to one record. add appends to all six and raises count, while remove and clear change
 * all six together, so each Vector's length stays equal to count. Numeric fields are stored as
 * decimal strings and parsed back to int by the getters.
 */
import java.util.Vector;

final class RecordList {
	
	final Vector kinds = new Vector();
	final Vector texts = new Vector();
	final Vector descriptions = new Vector();
	final Vector amounts = new Vector();
	final Vector playerIds = new Vector();
	final Vector actionCodes = new Vector();
	int count = 0;
	
	public RecordList() {}	 
	   
	public final void add(int kind, String text, String description,
				int amount, int playerId, int actionCode) {
	 // Each int is turned into a string with "" + value, and the matching getter undoes this with
	 // Integer.parseInt.
	 kinds.addElement("" + kind);
	 texts.addElement(text);
	 descriptions.addElement(description);
	 amounts.addElement("" + amount);
	 playerIds.addElement("" + playerId); 
	 actionCodes.addElement("" + actionCode);
	 count++;	  
	}
	
	public final int size() {
		return count;
		
	}
	
	public final String formatAmount(int i, int points) {
		String text = null;
		// points is added to a copy of the stored amount, so the record itself is not changed.
		int total = Integer.parseInt("" + amounts.elementAt(i)) + points;
		
		text = "" + total;
		// A comma goes in every three digits from the right for totals of 4 to 9 characters; any
		// other length is returned unchanged. Example: 1234567 has 7 characters, giving "1" + ","
		// + "234" + "," + "567" = "1,234,567".
		if (text.length() == 4) {
			text = text.substring(0, 1) + "," +
				text.substring(1, 4);
		} else if (text.length() == 5)  
			text = text.substring(0,2) + "," +
			text.substring(2, 5); 
		 else if (text.length() == 6)  
				text = text.substring(0,3) + "," +
				text.substring(3, 6);
		 else if (text.length() == 7)  
			 text = text.substring(0, 1) + "," +
				text.substring(1, 4) + "," +
				text.substring(4, 7);
		 else if (text.length() == 8)  
			 text = text.substring(0, 2) + "," +
				text.substring(2, 5) + "," + 
				text.substring(5, 8);
		 else if (text.length() == 9)  
			 text = text.substring(0, 3) + "," +
				text.substring(3, 6) + "," +
				text.substring(6, 9);			 		
		return text;
		
	}
	
	public final int getAmount(int i) {
		return Integer.parseInt("" + amounts.elementAt(i));
		
	}
	
	public final int getPlayerId(int i) {
		return Integer.parseInt("" + playerIds.elementAt(i));
		
	}
	
	public final String getText(int i) {
		return "" + texts.elementAt(i);
		
	}

	public final String getDescription(int i) {
		return "" + descriptions.elementAt(i);
		
	}

	public final int getActionCode(int i) {
		return Integer.parseInt("" + actionCodes.elementAt(i));
		
	}

	public final int getKind(int i) {
		return Integer.parseInt("" + kinds.elementAt(i));
		
	}
	
	/**
	 * Removes all elements.
	 */
	public final void clear() {
		actionCodes.removeAllElements();
		kinds.removeAllElements();
		amounts.removeAllElements(); 
		playerIds.removeAllElements();
		texts.removeAllElements(); 
		descriptions.removeAllElements();
		
		// trimToSize drops the spare capacity left behind once the Vectors are emptied.
		actionCodes.trimToSize();
		kinds.trimToSize();
		amounts.trimToSize(); 
		playerIds.trimToSize();
		texts.trimToSize(); 
		descriptions.trimToSize();
		
		count = 0; 
	}
	
	/**
	 * Removes the given element. 
	 */
	public final void remove(int kind, String description, int playerId) {  
		
			int place = -1;
		
			// A record matches on kind, playerId and description. Setting i to count ends the
			// scan at the first match.
			for (int i = 0; i < count; i++) {
				// The description must match exactly, since compareTo returns 0 only for equal
				// strings.
				if (Integer.parseInt("" + kinds.elementAt(i)) == kind &&
						Integer.parseInt("" + playerIds.elementAt(i)) == playerId &&
								description.compareTo(""+descriptions.elementAt(i)) == 0) {
					place = i;
					i = count;
				}
			}
		
			// With no match, all six Vectors and count stay unchanged.
			if (place != -1) {
				// The same index is removed from every Vector, so later records shift down one
				// place in all six and stay aligned.
				actionCodes.removeElementAt(place);
				kinds.removeElementAt(place);
				amounts.removeElementAt(place); 
				playerIds.removeElementAt(place);
				texts.removeElementAt(place); 
				descriptions.removeElementAt(place);
				
				actionCodes.trimToSize();
				kinds.trimToSize();
				amounts.trimToSize(); 
				playerIds.trimToSize();
				texts.trimToSize(); 
				descriptions.trimToSize();
				
				count--;	
			}
			
	}
}
