/*
 * Tile grid map. tiles[y][x] holds a 1-based item number, where 0 means empty, and item n uses the
 * mapItem pair at 2*(n-1). The pair's first short picks a row of nDrawPos, and the low 4 bits of
 * its second short block movement. draw fills the screen with a season color, and drawBrink draws
 * only the tiles that fall in a strip beyond one screen edge, tested by canDrawBuffer.
 */
package android.sgws.hw.scene;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DMap {
	public static final int	TRANSPARENCE	= -1;
	public String[]			imgName;
	public byte[][]			tiles;
	public boolean[][]		have;

	public int width,color_back;
	public int height;
	
	public short[][]		nDrawPos;
	protected short[]		mapItem;
	protected Image[]		images;
	
	

	public DMap(int width, int height, short[] mapItem , short[][] nDrawPos, Image[] image) {
		this.width = width;
		this.height = height;
		this.mapItem = mapItem;
		this.nDrawPos = nDrawPos;
		this.images = image;
		tiles = new byte[height][width];
		have = new boolean[height][width];
	}

	/**
	 * For example, tile 3 reads mapItem[5], and the tile is walkable only if that value's low 4
	 * bits are all zero.
	 */
	public boolean canMove(int mapIdx, int mapIdy) {
		if (tiles[mapIdy][mapIdx] == 0)
			return true;
		return ((mapItem[(tiles[mapIdy][mapIdx] - 1) * 2 + 1] & 0xf) == 0);
	}

	public void setTile(int x, int y, byte tile) {
		tiles[y][x] = tile;
	}

	public void setHaveTile(int x, int y) {
		have[y][x] = true;
	}
	
	public void setBackColor(int color) {
		this.color_back = color;
	}

	public void drawRect(Graphics g, int xOffset, int yOffset) {
		for (int i = 0; i < height; ++i) {
			int y = i * DBoard.TILE_HEIGHT;
 			for (int j = 0; j < width; ++j) {
				int x = j * DBoard.TILE_WIDTH;
				g.setColor(0xFF);
				g.drawRect(xOffset + x, yOffset + y, DBoard.TILE_WIDTH, DBoard.TILE_HEIGHT);
			}
		}
	}


	/**
	 * The offsets are unused: the whole screen is filled with one color chosen by season 0 to 3.
	 * Any other season value fills with whatever color g already holds.
	 */
	public void draw(Graphics g, int xOffset, int yOffset) {		
		if(MainCanvas.season==0){
			g.setColor(16764842);
		}else if(MainCanvas.season==1) {
			g.setColor(7384581);
		}else if (MainCanvas.season==2) {
		  g.setColor(13612608);
      }else if (MainCanvas.season==3) {
    	  g.setColor(15463674);
      }
		g.fillRect(0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT);
	}
	
	/**
	 * True when the rectangle overlaps the screen widened by a 100-pixel margin on every side.
	 */
	public boolean canDraw(int x, int y, int width, int hight) {
		if (x < MainMIDlet.WIDTH + 100 && x + width > -100 && y < MainMIDlet.HEIGHT + 100 && y + hight > -100)
			return true;
		return false;
	}

	public void drawBrink(Graphics g, int xOffset, int yOffset,byte dire,int bkxOffset,int bkyOffset) {
		int x, y, i, j;
		for (i = 0; i < height; ++i) {
			y = yOffset + i * DBoard.TILE_HEIGHT;
			for (j = 0; j < width; ++j) {
				x = xOffset + j * DBoard.TILE_WIDTH;
				byte cur = tiles[i][j];
				if (cur <= 0)
					continue;
				else {
					// Row layout: [0] image index, [1] and [2] source x and y, [3] and [4] width
					// and height, [5] stored transform index.
					short[] draw = nDrawPos[mapItem[(cur - 1) * 2]];
					short trans = DElement.transformMaping[draw[5]];
					
					if (canDrawBuffer(x, y, draw[3], draw[4],dire,bkxOffset,bkyOffset)) {
						// For up and left, the tile is shifted by the strip offset. For right and
						// down, it is moved back one screen width or height. Any other direction
						// has already been rejected by canDrawBuffer.
						switch(dire){
							case DElement.DIRE_UP:
								Tool.drawRegion(g, images[draw[0]], draw[1], draw[2], draw[3], draw[4], trans, x, y+bkyOffset, Tool.LEFTTOP);
								break;
							case DElement.DIRE_LEFT:
								Tool.drawRegion(g, images[draw[0]], draw[1], draw[2], draw[3], draw[4], trans, x+bkxOffset, y, Tool.LEFTTOP);
								break;
							case DElement.DIRE_RIGHT:
								Tool.drawRegion(g, images[draw[0]], draw[1], draw[2], draw[3], draw[4], trans, x-MainMIDlet.WIDTH, y, Tool.LEFTTOP);
								break;
							case DElement.DIRE_DOWN:
								Tool.drawRegion(g, images[draw[0]], draw[1], draw[2], draw[3], draw[4], trans, x, y-MainMIDlet.HEIGHT, Tool.LEFTTOP);
								break;
						}
					
					}
				}
			}
		}
	}
	
	/**
	 * Builds a strip just outside one screen edge, bkxOffset or bkyOffset deep, then tests strict
	 * rectangle overlap against it. With a screen width of 240, right and bkxOffset 40, the strip
	 * spans x 240 to 280, so a 16-pixel tile at x 250 passes.
	 */
	public boolean canDrawBuffer(int x, int y, int width, int hight,byte dire,int bkxOffset,int bkyOffset) {
		int l,r,t,b;
		switch(dire){
		case DElement.DIRE_UP:
			l=0;
			r=MainMIDlet.WIDTH;
			t=-bkyOffset;
			b=0;
		   break;
		case DElement.DIRE_LEFT:
			l=-bkxOffset;
			r=0;
			t=0;
			b=MainMIDlet.HEIGHT;
			break;
		case DElement.DIRE_DOWN:
			l=0;
			r=MainMIDlet.WIDTH;
			t=MainMIDlet.HEIGHT;
			b=MainMIDlet.HEIGHT+bkyOffset;
			break;
		case DElement.DIRE_RIGHT:
			l=MainMIDlet.WIDTH;
			r=MainMIDlet.WIDTH+bkxOffset;
			t=0;
			b=MainMIDlet.HEIGHT;
			break;
		default:
			return false;
		}
		if (x < r && x + width > l && y < b && y + hight > t)
			return true;
		return false;
	}


}
