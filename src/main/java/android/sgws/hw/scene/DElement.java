/*
 * Abstract base for a scene element: it holds the element's animation data, its current state and
 * direction codes, and three position sets. The current and final sets are kept both as map tile
 * ids and as screen pixels; the "che" set is screen pixels only. setPosMapId converts a tile to
 * screen pixels through DBoard and sets every set at once, so moveOver is true right away.
 * setFinMapPos changes only the target, so moveOver stays false until the current screen pixels
 * are brought to match it. Subclasses supply draw and run, and getProperty unpacks bit fields from
 * the packed property int.
 */
package android.sgws.hw.scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class DElement
{
	public static final byte	STATE_STAND		= 0;
	public static final byte	STATE_WALK		= 1;
	public static final byte	STATE_FIRE		= 2;
	public static final byte	STATE_STUN		= 3;
	public static final byte	STATE_FLY		= 4;
	public static final byte	STATE_DIE		= 5;
	public static final byte	STATE_POKE		= 6;
	public static final byte	STATE_FALL		= 7;
	public static final byte	STATE_FIRE2		= 8;
	public static final byte	STATE_FIRE3		= 9;
	public static final byte	STATE_LEAD		= 10;
	public static final byte	STATE_CAST		= 11;

	/**
	 * Direction codes are not in clockwise order: down is 2 and right is 3, and the four diagonal
	 * codes start at 6.
	 */
	public static final byte	DIRE_UP			= 0;
	public static final byte	DIRE_LEFT		= 1;
	public static final byte	DIRE_RIGHT		= 3;
	public static final byte	DIRE_DOWN		= 2;
	
	public static final byte	DIRE_TOP		= 4;
	public static final byte	DIRE_BOTTOM		= 5;
	public static final byte	DIRE_LU			= 6;
	public static final byte	DIRE_RU			= 9;
	public static final byte	DIRE_LD			= 7;
	public static final byte	DIRE_RD			= 8;
		
	public static final byte	COOLEDIT		= 0;

	public static final byte	LAYER_GENER		= 0;
		
	public static final byte	LAYER_SPRIT		= 1;

	public static final byte	LAYER_UNDER		= 2;
	public static final byte	LAYER_TREND		= 3;

	public static final byte	LAYER_UPPER		= 4;
	public static final byte	LAYER_SLOW		= 5;
	public static final byte	LAYER_COVER		= 6;
	public static final byte	LAYER_BASE		= 7;
	public static final byte	LAYER_EFFECT	= 8;
	public static final byte	LAYER_RIVER		= 9;
	public static final byte	LAYER_CAGE		= 10;
	
	public static final byte	LAYER_LAND	= 11;
	public static final byte LAYER_DESTROY = 12;
	
	public static final byte PRO_TYPE_FRAME = 0;
	public static final byte PRO_TYPE_CLASS = 1;
	public static final byte PRO_TYPE_SPEED = 2;
	public static final byte PRO_TYPE_SIZE1 = 3;
	public static final byte PRO_TYPE_SIZE2 = 4;
      
	// maps the stored transform index to the drawRegion transform value
	public static final short[]	transformMaping	=
												{
													0,
													6,
													3,
													5,
													2,
													1,
													7,
													4
												};
    
	
	public byte					VX_MOVE		= 5, VY_MOVE = 5;
	public short				PLAYER_MOVEX	= 50, PLAYER_MOVEY = 50;
	public boolean				isCanMove	= true;

	public byte					chartType;

	public int					charType;

	public short				frame;
    public byte					frameSpeed		= 0;

	public byte					direCur;

	public byte 				stateCur;

	public String				name;

	public int					width;
	public int					height;

	public int					color;

	public int					layerType;

	public	boolean 			isCaption;
	public boolean				isSelect;
    public int pathIdx;
    
    public int mapIdcurx;
	public int mapIdcury;
	public int mapIdcurz;

	public int scrPixcurx;
	public int scrPixcury;
	public int scrPixcurz;

	public int scrPixchex;
	public int scrPixchey;
	public int scrPixchez;
	
	public int			mapIdfinx;
	public int			mapIdfiny;
	public int			mapIdfinz;
	
	public int			scrPixfinx;
	public int			scrPixfiny;
	public int			scrPixfinz;
    
    
	public byte[]				movepath;

	protected int				property;

	public int					EditorType;

	public String				AvatarId;

	public DAction[]			actions;

	public DFrame[]				frames;

	public Image[]				images;

	public String[]				im_idx;
	
	public DAnimat				animat;
	
	public int					buildType;
	
	public boolean ismomelem;
	
	public boolean isStall;

	public short[][]			nDrawPos;
    
    public short[][][]     npcItem3;

	public byte task_state_show = -1;

    public int[][] path;
    


	public int[]				bodyX	= new int[2], bodyY = new int[2];
	public int[]				attX	= new int[2], attY = new int[2];
	
	public boolean isLoop;
	
	public boolean canThrough;//能否穿过角色
	
	public void setCurMapId(int x, int y, int z) {
		this.mapIdcurx = x;
		this.mapIdcury = y;
		this.mapIdcurz = z;
	}
	
	/**
	 * Each pair comes from two consecutive bytes. Because path.length/2 rounds down, an odd-length
	 * input drops its last byte, so {3,4,5,6,7} gives {{3,4},{5,6}}. Coordinates keep the signed
	 * byte range -128..127.
	 */
	public int[][] transpath(byte[] path){		// flat x,y list into pairs
        int[][] pathx=new int[path.length/2][2];
        for(int i=0;i<pathx.length;i++){
        	pathx[i][0]=path[i*2];
        	pathx[i][1]=path[i*2+1];
        }
        return pathx;
	}
	
	protected void setCurScrPix(int x, int y, int z) {
		this.scrPixcurx = x;
		this.scrPixcury = y;
		this.scrPixcurz = z;
	}
	
	protected void setCheScrPix(int x, int y, int z) {
		this.scrPixchex = x;
		this.scrPixchey = y;
		this.scrPixchez = z;
	}
	
	protected void setFinMapId(int x, int y, int z) {
		this.mapIdfinx = x;
		this.mapIdfiny = y;
		this.mapIdfinz = z;
	}
	
	public void setFinScrPix(int x, int y, int z) {
		this.scrPixfinx = x;
		this.scrPixfiny = y;
		this.scrPixfinz = z;
	}
	
	public abstract void draw(Graphics g, int xOffset, int yOffset);

	public abstract boolean run(boolean toLeft);
	
	/**
	 * The target's screen position is computed from the tile through DBoard, and its screen z is
	 * always 0 whatever z is passed.
	 */
	public void setFinMapPos(int x, int y, int z) {
		setFinMapId(x, y, z);
		setFinScrPix(DBoard.getXMap2Screen(x, y), DBoard.getYMap2Screen(x, y), 0);
	}

	/**
	 * Places the element on a tile at once: the current and che screen sets get the same converted
	 * pixels as the target, with z 0, so moveOver returns true right after this call.
	 */
	public void setPosMapId(int x, int y, int z) {
		setCurMapId(x, y, z);
		setCurScrPix(DBoard.getXMap2Screen(x, y), DBoard.getYMap2Screen(x, y), 0);
		setCheScrPix(DBoard.getXMap2Screen(x, y), DBoard.getYMap2Screen(x, y), 0);
		setFinMapPos(x, y, z);
	}

	/**
	 * Only screen pixels change here. The map tile ids keep their old values, so inSelfTile still
	 * answers for the previous tile.
	 */
	public void setPosScrPix(int x, int y, int z) {
		setCurScrPix(x, y, z);
		setCheScrPix(x, y, z);
		setFinScrPix(x, y, z);
	}

    /**
     * Compares only the current and final screen pixels. The che set and the map tile ids play no
     * part.
     */
    public boolean moveOver(){
        return (scrPixcurx==scrPixfinx)&&(scrPixcury==scrPixfiny)&&(scrPixcurz==scrPixfinz);
    }
	/**
	 * Stores one less than the given value, so speed 3 stores 2, and speed 1 stores 0, the same as
	 * the field's default.
	 */
	public void setFrameSpeed(byte speed) {
		frameSpeed = (byte) (speed-1);
	}
	
	public void setThrouth(boolean isThrouth){
		this.canThrough = isThrouth;
	}
	
    /**
     * Layout of property: bits 0-3 frame, 4-7 class, 8-15 speed, 16-23 size1, 24-31 size2. For
     * 0x12345678 this gives frame 8, class 7, speed 86, size1 52 and size2 18. The byte cast makes
     * fields above 127 negative, so a speed field of 0xC8 returns -56. An unknown type returns -1.
     */
    public byte getProperty(byte property_info)
    {
        byte result = -1;
        switch(property_info){
	    
	       	case PRO_TYPE_FRAME:
	       		result = (byte) (property&0x0f);
	       		break;
	        case PRO_TYPE_CLASS:
	        	result = (byte) ((property&0xf0)>>4); 
	        	break;
	        case PRO_TYPE_SPEED:
	        	result = (byte) ((property&0xff00)>>8); 
	        	break;
	        case PRO_TYPE_SIZE1:
	        	result = (byte) ((property&0xff0000)>>16); 
	        	break;
	        case PRO_TYPE_SIZE2:
	        	result = (byte) ((property&0xff000000)>>24); 
	        	break;
        }
        return result;
    }

	/**
	 * Checks only the current map ids, which setPosMapId and setCurMapId update and setPosScrPix
	 * does not.
	 */
	public boolean inSelfTile(int x, int y, int z) {
		if (x == mapIdcurx && y == mapIdcury && z == mapIdcurz)
			return true;
		return false;
	}
    public void setLoop(boolean isLoop){
    	this.isLoop=isLoop;
    }
	public boolean isLoop(){
		return isLoop;
	}
}
