import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the lineup screen: the first eleven on the left, and the substitutes and match header on
 * the right. Every y is raised by shift.
 */
final class LineupCanvas extends FullCanvas {
	
	final Game game;
	int centerX;
	int centerY;
	
	boolean active = true;
	int teamIndex = -1;
	////////////////
	//Drawing Vars
	////////////////
	final int[] xPoints;
	/**
	 * Shared four-corner scratch buffer with xPoints. Each shape in paintLineup overwrites only
	 * the corners it changes, so the next shape inherits the rest.
	 */
	final int[] yPoints;
	boolean dirty;
	
	
	///////////////////
	//Shirt Icon VARS
	///////////////////
	final int[]  iconX;
	/**
	 * Needs at least 11 entries for drawSwapIcon.
	 */
	final int[]  iconY;
	String label;
	boolean hasHighlight;
	int cursorSlot = 1;
    boolean animating;
    int fontSize = 12;
	
	int playerA = -5;
	int playerB = -5;
	
	public int teamSide = -1;


	///////////////////////
	//Draw Shirt Icon
	//////////////////////
	final void drawSwapIcon(final Graphics g,  final int iconXShift, final int iconYShift, final int col, final int borderCol)
	{
		
		g.setColor( col );
		g.fillRect( 11 + iconXShift, 45 + iconYShift, 13, 15);
		g.drawLine( 5 + iconXShift, 52 + iconYShift, 11 + iconXShift, 46 + iconYShift);
		g.drawLine( 6 + iconXShift, 52 + iconYShift, 11 + iconXShift, 47 + iconYShift);
		g.drawLine( 6 + iconXShift, 53 + iconYShift, 11 + iconXShift, 48 + iconYShift);
		
		g.drawLine( 7 + iconXShift, 53 + iconYShift, 11 + iconXShift, 48 + iconYShift);
		g.drawLine( 7 + iconXShift, 54 + iconYShift, 11 + iconXShift, 48 + iconYShift);
		
		
		g.drawLine( 30 + iconXShift, 52 + iconYShift, 24 + iconXShift, 46 + iconYShift);
		g.drawLine( 29 + iconXShift, 52 + iconYShift, 24 + iconXShift, 47 + iconYShift);
		g.drawLine( 29 + iconXShift, 53 + iconYShift, 24 + iconXShift, 47 + iconYShift);
		g.drawLine( 28 + iconXShift, 53 + iconYShift, 24 + iconXShift, 48 + iconYShift);
		g.drawLine( 27 + iconXShift, 53 + iconYShift, 24 + iconXShift, 48 + iconYShift);
		g.drawLine( 27 + iconXShift, 54 + iconYShift, 24 + iconXShift, 48 + iconYShift);
		
		
		// The outline is traced from index 0 to 10. Index 10 repeats index 0, at (4, 52) before
		// shift, so the outline closes.
		iconX[10] = 4 + iconXShift;
		iconX[9] = 7 + iconXShift;
		iconX[8] = 11 + iconXShift;
		iconX[7] = 11 + iconXShift;
		iconX[6] = 24 + iconXShift;
		iconX[5] = 24 + iconXShift;
		iconX[4] = 27 + iconXShift;
		iconX[3] = 31 + iconXShift;
		iconX[2] = 24 + iconXShift;
		iconX[1] = 11 + iconXShift;
		iconX[0] = 4 + iconXShift;

		iconY[10] = 52 + iconYShift;
		iconY[9] = 55 + iconYShift;

		iconY[8] = 50 + iconYShift;
		iconY[7] = 60 + iconYShift;
		iconY[6] = 60 + iconYShift;
		iconY[5] = 50 + iconYShift;
		
		iconY[4] = 55 + iconYShift;
		iconY[3] = 52 + iconYShift;
		iconY[2] = 45 + iconYShift;
		iconY[1] = 45 + iconYShift;
		iconY[0] = 52 + iconYShift;
		
				
		g.setColor( borderCol );
			
			game.drawPolygonOutline(g, iconX, iconY);
	}
	
		/**
		 * Swaps only columns 9, 11 and 12 between rows playerA and playerB of the teamSide lineup.
		 * All other columns stay with their row. playerA, playerB and teamSide start out of range,
		 * so they must be set first.
		 */
		final void swapPlayers()
	{
		int tmpPlayerPos = 0;
		int tmpPlayerSortOrder = 0;
		int tmpPlayerUpgradePath = 0;

							//Swap the two players' entries
							tmpPlayerPos =   game.settings.lineup[ teamSide ][playerA][9] ;
							tmpPlayerSortOrder =   game.settings.lineup[ teamSide ][playerA][11] ;
							tmpPlayerUpgradePath =   game.settings.lineup[ teamSide ][playerA][12] ;
							// Row A's three values must already be saved above, because this
							// overwrites them.
							game.settings.lineup[ teamSide ][playerA][9]  =  game.settings.lineup[ teamSide ][playerB][ 9]  ;
							game.settings.lineup[ teamSide ][playerA][11]  =  game.settings.lineup[ teamSide ][playerB][ 11]  ;
							game.settings.lineup[ teamSide ][playerA][12]  =  game.settings.lineup[ teamSide ][playerB][ 12]  ;
							game.settings.lineup[ teamSide ][playerB][9]  =   tmpPlayerPos   ;
							game.settings.lineup[ teamSide ][playerB][11]  =   tmpPlayerSortOrder  ;
							game.settings.lineup[ teamSide ][playerB][12]  =   tmpPlayerUpgradePath  ;

	}
	
	
/**
 * Each player takes the other's index as slot. Only .slot is written, so both squadOrder lookups
 * read the same entries they started with.
 */
final void swapSquadSlots(  int idA, int idB )
{
		game.midlet.database.clubs[   teamIndex  ]. players[  game.midlet.database.clubs[   teamIndex  ]. squadOrder[   idA  ]].slot =  ( byte     ) idB  ;
		game.midlet.database.clubs[   teamIndex  ]. players[  game.midlet.database.clubs[   teamIndex  ]. squadOrder[   idB  ]] .slot =  ( byte     ) idA ; 
}

/**
 * Only the player at squadOrder[idB] gets a new slot (idA). The player at idA keeps its slot here.
 */
final void movePlayer(  int idA, int idB )
{

game.midlet.database.clubs[   teamIndex  ].markPlayer(   idA  ,true);
game.midlet.database.clubs[   teamIndex  ].markPlayer(   idB  ,false); 
game.midlet.database.clubs[   teamIndex  ]. players[  game.midlet.database.clubs[   teamIndex  ]. squadOrder[   idB  ]] .slot =  ( byte     ) idA ; 
}
	


	final void	paintLineup( final Graphics g, final int shift, final int squadPos, final String text, final int xOffset, final int yOffset )
	{
		final int maxPlayers = game.settings.playerCount;
		
		final int padding = 0;
		 		 
		xPoints[0] = padding ;
		 xPoints[3] = padding + 0;
		 xPoints[1] = xPoints[2] = xPoints[0] + 88;
		 yPoints[0] = yPoints[1] = (43 - shift ) - 1;
		 yPoints[2]  =  yPoints[3] = yPoints[0] + 135 ;  
		 
		 
		/* Draw Lineup */
		g.setColor(4276319);
		game.fillPolygonShape( g, this.xPoints, this.yPoints );
		
		 xPoints[0] = padding ;
		 xPoints[3] = padding + 0;
		 // Same y as the fill, but spanning 0..175, so the frame encloses both columns.
		 xPoints[1] = xPoints[2] = xPoints[0] + 175;
		 g.setColor(0xFF000000);
		 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
		
		/* Rating column background */
		if(active) {
	
			 // The bottom corners keep 177 - shift from the panel fill, so this rating strip runs
			 // from 43 - shift to 177 - shift, at x 75 to 88.
			 yPoints[0] = yPoints[1] = (43 - shift ) + 0;
			 xPoints[0] =  xPoints[3] =  padding + 75;
			 xPoints[1] =  xPoints[2] =   xPoints[0] + 13;
			 
		
			
		g.setColor(0xFF5F7195);
		game.fillPolygonShape( g, this.xPoints, this.yPoints );
		}
			
			/////SUBS
			xPoints[0] = padding + 89;
			 xPoints[3] = padding + 89;
			 xPoints[1] = xPoints[2] = xPoints[0] + 86;
			 yPoints[0] = yPoints[1] = (115 - shift ) + 0;
			 yPoints[2] = yPoints[3] = yPoints[0] + 62;
				
			g.setColor(0x4A496E);
			game.fillPolygonShape( g, this.xPoints, this.yPoints );
		
			if(active) {
			g.setColor(0xFF5F7195);
			 xPoints[0] = padding + 162;
			 xPoints[3] = padding + 162;
			 xPoints[1] =  xPoints[2] =  xPoints[0] + 12;
				// This reuses the substitutes box y (115 - shift to 177 - shift) and narrows x to
				// 162..174.
				game.fillPolygonShape( g, this.xPoints, this.yPoints );
			}
		
			/////////////////
			//Player Names
			/////////////////
			g.setColor(0xFFFFFF );
			g.setFont( this.game.smallFont );
			
			int drawPlayerNameX = padding + 1;
				int drawPlayerNameY  = (44 - shift );
			// right edge of the current column (first eleven, then substitutes)
			int columnRight = 88;
	
			
			for( int r = 0; r < maxPlayers; ++r   ) {
				
				if(r < 11) {
				if( animating && r == cursorSlot - 1 )
				{
			
					 xPoints[0] = xPoints[3] = padding + 2;
					 xPoints[1] = xPoints[2] = columnRight - 1 ;
					 // cursorSlot is 1-based. Slot 1 gives 43 - shift, one pixel above the first
					 // name at 44 - shift. The band is 13 tall.
					 yPoints[0] = yPoints[1] = ( 31  - shift ) +12*cursorSlot;
					 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
						g.setColor(0xFFFFFF00);
						 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
				}
				else if( hasHighlight && r == cursorSlot - 1 )
				{
			
					 xPoints[0] = xPoints[3] = padding + 1;
					 xPoints[1] = xPoints[2] = columnRight ;
					 yPoints[0] = yPoints[1] = ( 31  - shift ) +12*cursorSlot;
					 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
						g.setColor(0xDAA559);
						 game.fillPolygonShape( g, this.xPoints, this.yPoints );
				}
				} else {
					
					 xPoints[0] = xPoints[3] = padding + 89;
					 // By now columnRight is 175 (it changes after row 10), so the band ends at
					 // 173.
					 xPoints[1] = xPoints[2] = columnRight - 2;
			
					
					 //Substitutes
					if( animating && r == fontSize - 1 )
					{
						 yPoints[0] = yPoints[1] = (103 - shift ) + 12*(fontSize-11);
						 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
							g.setColor(0xDAA559);
							 game.fillPolygonShape( g, this.xPoints, this.yPoints );
					}
					else if( hasHighlight && r == cursorSlot - 1 )
					{
						 // cursorSlot 12 (the first substitute, r = 11) gives 115 - shift, one
						 // pixel above that name at 116 - shift.
						 yPoints[0] = yPoints[1] = (103 - shift ) + 12*(cursorSlot-11);
						 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
							g.setColor(0xDAA559);
							 game.fillPolygonShape( g, this.xPoints, this.yPoints );
					}
					
					if( animating && r == cursorSlot - 1 )
					{
				
						 yPoints[0] = yPoints[1] = (103 - shift ) + 12*(cursorSlot-11);
						 yPoints[2] = yPoints[3] = (yPoints[1] + 13);
							g.setColor(0xFFFFFF00);
							 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
					}
				}
				
				// col is applied again before the name is drawn. Meanwhile the rating is drawn in
				// black.
				int col = 0xFFFFFF;
				/* Draw Player Names*/
				if( animating && r == cursorSlot - 1 )
				{
					col = 0xFFC5C014;
				}
				else if(game.settings.lineup[teamSide][r][3] >0) {
					col = 0xFF927C8C;  
				}
				g.setColor( col  );
				
				if(active) {
				if(game.settings.markedPlayer == r ) {
					label = game.settings.lineup[teamSide][r][1] + ". " + game.randomName(game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].lastName, 37,false, g)+"*";	
				}
				else
				if(game.settings.teams[teamSide].playerIndexAt(game.settings.teams[teamSide].captainSlot) == game.settings.lineup[teamSide][r][0]) {
					label = game.settings.lineup[teamSide][r][1] + ". " + game.randomName(game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].lastName, 34,false, g);
					label = label + "(c)";	
				}
				else {
					label = game.settings.lineup[teamSide][r][1] + ". " + game.randomName(game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].lastName, 47,false, g);	
				}
				if(game.settings.lineup[teamSide][r][4] > 0) {			
					g.drawString( ""+game.settings.lineup[teamSide][r][4], columnRight - 19, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );  
				}
					
				///Draw Ratings
					 xPoints[0] = xPoints[3] = columnRight - 13;
					 xPoints[1] = xPoints[2] = columnRight - 1;
					 
				if(r < 11) { 
					 // r = 0 gives 44 - shift, and substitute r = 11 gives 116 - shift. Each box
					 // is 10 high and lines up with its name row.
					 yPoints[0] = (32 - shift ) + 12*(r+1);
					 yPoints[1] = (32 - shift ) + 12*(r+1) ;
				} else {
					 yPoints[0] = (104 - shift ) + 12*(r-10);
					 yPoints[1] = (104 - shift ) + 12*(r-10);					 
				}
					 yPoints[2]  = yPoints[0] + 10;
					 yPoints[3]  = yPoints[1] + 10; 
					 
						// Status markers behind the rating
						if(game.settings.lineup[teamSide][r][3] == 1) {
							g.setColor( 0xFFFF0000 );
							game.fillPolygonShape(g,xPoints,yPoints);
							
							if(game.settings.lineup[teamSide][r][7] == 2) {
						 xPoints[0] = xPoints[3] = columnRight - 13;
						 xPoints[1] = xPoints[2] = columnRight - 9;
							g.setColor( 0xFFFFFF66 );
							game.fillPolygonShape(g,xPoints,yPoints);
							}
						} else if(game.settings.lineup[teamSide][r][7] == 1) {
							g.setColor( 0xFFFFFF66 );
							game.fillPolygonShape(g,xPoints,yPoints);
						}
							g.setColor( 0,0,0  );	 
					 						
					 final int playerPosID = game.settings.lineup[teamSide][r][2];
					 // Example: 750 gives 7, and 1234 gives 12, which is clamped to 10. Division
					 // truncates toward zero, so -50 gives 0. Only values at or below -100 fall
					 // into the branch that shows 2.
					 int playerPosIDUpgradePath = (playerPosID) / 100;
					 if(playerPosIDUpgradePath > 10) {
						 playerPosIDUpgradePath = 10;
					 } else if(playerPosIDUpgradePath < 0) {
						 playerPosIDUpgradePath = 2;
					 }
					 final String strPlayerPosition = ""+(playerPosIDUpgradePath);
					 
					
					// A substitute with status -1 shows "-" instead of a value. col also turns
					// grey, so the name drawn later is grey too.
					if(r > 10 && game.settings.lineup[teamSide][r][3] == -1) {
							 g.setColor( 0xFF927C8C  );
							 col = 0xFF927C8C;
							 g.drawString( "-", columnRight  - 6, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
					} else if(playerPosIDUpgradePath < 10) {
							 // Values 0 to 9 are one digit and sit at columnRight - 7. Ten needs
							 // two digits, so it starts further left at columnRight - 12.
							 g.drawString( strPlayerPosition.substring(0,1), columnRight - 7, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
					} else {
							 g.drawString( "10", columnRight - 12, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
					}
				} else {
			int xShift = 32;
				if(r > 10 ) {
					 xShift =  31;
					if(game.settings.lineup[teamSide][r][3] == -1) {
						 g.setColor( 0xFF927C8C  );
						 col = 0xFF927C8C;
					}				
				}
				
				// position and secondPosition index into the text section that starts here. A
				// secondPosition of -1 means no second label.
				int posy = game.midlet.database.sectionStart( 31 );
				
				label =  game.midlet.database.texts[ posy + game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].position ];
				
				if( game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].secondPosition != -1 )
				{
					label += "/" + game.midlet.database.texts[ posy + game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].secondPosition ];
				}
					
					
				
					g.drawString( label, columnRight - xShift - 0, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
				/* Draw Player Names*/
				
			
				if(game.settings.markedPlayer == r ) {
					label = game.settings.lineup[teamSide][r][1] + ". " + game.randomName(game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].lastName, 36,false, g)+"*";	
				} else {
				
				label = game.settings.lineup[teamSide][r][1] + ". " + game.randomName(game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].firstName,  game.settings.teams[teamSide].players[ game.settings.lineup[teamSide][r][0] ].lastName, 37,false, g);
				}
				
				}
				g.setColor( col  );
				// Shirt numbers below 10 push the name 4 px right. Two-digit numbers start it 2 px
				// left.
				if(game.settings.lineup[teamSide][r][1] < 10) {
				g.drawString( label, drawPlayerNameX+4, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );
				} else {
				g.drawString( label, drawPlayerNameX-2, drawPlayerNameY, Graphics.LEFT | Graphics.TOP );	
				}
				
				
				// Row 10 is the last of the first eleven. Later rows move to the substitutes
				// column: x 91, y 116 - shift, right edge 175. Every other row steps down 12.
				if( r == 10)
				{			
					 columnRight = 175;
					 drawPlayerNameX = padding + (91 );
					drawPlayerNameY = (116  - shift );
				}
				else
				{
					drawPlayerNameY += 12;
				}
			}
			
			
		/* END PLAYER NAMES */
			 	
	
		//////////////////
		//Substitutes Title
		/////////////////
			xPoints[0] = padding + (89 );
			 xPoints[1] = xPoints[2] = xPoints[0] + 86;
			 xPoints[3] = padding + (89 );
			 yPoints[0] = yPoints[1] = (101 - shift) ;
			 yPoints[2] = yPoints[3] = yPoints[0] + 14;
		
			
			g.setColor(0x4D4CAB);
			game.fillPolygonShape( g, this.xPoints, this.yPoints );

			g.setColor(0xFFFFFF);
			drawPlayerNameY = yPoints[0];
			g.drawLine( padding + (89 ), drawPlayerNameY, padding + (174), drawPlayerNameY);
			drawPlayerNameY = yPoints[2];
			g.drawLine( padding + (89 ), drawPlayerNameY, padding + (174), yPoints[2]);
			g.drawString( "Substitutes", padding + (91), (116  - shift) - 13, Graphics.LEFT | Graphics.TOP );
			
			
		/* END Subs TITLE */
	
			/* Column separators */
		
			g.setColor(0,0,0);
	
			int barStartY  = 43 ;
				int barEndY  = 176 ;
		
			// When active, the lines at 65/74 and 153/162 border the rating strips. Otherwise a
			// single line sits 11 px further left, at 54 and 142.
			if(active) {	 
			
				g.drawLine( padding + 74, barStartY -  shift, padding + 74,  barEndY -  shift); 
				g.drawLine( padding + 65, barStartY -  shift, padding + 65 , barEndY -  shift);  
			
				barStartY  = 115 ;
				barEndY  = 176 ;	
					
				g.drawLine( padding + 162, barStartY -  shift, padding + 162,  barEndY -  shift); 
				g.drawLine( padding + 153, barStartY -  shift, padding + 153 , barEndY -  shift);
			} else {
				
				g.drawLine( padding + 65  - 11 , barStartY -  shift, padding + 65  - 11,  barEndY -  shift); 
				barStartY  = 115 ;
				g.drawLine( padding + 153  - 11 , barStartY -  shift, padding + 153  - 11,  barEndY -  shift); 
			}
			
			xPoints[0] = padding + 88;
			 xPoints[3] = padding + 88;
			 xPoints[1] = xPoints[2] = xPoints[0] +88;
			 
			 // xPoints[2] becomes 176 - 15 = 161, and xPoints[1] takes the same value. The home
			 // band spans 88..161, and the score box spans 161..175.
			 xPoints[1] = xPoints[2] -= 15; 
			 
			 yPoints[0] = yPoints[1] = (43 - shift ) - 1;
			 yPoints[2] = yPoints[3] = yPoints[0] + 14;
		
			g.setColor(game.midlet.database.clubs[game.settings.homeTeam].kitColour);
			game.fillPolygonShape( g, this.xPoints, this.yPoints );
				
			
			g.setColor(0xFF000000);
			game.drawPolygonOutline( g, this.xPoints, this.yPoints );
			
			
			xPoints[0] = padding +  (88 + 73);
			 xPoints[3] = padding +  (88 + 73);
			 xPoints[1] = xPoints[2] =  (88 + 87);
			g.setColor(0xFFFFFFFF );	
			game.fillPolygonShape( g, this.xPoints, this.yPoints );
			
			
			//Draw ending for frame
			g.setColor(0xFF000000);
			game.drawPolygonOutline( g, this.xPoints, this.yPoints );
			
			
			/* Draw team names and scores */
			final int uniform1Text   = game.midlet.database.clubs[ game.settings.homeTeam ].kitTextColour;
			
			
			
			g.setColor( uniform1Text );
			label = game.midlet.database.clubs[ game.settings.homeTeam ] .name;
			g.drawString(label, 91, 44 - shift, Graphics.LEFT | Graphics.TOP );
			
				final String Uniform1Function = ""+game.settings.score[ 0 ];
				g.setColor( 0x000000 );
				// Scores of one digit start at 168, and two digits start at 162.
				if(game.settings.score[ 0 ] < 10) {		
				g.drawString( Uniform1Function, 168, 44 - shift, Graphics.LEFT | Graphics.TOP );
				} else {			
				g.drawString( Uniform1Function, 162, 44 - shift, Graphics.LEFT | Graphics.TOP );
				}	
			
		 xPoints[0] = padding  + 88;
		 xPoints[3] = padding  + 88;
		 xPoints[1] = xPoints[2] = xPoints[0] + 73;
		 // The away band starts where the home band ended, running from 56 - shift to 70 - shift.
		 yPoints[ 0 ] = yPoints[1] = yPoints[2];
		 yPoints[2] = yPoints[3] = yPoints[0] + 14;
		 
		 final int uniform2  =  game.settings.awayAltKit ? game.midlet.database.clubs[ game.settings.awayTeam ].altKitColour  : game.midlet.database.clubs[ game.settings.awayTeam ].kitColour;
		 g.setColor(uniform2 );
		 game.fillPolygonShape(g, this.xPoints, this.yPoints );
		 
		g.setColor(0xFF000000 );
		 game.drawPolygonOutline( g, this.xPoints, this.yPoints );
		
		 //Draw part 2 of second uniform
			xPoints[0] = padding +  (88 + 73);
			 xPoints[3] = padding +  (88 + 73);
			 xPoints[1] = xPoints[2] = padding + (88 + 87);
			g.setColor(0xFFFFFFFF );
			game.fillPolygonShape( g, this.xPoints, this.yPoints );
			
			
			//Draw ending for frame
			g.setColor(0xFF000000);
			game.drawPolygonOutline( g, this.xPoints, this.yPoints );
		 
		 // This uses the same awayAltKit choice as the band colour, so the text matches its kit.
		 final int uniform2Text  =  game.settings.awayAltKit ? game.midlet.database.clubs[ game.settings.awayTeam ].altKitTextColour  : game.midlet.database.clubs[ game.settings.awayTeam ].kitTextColour;
		 g.setColor(uniform2Text );
		 g.drawString(game.midlet.database.clubs[ game.settings.awayTeam ] .name, 91, 58 - shift, Graphics.LEFT | Graphics.TOP );
		 g.setColor( 0x000000 );
		final String Uniform2Function = ""+game.settings.score[ 1 ];
			
		 if(game.settings.score[ 1 ] < 10) {	         	               
			g.drawString( Uniform2Function, 168, 58 - shift, Graphics.LEFT | Graphics.TOP );
		 } else {			
		 g.drawString( Uniform2Function, 162, 58 - shift, Graphics.LEFT | Graphics.TOP );
		 }
			
			g.drawLine( padding + 88, 43 - shift, padding + 88, 176 - shift);
			
			
			/* Draw match status */
	
   
   
			g.setColor(0xffffff);
			
			// Half-Time shows only at minute 45 with firstHalf false. Any other minute with
			// firstHalf false shows "2nd half".
			if(game.settings.minutes == 45 && game.settings.firstHalf == false) {
			g.drawString("Half-Time", 90, 74 - shift, Graphics.LEFT | Graphics.TOP );
			} else {
				String tmpMins = "";
				if(game.settings.firstHalf  == false) {
					g.drawString("2nd half ", 90, 74 - shift, Graphics.LEFT | Graphics.TOP );
				tmpMins = game.settings.minutes + " mins";
				} else {
					g.drawString("1st half ", 90, 74 - shift, Graphics.LEFT | Graphics.TOP );
					tmpMins =  (game.settings.minutes) + " mins";
				}
				
			 // Both halves offset by the width of "2nd Half:", so the minutes stay in one column.
			 g.drawString(tmpMins, 90 + this.game.smallFont.stringWidth("2nd Half:"), 74 - shift, Graphics.LEFT | Graphics.TOP );
			}
			
			g.drawString("Climate:", 90, 87 - shift, Graphics.LEFT | Graphics.TOP );
			 int n2 = game.midlet.database.sectionStart( 18 );
							
			 // The climate value indexes the text section starting at sectionStart(18).
			 g.drawString(game.midlet.database.texts[  n2  + game.settings.climate] , 90 + this.game.smallFont.stringWidth("Climate:"), 87 - shift, Graphics.LEFT | Graphics.TOP );
			/* END match status */
			
			
	}
	
}
