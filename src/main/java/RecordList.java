import java.util.Vector;

/**
 * Six parallel Vectors where index i across all of them is one record. Numbers are stored as
 * decimal strings and parsed back on every read.
 */
final class RecordList {
	
	final Vector ids = new Vector();
	final Vector names = new Vector();
	final Vector descriptions = new Vector();
	final Vector amounts = new Vector();
	final Vector levels = new Vector();
	final Vector scores = new Vector();
	int count = 0;
	
	public RecordList() {}	 
	   
	public final void add(int id, String name, String description,
				int amount, int level, int score) {
	 ids.addElement("" + id);
	 names.addElement(name);
	 descriptions.addElement(description);
	 amounts.addElement("" + amount);
	 levels.addElement("" + level); 
	 scores.addElement("" + score);
	 count++;	  
	}
	
	public final int size() {
		return count;
		
	}
	
	/**
	 * Adds points to the stored amount and inserts thousands separators. For example, 1200 plus 34
	 * gives "1,234", and 1234567 gives "1,234,567". Results shorter than 4 or longer than 9
	 * characters come back unformatted.
	 */
	public final String formatAmount(int i, int points) {
		String temp2 = null, temp3 = null;
		int temp = Integer.parseInt("" + amounts.elementAt(i)) + points;
		
		temp3 = "" + temp;
		if (temp3.length() == 4) {
			temp3 = temp3.substring(0, 1) + "," +
				temp3.substring(1, 4);
		} else if (temp3.length() == 5)  
			temp3 = temp3.substring(0,2) + "," +
			temp3.substring(2, 5); 
		 else if (temp3.length() == 6)  
				temp3 = temp3.substring(0,3) + "," +
				temp3.substring(3, 6);
		 else if (temp3.length() == 7)  
			 temp3 = temp3.substring(0, 1) + "," +
				temp3.substring(1, 4) + "," +
				temp3.substring(4, 7);
		 else if (temp3.length() == 8)  
			 temp3 = temp3.substring(0, 2) + "," +
				temp3.substring(2, 5) + "," + 
				temp3.substring(5, 8);
		 else if (temp3.length() == 9)  
			 temp3 = temp3.substring(0, 3) + "," +
				temp3.substring(3, 6) + "," +
				temp3.substring(6, 9);			 		
		return temp3;
		
	}
	
	public final int getAmount(int i) {
		return Integer.parseInt("" + amounts.elementAt(i));
		
	}
	
	public final int getLevel(int i) {
		return Integer.parseInt("" + levels.elementAt(i));
		
	}
	
	public final String getName(int i) {
		return "" + names.elementAt(i);
		
	}

	public final String getDescription(int i) {
		return "" + descriptions.elementAt(i);
		
	}

	public final int getScore(int i) {
		return Integer.parseInt("" + scores.elementAt(i));
		
	}

	public final int getId(int i) {
		return Integer.parseInt("" + ids.elementAt(i));
		
	}
	
	/**
	 * Removes all elements.
	 */
	public final void clear() {
		// All six Vectors are cleared together so they stay aligned, and trimToSize shrinks their
		// storage.
		scores.removeAllElements();
		ids.removeAllElements();
		amounts.removeAllElements(); 
		levels.removeAllElements();
		names.removeAllElements(); 
		descriptions.removeAllElements();
		
		scores.trimToSize();
		ids.trimToSize();
		amounts.trimToSize(); 
		levels.trimToSize();
		names.trimToSize(); 
		descriptions.trimToSize();
		
		count = 0; 
	}
	
	/**
	 * Removes the given element. 
	 */
	public final void remove(int id, String name, int score) {  
		
			int place = -1;
		
			// A record matches on id, on its level against the score argument, and on its
			// description against the name argument. Setting i to count ends the scan at the
			// first match.
			for (int i = 0; i < count; i++) {
				if (Integer.parseInt("" + ids.elementAt(i)) == id &&
						Integer.parseInt("" + levels.elementAt(i)) == score &&
								name.compareTo(""+descriptions.elementAt(i)) == 0) {
					place = i;
					i = count;
				}
			}
		
			if (place != -1) {
				// The same index is removed from every Vector so the records stay aligned.
				scores.removeElementAt(place);
				ids.removeElementAt(place);
				amounts.removeElementAt(place); 
				levels.removeElementAt(place);
				names.removeElementAt(place); 
				descriptions.removeElementAt(place);
				
				scores.trimToSize();
				ids.trimToSize();
				amounts.trimToSize(); 
				levels.trimToSize();
				names.trimToSize(); 
				descriptions.trimToSize();
				
				count--;	
			}
			
	}
}
