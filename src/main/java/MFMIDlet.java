import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class MFMIDlet extends MIDlet { 

	String appName;
	protected final String appVersion;
	
	Display display;
	LeagueGame league;
	ManagerCanvas canvas;

	boolean started; 

	public MFMIDlet() {  

		appVersion = getAppProperty("MIDlet-Version");
		
		appName = getAppProperty("MIDlet-Name");
		display = Display.getDisplay(this); 
 
		 
	}
	
    public final void startApp() {
    	  	
    	// startApp can be called again after pauseApp, so the started flag keeps the setup below
    	// from running more than once.
    	if (! started) {
    		
    	canvas = new ManagerCanvas(this); 
    	  	
     	canvas.openStore(); 
		
		if (canvas. storeRecordCount <= 0) {    	
    		//	no saved data yet
    	canvas.saveSettings();
		} else {	// data saved
			canvas.soundOn = canvas.readSoundSetting(); 
		}
		
		canvas.closeStore(); 
    
    	// Start
        display.setCurrent(canvas); 
			    	
       	// loading screen
    	canvas.matchCanvas.pause(3);	
    	// Each step is set before repaint, and serviceRepaints blocks until the paint is done, so
    	// every loading step appears before the next pause starts.
    	canvas.splashStep = 2;
		canvas.repaint();
		canvas.serviceRepaints();
    		
    	canvas.matchCanvas.pause(3);	// short delay  
    	canvas.splashStep = 3;  
    	canvas.repaint();
		canvas.serviceRepaints();

		// Loading name lists
    	league = new LeagueGame();
   		
    		// Start playing music	
    		if (canvas.soundOn) {  
    			// Music plays only when sound is on, and it is stopped at the end of this
    			// setup once the name lists have loaded.
    			league.playGoalSound();   			
    		}
    		
    	league.loadNameLists();
    	
    	canvas.matchCanvas.pause(2);		
    	started = true;		
    	
    	canvas.repaint();
		canvas.serviceRepaints();
    	
			if (canvas.soundOn) {
				league.sound.stop();
				// Have to assign it to null 
				league.sound = null;
			}
		
		// Runs after the player reference has been dropped, so the player's memory can be
		// reclaimed.
		System.gc();
		
    	}   	
    }
    
    // This method should free all the resources that are associated with the MIDlet, close all active timers and threads, close files, etc.
    protected final void destroyApp(boolean unconditional) {
    	canvas = null;
    	display = null;
    	Runtime.getRuntime().gc();
    	notifyDestroyed();
    }
    
    public final void pauseApp() {
    	
    	// Pausing during a live match in manual play only sets the match's wait flag, which sends
    	// the match to the tactics screen. In quick mode, or when already waiting, nothing changes.
    	if (canvas.matchCanvas.matchInProgress && ! canvas.matchCanvas.quickMatch && ! canvas.matchCanvas.tacticsBreak) { 
    		canvas.matchCanvas.tacticsBreak = true;		 
    		}
    	
    		
    }
    
    /**
     * Needs startApp to have run first, because canvas and league are created there. Runs while a
     * new game is set up: the canvas loads the clubs, then the league order is shuffled.
     */
    public final void loadLeagueData() { 
		canvas.loadGameData();
		league.shuffleLeagueOrder();
		System.gc();
		
    }
      
}
