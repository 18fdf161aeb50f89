/*
 * Draws and drives a full-screen player market: a paged transfer list, a scout search with
 * criteria, results and a bid screen, paged lists of players at clubs outside the league, and the
 * user club's shortlist. paint reads league state and this canvas's selection fields, and
 * keyPressed changes those fields or, on a confirm key, writes inbox messages, bids, offers and
 * shortlist entries into the league. paint records which club and player each visible row holds in
 * rowTeamIndices and rowPlayerIndices, and keyPressed acts through those arrays, so every key acts
 * on the rows the last paint drew. resetState puts the fields back to their starting values
 * whenever the screen is left or a bid is settled.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * This is a full-screen list and scout canvas. Screen 1 is the transfer list, 2 the scout search,
 * 3 and 4 English-based and foreign players, and 5 the shortlist, all chosen by
 * game.decision.
 */
final class PlayerListCanvas extends FullCanvas {

 /**
  * Owning canvas. It supplies the fonts, the drawing helpers, the current screen number in
  * decision, and through midlet the league data and the display used to switch screens.
  */
 final ManagerCanvas game;
 /**
  * Club whose kit colours, budget, shortlist and inbox this canvas uses. It stays -1 until the
  * first paint copies userClubIndex into it, so no code path may read it before a paint.
  */
 int teamIndex = -1;
 /**
  * While set, the next paint reloads teamIndex from the user club and rebuilds categoryFilterLabel
  * before drawing.
  */
 boolean needsRefresh = true;
 /**
  * Text shown for the Type criterion. It is rebuilt from categoryFilter and positionFilter
  * whenever either changes, and from categoryFilter alone on a refresh.
  */
 String categoryFilterLabel;
 /**
  * -1 means no position is chosen, and 0 to 7 pick a position. While it is -1, the confirm key on
  * the criteria page does nothing and no Search label is drawn.
  */
 int positionFilter = -1;
 /**
  * -1 or a category from 0 up to the maximum for the chosen position. It is set back to -1 each
  * time the position changes.
  */
 int categoryFilter = -1;
 /**
  * Index 0 to 6. paint uses it to pick a label from name table 28, and keyPressed turns it into an
  * age range for the search.
  */
 int ageFilter;
 /**
  * Index 0 to 6. It picks a label from name table 29 and an ability range for the search.
  */
 int abilityFilter;
 /**
  * Index 0 to 6. It picks a label from name table 30 and a value range for the search.
  */
 int valueFilter;
 /**
  * Horizontal centre used for titles and messages, half of the 176-pixel width.
  */
 final int centerX;
 /**
  * Vertical centre of the 30-pixel title bar, used to place the title text.
  */
 final int centerY;
 /**
  * Slot of the chosen scout result or bid target in clubs[selectedTeam].players. It is -1 when no
  * result is selected.
  */
 int selectedPlayerIndex = -1;
 /**
  * Criteria row 0 to 4 (position, type, age, ability, value). UP and DOWN move it, and LEFT and
  * RIGHT change the filter on that row.
  */
 int criteriaRow;
 /**
  * True while the scout search results page is shown instead of the criteria page.
  */
 boolean searchDone;
 /**
  * True while a bid screen is shown, for a scout result or for an outside player from a list or
  * the shortlist.
  */
 boolean bidMode;
 /**
  * Asking price, recomputed on each paint of the bid screen. It is compared with the budget and
  * sent with a scout bid.
  */
 int bidAmount;
 /**
  * Scratch y corners for full-width bands, also borrowed to hold label widths on the criteria
  * page.
  */
 final int[] panelPolyY;
 /**
  * Page shown, counted from 1.
  */
 int pageNumber = 1;
 /**
  * Club index of the chosen scout result. It is -1 when none is selected.
  */
 int selectedTeam = -1;
 /**
  * Set by paint when the bid is within budget, or for a shortlist row labelled Approach.
  * keyPressed ignores a confirm while it is false.
  */
 boolean canBid;
 /**
  * Row of searchResults now shown on the results page, counted from 0.
  */
 int resultIndex;
 /**
  * Chooses between the normal columns and the stat columns. FIRE on the header toggles it.
  */
 boolean normView = true;
 /**
  * -1 while the header has focus, otherwise a row 0 to 9. UP and DOWN keep it in step with
  * onHeader.
  */
 int selectedRow = -1;
 /**
  * True while the page saying the search found nothing is shown.
  */
 boolean noMatches;
 /**
  * True while focus is on the page and view header instead of a list row. Paging and view
  * switching only act from here.
  */
 boolean onHeader = true;
 /**
  * Scratch slot of the player for the row being drawn. -1 marks a row with no player.
  */
 int playerIndex;
 /**
  * x corners of full-width bands used by the scout panels.
  */
 final int[] panelPolyX;
 /**
  * Index of the first transfer or shortlist entry on the page, stepped by 10. Screens 3 and 4 keep
  * it at 0.
  */
 int pageOffset;
 /**
  * Scratch value reused for the player category, the odds score and prices while drawing.
  */
 int tempValue;
 /**
  * x corners of the list row bands.
  */
 final int[] listPolyX;
 /**
  * y corners of the list row bands, shifted 13 pixels for each row.
  */
 final int[] listPolyY;
 /**
  * y corners of the title bar band.
  */
 final int[] titlePolyY;
 /**
  * Player slot for each of the ten visible rows, or -1 for a row left empty by the last paint.
  */
 final int[] rowPlayerIndices;
 /**
  * Club index for each visible row (an outside club index on screens 3 and 4 and for outside
  * shortlist entries), or -1 for an empty row.
  */
 final int[] rowTeamIndices;
 /**
  * Unrounded estimateValue of the outside player on the bid screen. keyPressed checks it against
  * the standing caps and stores it as the offer amount.
  */
 int bidValue;
 /**
  * Number of ten-row pages for the current list, recomputed on each list paint. The RIGHT key
  * compares pageNumber with it.
  */
 int pageCount;
 /**
  * Scratch club index for the row being drawn.
  */
 int listTeam;

 /**
  * panelPolyX and listPolyX hold the x corners {0,176,176,0} of full-width bands. titlePolyY's y
  * values span the 30-pixel title bar.
  */
 PlayerListCanvas(ManagerCanvas game) {
  // The canvas keeps this reference and reads all league state through it on each paint and key
  // press.
  this.game = game;
  panelPolyX = new int[4];
  // Title text is centred on (88, 17).
  centerY = 17;
  centerX = 88;
  panelPolyY = new int[4];
  panelPolyX[3] = 0;
  panelPolyX[0] = 0;
  panelPolyX[2] = 176;
  panelPolyX[1] = 176;
  listPolyX = new int[4];
  listPolyY = new int[4];
  titlePolyY = new int[4];
  // Ten entries per row array, one per visible list row, which matches the ten rows a page shows.
  rowPlayerIndices = new int[10];
  rowTeamIndices = new int[10];
  titlePolyY[1] = 0;
  titlePolyY[0] = 0;
  titlePolyY[3] = 30;
  titlePolyY[2] = 30;
  listPolyX[3] = 0;
  listPolyX[0] = 0;
  listPolyX[2] = 176;
  listPolyX[1] = 176;
 }

 /**
  * Clears the 176 by 208 screen, draws the title bar and title, then draws exactly one body: the
  * bid screen, the no-matches page, the criteria page, the results page or the ten-row list. Each
  * of the first four ends with a return, so only one body is drawn per frame.
  */
 public final void paint(Graphics graphics) {
  graphics.setColor(0, 0, 64);
  graphics.fillRect(0, 0, 176, 208);
  // A refresh runs on the first paint and after resetState, so teamIndex is valid before the kit
  // colours and shortlist are read below.
  if(needsRefresh) {
   teamIndex = game.midlet.league.userClubIndex;
   categoryFilterLabel = game.getRankLabel(categoryFilter, -1);
   needsRefresh = false;
  }
  String title = "";
  int padding = 0;
  // The scout screen and the shortlist colour their title bar with the club's kit. The other
  // screens use a white bar with black text.
  if(game.decision != 2 && game.decision != 5) {
   game.drawTitleBar(0xffffff, 0, "", graphics, 3, 30);
   graphics.setColor(0, 0, 0);
  } else {
   // teamIndex was loaded on the first paint, so this index is in range here.
   game.drawTitleBar(game.midlet.league.clubs[teamIndex].kitColour, 0, "", graphics, 3, 30);
   graphics.setColor(game.midlet.league.clubs[teamIndex].kitTextColour);
  }
  graphics.setFont(game.boldFont);
  if(game.decision == 1) {
   title = "ENG TRANSFER LIST";
  } else
  if(game.decision == 2) {
   title = game.midlet.league.clubs[teamIndex].teamName.toUpperCase();
  } else
  if(game.decision == 3) {
   title = "ENG-BASED PLAYERS";
  } else
  if(game.decision == 4) {
   title = "FOREIGN PLAYERS";
  } else
  if(game.decision == 5) {
   title = game.midlet.league.clubs[teamIndex].manager.name;
  }
  // Half the string width is subtracted from centerX and half the font height from centerY, which
  // centres the title on both axes.
  graphics.drawString(title, centerX - game.boldFont.stringWidth(title) / 2, centerY - game.boldFont.getHeight() / 2 - 0, Graphics.TOP | Graphics.LEFT);
  // The shortlist is a single list, so its header shows no page number and only the view name.
  if(game.decision == 5) {
   if(!bidMode) {
    // Drawn with onHeader as its last argument, like every header tile here, so the tile follows
    // whether the header has focus.
    game.formationCanvas.drawTile(0, 0, 14, 15, graphics, onHeader);
    graphics.setFont(game.smallFont);
    // Header text is black while the header has focus and white otherwise.
    if(onHeader) {
     graphics.setColor(0, 0, 0);
    } else {
     graphics.setColor(0xffffff);
    }
    String header = "Shortlist - ";
    if(normView) {
     String label = header + "Norm view";
     game.drawTextAligned(label, 0, 2, 188 - game.smallFontHeight / 2, 0, graphics);
    } else {
     String label = header + "Stat view";
     game.drawTextAligned(label, 0, 2, 188 - game.smallFontHeight / 2, 0, graphics);
    }
    // The full-width x corners are written again before the list bands are filled.
    listPolyX[3] = 0;
    listPolyX[0] = 0;
    listPolyX[2] = 176;
    listPolyX[1] = 176;
   }
  } else
  if(game.decision != 2 && !bidMode) {
   // pageCount first counts entries and is then turned into pages below.
   pageCount = 0;
   if(game.decision == 4) {
    // Screen 4 counts the players at outside clubs 0 to 19, and screen 3 counts those at outside
    // clubs 20 to 29.
    for(int i = 0; i < 20; i++)
     pageCount += game.midlet.league.outsideSquadSizes[i];

   } else
   if(game.decision == 3) {
    for(int i = 20; i < 30; i++)
     pageCount += game.midlet.league.outsideSquadSizes[i];

   } else
   if(game.decision == 1) {
    // An empty transfer list is counted as one entry, so the header shows one page.
    pageCount = game.midlet.league.transfers.size;
    if(pageCount == 0)
     pageCount = 1;
   }
   // ten players per page, rounded up
   if(pageCount % 10 == 0)
    pageCount /= 10;
   else
    pageCount = pageCount / 10 + 1;
   // With 23 entries the page count becomes 2 + 1 = 3. This tile is drawn only when a previous
   // page exists, so it is missing on page 1.
   if((game.decision == 1 || game.decision == 3 || game.decision == 4) && pageNumber != 1)
    game.formationCanvas.drawTile(1, 0, 14, 15, graphics, onHeader);
   // On the paged screens this tile is hidden on the last page. On any other screen the condition
   // holds, so it is drawn.
   if((game.decision != 1 && game.decision != 3 && game.decision != 4 || pageNumber != pageCount))
    game.formationCanvas.drawTile(0, 1, 14, 15, graphics, onHeader);
   game.formationCanvas.drawTile(0, 0, 14, 15, graphics, onHeader);
   graphics.setFont(game.smallFont);
   if(onHeader) {
    graphics.setColor(0, 0, 0);
   } else {
    graphics.setColor(0xffffff);
   }
   // The header reads like "P 2/3-Norm view".
   String pageLabel = "P " + pageNumber + "/" + pageCount;
   if(normView) {
    String label = pageLabel + "-Norm view";
    game.drawTextAligned(label, 0, 2, 188 - game.smallFontHeight / 2, 0, graphics);
   } else {
    String label = pageLabel + "-Stat view";
    game.drawTextAligned(label, 0, 2, 188 - game.smallFontHeight / 2, 0, graphics);
   }
   listPolyX[3] = 0;
   listPolyX[0] = 0;
   listPolyX[2] = 176;
   listPolyX[1] = 176;
  }
  // Back is drawn on every screen before the branches below, which then add their own action
  // labels.
  game.drawLabels("Back", "", "", graphics);
  // This branch covers the scout screen and the bid screen. A shortlist row's clubIndices entry
  // of 20 or more marks an outside-league player, who is bid for like one on screens 3 and 4.
  if(game.decision == 2 || bidMode && (game.decision == 3 || game.decision == 4 || game.decision == 5 && game.midlet.league.clubs[teamIndex].shortlist.clubIndices[selectedRow] >= 20)) {
   // The bid screen replaces the whole body and returns once drawn.
   if(bidMode) {
    String playerName;
    if(game.decision == 2) {
     playerName = game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].getFullName();
     // A league player's asking price is half his value, at least 100,000, then rounded down. For
     // example, a value of 2,345,000 gives 1,172,500, which shows as 1,100,000.
     bidAmount = game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].value / 2;
     if(bidAmount < 100000)
      bidAmount = 100000;
     if(bidAmount >= 100000) {
      bidAmount /= 100000;
      bidAmount *= 100000;
     }
    } else {
     // Outside players are priced by estimateValue of their row's outside club and slot. bidValue
     // keeps the unrounded estimate for the confirm key.
     playerName = game.midlet.league.outsidePlayerNames[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]];
     int value = game.midlet.league.estimateValue(rowTeamIndices[selectedRow], rowPlayerIndices[selectedRow]);
     bidAmount = value;
     bidValue = value;
    }
    // round the offer down to a whole 100,000
    bidAmount /= 100000;
    bidAmount *= 100000;
    // The rounding above turns any amount under 100,000 into 0, and 0 is raised here to the
    // 100,000 minimum.
    if(bidAmount < 10000)
     bidAmount = 100000;
    // With a budget of 1,500,000 and a price of 2,000,000, canBid becomes false and the key
    // handler ignores the confirm key. At or under the budget the Make Offer label appears.
    if(bidAmount > game.midlet.league.clubs[teamIndex].budget) {
     canBid = false;
     game.drawTextAligned("UNABLE TO BUY:", 1, 2, 34, 0, graphics);
     graphics.drawString(playerName, centerX - game.headerFont.stringWidth(playerName) / 2, 100, Graphics.TOP | Graphics.LEFT);
     String moneyString = "" + game.midlet.league.formatMoney(bidAmount);
     game.drawTextAligned("You cannot afford to pay", 1, 4, 65, centerX + 1, graphics);
     game.drawTextAligned("\243" + moneyString + " for:", 1, 4, 80, centerX, graphics);
     String balanceString = "" + game.midlet.league.formatMoney(game.midlet.league.clubs[teamIndex].budget);
     game.drawTextAligned("Balance:\243" + balanceString, 1, 4, 150, game.centreX, graphics);
    } else {
     canBid = true;
     game.drawLabels("", "Make Offer", "", graphics);
     game.drawTextAligned("BID FOR PLAYER:", 1, 2, 34, 0, graphics);
     game.drawTextAligned(playerName, 1, 4, 100, centerX, graphics);
     String priceString = "" + game.midlet.league.formatMoney(bidAmount);
     // A scout bid asks for confirmation, while an outside player shows the fixed price to be
     // paid.
     if(game.decision == 2) {
      game.drawTextAligned("Are you sure that you ", 1, 4, 65, centerX + 1, graphics);
      game.drawTextAligned("want to bid for:", 1, 4, 80, centerX, graphics);
     } else {
      game.drawTextAligned("It will cost you ", 1, 4, 65, centerX + 1, graphics);
      game.drawTextAligned("\243" + priceString + " to buy:", 1, 4, 80, centerX, graphics);
     }
     game.drawTextAligned("If accepted,your chairman", 1, 4, 120, game.centreX + 1, graphics);
     game.drawTextAligned("will negotiate a contract", 1, 4, 135, game.centreX, graphics);
     game.drawTextAligned("with the player's agent.", 1, 4, 150, game.centreX, graphics);
    }
    return;
   }
   if(game.decision == 2) {
    // Shown after collectMatchingPlayers left no player in the first result. The back key clears
    // it and returns to the criteria page.
    if(noMatches) {
     game.drawTextAligned("NO SEARCH MATCHES:", 1, 2, 34, 0, graphics);
     game.drawTextAligned("Your scout cannot locate any", 1, 4, 80, centerX + 1, graphics);
     game.drawTextAligned("players matching your", 1, 4, 95, centerX + 1, graphics);
     game.drawTextAligned("specified search criteria.", 1, 4, 110, game.centreX + 1, graphics);
     game.drawTextAligned("Please try another search.", 1, 4, 150, game.centreX, graphics);
     return;
    }
    // The criteria page: a title band, a panel, a highlight band on criteriaRow, then the five
    // labels with their current values.
    if(!searchDone) {
     // Search is offered only after a position is chosen, which matches the early return in
     // keyPressed.
     if(positionFilter != -1)
      game.drawLabels("", "Search", "", graphics);
     graphics.setFont(game.smallFont);
     game.drawLabels("", "", "<-Change->", graphics);
     // panelPolyY holds the four y values that pair with panelPolyX's x values {0,176,176,0}.
     // Entries 0 and 1 are the top edge and entries 2 and 3 the bottom edge of a full-width band,
     // here y 96 to 110.
     panelPolyY[1] = 96;
     panelPolyY[0] = 96;
     panelPolyY[3] = 110;
     panelPolyY[2] = 110;
     // The light band behind "Search Criteria:" runs from y 96 to 110, and the dark panel from 110
     // to 190.
     graphics.setColor(70, 190, 224);
     game.fillPolygonShape(graphics, panelPolyX, panelPolyY);
     panelPolyY[1] = 110;
     panelPolyY[0] = 110;
     panelPolyY[3] = 190;
     panelPolyY[2] = 190;
     graphics.setColor(0x41405f);
     game.fillPolygonShape(graphics, panelPolyX, panelPolyY);
     // highlight band behind the selected criteria row
     if(criteriaRow == 0) {
      // Row k's band spans y 114 + 15k to 128 + 15k. Row 2 gives 144 to 158, just behind its label
      // drawn at y 145.
      panelPolyY[3] = 128;
      panelPolyY[2] = 128;
      panelPolyY[1] = 114;
      panelPolyY[0] = 114;
     } else
     if(criteriaRow == 1) {
      panelPolyY[3] = 143;
      panelPolyY[2] = 143;
      panelPolyY[1] = 129;
      panelPolyY[0] = 129;
     } else
     if(criteriaRow == 2) {
      panelPolyY[3] = 158;
      panelPolyY[2] = 158;
      panelPolyY[1] = 144;
      panelPolyY[0] = 144;
     } else
     if(criteriaRow == 3) {
      panelPolyY[3] = 173;
      panelPolyY[2] = 173;
      panelPolyY[1] = 159;
      panelPolyY[0] = 159;
     } else
     if(criteriaRow == 4) {
      panelPolyY[3] = 188;
      panelPolyY[2] = 188;
      panelPolyY[1] = 174;
      panelPolyY[0] = 174;
     }
     graphics.setColor(0xdaa559);
     game.fillPolygonShape(graphics, panelPolyX, panelPolyY);
     graphics.setColor(0xffffff);
     graphics.setFont(game.headerFont);
     game.drawTextAligned("SCOUT DOSSIERS", 1, 2, 34, 0, graphics);
     graphics.setFont(game.smallFont);
     game.drawTextAligned("Players your chief scout has", 0, 2, 50, 0, graphics);
     game.drawTextAligned("recommended based on ability", 0, 2, 63, 0, graphics);
     game.drawTextAligned("and odds of joining.", 0, 2, 76, 0, graphics);
     graphics.setFont(game.headerFont);
     graphics.setColor(0, 0, 0);
     // Black lines frame the panel and separate its title band from the rows.
     graphics.drawLine(0, 95, 176, 95);
     graphics.drawLine(1, 110, 175, 110);
     graphics.drawRect(0, 95, 176, 95);
     game.drawTextAligned("Search Criteria:", 1, 2, 98, 0, graphics);
     graphics.setColor(0xffffff);
     // panelPolyY is reused here to hold label widths, after the band fills above have finished
     // with it. Each band is always set up again before its fill, so the widths never reach
     // fillPolygonShape.
     panelPolyY[0] = game.drawTextAligned("Position:", 1, 3, 115, 2, graphics);
     panelPolyY[1] = game.drawTextAligned("Type:", 1, 3, 130, 2, graphics);
     panelPolyY[2] = game.drawTextAligned("Age Range:", 1, 3, 145, 2, graphics);
     panelPolyY[3] = game.drawTextAligned("Ability Range:", 1, 3, 160, 2, graphics);
     int valueLabelWidth = game.drawTextAligned("Value:", 1, 3, 175, 2, graphics);
     // The value returned by buildNameTable is used as a base index into nameTable. With no
     // position the base entry is shown, and filter p shows entry base + p + 1, so -1 to 7 maps to
     // base to base + 8.
     int positionBase = game.midlet.league.buildNameTable(27);
     graphics.setFont(game.smallFont);
     if(positionFilter == -1)
      graphics.drawString(game.midlet.league.nameTable[positionBase], 6 + panelPolyY[0], 115, Graphics.TOP | Graphics.LEFT);
     else
      graphics.drawString(game.midlet.league.nameTable[positionBase + positionFilter + 1], 6 + panelPolyY[0], 115, Graphics.TOP | Graphics.LEFT);
     graphics.drawString(categoryFilterLabel, 6 + panelPolyY[1], 130, Graphics.TOP | Graphics.LEFT);
     int ageBase = game.midlet.league.buildNameTable(28);
     // Age, ability and value filters start at 0, so each indexes its table directly from the
     // base.
     graphics.drawString(game.midlet.league.nameTable[ageBase + ageFilter], 6 + panelPolyY[2], 145, Graphics.TOP | Graphics.LEFT);
     int abilityBase = game.midlet.league.buildNameTable(29);
     graphics.drawString(game.midlet.league.nameTable[abilityBase + abilityFilter], 6 + panelPolyY[3], 160, Graphics.TOP | Graphics.LEFT);
     int valueBase = game.midlet.league.buildNameTable(30);
     graphics.drawString(game.midlet.league.nameTable[valueBase + valueFilter], 6 + valueLabelWidth, 175, Graphics.TOP | Graphics.LEFT);
     return;
    }
    // Results page. Approach moves to the bid screen for the shown player.
    game.drawLabels("", "Approach", "", graphics);
    graphics.setFont(game.smallFont);
    String browseLabel = "Browse";
    // With 3 results (searchResultCount 4), result 1 shows only a right arrow and result 3 only a
    // left one. A single result at index 0 matches none of these cases and draws no browse label.
    if(resultIndex == 0 && game.midlet.league.searchResultCount > 2)
     game.drawLabels("", "", "  " + browseLabel + "->", graphics);
    else
    if(resultIndex != 0 && (resultIndex + 1 == game.midlet.league.searchResultCount - 1 || game.midlet.league.searchResults[resultIndex + 1][0] == -1 || game.midlet.league.searchResults[resultIndex + 1][1] == -1))
     game.drawLabels("", "", "<-" + browseLabel, graphics);
    else
    if(resultIndex != 0)
     game.drawLabels("", "", "<-" + browseLabel + "->", graphics);
    // Three bands: a header from 67 to 81, details from 81 to 156, and the scout's view from 156
    // to 194.
    graphics.setFont(game.headerFont);
    panelPolyY[1] = 67;
    panelPolyY[0] = 67;
    panelPolyY[3] = 81;
    panelPolyY[2] = 81;
    graphics.setColor(70, 190, 224);
    game.fillPolygonShape(graphics, panelPolyX, panelPolyY);
    panelPolyY[1] = 81;
    panelPolyY[0] = 81;
    panelPolyY[3] = 156;
    panelPolyY[2] = 156;
    graphics.setColor(0x41405f);
    game.fillPolygonShape(graphics, panelPolyX, panelPolyY);
    panelPolyY[1] = 156;
    panelPolyY[0] = 156;
    panelPolyY[3] = 194;
    panelPolyY[2] = 194;
    graphics.setColor(0x4a496e);
    game.fillPolygonShape(graphics, panelPolyX, panelPolyY);
    graphics.setColor(0, 0, 0);
    // searchResultCount minus one is the number of results. It is shown as at least 1, so the
    // "1/1" form never reads "0".
    int resultCount = game.midlet.league.searchResultCount - 1;
    if(resultCount == 0)
     resultCount = 1;
    graphics.drawLine(1, 81, getWidth() - 1, 81);
    graphics.drawRect(0, 67, 176, 127);
    // Shows the 1-based position, for example "Player:2/5".
    game.drawTextAligned("Player:" + (resultIndex + 1) + "/" + resultCount, 1, 2, 69, 0, graphics);
    graphics.setColor(0xffffff);
    graphics.setFont(game.headerFont);
    game.drawTextAligned("SEARCH RESULTS:", 1, 2, 33, 0, graphics);
    graphics.setFont(game.smallFont);
    game.drawTextAligned("Found " + resultCount + " possible target(s)", 0, 2, 44, 0, graphics);
    game.drawTextAligned("(None have major injuries or bans)", 0, 2, 54, 0, graphics);
    game.formationCanvas.menuMode = -1;
    game.formationCanvas.teamIndex = 0;
    game.formationCanvas.selectedPlayer = 0;
    graphics.setFont(game.headerFont);
    // drawTextAligned's return value is added to the x position, so each value starts 7 pixels
    // after its label.
    int nameX = 7 + game.drawTextAligned("Player Name:", 1, 3, 83, 3, graphics);
    graphics.setFont(game.smallFont);
    // The first and last names are fitted within 90 pixels.
    String fullName = game.fitNameToWidth(game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].firstName, game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].lastName, 90, false, graphics);
    game.drawTextAligned(fullName, 0, 3, 83, nameX, graphics);
    graphics.setFont(game.headerFont);
    int clubX = 7 + game.drawTextAligned("Current Club:", 1, 3, 95, 3, graphics);
    graphics.setFont(game.smallFont);
    game.drawTextAligned(game.midlet.league.clubs[selectedTeam].teamName, 0, 3, 95, clubX, graphics);
    graphics.setFont(game.headerFont);
    // ageX runs along the line: each label or value adds its returned width, plus one pixel after
    // the labels, so age, position and ability share y 107.
    int ageX = 5 + game.drawTextAligned("Age:", 1, 3, 107, 3, graphics);
    graphics.setFont(game.smallFont);
    ageX += game.drawTextAligned("" + game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].age, 0, 3, 107, ageX, graphics);
    graphics.setFont(game.headerFont);
    ageX += 1 + game.drawTextAligned(", Pos:", 1, 3, 107, ageX, graphics);
    graphics.setFont(game.smallFont);
    int positionBase = game.midlet.league.buildNameTable(31);
    String positionText = game.midlet.league.nameTable[positionBase + game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].position];
    // secondPosition -1 means none. Otherwise both position names are joined with a slash.
    if(game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].secondPosition != -1)
     positionText = positionText + "/" + game.midlet.league.nameTable[positionBase + game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].secondPosition];
    ageX += 1 + game.drawTextAligned(positionText, 0, 3, 107, ageX, graphics);
    graphics.setFont(game.headerFont);
    ageX += 1 + game.drawTextAligned(",Abl:", 1, 3, 107, ageX, graphics);
    graphics.setFont(game.smallFont);
    String abilityText = "" + game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].level;
    game.drawTextAligned(abilityText, 0, 3, 107, ageX, graphics);
    graphics.setFont(game.headerFont);
    int nationX = 5 + game.drawTextAligned("Nationality:", 1, 3, 119, 3, graphics);
    graphics.setFont(game.smallFont);
    nationX += game.drawTextAligned("" + game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].getNationCode(), 0, 3, 119, nationX, graphics);
    graphics.setFont(game.headerFont);
    nationX += 1 + game.drawTextAligned(",Val:", 1, 3, 119, nationX, graphics);
    graphics.setFont(game.smallFont);
    String valueText = game.formatDecimalMillions(game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].value);
    game.drawTextAligned(valueText, 0, 3, 119, nationX, graphics);
    graphics.setFont(game.headerFont);
    int moraleX = 5 + game.drawTextAligned("Morale:", 1, 3, 131, 3, graphics);
    graphics.setFont(game.smallFont);
    // Morale picks an entry from name table 20. A value of 0 or less gives 0, 1 to 98 gives morale
    // / 10 + 1 (47 gives 5), and 99 or more gives 11.
    byte morale = game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].morale;
    int moraleLevel = 0;
    int moraleBase = game.midlet.league.buildNameTable(20);
    if(morale <= 0)
     moraleLevel = 0;
    else
    if(morale >= 1 && morale < 99)
     moraleLevel = morale / 10 + 1;
    else
    if(morale >= 99)
     moraleLevel = 11;
    graphics.drawString(game.midlet.league.nameTable[moraleBase + moraleLevel], 3 + moraleX, 131, Graphics.TOP | Graphics.LEFT);
    graphics.setFont(game.headerFont);
    int typeX = 5 + game.drawTextAligned("Type:", 1, 3, 143, 3, graphics);
    graphics.setFont(game.smallFont);
    tempValue = game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].category;
    String typeText = game.getRankLabel(tempValue, game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].getPosition());
    game.drawTextAligned(typeText, 0, 3, 143, typeX, graphics);
    graphics.setStrokeStyle(Graphics.DOTTED);
    graphics.drawLine(0, 155, 176, 155);
    graphics.setStrokeStyle(Graphics.SOLID);
    graphics.setFont(game.headerFont);
    int opinionX = 5 + game.drawTextAligned("Scout's Opinion:", 1, 3, 157, 3, graphics);
    graphics.setFont(game.smallFont);
    // In a searchResults row, column 4 is shown as stars, column 2 as odds and column 3 as a fee,
    // while columns 0 and 1 give the club and slot read into selectedTeam and selectedPlayerIndex.
    String detailText = game.midlet.league.searchResults[resultIndex][4] + "/5 Stars";
    game.drawTextAligned(detailText, 0, 3, 157, opinionX, graphics);
    graphics.setFont(game.headerFont);
    int oddsX = 5 + game.drawTextAligned("Odds of Joining:", 1, 3, 169, 3, graphics);
    graphics.setFont(game.smallFont);
    // A lower odds score reads as more likely. -40 falls in -75 to -30 and shows "Good Chance", 10
    // falls in 1 to 74 and shows "Unlikely", and -75 or below shows "Certain".
    tempValue = game.midlet.league.searchResults[resultIndex][2];
    if(tempValue <= 0 && tempValue > -30)
     detailText = "Fair Chance";
    else
    if(tempValue <= -30 && tempValue > -75)
     detailText = "Good Chance";
    else
    if(tempValue <= -75)
     detailText = "Certain";
    else
    if(tempValue >= 1 && tempValue < 75)
     detailText = "Unlikely";
    else
    if(tempValue >= 75)
     detailText = "No Chance";
    graphics.drawString(detailText, oddsX, 169, Graphics.TOP | Graphics.LEFT);
    graphics.setFont(game.headerFont);
    int adviceX = 5 + game.drawTextAligned("Advice:", 1, 3, 182, 3, graphics);
    graphics.setFont(game.smallFont);
    // This compares the result's fee plus 100,000 with the player's value. For a value of
    // 2,000,000, a total of 2,500,000 gives "around" and 3,500,000 gives "above".
    int feeWithMargin = game.midlet.league.searchResults[resultIndex][3] + 100000;
    int transferValue = game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].value;
    // For a value of 2,000,000, fee plus margin below 2,000,000 is "under", up to 2,999,999 is
    // "around", up to 3,999,999 is "above", and 4,000,000 or more is "Break the bank".
    if(feeWithMargin < transferValue)
     detailText = "Bid under his value";
    else
    if(feeWithMargin >= transferValue && feeWithMargin < transferValue * 3 / 2)
     detailText = "Bid around his value";
    else
    if(feeWithMargin >= transferValue * 3 / 2 && feeWithMargin < transferValue * 2)
     detailText = "Bid above his value";
    else
    if(feeWithMargin >= transferValue * 2)
     detailText = "Break the bank";
    graphics.drawString(detailText, adviceX, 182, Graphics.TOP | Graphics.LEFT);
    return;
   }
  } else {
   // The offer's decision day is stored as day + 10 (see the addTransferOffer call in
   // keyPressed), so a deadline minus 10 equal to the current day means the bid was placed
   // today. Such a bid shows a blank label and cannot be cancelled until the next day.
   if(!onHeader && (game.decision == 3 || game.decision == 4 || game.decision == 5 && game.midlet.league.clubs[teamIndex].shortlist.clubIndices[selectedRow] >= 20) && rowTeamIndices[selectedRow] != -1) {
    String actionLabel;
    // Column 0 of outsidePlayerStats serves as the player id that offers are keyed by, together
    // with the bidding club.
    if(!game.midlet.league.hasOffer(game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][0], teamIndex))
     actionLabel = "Approach";
    else
    if(game.midlet.league.getOfferDeadline(game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][0]) - 10 == game.midlet.league.day)
     actionLabel = " ";
    else
     actionLabel = "Cancel Bid";
    game.drawLabels("", actionLabel, "", graphics);
    // On an outside shortlist row, a pending bid turns bidMode off, and an Approach row sets
    // canBid true. The confirm key reads canBid on its next press.
    if(game.decision == 5 && game.midlet.league.clubs[teamIndex].shortlist.clubIndices[selectedRow] >= 20) {
     if(actionLabel.compareTo("Cancel Bid") == 0)
      bidMode = false;
     else
     if(actionLabel.compareTo(" ") != 0)
      canBid = true;
    }
   }
   // The right label matches the key handling: Switch View on the header (FIRE toggles normView),
   // View Profile for a league player, and Remove for an outside shortlist entry (FIRE removes
   // it).
   if(onHeader) {
    game.drawLabels("", "", "Switch View", graphics);
   } else
   if(rowTeamIndices[selectedRow] != -1 && (game.decision == 1 || game.decision == 5 && game.midlet.league.clubs[teamIndex].shortlist.clubIndices[selectedRow] < 20)) {
    game.drawLabels("", "View Profile", "", graphics);
   } else
   if(game.decision == 5 && game.midlet.league.clubs[teamIndex].shortlist.clubIndices[selectedRow] >= 20) {
    game.drawLabels("", "", "Remove", graphics);
   }
   graphics.setFont(game.smallFont);
   // stripe alternates 0 and 1 so that neighbouring rows get the two dark shades.
   int stripe = 0;
   // The column header band runs from y 32 to 44. Row bands start at 44 and step 13, so the tenth
   // row ends at y 174.
   listPolyY[1] = 32;
   listPolyY[0] = 32;
   listPolyY[3] = 44;
   listPolyY[2] = 44;
   graphics.setColor(70, 190, 224);
   game.fillPolygonShape(graphics, listPolyX, listPolyY);
   listPolyY[1] = 44;
   listPolyY[0] = 44;
   listPolyY[3] = 57;
   listPolyY[2] = 57;
   // alternating row backgrounds, the selected row highlighted
   for(int row = 0; row < 10; row++) {
    if(stripe == 0) {
     if(row == selectedRow) {
      graphics.setColor(0xdaa559);
     } else {
      graphics.setColor(0x41405f);
     }
     game.fillPolygonShape(graphics, listPolyX, listPolyY);
     stripe = 1;
    } else {
     if(row == selectedRow) {
      graphics.setColor(0xdaa559);
     } else {
      graphics.setColor(0x4a496e);
     }
     game.fillPolygonShape(graphics, listPolyX, listPolyY);
     stripe = 0;
    }
    // All four corners move together, which shifts the band down one row.
    listPolyY[0] += 13;
    listPolyY[1] += 13;
    listPolyY[2] += 13;
    listPolyY[3] += 13;
   }
   graphics.setColor(0, 0, 0);
   // Columns are split by bars at x 68 and 113, with further bars in each view for the extra
   // columns.
   graphics.drawString("Name", 1, 32, Graphics.TOP | Graphics.LEFT);
   graphics.drawString("|", 68, 32, Graphics.TOP | Graphics.LEFT);
   // Outside lists title the club column "Based" and show a league name. The transfer list and
   // shortlist show the club.
   if(game.decision != 1 && game.decision != 5) {
    graphics.drawString("Based", 72, 32, Graphics.TOP | Graphics.LEFT);
   } else {
    graphics.drawString("Club", 72, 32, Graphics.TOP | Graphics.LEFT);
   }
   graphics.drawString("|", 113, 32, Graphics.TOP | Graphics.LEFT);
   // Three header sets: normal view for all screens, outside stats (age, nation, ability) for
   // screens 3 and 4, and season stats for screens 1 and 5.
   if(normView) {
    graphics.drawString("Pos", 115, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("Price", 149, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("|", 147, 32, Graphics.TOP | Graphics.LEFT);
   } else
   if(game.decision != 1 && game.decision != 5) {
    graphics.drawString("Age", 115, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("Nat", 136, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("|", 134, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("Abl", 160, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("|", 158, 32, Graphics.TOP | Graphics.LEFT);
   } else {
    graphics.drawString("GP", 115, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("|", 127, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("Gl", 129, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("Ot", 144, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("|", 142, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("Av", 158, 32, Graphics.TOP | Graphics.LEFT);
    graphics.drawString("|", 156, 32, Graphics.TOP | Graphics.LEFT);
   }
   graphics.setColor(0xffffff);
   // Text rows start at y 45, one pixel below each band top, and step 13 per drawn row.
   int rowY = 45;
   listTeam = 0;
   // entry holds a player id in [0] and a club index in [1] from the transfer list or shortlist.
   // On screens 3 and 4 it stays {0,0,0}, and every test of entry[1] checks the screen number
   // first.
   int[] entry = {0, 0, 0};
   // Screens 3 and 4 load the requested page into listClubs and listIndices starting at index 0,
   // so pageOffset is forced to 0. Screens 1 and 5 index their lists directly through pageOffset.
   if(game.decision != 1 && game.decision != 5) {
    pageOffset = 0;
    if(game.decision == 3) {
     // The page is passed counted from 0. The flag picks the screen 3 set of outside clubs over
     // the screen 4 set.
     game.midlet.league.collectOutsidePlayersByPosition(pageNumber - 1, true);
    } else {
     game.midlet.league.collectOutsidePlayersByPosition(pageNumber - 1, false);
    }
   }
   // Every row starts empty, so a row this frame leaves undrawn reads as -1 in keyPressed.
   for(int row = 0; row < 10; row++) {
    rowPlayerIndices[row] = -1;
    rowTeamIndices[row] = -1;
   }
   // On screens 1 and 5, pageOffset 10 covers entries 10 to 19. On screens 3 and 4 the loop covers
   // entries 0 to 9 of the freshly loaded page.
   for(int index = pageOffset; index < pageOffset + 10; index++) {
    if(game.decision != 1 && game.decision != 5) {
     listTeam = game.midlet.league.listClubs[index];
     playerIndex = game.midlet.league.listIndices[index];
    } else {
     if(game.decision == 1) {
      entry = game.midlet.league.transfers.get(index);
     } else {
      entry = game.midlet.league.clubs[teamIndex].shortlist.get(index);
     }
     // entry[1] below 20 is a league club, otherwise a club outside the league offset by 20
     if(entry[1] != -1) {
      int found;
      if(entry[1] < 20) {
       // The id is looked up at its club. -1 means the player is no longer found there, and the
       // row becomes empty.
       found = game.midlet.league.clubs[entry[1]].findPlayerIndexById(entry[0]);
      } else {
       found = game.midlet.league.findOutsidePlayerSlot(entry[1] - 20, entry[0]);
      }
      if(found != -1) {
       if(entry[1] < 20) {
        listTeam = entry[1];
       } else {
        // Outside clubs are stored with 20 added, so the offset is removed here to index the
        // outside arrays.
        listTeam = entry[1] - 20;
       }
       playerIndex = found;
      } else {
       playerIndex = -1;
       listTeam = -1;
      }
     } else {
      playerIndex = -1;
      listTeam = -1;
     }
    }
    // On screens 1 and 5 a row is empty when no player was found. On screens 3 and 4 both club and
    // slot must be -1. rowY does not advance, so further empty rows draw at the same place.
    if((game.decision != 1 && game.decision != 5 || playerIndex == -1) && (game.decision == 1 || game.decision == 5 || listTeam == -1 && playerIndex == -1)) {
     game.drawTextAligned("--End Of List--", 0, 2, rowY + 2, 0, graphics);
    } else {
     String nameText;
     // Outside names are cut to 68 pixels by wrapText. League names are fitted to 65 pixels from
     // first and last name.
     if(game.decision != 1 && game.decision != 5 || entry[1] >= 20) {
      nameText = game.wrapText(0, 68, game.midlet.league.outsidePlayerNames[listTeam][playerIndex], graphics);
     } else {
      nameText = game.fitNameToWidth(game.midlet.league.clubs[listTeam].players[playerIndex].firstName, game.midlet.league.clubs[listTeam].players[playerIndex].lastName, 65, false, graphics);
     }
     // The row arrays are filled by position within the page, only for rows that hold a player.
     rowPlayerIndices[index - pageOffset] = playerIndex;
     rowTeamIndices[index - pageOffset] = listTeam;
     // On the transfer list the user's own players are drawn in another colour. The colour goes
     // back to white at the end of the row.
     if(listTeam == game.midlet.league.userClubIndex && game.decision == 1) {
      graphics.setColor(-256);
     }
     graphics.drawString(nameText, 1, rowY, Graphics.TOP | Graphics.LEFT);
     graphics.drawString("|", 68, rowY, Graphics.TOP | Graphics.LEFT);
     String clubText;
     if(game.decision != 1 && game.decision != 5) {
      clubText = game.midlet.league.getOutsideLeagueName(listTeam);
     } else
     if(entry[1] >= 20) {
      // Club names are cut to 41 pixels so they fit between the bars at 68 and 113.
      clubText = game.wrapText(0, 41, game.midlet.league.outsideClubNames[listTeam], graphics);
     } else {
      clubText = game.wrapText(0, 41, game.midlet.league.clubs[listTeam].teamName, graphics);
     }
     graphics.drawString(clubText, 70, rowY, Graphics.TOP | Graphics.LEFT);
     graphics.drawString("|", 113, rowY, Graphics.TOP | Graphics.LEFT);
     // The season stat view applies to the transfer list and shortlist. Outside players there have
     // no season stats and show dashes.
     if(!normView && (game.decision == 1 || game.decision == 5)) {
      graphics.drawString("|", 127, rowY, Graphics.TOP | Graphics.LEFT);
      graphics.drawString("|", 142, rowY, Graphics.TOP | Graphics.LEFT);
      graphics.drawString("|", 158, rowY, Graphics.TOP | Graphics.LEFT);
      if(entry[1] >= 20) {
       graphics.drawString("-", 118, rowY, Graphics.TOP | Graphics.LEFT);
       graphics.drawString("-", 132, rowY, Graphics.TOP | Graphics.LEFT);
       graphics.drawString("-", 147, rowY, Graphics.TOP | Graphics.LEFT);
       graphics.drawString("-", 162, rowY, Graphics.TOP | Graphics.LEFT);
      } else {
       String gamesText = "" + game.midlet.league.clubs[listTeam].players[playerIndex].appearances;
       graphics.drawString(gamesText, 115, rowY, Graphics.TOP | Graphics.LEFT);
       String goalsText = "" + game.midlet.league.clubs[listTeam].players[playerIndex].goals;
       graphics.drawString(goalsText, 129, rowY, Graphics.TOP | Graphics.LEFT);
       // the "Ot" column shows the stat that matches the player's role
       int otherStat;
       // Position group 1 shows blocks, groups 2 and 3 show assists, and group 0 shows goals
       // conceded.
       if((otherStat = game.midlet.league.clubs[listTeam].players[playerIndex].getPositionGroup()) == 1) {
        otherStat = game.midlet.league.clubs[listTeam].players[playerIndex].blocks;
       } else
       if(otherStat != 3 && otherStat != 2) {
        if(otherStat == 0) {
         otherStat = game.midlet.league.clubs[listTeam].players[playerIndex].goalsConceded;
        }
       } else {
        otherStat = game.midlet.league.clubs[listTeam].players[playerIndex].assists;
       }
       String otherText = "" + otherStat;
       graphics.drawString(otherText, 144, rowY, Graphics.TOP | Graphics.LEFT);
       String ratingText;
       // A rating of exactly "10.0" starts at x 159 instead of 160, one pixel further left.
       if((ratingText = game.formatRatio(game.midlet.league.clubs[listTeam].players[playerIndex].averageRating)).compareTo("10.0") == 0) {
        graphics.drawString(ratingText, 159, rowY, Graphics.TOP | Graphics.LEFT);
       } else {
        graphics.drawString(ratingText, 160, rowY, Graphics.TOP | Graphics.LEFT);
       }
      }
     } else {
      // For an outside player the normal view shows the position named by stats column 3, and the
      // stat view shows column 1 under Age. League players show their positions, and a second
      // position is added after a slash.
      String firstColumn;
      if(game.decision != 1 && game.decision != 5 || entry[1] >= 20) {
       if(normView) {
        int positionBase = game.midlet.league.buildNameTable(31);
        firstColumn = game.midlet.league.nameTable[positionBase + game.midlet.league.outsidePlayerStats[listTeam][playerIndex][3]];
       } else {
        firstColumn = "" + game.midlet.league.outsidePlayerStats[listTeam][playerIndex][1];
       }
      } else {
       int positionBase = game.midlet.league.buildNameTable(31);
       firstColumn = game.midlet.league.nameTable[positionBase + game.midlet.league.clubs[listTeam].players[playerIndex].position];
       if(game.midlet.league.clubs[listTeam].players[playerIndex].secondPosition != -1) {
        firstColumn = firstColumn + "/" + game.midlet.league.nameTable[positionBase + game.midlet.league.clubs[listTeam].players[playerIndex].secondPosition];
       }
      }
      graphics.drawString(firstColumn, 115, rowY, Graphics.TOP | Graphics.LEFT);
      String secondColumn;
      // For an outside player the second value is the estimated value in the normal view or stats
      // column 2 in the stat view. League players show their stored value.
      if(game.decision != 1 && game.decision != 5 || entry[1] >= 20) {
       if(normView) {
        tempValue = game.midlet.league.estimateValue(listTeam, playerIndex);
        secondColumn = game.formatDecimalMillions(tempValue);
       } else {
        secondColumn = "" + game.midlet.league.outsidePlayerStats[listTeam][playerIndex][2];
       }
      } else {
       tempValue = game.midlet.league.clubs[listTeam].players[playerIndex].value;
       secondColumn = game.formatDecimalMillions(tempValue);
      }
      // Only outside lists in the stat view add a nation column, which moves the second value to
      // the ability column at x 160.
      if(game.decision != 1 && game.decision != 5 && !normView) {
       String nationText = game.midlet.league.outsidePlayerNations[listTeam][playerIndex];
       graphics.drawString(nationText, 136, rowY, Graphics.TOP | Graphics.LEFT);
       graphics.drawString("|", 134, rowY, Graphics.TOP | Graphics.LEFT);
       graphics.drawString(secondColumn, 160, rowY, Graphics.TOP | Graphics.LEFT);
       graphics.drawString("|", 158, rowY, Graphics.TOP | Graphics.LEFT);
      } else {
       graphics.drawString(secondColumn, 149, rowY, Graphics.TOP | Graphics.LEFT);
       graphics.drawString("|", 147, rowY, Graphics.TOP | Graphics.LEFT);
      }
     }
     // rowY advances only after a drawn row, so the rows that hold players stack from the top.
     rowY += 13;
     graphics.setColor(0xffffff);
    }
   }
  }
 }

 /**
  * Key code -7 runs the action for the current state and -6 goes back one step. Other keys are
  * mapped to game actions. Every branch ends with return or break, so each press does at most one
  * thing.
  */
 public final void keyPressed(int keyCode) {
  if(keyCode == -7) {
   // View Profile opens the formation canvas in menuMode 4 for the row's club and player slot,
   // with profileShown set.
   if(!onHeader && rowTeamIndices[selectedRow] != -1 && (game.decision == 1 || game.decision == 5 && game.midlet.league.clubs[teamIndex].shortlist.clubIndices[selectedRow] < 20)) {
    game.formationCanvas.menuMode = 4;
    game.formationCanvas.teamIndex = rowTeamIndices[selectedRow];
    game.formationCanvas.selectedPlayer = rowPlayerIndices[selectedRow];
    game.formationCanvas.profileShown = true;
    game.midlet.display.setCurrent(game.formationCanvas);
    return;
   }
   // A confirmed scout bid. It does nothing unless the last paint found the price within budget.
   if(game.decision == 2 && bidMode) {
    if(canBid) {
     int userClub = game.midlet.league.userClubIndex;
     // In league seasonWeek 52 the chairman refuses to make the approach and only an inbox
     // message is added.
     if(game.midlet.league.seasonWeek != 52) {
      CharacterState player = game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex];
      // The selling club's inbox gets a type 5 entry with the bidder's name, the player's name,
      // bidAmount and the player id. The player then records the bid for today and the user club.
      game.midlet.league.clubs[selectedTeam].inbox.add(5, game.midlet.league.clubs[userClub].teamName, player.getFullName(), bidAmount, game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].id, -1);
      game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].addBid(game.midlet.league.day, -1, userClub, game.random);
      // The shortlist holds at most 10 entries. The player is shortlisted and marked only while
      // there is room.
      if(game.midlet.league.clubs[userClub].shortlist.size < 10) {
       game.midlet.league.clubs[userClub].shortlist.add(player.id, selectedTeam, -1);
       player.setStatusFlag(5, true);
       player.setStatusFlag(2, true);
       player.addInterestedClub(userClub);
      }
     } else {
      game.midlet.league.clubs[userClub].inbox.add(0, "Your chairman " + game.midlet.league.clubs[userClub].chairman + " does not want to approach " + game.midlet.league.clubs[selectedTeam].players[selectedPlayerIndex].getFullName() + " at this time.", "", 0, 0, 0);
     }
     // resetState returns the scout screen to the criteria page with default filters.
     resetState();
     repaint();
    }
    return;
   }
   // Submits the criteria. Each filter index becomes a pair of bounds for collectMatchingPlayers.
   if(game.decision == 2 && !searchDone) {
    if(positionFilter == -1)
     return;
    // Index 0 passes -1 for both value bounds. Index 3, for example, passes 3,000,000 to
    // 4,999,999.
    int valueLowerBound = 0;
    int valueUpperBound = 0;
    if(valueFilter == 0) {
     valueLowerBound = -1;
     valueUpperBound = -1;
    } else
    if(valueFilter == 1) {
     valueLowerBound = 0;
     valueUpperBound = 999999;
    } else
    if(valueFilter == 2) {
     valueLowerBound = 1000000;
     valueUpperBound = 2999999;
    } else
    if(valueFilter == 3) {
     valueLowerBound = 3000000;
     valueUpperBound = 4999999;
    } else
    if(valueFilter == 4) {
     valueLowerBound = 5000000;
     valueUpperBound = 9999999;
    } else
    if(valueFilter == 5) {
     valueLowerBound = 10000000;
     valueUpperBound = 24999999;
    } else
    if(valueFilter == 6) {
     valueLowerBound = 24999999;
     valueUpperBound = 999999999;
    }
    // Index 0 passes -1 for both age bounds. Index 2, for example, passes 18 to 21.
    int ageLowerBound = 0;
    int ageUpperBound = 0;
    if(ageFilter == 0) {
     ageLowerBound = -1;
     ageUpperBound = -1;
    } else
    if(ageFilter == 1) {
     ageLowerBound = 0;
     ageUpperBound = 17;
    } else
    if(ageFilter == 2) {
     ageLowerBound = 18;
     ageUpperBound = 21;
    } else
    if(ageFilter == 3) {
     ageLowerBound = 22;
     ageUpperBound = 25;
    } else
    if(ageFilter == 4) {
     ageLowerBound = 25;
     ageUpperBound = 29;
    } else
    if(ageFilter == 5) {
     ageLowerBound = 30;
     ageUpperBound = 33;
    } else
    if(ageFilter == 6) {
     ageLowerBound = 34;
     ageUpperBound = 60;
    }
    // Index 0 passes -1 for both ability bounds. Index 4, for example, passes 71 to 80.
    int abilityLowerBound = 0;
    int abilityUpperBound = 0;
    if(abilityFilter == 0) {
     abilityLowerBound = -1;
     abilityUpperBound = -1;
    } else
    if(abilityFilter == 1) {
     abilityLowerBound = 0;
     abilityUpperBound = 49;
    } else
    if(abilityFilter == 2) {
     abilityLowerBound = 50;
     abilityUpperBound = 60;
    } else
    if(abilityFilter == 3) {
     abilityLowerBound = 61;
     abilityUpperBound = 70;
    } else
    if(abilityFilter == 4) {
     abilityLowerBound = 71;
     abilityUpperBound = 80;
    } else
    if(abilityFilter == 5) {
     abilityLowerBound = 81;
     abilityUpperBound = 90;
    } else
    if(abilityFilter == 6) {
     abilityLowerBound = 90;
     abilityUpperBound = 100;
    }
    game.midlet.league.collectMatchingPlayers(positionFilter, categoryFilter, valueLowerBound, valueUpperBound, ageLowerBound, ageUpperBound, abilityLowerBound, abilityUpperBound);
    // collectMatchingPlayers fills searchResults. A -1 club or player in the first slot means
    // nothing matched, which leads to the "no matches" page instead of the results.
    selectedTeam = game.midlet.league.searchResults[resultIndex][0];
    selectedPlayerIndex = game.midlet.league.searchResults[resultIndex][1];
    if(selectedTeam != -1 && selectedPlayerIndex != -1)
     searchDone = true;
    else
     noMatches = true;
    repaint();
    return;
   }
   // Approach on the results page opens the bid screen. searchDone is cleared, and the back key
   // sets it again to return to the results.
   if(game.decision == 2 && searchDone) {
    bidMode = true;
    searchDone = false;
    repaint();
    return;
   }
   // On an outside player row: a bid placed today ignores the key, a pending bid is cancelled with
   // an inbox message, and otherwise the bid screen opens.
   if(!onHeader && (game.decision == 4 || game.decision == 3 || game.decision == 5 && game.midlet.league.clubs[teamIndex].shortlist.clubIndices[selectedRow] >= 20) && !bidMode && rowTeamIndices[selectedRow] != -1) {
    if(game.midlet.league.getOfferDeadline(game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][0]) - 10 == game.midlet.league.day)
     return;
    if(game.midlet.league.hasOffer(game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][0], teamIndex)) {
     game.midlet.league.clubs[teamIndex].inbox.add(0, "Your chairman has cancelled the transfer bid for " + game.midlet.league.outsidePlayerNames[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]] + ".", "", 0, 0, 0);
     game.midlet.league.removeMatchingOffer(game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][0], teamIndex);
    } else {
     bidMode = true;
    }
    repaint();
    return;
   }
   // canBid comes from the last paint of the bid screen. When it is false, the player could not be
   // afforded and the key is ignored. The shortlist paint also sets canBid for a row labelled
   // "Approach", so off the bid screen (header or empty row) the key is ignored too.
   if(!canBid || !bidMode)
    return;
   // The bid is rejected outright when bidValue exceeds the cap for the club's standing:
   // 12,000,000 at standing 1, 8,000,000 at 2, 6,500,000 at 3, 4,500,000 at 4 and 3,500,000 at
   // 5. Other standing values never reject on price.
   int overPriceCap = 0;
   // Before the outcome is decided, the player joins the shortlist under outside club + 20 and his
   // id, unless already there or the list holds 10 entries.
   if(!game.midlet.league.clubs[teamIndex].shortlist.contains(rowTeamIndices[selectedRow] + 20, game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][0]) && game.midlet.league.clubs[teamIndex].shortlist.size != 10)
    game.midlet.league.clubs[teamIndex].shortlist.add(game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][0], rowTeamIndices[selectedRow] + 20, -1);
   if(game.midlet.league.clubs[teamIndex].standing == 1 && bidValue > 12000000)
    overPriceCap = 1;
   else
   if(game.midlet.league.clubs[teamIndex].standing == 2 && bidValue > 8000000)
    overPriceCap = 1;
   else
   if(game.midlet.league.clubs[teamIndex].standing == 3 && bidValue > 6500000)
    overPriceCap = 1;
   else
   if(game.midlet.league.clubs[teamIndex].standing == 4 && bidValue > 4500000)
    overPriceCap = 1;
   else
   if(game.midlet.league.clubs[teamIndex].standing == 5 && bidValue > 3500000)
    overPriceCap = 1;
   // Tier comes from the player's stats column 3: 1 to 3 gives 1, 4 to 6 gives 2, 7 gives 3, and
   // anything else stays 0. A value of 5 gives tier 2.
   int tier = 0;
   if(game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][3] >= 1 && game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][3] < 4)
    tier = 1;
   else
   if(game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][3] >= 4 && game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][3] < 7)
    tier = 2;
   else
   if(game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][3] == 7)
    tier = 3;
   // When the club already has 9 or more players counted for that tier, the chairman cancels the
   // bid whatever its price.
   if(game.midlet.league.clubs[teamIndex].countByPosition(tier) < 9) {
    // An accepted bid stores an offer whose decision day is today + 10. paint and this handler use
    // that day to spot a bid placed today.
    if(overPriceCap == 0 && game.midlet.league.seasonWeek != 52) {
     game.midlet.league.clubs[teamIndex].inbox.add(0, "Your \243" + game.midlet.league.formatMoney(bidValue) + " bid for " + game.midlet.league.outsideClubNames[rowTeamIndices[selectedRow]] + "'s " + game.midlet.league.outsidePlayerNames[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]] + " has been accepted. The player will make his decision on " + game.formatDate(game.midlet.league.day + 10) + ".", "", 0, 0, 0);
     game.midlet.league.addTransferOffer(rowTeamIndices[selectedRow] + 20, game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][0], teamIndex, bidValue, game.midlet.league.day + 10);
    } else {
     game.midlet.league.clubs[teamIndex].inbox.add(0, "Your bid for " + game.midlet.league.outsidePlayerNames[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]] + " has been rejected by " + game.midlet.league.outsideClubNames[rowTeamIndices[selectedRow]] + ".", "", 0, 0, 0);
    }
   } else {
    game.midlet.league.clubs[teamIndex].inbox.add(0, "Your chairman " + game.midlet.league.clubs[teamIndex].chairman + " has cancelled your bid for " + game.midlet.league.outsidePlayerNames[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]] + ", as he feels you have too many players in that position already.", "", 0, 0, 0);
   }
   // Whatever the outcome, the canvas is reset and the display returns to the game canvas.
   needsRefresh = true;
   bidMode = false;
   canBid = false;
   resetState();
   repaint();
   game.midlet.display.setCurrent(game);
   return;
  }
  // Back steps one level: results or no-matches to the criteria page, scout bid to results,
  // outside bid to its list. Any other state resets the canvas and returns to the game canvas.
  if(keyCode == -6) {
   if(game.decision == 2 && searchDone) {
    searchDone = false;
    // The result position and selection are cleared so a new search starts at its first result.
    resultIndex = 0;
    selectedTeam = -1;
    selectedPlayerIndex = -1;
    repaint();
    return;
   }
   if(game.decision == 2 && noMatches) {
    noMatches = false;
    searchDone = false;
    repaint();
    return;
   }
   if(game.decision == 2 && bidMode) {
    bidMode = false;
    searchDone = true;
    repaint();
    return;
   }
   // Leaving an outside bid screen also clears canBid, so a stale true value cannot allow a
   // confirm.
   if(!onHeader && (game.decision == 3 || game.decision == 4 || game.decision == 5 && game.midlet.league.clubs[teamIndex].shortlist.clubIndices[selectedRow] >= 20) && bidMode) {
    bidMode = false;
    canBid = false;
    repaint();
    return;
   }
   resetState();
   repaint();
   game.midlet.display.setCurrent(game);
   return;
  }
  switch(getGameAction(keyCode)) {
  case UP:
   // On screen 2, UP always moves the criteria row, wrapping from 0 to 4.
   if(game.decision == 2) {
    if(criteriaRow != 0)
     criteriaRow--;
    else
     criteriaRow = 4;
    repaint();
    return;
   }
   // Focus moves through 11 places, header then rows 0 to 9. UP from the header goes to row 9, and
   // UP from row 0 returns to the header.
   if(!bidMode) {
    if(selectedRow == -1) {
     selectedRow = 9;
     onHeader = false;
     repaint();
     return;
    }
    if(selectedRow == 0) {
     selectedRow = -1;
     onHeader = true;
     repaint();
     return;
    }
    selectedRow--;
    onHeader = false;
    repaint();
    return;
   }
   // On a bid screen UP does nothing.
   break;
  case LEFT:
   if(game.decision != 4 && game.decision != 3) {
    // The transfer list pages only while the header has focus. pageOffset above 9 means the list
    // is not on its first page.
    if(game.decision == 1) {
     if(!onHeader)
      break;
     if(pageOffset > 9) {
      pageOffset -= 10;
      pageNumber--;
     }
    } else
    if(searchDone) {
     if(resultIndex == 0)
      return;
     resultIndex--;
     selectedTeam = game.midlet.league.searchResults[resultIndex][0];
     selectedPlayerIndex = game.midlet.league.searchResults[resultIndex][1];
    } else
    if(criteriaRow == 0 && game.decision == 2) {
     // The position filter cycles through -1 to 7. Changing it resets the category filter to -1,
     // because each position allows a different category filter maximum.
     if(positionFilter != -1)
      positionFilter--;
     else
      positionFilter = 7;
     // A new position resets the category, because the categories allowed differ by position.
     categoryFilter = -1;
     categoryFilterLabel = game.getRankLabel(categoryFilter, positionFilter);
    } else
    if(criteriaRow == 1) {
     // The category filter maximum for positions 0 to 7 is 3, 2, 4, 2, 3, 4, 3 and 5. It wraps to -1,
     // and stays -1 while no position is chosen.
     if(positionFilter == -1)
      categoryFilter = -1;
     else
     if(positionFilter == 0) {
      if(categoryFilter != -1)
       categoryFilter--;
      else
       categoryFilter = 3;
     } else
     if(positionFilter == 1) {
      if(categoryFilter != -1)
       categoryFilter--;
      else
       categoryFilter = 2;
     } else
     if(positionFilter == 2) {
      if(categoryFilter != -1)
       categoryFilter--;
      else
       categoryFilter = 4;
     } else
     if(positionFilter == 3) {
      if(categoryFilter != -1)
       categoryFilter--;
      else
       categoryFilter = 2;
     } else
     if(positionFilter == 4) {
      if(categoryFilter != -1)
       categoryFilter--;
      else
       categoryFilter = 3;
     } else
     if(positionFilter == 5) {
      if(categoryFilter != -1)
       categoryFilter--;
      else
       categoryFilter = 4;
     } else
     if(positionFilter == 6) {
      if(categoryFilter != -1)
       categoryFilter--;
      else
       categoryFilter = 3;
     } else
     if(positionFilter == 7) {
      if(categoryFilter != -1)
       categoryFilter--;
      else
       categoryFilter = 5;
     }
     categoryFilterLabel = game.getRankLabel(categoryFilter, positionFilter);
    } else
    if(criteriaRow == 2) {
     // The age, ability and value filters each wrap from 0 to 6.
     if(ageFilter != 0)
      ageFilter--;
     else
      ageFilter = 6;
    } else
    if(criteriaRow == 3) {
     if(abilityFilter != 0)
      abilityFilter--;
     else
      abilityFilter = 6;
    } else
    if(criteriaRow == 4) {
     if(valueFilter != 0)
      valueFilter--;
     else
      valueFilter = 6;
    }
   } else {
    // On screens 3 and 4, page 1 ignores LEFT without a repaint, and a focused row ignores it as
    // well.
    if(pageNumber == 1)
     break;
    if(!onHeader)
     return;
    pageNumber--;
   }
   repaint();
   return;
  case RIGHT:
   if(game.decision != 4 && game.decision != 3) {
    if(game.decision == 1) {
     if(!onHeader)
      break;
     // With 23 transfers, offset 10 moves on to 20 (page 3), and at offset 20 the next step of 30
     // is not below 23, so it stops.
     if(pageOffset + 10 < game.midlet.league.transfers.size) {
      pageOffset += 10;
      pageNumber++;
     }
    } else
    if(searchDone) {
     // Results occupy searchResults indices 0 to searchResultCount - 2, matching the count shown
     // on the results page. This key stops at the last of them.
     if(resultIndex + 1 >= game.midlet.league.searchResultCount - 1)
      return;
     resultIndex++;
     selectedTeam = game.midlet.league.searchResults[resultIndex][0];
     selectedPlayerIndex = game.midlet.league.searchResults[resultIndex][1];
    } else
    if(criteriaRow == 0 && game.decision == 2) {
     // The position wraps from 7 back to -1, and the category is reset as on LEFT.
     if(positionFilter != 7)
      positionFilter++;
     else
      positionFilter = -1;
     categoryFilter = -1;
     categoryFilterLabel = game.getRankLabel(categoryFilter, positionFilter);
    } else
    if(criteriaRow == 1) {
     // Each position's category steps up to its maximum and then wraps to -1.
     if(positionFilter == -1)
      categoryFilter = -1;
     else
     if(positionFilter == 0) {
      if(categoryFilter != 3)
       categoryFilter++;
      else
       categoryFilter = -1;
     } else
     if(positionFilter == 1) {
      if(categoryFilter != 2)
       categoryFilter++;
      else
       categoryFilter = -1;
     } else
     if(positionFilter == 2) {
      if(categoryFilter != 4)
       categoryFilter++;
      else
       categoryFilter = -1;
     } else
     if(positionFilter == 3) {
      if(categoryFilter != 2)
       categoryFilter++;
      else
       categoryFilter = -1;
     } else
     if(positionFilter == 4) {
      if(categoryFilter != 3)
       categoryFilter++;
      else
       categoryFilter = -1;
     } else
     if(positionFilter == 5) {
      if(categoryFilter != 4)
       categoryFilter++;
      else
       categoryFilter = -1;
     } else
     if(positionFilter == 6) {
      if(categoryFilter != 3)
       categoryFilter++;
      else
       categoryFilter = -1;
     } else
     if(positionFilter == 7) {
      if(categoryFilter != 5)
       categoryFilter++;
      else
       categoryFilter = -1;
     }
     categoryFilterLabel = game.getRankLabel(categoryFilter, positionFilter);
    } else
    if(criteriaRow == 2) {
     if(ageFilter != 6)
      ageFilter++;
     else
      ageFilter = 0;
    } else
    if(criteriaRow == 3) {
     if(abilityFilter != 6)
      abilityFilter++;
     else
      abilityFilter = 0;
    } else
    if(criteriaRow == 4) {
     if(valueFilter != 6)
      valueFilter++;
     else
      valueFilter = 0;
    }
   } else {
    // On screens 3 and 4 only the header pages forward, stopping at the pageCount computed by the
    // last paint.
    if(!onHeader)
     return;
    if(pageNumber == pageCount)
     break;
    pageNumber++;
   }
   repaint();
   break;
  case DOWN:
   // On screen 2, DOWN always moves the criteria row, wrapping from 4 to 0.
   if(game.decision == 2) {
    if(criteriaRow != 4)
     criteriaRow++;
    else
     criteriaRow = 0;
    repaint();
    return;
   }
   // Row 9 wraps to the header and the header moves to row 0, the reverse of UP.
   if(!bidMode) {
    if(selectedRow == 9) {
     selectedRow = -1;
     onHeader = true;
    } else
    if(selectedRow == -1) {
     selectedRow = 0;
     onHeader = false;
    } else {
     selectedRow++;
     onHeader = false;
    }
    repaint();
    return;
   }
   break;
  // FIRE on an outside shortlist row removes that entry. On the header it toggles the column view.
  // On other rows it does nothing.
  case FIRE:
   if(!onHeader) {
    if(game.decision == 5 && game.midlet.league.clubs[teamIndex].shortlist.clubIndices[selectedRow] >= 20) {
     // The entry is removed by the same outside club + 20 and id key used when it was added.
     game.midlet.league.clubs[teamIndex].shortlist.remove(rowTeamIndices[selectedRow] + 20, game.midlet.league.outsidePlayerStats[rowTeamIndices[selectedRow]][rowPlayerIndices[selectedRow]][0]);
     repaint();
     return;
    }
    break;
   }
   if(normView)
    normView = false;
   else
    normView = true;
   repaint();
   return;
  default:
   break;
  }
 }

 /**
  * Puts back the starting filters, focus, page and mode, and sets needsRefresh so the next paint
  * reloads teamIndex. selectedTeam, selectedPlayerIndex, bidAmount and bidValue are left as they
  * are.
  */
 final void resetState() {
  positionFilter = -1;
  categoryFilter = -1;
  ageFilter = 0;
  abilityFilter = 0;
  valueFilter = 0;
  criteriaRow = 0;
  bidMode = false;
  searchDone = false;
  onHeader = true;
  normView = true;
  selectedRow = -1;
  noMatches = false;
  pageNumber = 1;
  playerIndex = 0;
  resultIndex = 0;
  pageOffset = 0;
  needsRefresh = true;
  canBid = false;
 }

 /**
  * Direction keys held down repeat their movement when the platform reports repeat events. The
  * soft keys and FIRE act once per press.
  */
 public final void keyRepeated(int keyCode) {
  if(hasRepeatEvents() && (getGameAction(keyCode) == UP || getGameAction(keyCode) == DOWN || getGameAction(keyCode) == LEFT || getGameAction(keyCode) == RIGHT))
   keyPressed(keyCode);
 }
}
