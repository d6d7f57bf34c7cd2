/*
 * Builds a tile-based scene from a binary map stream and keeps the data later calls need: the tile
 * grid, logic cells, NPC templates and a list of drawable elements kept in order of their y
 * position. The constructor reads the stream in a fixed order and passes the arrays to init, which
 * splits each packed grid cell into a tile, an object and an NPC. Movement checks combine pixel
 * bounds, blocking logic cells, the map's own walkability and the elements near a character's
 * tentative position. Each draw sorts the elements, centres the camera on the followed element,
 * then paints in one of three modes chosen by SceneRisk flags. The element list is shared with the
 * run and add/remove calls, which synchronize on the board.
 */
package android.sgws.hw.scene;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.gamescene.SceneRisk;
import android.sgws.hw.tools.Tool;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DBoard {
	public  static final  int TILE_WIDTH      = 50; // 瓦块宽度。
	public  static final  int TILE_HEIGHT     = 50; // 瓦块高度。
	public  static final  int TILE_HALF_WIDTH = 25; // 瓦块半宽。
	public  static final  int TILE_HALF_HEIGHT= 25; // 瓦块半高。
	/**
	 * Static, so every board shares one camera; screenX and screenY are non-positive pixel offsets
	 * added to element positions when drawing.
	 */
	public static int  screenX,    screenY;    //屏幕坐标（地图显示的索引坐标）
	public static int  screenXPoint,    screenYPoint;    //屏幕左上角瓦块坐标
	/**
	 * The number of whole tiles that fit across the screen, plus one for a partly visible tile.
	 */
	public static int  perWidth = Tool.WIDTH/TILE_WIDTH+1;
	public static int  perHeight = Tool.HEIGHT/TILE_HEIGHT+1;
	public int          screenFinX,  screenFinY; //地图最大坐标
	private Vector<DElement> pvElementPos = new Vector<DElement>();   //所有元素
	/**
	 * Holds the NPC templates in stream order; a packed NPC byte of n in the grid picks element
	 * n-1 here.
	 */
	private Vector<DCharacter> pvCharacter = new Vector<DCharacter>();     //所有上过地图的人物
	public Vector<DData> pvDatas = new Vector<DData>();      //所有逻辑层
	public DMap map;
	public int width;	//地图宽（瓦块数）
	public int height;	//地图高（瓦块数）
	public DCarmack carmack;
	private DElement viewWindowElement;   //镜头跟随的元素
	
	private static final String MUSOU_SHADE		= "/battle/wushuangg1.png"; //横版无双光晕	
	int frame = 0;
	int color = 0;
	public int mapType;
	public Image musouShade;
	public Image bg;
	public Astar road;
	public DCharacter city;
	public boolean hasCity;
	public int cityX, cityY;
	/**
	 * The stream is read strictly in order: map type, map name, tile image names, draw positions,
	 * map items, object definitions, NPC definitions, logic types and the packed grid. Reading any
	 * section out of order shifts every later field.
	 */
	public DBoard(DataInputStream dis) {
		try {
			mapType = dis.readInt();
			String name = dis.readUTF();
			// Map type 0 draws a single background image split into 150-pixel chunks; any other
			// type draws through DMap.
			if (mapType == 0) {
				bg = Tool.createImage("/map/" + name + ".png");
			}
			String[] bitsrc = new String[dis.readInt()];
			for (int i = 0; i < bitsrc.length; i++) {
				bitsrc[i] = dis.readUTF();
			}
			Image[] drawImg = new Image[bitsrc.length];
			String[] seasonBitsrc = new String[bitsrc.length];
			// Season is forced to 1 here, so every seasonBitsrc entry equals its bitsrc entry and
			// the prefix branch below is not reached.
			MainCanvas.season = 1;
			for (int i = 0; i < bitsrc.length; i++) {
				if (MainCanvas.season == 1) {
					seasonBitsrc[i] = bitsrc[i];
				} else {
					String pre = "";
					switch (MainCanvas.season) {
					case 0:
						pre = "a";
						break;
					case 2:
						pre = "c";
						break;
					case 3:
						pre = "d";
						break;
					}
					seasonBitsrc[i] = pre + bitsrc[i].substring(1);
				}
			}
			for (int i = 0; i < drawImg.length; i++) {
				// Names that already contain ".png" are loaded as they are; other names get the
				// extension added. In both cases the unprefixed name is tried if the season name
				// fails.
				if (bitsrc[i].indexOf(".png") >= 0) {
					try {
						drawImg[i] = Tool.createImage("/map/" + seasonBitsrc[i]);
					} catch (Exception e) {
						drawImg[i] = Tool.createImage("/map/" + bitsrc[i]);
					}
				} else {
					try {
						drawImg[i] = Tool.createImage("/map/" + seasonBitsrc[i] + ".png");
					} catch (Exception e) {
						drawImg[i] = Tool.createImage("/map/" + bitsrc[i] + ".png");					
					}
				}
			}
			// Java evaluates dimension expressions left to right, so the first short is the row
			// count and the second the column count; the same holds for nMapData below.
			short[][] nDrawPos = new short[dis.readShort()][dis.readShort()];
			for (int i = 0, n = nDrawPos.length; i < n; i++) {
				for (int j = 0, m = nDrawPos[i].length; j < m; j++) {
					nDrawPos[i][j] = dis.readShort();
				}
			}
			short[] mapItem = new short[dis.readShort()];//地图层一个块集合
			for (int i = 0, n = mapItem.length; i < n; i++) {
				mapItem[i] = dis.readShort();
			}
			// Each object definition is a property int, a name and a list of frame blocks, each a
			// counted list of shorts.
			short[][][] objItem3 = new short[dis.readShort()][][];//地图层多个块集合
			int[] objProperty = new int[objItem3.length];
			String[] objName = new String[objItem3.length];
			for (int i = 0, m = objItem3.length; i < m; i++) {		//属性+名称+帧信息
				objProperty[i] = dis.readInt();
				objName[i] = dis.readUTF();
				objItem3[i] = new short[dis.readShort()][];	
				for (int j = 0, n = objItem3[i].length; j < n; j++) {
					objItem3[i][j] = new short[dis.readShort()];		//帧块像素位置：图组编号+在图组x坐标+在图组y坐标+拉伸+块宽+块高
					for (int k = 0, len = objItem3[i][j].length; k < len; k++) {
						objItem3[i][j][k] = dis.readShort();
					}
				}
			}
			// Objects have a single frame, so each one is wrapped in a one-element outer array to
			// match the four-level NPC layout DCharacter takes.
			short[][][][] objItem = new short[objItem3.length][][][];//地图层多个块集合，因为物件没有动画，保持原有的格式
			for (int i = 0; i < objItem.length; i++) {
				objItem[i] = new short[1][][];
				objItem[i][0] = objItem3[i];
			}
			short[][][][] npcItem4 = new short[dis.readShort()][][][];//NPC集合
			int[] npcProperty = new int[npcItem4.length];
			String[] npcName = new String[npcItem4.length];
			for (int i = 0; i < npcItem4.length; i++) {		//属性+名称+NPC的帧信息
				npcProperty[i] = dis.readInt();
				npcName[i] = dis.readUTF();
				npcItem4[i] = new short[dis.readShort()][][];
				for (int j = 0, n = npcItem4[i].length; j < n; j++) {
					npcItem4[i][j] = new short[dis.readShort()][];
					for (int k = 0, len = npcItem4[i][j].length; k < len; k++) {
						npcItem4[i][j][k] = new short[dis.readShort()];	
						for (int l = 0, cnt = npcItem4[i][j][k].length; l < cnt; l++) {
							npcItem4[i][j][k][l] = dis.readShort();
						}
					}
				}
			}
			// Logic types are stored as shorts but kept as bytes; dataStr is read only to advance
			// the stream.
			byte[] dataType = new byte[dis.readShort()];//逻辑碰撞值初始化
			String[] dataStr = new String[dataType.length];
			for (int i = 0, m = dataType.length; i < m; i++) {
				dataType[i] = (byte)dis.readShort();
				dataStr[i] = dis.readUTF();
			}
			
			int[][] nMapData = new int[dis.readShort()][dis.readShort()];
			for (int i = 0, n = nMapData.length; i < n; i++) {
				for (int j = 0, m = nMapData[i].length; j < m; j++) {
					nMapData[i][j] = dis.readInt();
					// The top byte of a cell is a 1-based index into dataType, with 0 meaning no
					// logic. For example, a cell of 0x02000000 gives index 2 and adds a DData of
					// type dataType[1] at column j, row i.
					byte logicIdx = (byte)((nMapData[i][j] & 0xff000000) >> 24);//逻辑值的索引
					if (logicIdx != 0) {
						try {
							addData(new DData(j, i, dataType[logicIdx - 1]));//碰撞逻辑值初始化
						} catch (Exception e) {
							Tool.println("数据层报错！");
						}
					}
				}
			}
			
			
			init(drawImg, nDrawPos, nMapData, mapItem, objItem, npcItem4, npcName, objName, npcProperty, objProperty);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Created after the try block, so the path finder exists even when loading stops partway.
		road = new Astar(this);
	}
	
	private synchronized void init(Image[] images, short[][] nDrawPos, int[][] nMapData, short[] mapItem,
			short[][][][] objItem, short[][][][] npcItem, String[] npcName, String[] objName, int[] npcProperty,
			int[] objProperty) {
		// Width is taken from the first row, so the grid must have at least one row.
		width = nMapData[0].length;
		height = nMapData.length;
		map = new DMap(width, height, mapItem, nDrawPos, images);
		
		//初始化NPC
		DCharacter npcTemplate;
		// Templates are registered before the grid loop because the NPC byte of each cell looks
		// them up by index in pvCharacter.
		if (npcItem != null) {
			for (int i = 0, n = npcItem.length; i < n; i++) {
				npcTemplate = new DCharacter(npcName[i], npcItem[i], nDrawPos, images, npcProperty[i]);
				addNewCharacter(npcTemplate);
			}
		}
		
		//默认生成点
		for (int i = 0, m = height; i < m; i++) {					//地图坐标
			for (int j = 0, n = width; j < n; j++) {
				// Each cell packs four bytes: bits 0-7 are the tile, bits 8-15 an object, bits
				// 16-23 an NPC and bits 24-31 a logic index; a zero byte means none.
				byte tile = (byte)(nMapData[i][j] & 0x000000ff); //图块索引
				map.setTile(j, i, tile);//加载图块索引
				tile = (byte)((nMapData[i][j] & 0x0000ff00) >> 8);//物件
				if (tile != 0) {
					// Instance names add the cell position, so object "Tree" at column 3, row 4
					// becomes "tree_3_4".
					String name = objName[tile - 1].toLowerCase() + "_" + j + "_" + i;
					DCharacter building = new DCharacter(name, objItem[tile - 1], nDrawPos, images, objProperty[tile - 1]);
					building.charType = 6;
					addElement(building, j, i, 0);
					map.setHaveTile(j, i);
				}
				tile = (byte)((nMapData[i][j] & 0x00ff0000) >> 16);//NPC
				if (tile != 0) {
					try {
						// An NPC byte past the registered templates throws here; the catch logs
						// the byte and position and skips the cell.
						DCharacter c = pvCharacter.elementAt(tile - 1);	
						String name = c.name + "_" + j + "_" + i;
						DCharacter character = new DCharacter(name, c.npcItem3, c.nDrawPos, c.images, c.property);
						character.charType = 6;
						addElement(character, j, i, 0);
						map.setHaveTile(j, i);
					} catch (Exception e) {
						Tool.println("tile = " + tile + "/" + j + "/" + i);
						e.printStackTrace();
					}
				}
			}
		}
	}
	// ************************************数据层**************************************
	private void addData(DData data) {
		pvDatas.addElement(data);
	}
	// ************************************元素层**************************************
	// 角色类行为
	public DCharacter getDCharacter(String name) {
		// A linear search that returns the first template with an equal name, or null.
		for (int i = 0; i < pvCharacter.size(); i++) {
			if (pvCharacter.elementAt(i).name.equals(name))
				return pvCharacter.elementAt(i);
		}
		return null;
	}
	/**
	 * 增加角色,多线程
	 */
	public synchronized void addNewCharacter(DCharacter cht) {
		// The check uses contains, so a character equal to one already held is not added twice.
		if (!pvCharacter.contains(cht)) {
			pvCharacter.addElement(cht);
		}
	}
	/**
	 * 移除角色,多线程
	 */
	public synchronized void removeCharacter(DCharacter cht) {
		pvCharacter.removeElement(cht);
	}
	public boolean isContain(DCharacter cht) {
		return pvCharacter.contains(cht);
	}
	// 物件、Npc行为
	public synchronized void addElement(DElement em, int mapIdx, int mapIdy, int mapIdz) {
		// Removing first means a repositioned element is inserted again at the place find computes
		// from its y position after setPosMapId, rather than left in its old slot.
		removeElement(em);
		em.setPosMapId(mapIdx, mapIdy, mapIdz);
		addElement(em);
	}
	public synchronized void addElement(DElement em) {
		removeElement(em);
		addNewElement(em);
	}
	private synchronized void addNewElement(DElement em) {
		// The duplicate check keeps an element from appearing twice; find gives a binary-search
		// slot that keeps the list ascending by scrPixcury.
		if (!pvElementPos.contains(em)) {
			pvElementPos.insertElementAt(em, find(pvElementPos, em));
		}
	}
	public synchronized void removeElement(DElement em) {
		pvElementPos.removeElement(em);
	}
	/**
	 * 获取元素 cht这个元素在计算范围内的元素（如果是地形是空，如果正好和角色在同一个坐标上，那么也是空） 对象为非地下物件
	 * 
	 * @param cht 对象(该对象必须是角色)
	 * @return 对象
	 */
	public DElement getElement(DCharacter cht) {
		// Returns the first element in list order, skipping the character itself and underground
		// layers, that lies within 40 pixels (0.8 of a tile) of the character's check position on
		// both axes. For example, an element at y 100 and a check position at y 135 differ by 35
		// and match.
		for (int i = 0; i < pvElementPos.size(); i++) {
			try {
				DElement elem = pvElementPos.elementAt(i);
				if (elem != cht && !isUnderGround(elem)) {
					if (Math.abs(elem.scrPixcurx - cht.scrPixchex) < (TILE_WIDTH * 0.8) && Math.abs(elem.scrPixcury - cht.scrPixchey) < (TILE_HEIGHT * 0.8)) {
						return elem;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 获取元素 根据输入坐标 如果这个位置在NPC上了，那么获取NPC如果其他角色在该位置不算。 对象不包括地下物件
	 * 
	 * @param x
	 * @param y
	 * @return 对象
	 */
	public DElement getElement(int x, int y) {
		for (int i = 0; i < pvElementPos.size(); i++) {
			try {
				DElement elem = pvElementPos.elementAt(i);
				if (elem != null && !isUnderGround(elem)) {
					// Pixel positions become tiles by integer division, so pixel x 149 falls in
					// tile 2.
					if (elem.scrPixcurx / TILE_WIDTH == x && elem.scrPixcury / TILE_HEIGHT == y) {
						return elem;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 获取所有元素
	 * @return
	 */
	public Vector<DElement> getPvElement() {
		return this.pvElementPos;
	}
	// ************************************行动功能**************************************
	public boolean canMovePoints(int x, int y) {
		// A tile is walkable when it is inside the grid, not blocked by logic, walkable in DMap,
		// and either empty or holding an element whose canThrough is set.
		if (ScreenMoveTile(x, y)) {
			if (canByData(x, y)) {
				if (map.canMove(x, y)) {
					DElement element = getElement(x, y);
					return element != null ? element.canThrough : true;
				}
			}
		}
		return false;
	}
	/**
	 * Stricter than canMovePoints: any element on the tile, passable or not, rejects the
	 * placement.
	 */
	public boolean canAddPoints(int x, int y) {
		if (ScreenMoveTile(x, y)) {
			if (canByData(x, y)) {
				if (map.canMove(x, y)) {
					DElement element = getElement(x, y);
					return element == null ? true : false;
				}
			}
		}
		return false;
	}
	/**
	 * 移动物体,带坐标检测
	 * @param cht 对象
	 * @param dire 方向(按照十字来走)
	 */
	public boolean moveCharacter(DCharacter cht, byte dire) {
		return moveCharacter(cht, dire, true);
	}
	/**
	 * 移动物体
	 * @param cht 对象
	 * @param dire 方向(按照十字来走)
	 */
	public boolean moveCharacter(DCharacter cht, byte dire, boolean check) {
		// Nothing happens until the previous step has finished. With check set, move(dire, true)
		// gives the tentative check position, which must pass every test before move(dire, false)
		// commits it; only this path returns true.
		if (cht.moveOver()) {
			if (check) {
				cht.setPixchey();
				cht.move(dire, true);
				int mapIdchex = getXScreen2Map(cht.scrPixchex, cht.scrPixchey);
				int mapIdchey = getYScreen2Map(cht.scrPixchex, cht.scrPixchey);
				if (ScreenMove(cht.scrPixchex, cht.scrPixchey)) {
					if (canByData(mapIdchex, mapIdchey)) {
						if (map.canMove(mapIdchex, mapIdchey)) {
							if (canMove(cht, mapIdchex, mapIdchey)) {
								cht.move(dire, false);
								return true;
							}
						}
					}
				}
			} else {
				cht.move(dire, false);
			}
			return false;
		}
		return false;
	}
	/**
	 * 检测物体能否移动
	 * @param cht 对象
	 * @param dire 方向(按照十字来走)
	 */
	public boolean checkMoveCharacter(DCharacter cht, byte dire) {
		// Runs the same tests as the checked moveCharacter without committing the move, but still
		// updates the character's check position through setPixchey and move(dire, true).
		cht.setPixchey();
		cht.move(dire, true);
		int mapIdchex = getXScreen2Map(cht.scrPixchex, cht.scrPixchey);
		int mapIdchey = getYScreen2Map(cht.scrPixchex, cht.scrPixchey);
		if (ScreenMove(cht.scrPixchex, cht.scrPixchey)) {
			if (canByData(mapIdchex, mapIdchey)) {
				if (map.canMove(mapIdchex, mapIdchey)) {
					if (canMove(cht, mapIdchex, mapIdchey)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * 检测物体能否冲刺
	 * @param cht 对象
	 * @param dire 方向(按照十字来走)
	 */
	public boolean checkRushCharacter(DCharacter cht, byte dire) {
		cht.setPixchey();
		cht.move(dire, true);
		int mapIdchex = getXScreen2Map(cht.scrPixchex, cht.scrPixchey);
		int mapIdchey = getYScreen2Map(cht.scrPixchex, cht.scrPixchey);
		if (ScreenMove(cht.scrPixchex, cht.scrPixchey)) {
			if (canByData(mapIdchex, mapIdchey)) {
				if (map.canMove(mapIdchex, mapIdchey)) {
					// Unlike checkMoveCharacter, any nearby element blocks a rush, even one with
					// canThrough set.
					DElement ele = getElement(cht);
					if (ele == null) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * 判定该坐标是否在可移动范围内（不是当前地图的索引逻辑，而是屏幕坐标逻辑）
	 */
	public boolean ScreenMove(int x, int y) {
		// Inclusive pixel bounds for a tile's top-left corner; for a 20-tile-wide map x may run
		// from 0 to 950.
		return x >= 0 && x <= (width - 1) * TILE_WIDTH && y >= 0 && y <= (height - 1) * TILE_HEIGHT;
	}
	/**
	 * 判定该坐标是否在可移动范围内（是当前地图的索引逻辑，而不是屏幕坐标逻辑）
	 */
	public boolean ScreenMoveTile(int x, int y) {
		return x >= 0 && x < width && y < height && y >= 0;
	}	
	public boolean checkInScreen(int x, int y) {
		// Adds a one-tile margin on each side of the visible tiles so elements partly on screen
		// still count.
		return (x >= screenXPoint - 1 && x < screenXPoint + perWidth + 1) && (y >= screenYPoint - 1 && y < screenYPoint + perHeight + 1);
	}
	/**
	 * 获取逻辑值
	 * @param mapIdchex x坐标(逻辑坐标)
	 * @param mapIdchey y坐标(逻辑坐标)
	 * @return 
	 */
	public boolean canByData(int mapIdchex, int mapIdchey) {
		// Any logic cell of type 2 at the tile blocks it; other types and unmarked tiles allow
		// movement.
		for (int n = pvDatas.size(); --n >= 0;) {
			DData data = pvDatas.elementAt(n);
			if (data.mapIdx == mapIdchex && data.mapIdy == mapIdchey) {
				if (data.type == 2) {
					return false;
				}
			}
		}
		return true;
	}
	public boolean canMove(DCharacter cht, int mapIdchex, int mapIdchey) {
		// The tile arguments are not read; the result comes only from the elements near the
		// character's check position.
		DElement fincht = getElement(cht);//获取对象
		return fincht == null ? true : fincht.canThrough;//判定是否可通过
	}
	public synchronized void run() {
		DElement elm;
		// Walks backwards and skips null entries; holding the board lock stops add and remove
		// calls from changing the list mid-loop.
		for (int m = pvElementPos.size(); --m >= 0;) {
			try {
				elm = pvElementPos.elementAt(m);
				if (elm == null) {
					continue;
				}
			} catch (Exception e) {
				MainMIDlet.debugCatch(e);
				continue;
			}
			elm.run(false);
		}
	}
	public void moveImp(DElement elm) {
		
	}
	// ************************************图形显示**************************************
	public void draw(Graphics g, boolean battleout) {
		DElement elm;
		// Sorting first means elements with smaller y are painted first and appear behind those
		// lower on screen. setViewWindowElement must have been called before the first draw.
		sort(pvElementPos);//先把elem排序好
		setViewWindowByScreen(viewWindowElement.scrPixcurx, viewWindowElement.scrPixcury);
		// Musou mode clears to black, draws only player-type characters and effects, then mirrors
		// the shade image into all four corners.
		if (SceneRisk.isMusonOn) {
			g.setColor(0);
			g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);
			for (int i = 0, m = pvElementPos.size(); i < m; i++) {
				elm = pvElementPos.elementAt(i);
				if (isRiskPlayer(elm) || isEffect(elm)) {
					elm.draw(g, screenX, screenY);
				}
			}
			if (musouShade == null) {
				musouShade = Tool.createImage(MUSOU_SHADE);
			}
			if (musouShade != null) {
				Tool.drawImage(g, musouShade, 0, 0, 0);
				Tool.drawRegion(g, musouShade, 0, 0, musouShade.getWidth(), musouShade.getHeight(), Tool.TRANS_MIRROR, Tool.WIDTH, 0, Tool.RIGHTTOP);
				Tool.drawRegion(g, musouShade, 0, 0, musouShade.getWidth(), musouShade.getHeight(), Tool.TRANS_MIRROR_ROT180, 0, Tool.HEIGHT, Tool.LEFTBOM);
				Tool.drawRegion(g, musouShade, 0, 0, musouShade.getWidth(), musouShade.getHeight(), Tool.TRANS_MIRROR_ROT90, Tool.WIDTH, Tool.HEIGHT, Tool.RIGHTBOM);
			}
		} else if(SceneRisk.isDeadAni != 1){
			if (musouShade != null) {
				musouShade = null;
			}
			if (mapType == 0) {
				// Rounds up to whole 150-pixel chunks; a 20-tile map is 1000 pixels wide, giving 6
				// full chunks plus 1 partial, 7 in all.
				int blocksX = width * TILE_WIDTH / 150 + (width * TILE_WIDTH % 150 > 0 ? 1 : 0);
				int blocksY = height * TILE_HEIGHT / 150 + (height * TILE_HEIGHT % 150 > 0 ? 1 : 0);
				for (int j = 0; j < blocksY; j++) {
					for (int i = 0; i < blocksX; i++) {
						// Only chunks overlapping the screen are drawn, and each uses the same
						// 150x150 region at the image origin.
						if (i * 150 + screenX + 150 >= 0 + 1 && j * 150 + screenY + 150 >= 0 + 1 && i * 150 + screenX <= MainMIDlet.WIDTH && j * 150 + screenY <= MainMIDlet.HEIGHT) {
							Tool.drawRegion(g, bg, 0, 0, 150, 150,0,  screenX + i * 150, screenY + j * 150, Tool.LEFTTOP);
						}
					}
				}
			} else {
				map.draw(g, screenX, screenY);//显示地图层
			}
			// Draw order sets the layers: ground, city, underground elements, skill layer, then
			// every remaining element.
			if (hasCity) {
				city.draw(g, cityX + screenX - TILE_HALF_WIDTH, cityY + screenY - TILE_HALF_HEIGHT);
			}
			//显示地下物品
			for (int i = 0, m = pvElementPos.size(); i < m; i++) {
				try {
					elm = pvElementPos.elementAt(i);
					if (isUnderGround(elm)) {
						elm.draw(g, screenX, screenY);
					}
				} catch (Exception e) {
					Tool.println(e.getMessage());
				}
			}
			//显示技能
			for (int i = 0, m = pvElementPos.size(); i < m; i++) {
				try {
					elm = pvElementPos.elementAt(i);
					if (isUnderSkill(elm)) {
						elm.draw(g, screenX, screenY);
					}
				} catch (Exception e) {
					Tool.println(e.getMessage());
				}
			}
			for (int i = 0, m = pvElementPos.size(); i < m; i++) {
				try {
					elm = pvElementPos.elementAt(i);
					if (!isUnderGround(elm) && !isUnderSkill(elm)) {
						elm.draw(g, screenX, screenY);
					}
				} catch (Exception e) {
					Tool.println(e.getMessage());
				}
			}
		} else {
			// Death flash: the fill switches between white and red every 5 frames, and only
			// player-type characters are drawn over it.
			frame ++;
			if(color == 0) {
				g.setColor(0xffffff);
			} else {
				g.setColor(0xff0000);
			}
			if(frame == 5) {
				frame = 0;
				color = (1 - color);
			}
			g.fillRect(0, 0, Tool.WIDTH, Tool.HEIGHT);
			for (int i = 0, m = pvElementPos.size(); i < m; i++) {
				elm = pvElementPos.elementAt(i);
				if (isRiskPlayer(elm)) {
					elm.draw(g, screenX, screenY);
				}
			}
		}
		// Updates the top-left visible tile from the current offset; checkInScreen reads these
		// values.
		screenXPoint = Math.abs(screenX)/TILE_WIDTH;
		screenYPoint = Math.abs(screenY)/TILE_HEIGHT;	
	}
	/**
	 * 设定照机坐标，就是根据给定的坐标来调整position，使得相机镜头总是集中在给定坐标上。
	 * 
	 * @param x 像素位置x，就是角色的坐标
	 * @param y 像素位置y，就是角色的坐标
	 */
	public void setViewWindowByScreen(int x, int y) {
		// The camera centres on the point and is then clamped to the map edges. For example, a
		// 20-tile map is 1000 pixels wide, so screenX ranges from Tool.WIDTH - 1000 up to 0. When
		// the map is narrower than the screen, either test fixes screenX at 0.
		screenX = Tool.WIDTH / 2 - x;
		screenY = Tool.HEIGHT / 2 - y;
		if (screenX >= 0) {
			screenX = 0;
		} else if (screenX < Tool.WIDTH - width * TILE_WIDTH) {
			screenX = Math.min(0, Tool.WIDTH - width * TILE_WIDTH);
		}
		if (screenY >= 0) {
			screenY = 0;
		} else if (screenY < Tool.HEIGHT - height * TILE_HEIGHT) {
			screenY = Math.min(0, Tool.HEIGHT - height * TILE_HEIGHT);
		}
	}
	public void setViewWindowElement(DElement elm) {
		viewWindowElement = elm;
	}
	// ************************************静态方法**************************************
	
	
	
	
	/**
	 * 查找插入元素的位置
	 * 
	 * @param pvElementPos 队列
	 * @param em 元素
	 * @return 插入的这个位置
	 */
	private int find(Vector<DElement> pvElementPos, DElement em) {
		// A binary search by scrPixcury that returns the index of any element with an equal y, or
		// the insertion point. For example, with ys 10, 30, 50 and a new y of 40 it returns 2.
		if (pvElementPos.size() != 0) {
			int iStart = 0, iEnd = pvElementPos.size() - 1, iIndex;
			DElement midElem;
			while (iStart <= iEnd) {
				iIndex = (iStart + iEnd) / 2;
				midElem = pvElementPos.elementAt(iIndex);
				if (midElem.scrPixcury < em.scrPixcury) {
					iStart = iIndex + 1;
				} else if (midElem.scrPixcury > em.scrPixcury) {
					iEnd = iIndex - 1;
				} else {
					return iIndex;
				}
			}
			return iStart;
		}
		return 0;
	}
	/**
	 * 根据地图高度做循环冒泡排序，中间人物排序后就无用了，所以不要用它的index
	 * 
	 * @param pvElementPos 元素队列
	 */
	private void sort(Vector<DElement> pvElementPos) {
		// Bubble sort by y ascending; on equal y, the element with the larger x moves first. It
		// stops early after a pass with no swaps.
		int n = pvElementPos.size() - 1;
		DElement cur, next;
		for (int i = 0; i < n; i++) {
			boolean exchange = false;
			for (int j = 0; j < n - i; j++) {
				cur = pvElementPos.elementAt(j);
				next = pvElementPos.elementAt(j + 1);
				if (next.scrPixcury < cur.scrPixcury) {
					// Removing index j twice takes out cur and next; inserting cur and then next
					// at j leaves them swapped.
					pvElementPos.removeElementAt(j);
					pvElementPos.removeElementAt(j);
					pvElementPos.insertElementAt(cur, j);
					pvElementPos.insertElementAt(next, j);
					exchange = true;
				} else if (next.scrPixcury == cur.scrPixcury) {
					if (next.scrPixcurx > cur.scrPixcurx) {
						pvElementPos.removeElementAt(j);
						pvElementPos.removeElementAt(j);
						pvElementPos.insertElementAt(cur, j);
						pvElementPos.insertElementAt(next, j);
						exchange = true;
					}
				}
			}
			if (!exchange) {
				break;
			}
		}
	}
	
	
	/**
	 * 获取像素坐标（地图索引坐标转像素坐标）
	 * @param mapIdx  逻辑坐标
	 * @param mapIdy  逻辑坐标
	 * @return 像素坐标
	 */
	public static int getXMap2Screen(int mapIdx, int mapIdy) {
		// Only the x index is used; the y argument keeps the signature paired with getYMap2Screen.
		return mapIdx * TILE_WIDTH;
	}
	/**
	 * 获取像素坐标（地图索引坐标转像素坐标）
	 * @param mapIdx  逻辑坐标
	 * @param mapIdy  逻辑坐标
	 * @return 像素坐标
	 */
	public static int getYMap2Screen(int mapIdx, int mapIdy) {
		return mapIdy * TILE_HEIGHT;
	}
	/**
	 * 获取逻辑坐标（屏幕像素坐标转地图索引坐标）
	 * @param x  像素坐标
	 * @param y  像素坐标
	 * @return 逻辑坐标
	 */
	public static int getXScreen2Map(int x, int y) {
		// Integer division truncates toward zero, so pixels -49 to 49 all map to tile 0.
		return x / TILE_WIDTH;
	}
	/**
	 * 获取逻辑坐标（屏幕像素坐标转地图索引坐标）
	 * @param x  像素坐标
	 * @param y  像素坐标
	 * @return 逻辑坐标
	 */
	public static int getYScreen2Map(int x, int y) {
		return y / TILE_HEIGHT;
	}
	/**
	 * 尝试从一个人物的位置，走到给定的位置
	 * @param cht 对象
	 * @param mapIdfinx 给定x
	 * @param mapIdfiny 给定y
	 * @param mapIdfinz 给定z
	 */
	public void tryMoveCharacterTo(DCharacter cht, int mapIdfinx, int mapIdfiny, int mapIdfinz) {
		cht.tryMoveTo(mapIdfinx, mapIdfiny, mapIdfinz);
	}
	/**
	 * 释放掉各种元素，清除数据
	 */
	public void free() {
		//释放元素
		pvElementPos = new Vector<DElement>();
		//释放逻辑层
		pvDatas = new Vector<DData>();
		bg = null;
		map = null;
		if (city != null) {
			// The city animation is released through ResManager by name before the reference is
			// dropped.
			ResManager.delAnimat(city.name, true);
			city = null;
		}
	}
	
	public boolean isUnderGround(DElement elem) {
		return elem.layerType == DElement.LAYER_SLOW || elem.layerType == DElement.LAYER_UNDER;
	}
	public boolean isUnderSkill(DElement elem) {
		return elem.layerType == DElement.LAYER_TREND;
	}
	public boolean isRiskPlayer(DElement elem) {
		// Character types 0, 1 and 2 are the only ones drawn in musou and death-flash modes.
		return elem.charType == 0 || elem.charType == 1 || elem.charType == 2;
	}
	public boolean isEffect(DElement elem) {
		return elem.charType == 5;
	}
	
	public void buildCity(int x, int y) {
		// Stored in pixels; draw shifts the city back by half a tile on each axis.
		cityX = x * TILE_WIDTH;
		cityY = y * TILE_HEIGHT;
		hasCity = true;
		// The animation is only created once, so later calls move the city but keep the first
		// season's resource; season 3 selects a different resource from the other seasons.
		if (city == null) {
			if (MainCanvas.season == 3) {
				city = new DCharacter(ResManager.getDAnimat("map/d22", 5));
			} else {
				city = new DCharacter(ResManager.getDAnimat("map/b22", 5));
			}
		}
	}
}
