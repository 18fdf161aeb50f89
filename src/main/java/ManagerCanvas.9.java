import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

final class ManagerCanvas extends FullCanvas {

    DirectGraphics directGraphics=null;
    boolean pending;
    int step=25;
    int counter;
    boolean paused;
    int currRecord=0;
    int selected;
    boolean done;

    final MFMIDlet midlet;
    final Random prng=new Random();

    final String[] messageLines=new String[6];
    String currentLabel;

    // Reaction tables indexed by club rating, injury band and player type
    final byte[][] boardReactions=new byte[8][];
    final byte[][] fanReactions=new byte[10][];
    final byte[][] teamReactions=new byte[4][];

    public final void loadData(){

        Runtime.getRuntime().gc();

        int id=6;


        try{

            byte theRecord[]=new byte[ 48 ];
            recordStore.getRecord(1, theRecord, 0);
                recordStore.getRecord(2, theRecord, 0);
                int recordSize=bytesToInt(theRecord);
                recordStore.getRecord(3, theRecord, 0);
                recordStore.getRecord(4, theRecord, 0);

            recordStore.getRecord(5, theRecord, 0);

            // A size under 100 read from record 2 is replaced by a 3072 byte buffer.
            if (recordSize<100){recordSize=3072;}
            recordStore.getNumRecords();
                recordArray=new byte[20];
                theRecord=new byte[ recordSize ];
                recordStore.getRecord(6, recordArray, 0);
                id++;

            int i=0;


            // Record 6 holds the squad size of each team; the team records follow from record 7 on
            for (int team=0; team<20; team++){

                Runtime.getRuntime().gc();

                int squadSize=recordArray[team];

                for (i=1; i<=squadSize; ++i){
                    recordStore.getRecord(id, theRecord, 0);
                    id++;
                midlet.sound.loadSquadEntry(theRecord, team, i-1);
                }

                recordStore.getRecord(id, theRecord, 0);
                id++;
                midlet.sound.restorePlayer(theRecord,  team);

                recordStore.getRecord(id, theRecord, 0);
                id++;
                midlet.sound.restorePlayer(theRecord, midlet.sound.clubs[team].picker);


                recordStore.getRecord(id, theRecord, 0);
                id++;
                midlet.sound.restoreManager(theRecord, midlet.sound.clubs[team].settings);

                recordStore.getRecord(id, theRecord, 0);
                midlet.sound.loadSquadStats(theRecord, team);
                id++;
            // Progress runs 0 to 95 percent in steps of 5 across the 20 teams.
            statusText="Preparing Teams... - " + (team*5)+"%";
                repaint();
                serviceRepaints();
            }

            Runtime.getRuntime().gc();

            // After the teams come one game record, 15 manager records, 30 club records and the
            // transfer list, in that order.
            recordStore.getRecord(id, theRecord, 0);
            midlet.sound.loadGame(theRecord);
            statusText="Preparing Teams... - 96%";
                repaint();
                serviceRepaints();

            id++;
            for (i=0; i<15; ++i){
                recordStore.getRecord(id, theRecord, 0);
                midlet.sound.restoreManager(theRecord, midlet.sound.managers[i]);
                id++;
            }
            statusText="Preparing Teams... - 97%";
            repaint();
            serviceRepaints();

            for (i=0; i<30; ++i){
                recordStore.getRecord(id, theRecord, 0);
                midlet.sound.loadClub(i, theRecord);
                id++;
            }
            Runtime.getRuntime().gc();

            statusText="Preparing Teams... - 98%";
            repaint();
            serviceRepaints();

            recordStore.getRecord(id, theRecord, 0);
            midlet.sound.loadTransferList(theRecord, midlet.sound.transfers);

            statusText="Preparing Teams... - 99%";
            repaint();
            serviceRepaints();

        } catch (Exception e) {}

    Runtime.getRuntime().gc();
    }

    public final void initSeason(){

      int shuffleIndex=-1;
      int[] sortOrder=new int[]{13, 12};
      boolean[] direction=new boolean[]{
          false, false, false
      };

        refreshSelection( shuffleIndex, sortOrder, direction[0], direction[1], direction[2], 2 );


        int posNo=0;
        // Position i in the sorted list becomes that club's league rank, from 0 to 19.
        for (int i=0; i<20; ++i){
            posNo=matrix[0][i];
            midlet.sound.clubs[posNo].leagueRank=(short)i;
        }
    }

    String statusText;
    int[][] matrix=new int[2][20];

    RecordStore recordStore=null;
    byte[] recordArray=new byte[20];

    boolean isActive=true;


    final String wrapText(int idx, int wWidth, String colourID, Graphics g){

        boolean result=false;
        int wrapIndex=0;
        String idx1="";

        // An empty label falls back to the club's settings name.
        if (colourID.compareTo("")==0){
            colourID=midlet.sound.clubs[idx].settings.name;
        }

        // The result also stays in statusText, overwriting any loading status text.
        statusText=colourID;

        wrapIndex=statusText.length();

            idx1=statusText.substring(wrapIndex-1, wrapIndex);

            // Step back to the last space in the text
            for (; (idx1.compareTo(" ")!=0)&&(wrapIndex>1); --wrapIndex, idx1 = statusText.substring( wrapIndex - 1, wrapIndex )){ }



            // With no space found, the whole text is cut to the width instead.
            if (wrapIndex<=1){
                statusText=truncateToWidth(statusText, wWidth);
        }
        else {
                String slice=statusText.substring(wrapIndex, statusText.length());
                statusText=statusText.substring(0, wrapIndex-1);

            statusText=fitNameToWidth(statusText, slice, wWidth, result, g);

        }

        return statusText;
    }


    final String getBoardPhrase(int phraseIndex){

    int startIndex=midlet.sound.buildNameTable(23);
            // Index 0 and 100 have their own entries; 1 to 99 map by tens to entries 1 to 10, so
            // 45 gives entry 5. Each group spans 12 names.
            if (phraseIndex==0){
                    return midlet.sound.nameTable[startIndex];
            }
            if (phraseIndex==100){
                    return midlet.sound.nameTable[startIndex+11];
            }
            return midlet.sound.nameTable[startIndex+(phraseIndex/10)+1];

        }


    final String getFanPhrase(int phraseIndex){


        int startIndex=midlet.sound.buildNameTable(24);

            if (phraseIndex==0){
                    return midlet.sound.nameTable[startIndex];
            }
            if (phraseIndex==100){
                    return midlet.sound.nameTable[startIndex+11];
            }
            return midlet.sound.nameTable[startIndex+(phraseIndex/10)+1];
        }



    final String getTeamPhrase(int phraseIndex){

        int startIndex=midlet.sound.buildNameTable(25);

            if (phraseIndex==0){
                    return midlet.sound.nameTable[startIndex];
            }
            if (phraseIndex==100){
                    return midlet.sound.nameTable[startIndex+11];
            }
            return midlet.sound.nameTable[startIndex+(phraseIndex/10)+1];
        }


    final String getMediaPhrase(int phraseIndex){

        int startIndex=midlet.sound.buildNameTable(26);
            if (phraseIndex==0){
                    return midlet.sound.nameTable[startIndex];
            }
            if (phraseIndex==100){
                    return midlet.sound.nameTable[startIndex+11];
            }
            return midlet.sound.nameTable[startIndex+(phraseIndex/10)+1];
        }


    boolean isAsc=true;

    public final boolean addPlayer(int club, boolean isExtra, boolean isVIP, int typeID){

        // A squad already holding 29 players takes no more, and the method returns false.
        if (midlet.sound.clubs[club].playerCount==29){
            return false;
        }

        String firstName=null;
        String lastName=null;
        int nationID=0;

        if (!isExtra){

            firstName=midlet.sound.randomFirstName();
            lastName=midlet.sound.randomSurname();
        }
        else {

            // The region is 0 to 3.
            nationID=Math.abs(prng.nextInt()%4);
            firstName=midlet.sound.randomForenameForRegion(nationID);
            lastName=midlet.sound.randomSurnameForRegion(nationID);
        }

        int score=0;
        int age=0;

        int pos_id=0;
        int quantity=0;
        int talentID=0;

        if (isVIP){

            // Math.abs of nextInt modulo n gives 0 to n-1, because the remainder keeps the sign of
            // a negative draw; here the score is 45 to 69.
            score=Math.abs(prng.nextInt()%25)+45;
            // The age is 15 to 20; a 15 is rolled again to 15 or 16.
            age=Math.abs(prng.nextInt()%6)+15;

            if (age==15){
                age=Math.abs(prng.nextInt()%2)+15;
            }


            if (score<50){

                    quantity=Math.abs(prng.nextInt()%5)+5;
            }

            else if ((score>=50)&&(score<55)){

                    quantity=Math.abs(prng.nextInt()%5)+10;
            }


            else if ((score>=60)&&(score<65)){

                quantity=Math.abs(prng.nextInt()%5)+15;
            }


            else if ((score>=65)&&(score<68)){

                    quantity=Math.abs(prng.nextInt()%5)+20;
            }

            else {

                quantity=Math.abs(prng.nextInt()%10)+25;
            }
        }
        else {

            // The score is 50 to 94; scores over 80 lose up to 14, so the final score stays
            // between 50 and 94.
            score=Math.abs(prng.nextInt()%45)+50;

            if (score>80){

                score-=Math.abs(prng.nextInt()%15);
            }
            // The age is 18 to 32.
            age=Math.abs(prng.nextInt()%15)+18;

            if (score<50){
                quantity=Math.abs(prng.nextInt()%10)+5;
            }

            else if ((score>=50)&&(score<60)){
                quantity=Math.abs(prng.nextInt()%20)+15;
            }

            else if ((score>=60)&&(score<70)){
                quantity=Math.abs(prng.nextInt()%30)+35;
            }

            else if ((score>=70)&&(score<80)){
                quantity=Math.abs(prng.nextInt()%20)+65;
            }

            else {
                quantity=Math.abs(prng.nextInt()%20)+85;
            }
        }


    int spriteBaseIndex=0;

        if (typeID==-99){
            pos_id=0;
        }

        else {

            pos_id=midlet.sound.clubs[club].pickRandomPosition();

            if (pos_id ==0){
                spriteBaseIndex=4;
            }
            else if (pos_id ==1){
                spriteBaseIndex=3;
            }
            else if (pos_id ==2){
                spriteBaseIndex=3;
            }
            else if (pos_id ==3){
                spriteBaseIndex=5;
            }
            else if (pos_id ==4){
                spriteBaseIndex=4;
            }
            else if (pos_id ==5){
                spriteBaseIndex=4;
            }
            else if (pos_id ==6){
                spriteBaseIndex=5;
            }
            else if (pos_id ==7){
                spriteBaseIndex=6;
            }

        // The talent value is below the position's base; for example, position 3 gives 0 to 4.
        talentID=Math.abs(prng.nextInt()%spriteBaseIndex);
    }


    int playerCount=Math.abs(prng.nextInt()%6);
    String field="";
    if (!isExtra){

        // Home players come out English half the time, and Scottish, Welsh or Northern Irish a
        // sixth each.
        if (playerCount==0){ field="SCO"; }
        else if (playerCount==1){ field="ENG"; }
        else if (playerCount==2){ field="ENG"; }
        else if (playerCount==3){ field="ENG"; }
        else if (playerCount==4){ field="WAL"; }
        else if (playerCount==5){ field="NIR"; }

    }

    else {

        if (nationID==0){

            if (playerCount==0){ field="KOR"; }
            else { field="CHN"; }
        }

        else if (nationID==1){
            field="FRE";
        }


        else if (nationID==2){

            if (playerCount>=0 && playerCount<=2){ field="MEX"; }
            else { field="SPA"; }

        }

        else if (nationID==3){
            field="ITA";
        }


        else if (nationID==4){

            if (playerCount==0){ field="RUS"; }
            else if (playerCount==1){ field="YUG"; }
            else if (playerCount==2){ field="YUG"; }
            else if (playerCount==3){ field="YUG"; }
            else if (playerCount==4){ field="CRO"; }
            else if (playerCount==5){ field="ROM"; }

        }
    }

        // Types 11 and 12 always get a quantity of 1, whatever the score.
        if ((typeID==11)||(typeID==12)){quantity=1;}

    int uniqueId=0;
        uniqueId=midlet.sound.nextId();

        midlet.sound.clubs[club].addPlayer(firstName, lastName, score, pos_id, -1, age, field, talentID, quantity, midlet.sound.week, uniqueId, -1);

        // Types below -50 are added and then switched off with slotCount -99; when the lookup
        // fails, the player is still in the squad but false is returned.
        if (typeID<-50){

            int index=-1;

            if ((index=midlet.sound.clubs[club].findPlayerIndexById(uniqueId))==-1){
                return false;
            }

            midlet.sound.clubs[club].players[index].active=false;
            midlet.sound.clubs[club].players[index].slotCount=-99;

        }

                    int startIdx=midlet.sound.buildNameTable(31);
            if (typeID==3){

                midlet.sound.messageArgs[6]=age+"";
                midlet.sound.messageArgs[9]=midlet.sound.nameTable[startIdx+pos_id];
                midlet.sound.messageArgs[5]=firstName+" "+lastName;

                    messageLines[1]=midlet.sound.getMessage(219);

                messageLines[4]=uniqueId + "";

            }
        // Sorting runs last, after the index lookup above, because it can move players.
        midlet.sound.clubs[club].sortPlayers();
        return true;

    }


    public final void postReaction(int msgType, int msgSubType, int date, int clubIndex, int clubIndex2, int squadIndex, String pnum){

        // Date is raised by one before any test below, so a test for date 2 matches a caller value
        // of 1, and date 0 needs a caller value of -1.
        date++;
        int messageIndex=0;

        String localeID="";


        String detail="";

        int type=Math.abs(prng.nextInt()%4);

        // The parts are joined as text, not added: msgType 4, subtype 1, date 2 gives "4120",
        // which is 4120.
        int condition_id=Integer.parseInt(msgType+""+msgSubType+""+date+""+0);

    Integer.parseInt(msgType+""+msgSubType);




    int interactionType=0;

    if (msgType==1){

        if (msgSubType==0){
            messageIndex=0;
            interactionType=4;
        }
        else if (msgSubType==1){
            messageIndex=1;
            interactionType=4;
        }
        else if (msgSubType==2){
            messageIndex=2;
            interactionType=4;
        }


    }

    else if (msgType==4){

        localeID=midlet.sound.clubs[clubIndex2].players[squadIndex].getFullName();

        if (msgSubType==0){
            messageIndex=3;
        }

        else if (msgSubType==1){

            if (date==2){

                midlet.sound.transfers.addListing(midlet.sound.clubs[clubIndex2].players[squadIndex].id, clubIndex2, -1);
                midlet.sound.clubs[clubIndex2].players[squadIndex].setStatusFlag(3, true);
            midlet.sound.clubs[clubIndex2].players[squadIndex].deadline=0;
            }
            messageIndex=4;
        }
        else if ((msgSubType>=2)&&(msgSubType<9)){
            // Subtypes 2 to 8 map to message indexes 5 to 11.
            messageIndex=msgSubType+3;
        }
        interactionType=0;
    }
    else if (msgType==7){

        localeID="the players involved";
        if (msgSubType==0){
            messageIndex=12;
        }
        else if (msgSubType==1){
            messageIndex=13;
        }
        else if (msgSubType==2){
            messageIndex=14;
        }
        interactionType=0;
    }

    else if (msgType==9){

            localeID="";

            if (msgSubType==0){
                if (date==0){
                    // Integer division adds a tenth of the cash, rounded down; 12345 gains 1234.
                    midlet.sound.clubs[clubIndex].settings.cash+=midlet.sound.clubs[clubIndex].settings.cash/10;
                }
            }

            messageIndex=15;
        interactionType=1;
    }

    int startIdx=midlet.sound.buildNameTable(38);
    String msgText=midlet.sound.nameTable[startIdx+messageIndex];
    // computeReaction must run before the recipient is built, because it sets currentLabel, which
    // the type 2 recipient below reads.
    int messageType=computeReaction(type, interactionType, clubIndex, date);

    String recipient=null;

    if (type==0){
        recipient=midlet.sound.clubs[clubIndex].teamName+" "+"Board";
    }
    else if (type==1){
        recipient=midlet.sound.clubs[clubIndex].teamName+" "+"Fans";
    }
    else if (type==2){
        recipient=midlet.sound.clubs[clubIndex].teamName+"'s "+currentLabel;
    }
    else recipient="Media";
    String mood;

    String verb;

    if (messageType==0){
        mood="happy";
        verb="like";
    }
    else if (messageType==1){
        mood="satisfied";
        verb="appreciate";
    }
    else if (messageType==2){
        mood="disappointed";
        verb="dislike";
    }

    else {
        mood="?-?-?";
        verb="?-?-?";
    }

    int choices=4;

    if (interactionType==4){
        if (messageType==3){

            if (midlet.sound.clubs[squadIndex].settings.traits[1]){
                choices-=2;
            }

            // With the trait set there are 2 choices instead of 4, so "disturbed" comes up half
            // the time rather than a quarter.
            if (Math.abs(prng.nextInt()%choices)==0){
                mood="disturbed";
                verb="dislike";
            }
            else{
                mood="amused";
                verb="enjoy";
            }
        }
    }



    String message=buildMessage(condition_id, localeID, "", msgText, detail, messageType, interactionType, recipient, mood, date, verb, clubIndex, type, false);

    if (clubIndex!=midlet.sound.userClubIndex){

        // For clubs other than the user's, there is a 1 in 50 chance that a copy also lands in the
        // user's inbox.
        if (Math.abs(prng.nextInt()%50)==0){

            // The copy passes broadcast as true, so buildMessage leaves the ratings alone; calling
            // it a second time with false would apply the rating change twice.
            String broadcastMessage=buildMessage(condition_id, localeID, "", msgText, detail, messageType, interactionType, recipient, mood, date, verb, clubIndex, type, true);

            midlet.sound.clubs[midlet.sound.userClubIndex].inbox.add(0, broadcastMessage, "", 0, 0,  condition_id);
        }

    }


    if (message != ""){
        midlet.sound.clubs[clubIndex].inbox.add(0, message, "", 0, 0,  condition_id);
    }


    }


    public final String buildMessage(int msgCode, String involved, String extra, String msgText, String detail, int messageType, int interactionType, String recipient, String mood, int date, String verb, int clubIndex2, int type, boolean broadcast) {

        String title="";
        String managerName=null;
        String subject=null;

        if (broadcast){
            managerName=midlet.sound.clubs[clubIndex2].settings.name;
            subject=midlet.sound.clubs[clubIndex2].settings.name+"'s";
        }
        else {
            managerName="you";
            subject="your";
        }

            if (interactionType==0){
        String crimString="";

        if (date==0){
            crimString="lenient";
        }

        else if (date==1){
            crimString="cautious";
        }

        else if (date==2){
            crimString="firm";
        }

        else if (date==3){
            crimString="'unusual'";
        }

        String fine=managerName;
        String player=subject;

        midlet.sound.messageArgs[0]=verb;
        midlet.sound.messageArgs[1]=recipient;
        midlet.sound.messageArgs[2]=fine;
        midlet.sound.messageArgs[3]=crimString;

        midlet.sound.messageArgs[5]=player;
        midlet.sound.messageArgs[7]=mood;
            midlet.sound.messageArgs[9]=msgText;

            if (type!=2){
                title=midlet.sound.getMessage(237);
            }
            else {
                title=midlet.sound.getMessage(238);
            }

    }

            else if (interactionType==1){

            String offerString="";

            if ((date==0)&&(messageType>1)){
                offerString="money grabbing";
            }
            else if ((date==0)&&(messageType<=1)){
                offerString="sound financial dealing";
            }
            else if (date==1){
                offerString="caution";
            }
            else if ((date==2)&&(messageType<=1)){
                offerString="integrity";
            }
            else if (date>=2){
                offerString="financial folly";
            }

            String transfer=managerName;
            String money=subject;

            String bid=null;

            if (date==0){
                bid="accepted";
            }
            else {
                bid="rejected";
            }

            midlet.sound.messageArgs[0]=verb;
            midlet.sound.messageArgs[1]=recipient;
            midlet.sound.messageArgs[2]=transfer;
            midlet.sound.messageArgs[3]=offerString;
            midlet.sound.messageArgs[4]=bid;

            midlet.sound.messageArgs[5]=money;
            midlet.sound.messageArgs[7]=mood;
            midlet.sound.messageArgs[9]=msgText;

            if (type!=2){
                title=midlet.sound.getMessage(239);
            }
            else {
                title=midlet.sound.getMessage(240);
            }

    }
            else if (interactionType==4){
             midlet.sound.messageArgs[1]=recipient;
        midlet.sound.messageArgs[2]=managerName;
        midlet.sound.messageArgs[5]=subject;
        midlet.sound.messageArgs[7]=mood;
            midlet.sound.messageArgs[9]=msgText;

            if (type!=2){
                title=midlet.sound.getMessage(241);
        }
            else {
                title=midlet.sound.getMessage(242);
        }

        }

    String trustTag=recipient;
            // Base change is 1 to 3; messageType 1 shifts it to 0 to 2, and messageType 2 shifts
            // it to -3 to -1.
            int count=(Math.abs(prng.nextInt()%3))+1;

            if (messageType==1){count--;}
    else if (messageType==2){count-=4;}


    // For the type 3 case, amused gives 2 to 4 and anything else gives -4 to -2.
    if ((interactionType==4)&&(messageType==3)){
        if (mood.equals("amused")){
            count++;
        }
        else {
            count-=5;
        }
    }

    if (!broadcast){
        if (type==0){
            midlet.sound.clubs[clubIndex2].settings.boardRating+=count;
        }
        else if (type==1){
            midlet.sound.clubs[clubIndex2].settings.fanRating+=count;
        }
        else if (type==3){
            midlet.sound.clubs[clubIndex2].settings.mediaRating+=count;
        }
        else if (type==2){
            midlet.sound.clubs[clubIndex2].settings.teamRating+=count;
        }
    }

    if (type==0){
        trustTag="BOARD";
    }
    else if (type==1){
        trustTag="FAN";
    }
    else if (type==2){
        trustTag="TEAM";
    }
    else if (type==3){
        trustTag="MEDIA";
    }


    // The total rating takes every change, whatever the type.
    if (!broadcast){
        midlet.sound.clubs[clubIndex2].settings.totalRating+=count;
    }

    String reliability;

    if (count<0){
        // A negative count prints its own minus sign, so -2 gives "  BOARD RATING-2.".
        reliability= "  " + trustTag + " RATING" + count + ".";
        }
    else if (count==0){
        reliability= "  " + trustTag + " RATING UNCHANGED.";
        }
    else {
        reliability  = "  " + trustTag  + " RATING+" + count + ".";
        }

        return title+reliability;
    }



    public final int computeReaction(int messageType, int interactionType, int clubIndex, int date){

        int nr=0;

        // A date of 3 with interactionType 0 skips the tables and returns a random 0 to 2, naming
        // a random player in currentLabel.
        if ((interactionType==0)&&(date==3)){

            int playerNumber=midlet.sound.clubs[clubIndex].pickRandomPlayer();

            currentLabel= midlet.sound.clubs[clubIndex].players[playerNumber].getFullName();

            nr=Math.abs(prng.nextInt()%3);
            return nr;
        }



    int m10=0;


    // Only interaction types 0 to 3 index the reaction tables; type 4 leaves m10 at 0.
    if ((interactionType>=0)&&(interactionType<=3)){



        if (messageType==0){

            int teamRating=midlet.sound.clubs[clubIndex].rating;

            // Board table rows are indexed by club rating, so rating must stay below 8; a negative
            // rating leaves nr at 0.
            if (teamRating>=0){
                nr=boardReactions[teamRating][interactionType];
            }
        }

        else if (messageType==1){

            int injuryRisk=midlet.sound.clubs[clubIndex].injury;

            // Injury is clamped to 99 and divided by 10 to give a row from 0 to 9; for example, 57
            // gives row 5.
            if (injuryRisk>=100){injuryRisk=99;}

            if (injuryRisk>=0){

            injuryRisk/=10;
                nr=fanReactions[injuryRisk][interactionType];
        }
        }

        else if (messageType==2){

            int br=midlet.sound.clubs[clubIndex].pickRandomPlayer();
            if ((br>=0)&&(br<=midlet.sound.clubs[clubIndex].playerCount)){

                currentLabel= midlet.sound.clubs[clubIndex].players[br].getFullName();


                int tp=midlet.sound.clubs[clubIndex].players[br].mapTypeToIndex();
                if (tp>=0){
        nr=teamReactions[tp][interactionType];
            }
                }
        }

        else {
        nr=Math.abs(prng.nextInt()%3);
            }

        // Table value minus date; for example, a table value of 1 with date 3 gives -2, which ends
        // up as 2 after the abs and the clamp below.
        m10=nr-date;

    }



    // This date reduction comes after m10 is taken, so it only changes the result on the
    // interactionType 4 path.
    if (midlet.sound.clubs[clubIndex].settings.traits[1]){

    int cK=Math.abs(prng.nextInt()%2);

    if (cK==0){

            date--;

            if (date<0){
                date=0;
            }

    }
    }

    if (interactionType==4){

        if (messageType==2){
            int squadIndex=midlet.sound.clubs[clubIndex].pickRandomPlayer();
            currentLabel=midlet.sound.clubs[clubIndex].players[squadIndex].getFullName();
        }



        // For interactionType 4 the result is the date itself, not clamped, so it can reach 3 or
        // more; postReaction maps 3 and above to "?-?-?" unless its own 3 case applies.
        nr=Math.abs(0-date);
    }

    else {

    nr=m10;
    nr=Math.abs(nr);
    if (nr>=3){
        nr=2;
    }
    }

    return nr;

}

    public final void keyRepeated(int i){

           // Only direction keys are repeated, and they are handled as fresh presses; other held
           // keys give no repeats.
           if (hasRepeatEvents()){
                if ( (getGameAction( i )==Canvas.UP) || (getGameAction( i )==Canvas.DOWN) || (getGameAction( i )==Canvas.LEFT) || (getGameAction( i )==Canvas.RIGHT) ){
                keyPressed(i);
                }
           }
    }

}
