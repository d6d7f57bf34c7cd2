/*
 * A character on the map, built either from packed short tables (buildType 0, drawn by drawCool)
 * or from a DAnimat (buildType 1, drawn by drawAnimation). Movement is in screen pixels: move,
 * tryMoveTo or tryMoveToScr set a target (scrPixfin*), and each run call steps the current
 * position (scrPixcur*) toward it and switches between STATE_WALK and STATE_STAND. When a path of
 * map cells is active, run moves on to the next cell once the current one is reached. Points
 * queued with addPath become the active path through loadPath when run finds no path. Animation
 * tables are indexed by stateCur*4+direCur, giving four directions per state.
 */
package android.sgws.hw.scene;

import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.tools.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DCharacter extends DElement {


	/**
	 * Only set and read through setMoveFinish and isMoveFinish; nothing else here changes it.
	 */
	public boolean finish;

	/**
	 * Move speed is the speed property shifted right by two, so a value of 20 gives 5 pixels per
	 * run call.
	 */
	public DCharacter(String name, short[][][] npcItem, short[][] nDrawPos,
			          Image[] images, int property){
		this.name        = name;
		this.npcItem3   = npcItem;
		this.nDrawPos    = nDrawPos;
		this.images      = images;
		this.property    = property;
		setMoveSpeed((byte)(getProperty(PRO_TYPE_SPEED) >> 2));
		setFrameSpeed(getProperty(PRO_TYPE_FRAME));
		width = getProperty(PRO_TYPE_SIZE1);
		height = getProperty(PRO_TYPE_SIZE2);
		
		layerType = getProperty(PRO_TYPE_CLASS);
		buildType = 0;
		EditorType = 0;
		canThrough = false;
		setLoop(true);
	}
	
	/**
	 * Animated characters are 1 by 1 in size and passable. EditorType 1 makes curActionIsOver use
	 * the actions table.
	 */
	public DCharacter(DAnimat animat){
		this.animat = animat;
		this.AvatarId = animat.AnimatId;
		this.name = animat.AnimatId;
		this.im_idx = animat.srcBit;
		this.images = animat.drawImg;
		this.nDrawPos = animat.Modules;
		this.actions = animat.action;
		this.frames = animat.frames;
		width = 1;
		height = 1;
			
		buildType = 1;
		EditorType = 1;
		this.charType = animat.charType;
		EditorType = 1;
		canThrough = true;
		setLoop(true);
	}
	
	
	/**
	 * Only the constructor arguments are passed on, so the copy shares the same arrays and images
	 * as the original.
	 */
	@Override
	public DCharacter clone(){
		return new DCharacter(name, npcItem3, nDrawPos,	images, property);
	}
	
	public void setDire(byte dire){
		direCur = dire;
	}
	
	/**
	 * Resetting frame makes the new state start from its first animation frame.
	 */
	public void setState(byte state){
		stateCur = state;
		frame = 0;
		
	}
	
	/**
	 * Pins the target and the check position to the current spot, so the next run sees no offset
	 * and switches from walking to standing. Points queued in characterPath are kept, so that run
	 * can still load them.
	 */
	public void stop(){
		if(path!=null){
			path = null;
		}
		scrPixfinx = scrPixcurx;
		scrPixfiny = scrPixcury;
		scrPixfinz = scrPixcurz;

		mapIdfinx = DBoard.getXScreen2Map(scrPixcurx, scrPixcury);
		mapIdfiny = DBoard.getYScreen2Map(scrPixcurx, scrPixcury);
		
		scrPixchex = scrPixcurx;
		scrPixchey = scrPixcury;
		scrPixchez = scrPixcurz;

	}
	
	/**
	 * Sets both step lengths used by move.
	 */
	public void setMinMoveLength(short length){
		PLAYER_MOVEX = length;
		PLAYER_MOVEY = length;
	}
	public short getMinMoveLength(){
		return PLAYER_MOVEX;
	}
	
	public void setMoveSpeed(byte speed) {
		VX_MOVE = speed;
		VY_MOVE = speed;
	}
	
	public void resetMoveSpeed() {
		VX_MOVE = 5;
		VY_MOVE = 5;
	}
	public byte getMoveSpeed(){
		return VX_MOVE;
	}
	
	public void tryMoveTo(int mapIdfinx, int mapIdfiny, int mapIdfinz) {
        setFinMapPos(mapIdfinx, mapIdfiny, mapIdfinz);
	}
	
	/**
	 * The map cell is derived from the pixel target through DBoard, and its z is always 0.
	 */
	public void tryMoveToScr(int scrPixx, int scrPixy, int scrPixz){
		setFinScrPix( scrPixx, scrPixy, scrPixz);
		setFinMapId(DBoard.getXScreen2Map(scrPixx, scrPixy), DBoard.getYScreen2Map(scrPixx, scrPixy), 0);
		
	}
	
	/**
	 * Takes one step of PLAYER_MOVE length. With check true it only writes the candidate position
	 * scrPixche* and leaves the target alone; otherwise it moves the target. Facing changes only
	 * while walking or standing. Vertical check steps use PLAYER_MOVEX, which matches PLAYER_MOVEY
	 * only when both were set through setMinMoveLength.
	 */
	public void move(byte dire, boolean check){
		switch(dire) {

	        // 判断角色移动
            case DIRE_UP :
            	 if( onStandWalk() ) direCur = DIRE_UP;
            	 if(check)	
                    scrPixchey = scrPixcury - PLAYER_MOVEX;
            	 else
					scrPixfiny = scrPixcury - PLAYER_MOVEY;
				 break;
				 
			case DIRE_LEFT  :
				if( onStandWalk() ) direCur = DIRE_LEFT;
				if(check)	
                   scrPixchex = scrPixcurx - PLAYER_MOVEX;
           	    else
					scrPixfinx = scrPixcurx - PLAYER_MOVEY;
				break;
				
			case DIRE_DOWN :
				if( onStandWalk() ) direCur = DIRE_DOWN;
				if(check)	
                   scrPixchey = scrPixcury + PLAYER_MOVEX;
           	    else
					scrPixfiny = scrPixcury + PLAYER_MOVEY;
				break;
				
			case DIRE_RIGHT  :
				if( onStandWalk() ) direCur = DIRE_RIGHT;
				if(check)	
                   scrPixchex = scrPixcurx + PLAYER_MOVEX;
           	  	else
					scrPixfinx = scrPixcurx + PLAYER_MOVEY;
           	  	break;
	    }
	}
	
	//   是否移动结束
	@Override
	public boolean run(boolean check){
		if(check){
			//  产生状态
			int offx = scrPixfinx - scrPixcurx;
			int offy = scrPixfiny - scrPixcury;
			scrPixchex = offx > 0 ? scrPixcurx +  VX_MOVE :
		                (offx < 0 ? scrPixcurx -  VX_MOVE :
			             scrPixchex);
			scrPixchey = offy > 0 ? scrPixcury +  VY_MOVE :
		                (offy < 0 ? scrPixcury -  VY_MOVE :
			             scrPixchey);    
		}else{
			//  产生状态，分为移动状态和静止状态，注意两种状态的转换
			int offx = scrPixfinx - scrPixcurx;
			int offy = scrPixfiny - scrPixcury;
			
			if(offx == 0 && offy < 0){
				if( onStandWalk() ) direCur = DIRE_UP; //  北
			}else if(offx < 0 && offy == 0){
				if( onStandWalk() ) direCur = DIRE_LEFT; //  西
			}else if(offx == 0 && offy > 0){
				if( onStandWalk() ) direCur = DIRE_DOWN; //  南
			}else if(offx > 0 && offy == 0){
				if( onStandWalk() ) direCur = DIRE_RIGHT; //  东
			}
			// Both axes step by VX_MOVE and are clamped so they never pass the target: with
			// current 0, target 7 and speed 5, x becomes 5 and then 7.
			if(offx > 0){
				if(scrPixcurx < scrPixfinx)
		           scrPixcurx += VX_MOVE;
				if(scrPixcurx > scrPixfinx)
					scrPixcurx = scrPixfinx;
			}else if(offx < 0){
				if(scrPixcurx > scrPixfinx)
			       scrPixcurx-=VX_MOVE;
				if(scrPixcurx < scrPixfinx)
			      scrPixcurx = scrPixfinx;
			}
			if(offy > 0){
				if(scrPixcury < scrPixfiny)
		           scrPixcury += VX_MOVE;
				if(scrPixcury > scrPixfiny)
			      scrPixcury = scrPixfiny;
			}else if(offy < 0){
				if(scrPixcury > scrPixfiny)
		           scrPixcury-=VX_MOVE;
				if(scrPixcury < scrPixfiny)
			       scrPixcury = scrPixfiny;
			}
			// The offsets were measured before this call's step, so a character that lands on its
			// target switches to standing only on the next call.
			if(offx == 0 && offy == 0){
				if(stateCur == STATE_WALK)
				    stateCur =  STATE_STAND;
			}else{
				if(stateCur == STATE_STAND)
				    stateCur =  STATE_WALK;
			}
			
			// Moves on to the next waypoint only after standing exactly on the current one's
			// screen position while isCanMove holds. Reaching the last waypoint clears the path.
			if(path!=null){
				if(pathIdx < path.length - 1){
					int px = DBoard.getXMap2Screen(path[pathIdx][0], path[pathIdx][1]);
					int py = DBoard.getYMap2Screen(path[pathIdx][0], path[pathIdx][1]);
					if(scrPixcurx == px && scrPixcury == py && isCanMove){
						pathIdx++;
						tryMoveTo(path[pathIdx][0], path[pathIdx][1], 0);
					}
				}else{
					int px = DBoard.getXMap2Screen(path[pathIdx][0], path[pathIdx][1]);
					int py = DBoard.getYMap2Screen(path[pathIdx][0], path[pathIdx][1]);
					if(scrPixcurx == px && scrPixcury == py){
						path = null;
					}
				}
			}else{
				// With no active path, any queued points become the new path.
				pathIdx = 0;
				loadPath();
			}
		}
		return path == null;
	}
	
	/**
	 * Appends (x, y) to movepath as bytes, so values outside -128 to 127 wrap. A pair equal to the
	 * last one is dropped: {3,4} followed by movePath(3,4) is unchanged, while movePath(5,4) gives
	 * {3,4,5,4}.
	 */
	public void movePath(int x, int y){
		
		if(movepath!=null){
			byte[] path = new byte[movepath.length + 2];
			int i=0;
			for(i=0; i<movepath.length; i++){
				path[i] = movepath[i];
			}
			path[path.length - 2] = (byte)x;
			path[path.length - 1] = (byte)y;
			if(!(path[path.length - 1] == path[path.length - 3] && 
				 path[path.length - 2] == path[path.length - 4])){
			   movepath = path;
			}
		}else{
			movepath = new byte[2];
			movepath[0] = (byte)x;
			movepath[1] = (byte)y;
		}
	}
	
	/**
	 * A null or empty path is ignored; otherwise walking starts toward the first cell.
	 */
	public void setPath(int path[][]){
		if(path != null && path.length!=0){
			this.path = path;
			pathIdx = 0;
			tryMoveTo(path[pathIdx][0], path[pathIdx][1], 0);
		}
	}
	
	public Vector<DPoint> characterPath = new Vector<DPoint>();
	/**
	 * The queue is emptied after conversion, so each queued point is used by one path only.
	 */
	public void loadPath(){
		if(characterPath.size()>0){
			int[][] path = new int[characterPath.size()][2];
			for(int i=0; i<path.length;i++){
				DPoint dPoint=characterPath.elementAt(i);
				path[i][0] = dPoint.getX();
				path[i][1] = dPoint.getY();
			}
			setPath(path);
			characterPath.removeAllElements();
		}
	}
	public void addPath(int p[][]){
		for(int i=0; i<p.length;i++){
			characterPath.addElement(new DPoint(p[i][0],p[i][1]));
		}
	}
	public void addPath(DPoint point){
		characterPath.addElement(point);
	}
	
	/**
	 * The target is not reset, so the character still finishes the step it is on.
	 */
	public void clearPath(){
		characterPath.removeAllElements();
		path = null;
	}
	
	/**
	 * frame >> frameSpeed selects the sequence, so each sequence is shown for 2^frameSpeed calls.
	 * Past the last sequence, a looping action shows sequence 0 and a non-looping one holds its
	 * last sequence.
	 */
	private void drawAnimation(Graphics g, int screenX, int screenY, boolean needCrash){
		
		try{
			int screenXoff = scrPixcurx + screenX + 25;
			int screenYoff = scrPixcury + screenY + 25;
			DSequence sequence;
			if(frame >> frameSpeed >= actions[stateCur * 4 + direCur].FrameNum){  
				// 动画已播放完毕
				if(isLoop){
					sequence = actions[stateCur * 4 + direCur].seques[0];
				}else{
					sequence = actions[stateCur * 4 + direCur].seques[actions[stateCur * 4 + direCur].FrameNum - 1];
				}
			}else{
				sequence = actions[stateCur * 4 + direCur].seques[frame >> frameSpeed];
			}
			DSprite[] sprite = frames[sequence.id].sprite;
			for (int i = 0; i < sprite.length; i++) {
				short[] nDrawPos1 = nDrawPos[sprite[i].id];
				int tempX = screenXoff + sprite[i].x;
				int tempY = screenYoff + sprite[i].y;
				short trans = sprite[i].trans;
				int imX = nDrawPos1[1];
				int imY = nDrawPos1[2];
				int imW = nDrawPos1[3];
				int imH = nDrawPos1[4];
				// For transform codes that rotate or flip the region, the position is shifted by
				// the source width or height. Case 3 falls through into case 2 and so shifts both
				// axes.
				switch (trans) {
				case  6: tempY -= imW; break;
				case  5: tempX -= imH; break;
				case  3: tempY -= imH; 
				case  2: tempX -= imW; break;
				case  7: tempX -= imH; tempY -= imW; break;
				case  1: tempY -= imH; break;
				}
			        //  图象越界处理
				if(imX < 0) imX = 0;
				if(imY < 0) imY = 0;

				if(imW+imX > images[nDrawPos1[0]].getWidth())
					imW = images[nDrawPos1[0]].getWidth() - imX;
				
				if(imH + imY > images[nDrawPos1[0]].getHeight())
					imH = images[nDrawPos1[0]].getHeight() - imY;
				
				if(canDraw(tempX, tempY, imW, imH)){
					Tool.drawRegion(g, images[nDrawPos1[0]],
	    		            imX, imY, imW, imH, trans, tempX, tempY,
	    		            Graphics.TOP | Graphics.LEFT, needCrash);
				}
			}
			// With FrameNum 4 and frameSpeed 1, frames 0 to 7 show sequences 0 to 3. At frame 8
			// the looping case draws sequence 0 and resets frame to 0; a non-looping action stays
			// at 8.
			if (frame >> frameSpeed < actions[stateCur * 4 + direCur].FrameNum) {
				frame++;
			}else{
				if(isLoop) frame = 0;
			}
	
			//	碰撞区计算
			bodyX[0] = frames[sequence.id].bea[0] + screenXoff;
			bodyY[0] = frames[sequence.id].bea[1] + screenYoff;
			bodyX[1] = frames[sequence.id].bea[2] + screenXoff;
			bodyY[1] = frames[sequence.id].bea[3] + screenYoff;

			attX[0] = frames[sequence.id].att[0] + screenXoff;
			attY[0] = frames[sequence.id].att[1] + screenYoff;
			attX[1] = frames[sequence.id].att[2] + screenXoff;
			attY[1] = frames[sequence.id].att[3] + screenYoff;
		} catch (Exception e) {
			Tool.println("name = " + name+"/"+stateCur+"/"+direCur);
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws only when the origin lies within one screen beyond any edge. frameSpeed is forced to 1
	 * and frame is incremented before use, so each entry shows for two calls and wraps to 0 after
	 * the last one.
	 */
	public void drawCool(Graphics g, int screenX, int screenY, boolean needCrash){
		try{
		int screenXoff = scrPixcurx + screenX + 25;
		int screenYoff = scrPixcury + screenY + 25;
		
		if( screenXoff>=-MainMIDlet.WIDTH && screenXoff<=MainMIDlet.WIDTH*2
		  && screenYoff>=-MainMIDlet.HEIGHT&& screenYoff<=MainMIDlet.HEIGHT*2){
			frameSpeed = 1;
			short[][] npcItem2 = npcItem3[stateCur * 4 + direCur];
			if((++frame >> frameSpeed) >= npcItem2.length)	frame = 0;
			
			short[] npcItem1 = npcItem2[frame >> frameSpeed];
			
			// Each part is a triple of module index, x offset and y offset; the transform comes
			// from transformMaping only when the module row has a sixth value.
			for (int i = 0, n = npcItem1.length / 3; i < n; i++) {
				short[] nDrawPos1 = nDrawPos[npcItem1[i * 3 + 0]];
				int tempX = screenXoff + npcItem1[i * 3 + 1];
				int tempY = screenYoff + npcItem1[i * 3 + 2];
				short trans = 0;
				if (nDrawPos1.length > 5)
					trans = transformMaping[nDrawPos1[5]];
				int imX = nDrawPos1[1];
				int imY = nDrawPos1[2];
				int imW = nDrawPos1[3];
				int imH = nDrawPos1[4];
				//  图象越界处理
				if(imX < 0) imX = 0;
				if(imY < 0) imY = 0;
					if(imW+imX > images[nDrawPos1[0]].getWidth())
						imW = images[nDrawPos1[0]].getWidth() - imX;
					if(imH + imY > images[nDrawPos1[0]].getHeight())
						imH = images[nDrawPos1[0]].getHeight() - imY;
				try{
					if(canDraw(tempX, tempY, imW, imH)){
					  Tool.drawRegion( g, images[nDrawPos1[0]],
	    		            imX, imY, imW, imH, trans, tempX, tempY, Graphics.BOTTOM | Graphics.BASELINE, needCrash);
				    }
				}catch(Exception e){e.printStackTrace();}
			}
		}
	}catch(Exception e){e.printStackTrace();}
	}
	
	@Override
	public void draw(Graphics g, int screenX, int screenY){
		draw(g, screenX, screenY,true);
		
	}
	
	/**
	 * buildType, set by the constructor used, picks which of the two table formats is drawn.
	 */
	public void draw(Graphics g, int screenX, int screenY, boolean needCrash){
		if(buildType == 0)
		   drawCool(g, screenX, screenY, needCrash);
		else
		   drawAnimation(g, screenX, screenY, needCrash);
		
	}

    /**
     * Allows a 100-pixel margin before the left and top edges and up to twice the screen size
     * toward the right and bottom.
     */
    public boolean canDraw(int x, int y, int w, int h){
		return (x < MainMIDlet.WIDTH * 2 && x + w > -100) && (y < MainMIDlet.HEIGHT * 2 && y + h > -100);
	}
    
    public void setMoveFinish(boolean bool){
    	this.finish = bool;
    }
    
    public void setPixchey(){
    	scrPixchex = scrPixcurx;
        scrPixchey = scrPixcury;
    }
    
    public boolean isMoveFinish(){
    	return finish;
    }
    
    /**
     * With an active path, the move counts as over only at pathIdx 0 as well.
     */
    @Override
    public boolean moveOver(){
    	if(path!=null){
			return pathIdx == 0 && super.moveOver();
		}else{
			return super.moveOver();
		}
    }
    
    /**
     * EditorType picks the table to test. Any error leaves the result true, so a bad index reads
     * as a finished action.
     */
    public boolean curActionIsOver(){
    	boolean over=true;
    	try{
    	if(EditorType==1){
    		if( frame >> frameSpeed < actions[stateCur * 4 + direCur].FrameNum ){
				over=false;
			}
    	}
    	else if(frame >> frameSpeed < npcItem3[stateCur*4+direCur].length -1 )
			over=false;
    	
    	}
		catch(Exception e){e.printStackTrace();}
		return over;
    	
    }
    
    /**
     * Uses the actions table only and is true from the last sequence onward.
     */
    public boolean isOver(){
    	return (frame >> frameSpeed) >= actions[stateCur * 4 + direCur].FrameNum - 1 ;
    	
    }
    
/**
 * Always reads the first entry of the first action, whatever the current state. For each part it
 * adds the module height and the y offset, then adds 25: parts of height 10 at y 0 and height 12
 * at y 5 give 52.
 */
public int getCurActionImageHeight(){
    	
    	short[] npcItem1=npcItem3[0][0];
    	int re=0;
    	for (int i = npcItem1.length / 3; --i >= 0; )
			re += (nDrawPos[npcItem1[i * 3]][4] + npcItem1[i * 3 + 2]);
    	
    	return re+25;
    }
    /**
     * Facing changes in move and run are allowed only in these two states.
     */
    public boolean onStandWalk(){
    	return stateCur==STATE_WALK||stateCur==STATE_STAND;
    }

    
}
