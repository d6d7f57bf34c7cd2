package android.sgws.hw.scene;

import java.util.Vector;

/** AStar method of road visual computation */
public class Astar {
	/** open list */
	private Vector<MoveStep> openList = new Vector<MoveStep>();
	/** close list */
	private Vector<MoveStep> closeList = new Vector<MoveStep>();
	/** direction sequence */
	private int[][] dire = {
    	{0,-1},
        {1,0},
        {0,1},
        {-1,0}
	};
	/** board */
	private DBoard board;

	/**
	 * move route visual computation
	 * @param id unused
	 * @param stax start line up x
	 * @param stay start line up y
	 * @param finx end point x
	 * @param finy end point y
	 * @return the route as x,y pairs without the start point, or null
	 */
	public int[][] AstarMove(int id,int stax,int stay,int finx,int finy) {
    	openList = new Vector<MoveStep>(); //open list
    	closeList = new Vector<MoveStep>();//close list
       if(stax==finx && stay==finy){
    	   return null;//start point equal end point
       }
       MoveStep findFather = null;
       MoveStep ms = new MoveStep(stax,stay);
       ms.g = 0;
       ms.h = Math.abs(finx-stax)+Math.abs(finy-stay);
       ms.f = ms.g + ms.h;
       openList.addElement(ms);
       boolean over = false;//find path
       while(!over){
    	   if(openList.size()<1){
    		   return null;//no route can found out
    	   }
    	   // The first open element seeds the minimum; on equal f the earlier element wins, so
    	   // ties keep insertion order.
    	   int minF = -1;
    	   int index = 0;
    	   for(int i=0;i<openList.size();i++){
    		   MoveStep m = openList.elementAt(i);
    		   if(minF==-1){
    			   minF = m.f;
    			   index = 0;
    		   }else if(m.f<minF){
    			   minF = m.f;
    			   index = i;
    		   }
    	   }
    	   MoveStep m = openList.elementAt(index);
    	   closeList.addElement(m);
    	   // A node is closed before its neighbours are expanded, so it is never reopened.
    	   openList.removeElement(m);
    	   for(int i=0;i<dire.length;i++){
    		   int x = m.x+dire[i][0];
    		   int y = m.y+dire[i][1];
    		   MoveStep mm = new MoveStep(x,y);
    		   // Blocked cells are skipped before any list lookup, so walls never enter either
    		   // list.
    		   if(!pointCanMove(x,y)){
    			   continue;
    		   }
    		   int indexC = getCloseIndex(mm);
    		   if(indexC != -1){
    			   continue;//in close list
    		   }
    		   mm.g = m.g+1;
    		   mm.h = Math.abs(finx-x)+Math.abs(finy-y);
    		   mm.f = mm.g+mm.h;
    		   mm.father = m;
    		   // The search stops as soon as the end point is generated, not when it is chosen
    		   // from the open list, so the last step is not rechecked for a cheaper parent.
    		   if(x==finx && y==finy){
    			   over = true;
    			   findFather = mm;
    			   break;
    		   }
    		   int indexO = getOpenIndex(mm);
    		   if(indexO!=-1){
    			   MoveStep openStep = openList.elementAt(indexO);
    			   // Every step costs 1, so only a strictly smaller g replaces the open entry and
    			   // its father.
    			   if(openStep.g>mm.g){
    				   openList.setElementAt(mm, indexO);
    			   }
    		   }else{
    			   openList.addElement(mm);
    		   }
    	   }
       }
       boolean findstep = true;
       Vector<MoveStep> steps = new Vector<MoveStep>();
       // The walk back stops at the node whose parent is the start, so the start point is never
       // part of the path.
       while(findstep && findFather!=null){
    	   MoveStep mm = new MoveStep(findFather.x,findFather.y);
    	   steps.addElement(mm);
    	   findFather = findFather.father;
    	   if(findFather!=null){
    		   if(findFather.x==stax && findFather.y==stay){
    			   findstep = false;
    		   }
    	   }else{
    		   findstep = false;
    	   }
       }
       // The collected steps run from end to start and are reversed here; e.g. start (0,0), end
       // (2,0) with a clear row gives {{1,0},{2,0}}.
       int[][] path = new int[steps.size()][2];
       for(int i=0;i<steps.size();i++){
    	  MoveStep mm = steps.elementAt(steps.size()-i-1);
    	  path[i][0] = mm.x;
    	  path[i][1] = mm.y;
       }
       return path;
	}

	/**
	 * can find out in the close list
	 * 
	 * @param ms
	 * @return int in the close list
	 */
	public int getCloseIndex(MoveStep ms) {
		for (int i = 0; i < closeList.size(); i++) {
			MoveStep m = closeList.elementAt(i);
			if (m.x == ms.x && m.y == ms.y) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * can find out in the open list
	 * 
	 * @param ms
	 * @return int in the open list
	 */
	public int getOpenIndex(MoveStep ms) {
		for (int i = 0; i < openList.size(); i++) {
			MoveStep m = openList.elementAt(i);
			if (m.x == ms.x && m.y == ms.y) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * point can move
	 * 
	 * @param x
	 * @param y
	 * @return can move
	 */
	public boolean pointCanMove(int x, int y) {
		return board.canMovePoints(x, y);
	}

	/**
	 * construction
	 * @param board data board
	 */
	public Astar(DBoard board) {
		// The board is kept by reference, so later changes to it affect the next search.
		this.board = board;
	}
}
