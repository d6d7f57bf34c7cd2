/*
 * Draws a player figure with its optional mount, attack glow and shadow. When backed by a Players
 * entity it also draws status-effect animations, a health bar and floating health numbers. Images
 * come from ResManager's counted caches through loadRes and go back through freeRes, so each load
 * is paired with one release. drawMain is the per-frame entry: it draws the figure, shifts the
 * anchor by the screen offset, skips off-screen players, then layers buffs, the bar and the
 * numbers. init creates the number queue, so it must run before numbers are added or an
 * entity-backed player is drawn.
 */
package android.sgws.hw.scene;

import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.gamescene.module.ABHpNum;
import android.sgws.hw.module.player.Players;
import android.sgws.hw.tools.Tool;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DPlayers extends DCharacter {

	private Players entity;
	/**
	 * Indexed in step with entity.buffStatus and buff: entry i names the animation loaded while
	 * status i is on, so buffStatus must not have more entries than this array.
	 */
	public String BUFF_RES[] = { "skill/xuany", "skill/chaofeng", "skill/bingqiang", "skill/star",
			"skill/gongsu", "skill/star", "skill/fangyudun", "skill/tisu", "skill/star",
			"skill/shanghai", "skill/hanshuang ", "skill/fanshang", "skill/baoji", "skill/baozou1" };
	/**
	 * One lazily loaded animation per status slot; null while that status is off or not yet drawn.
	 */
	public DCharacter buff[];
	/**
	 * curHP over maxHP sets the filled width of the health bar; both come in through the setters.
	 */
	private int curHP, maxHP;
	private Image hpFrame,hpBar;
	private Image addNum,subNum,subNum2;
	private Image shadow;
	/**
	 * Floating numbers still being animated; each is removed once it has sunk far enough, and all
	 * are dropped when the player goes off screen.
	 */
	private Vector<ABHpNum> hpNumVector;
	
	private DCharacter horse;
	/**
	 * The mount is drawn only while this is true; setHorse sets it together with horse.
	 */
	private boolean hasHorse;
	private DCharacter light;
	private boolean hasLight;
	private boolean hasShadow;

	/**
	 * Sizes buff to match the entity's status array, so slot i lines up with buffStatus[i] and
	 * BUFF_RES[i].
	 */
	public DPlayers(Players entity, DAnimat animat) {
		super(animat);
		this.entity = entity;
		buff = new DCharacter[this.entity.buffStatus.length];
		setHasShadow(true);
	}
	/**
	 * Without an entity, drawMain draws only the figure and buff stays null, which clearBuff
	 * allows for.
	 */
	public DPlayers(DAnimat animat) {
		super(animat);
		setHasShadow(false);
	}

	/**
	 * hasShadow keeps its default of false here.
	 */
	public DPlayers(String name, short[][][] npcItem, short[][] nDrawPos, Image[] images, int property) {
		super(name, npcItem, nDrawPos, images, property);
	}

	/**
	 * hpNumVector is created here and used by both the off-screen branch and drawHpNum, so this
	 * must run first.
	 */
	public void init() {
		loadRes();
		hpNumVector = new Vector<ABHpNum>();

	}
	public void free() {
		freeRes();
	}
	
	/**
	 * Each createImage takes one count in the shared cache, so every call here needs one matching
	 * release in freeRes.
	 */
	public void loadRes(){
		hpFrame = ResManager.createImage("/battle/xuetiaok.png");
		hpBar = ResManager.createImage("/battle/xuetiao1.png");
		addNum = ResManager.createImage("/battle/num2.png");
		subNum = ResManager.createImage("/battle/num1.png");
		subNum2 = ResManager.createImage("/battle/num1_2.png");
		shadow = ResManager.createImage("/role/wjtouying.png");
	}
	public void freeRes(){
		freeRes(false);
	}
	/**
	 * Releases the six images once each, then the body, mount and glow animations, passing clear
	 * through so true removes them from the cache outright. Buffs are removed outright through
	 * clearBuff regardless of clear.
	 */
	public void freeRes(boolean clear){
		ResManager.delImage("/battle/xuetiaok.png");
		ResManager.delImage("/battle/xuetiao1.png");
		ResManager.delImage("/battle/num2.png");
		ResManager.delImage("/battle/num1.png");
		ResManager.delImage("/battle/num1_2.png");
		ResManager.delImage("/role/wjtouying.png");
		hpFrame = null;
		hpBar = null;
		addNum = null;
		subNum = null;
		subNum2= null;
		shadow = null;
		ResManager.delAnimat(name,clear);
		if(horse!=null)
		{
			ResManager.delAnimat(horse.name,clear);
			horse = null;
		}
		if(light!=null)
		{
			ResManager.delAnimat(light.name,clear);
			light = null;
		}
		clearBuff();
	}
	
	/**
	 * Uses the clearing release for every slot, so a buff animation leaves the cache even if other
	 * holders share it.
	 */
	public void clearBuff(){
		if (buff!=null) {
			for (int i = 0; i < buff.length; i++) {
				if (buff[i]!=null) {
					ResManager.delAnimat(buff[i].name,true);
					buff[i] = null;
				}
			}
		}
	}

	public void draw(Graphics g, int zx, int zy) {
		draw(g, zx, zy, true);

	}

	public void draw(Graphics g, int zx, int zy, boolean isDrawSwf) {
		drawMain(g, zx, zy, isDrawSwf);
	}

	public void drawMain(Graphics g, int zx, int zy, boolean isDrawSwf) {
		//绘制玩家以及 坐骑 光效 影子
		drawPlayer(g, zx, zy, isDrawSwf);
		
		if (entity != null) {
			// drawPlayer adds the screen offset itself, so it is added only now; from here zx and
			// zy are screen positions for the overlays. The margins are 50 pixels left, right and
			// below and 100 above: with zy at -80 the overlays are still drawn, while at -101
			// pending numbers are dropped and nothing more is drawn.
			zx += scrPixcurx;
			zy +=  scrPixcury;
			// 超出屏幕范围时不绘制，并清空血量数字
			if (zx < -50 || zx > MainMIDlet.WIDTH + 50 || zy < -100 || zy > MainMIDlet.HEIGHT+50) {
				if (!hpNumVector.isEmpty()) {
					hpNumVector.removeAllElements();
				}
				return;
			}
			//绘制buff
			drawBuff(g, zx, zy, isDrawSwf);
			if(entity.drawHP){
				drawHP(g, zx, zy, isDrawSwf);
			}
			//绘制血量
			drawHpNum(g, isDrawSwf);
		}
	}
	//绘制玩家，坐骑加在DPlayers中，
	public void drawPlayer(Graphics g, int zx, int zy, boolean isDrawSwf){
		// In this method only a mounted player gets the shadow; an unmounted one goes straight to
		// the base draw.
		if(isHasHorse()){
			//影子显示
			if(hasShadow){
				Tool.drawImage(g, shadow, zx+scrPixcurx-2, zy+scrPixcury+10, 0,isDrawSwf);
			}
			//坐骑动作和方向与玩家相同
			horse.scrPixcurx = scrPixcurx;
			horse.scrPixcury = scrPixcury;
			// The mount copied the screen offset above and takes the player's state and direction
			// here, so both animate together; each is set only when it differs.
			if(horse.stateCur!=this.stateCur){
				horse.setState(this.stateCur);
			}
			if(horse.direCur!=this.direCur){
				horse.setDire(this.direCur);
			}
			// 按方向决定光效、玩家、坐骑的绘制顺序
			switch(this.direCur){
			// Later draws cover earlier ones. Facing up, the order is glow, player, mount;
			// sideways it is mount, player, glow; facing down it is player, mount, glow. The glow
			// block is repeated in each case, so a change to it must be made in all three.
			case DIRE_UP:
				//绘制光效
				if(hasLight&&entity.onAttack()){
					light.scrPixcurx = scrPixcurx;
					light.scrPixcury = scrPixcury;
					light.setDire(this.direCur);
					// Fire states one to three map to glow states 0, 1 and 2; any other player
					// state leaves the glow's state as it was.
					if(stateCur==STATE_FIRE&&light.stateCur!=0){
						light.setState((byte)0);
					}
					else if(stateCur==STATE_FIRE2&&light.stateCur!=1){
						light.setState((byte)1);
					}
					else if(stateCur==STATE_FIRE3&&light.stateCur!=2){
						light.setState((byte)2);
					}
					light.draw(g, zx, zy, isDrawSwf);
				}
				//绘制玩家
				super.draw(g, zx, zy, isDrawSwf);
				//绘制坐骑
				horse.draw(g, zx, zy, isDrawSwf);
				break;
			case DIRE_LEFT:case DIRE_RIGHT:
				//绘制坐骑
				horse.draw(g, zx, zy, isDrawSwf);
				//绘制玩家
				super.draw(g, zx, zy, isDrawSwf);
				//绘制光效
				if(hasLight&&entity.onAttack()){
					light.scrPixcurx = scrPixcurx;
					light.scrPixcury = scrPixcury;
					light.setDire(this.direCur);
					if(stateCur==STATE_FIRE&&light.stateCur!=0){
						light.setState((byte)0);
					}
					else if(stateCur==STATE_FIRE2&&light.stateCur!=1){
						light.setState((byte)1);
					}
					else if(stateCur==STATE_FIRE3&&light.stateCur!=2){
						light.setState((byte)2);
					}
					light.draw(g, zx, zy, isDrawSwf);
				}
				break;
			case DIRE_DOWN:
				//绘制玩家
				super.draw(g, zx, zy, isDrawSwf);
				//绘制坐骑
				horse.draw(g, zx, zy, isDrawSwf);
				//绘制光效
				if(hasLight&&entity.onAttack()){
					light.scrPixcurx = scrPixcurx;
					light.scrPixcury = scrPixcury;
					light.setDire(this.direCur);
					if(stateCur==STATE_FIRE&&light.stateCur!=0){
						light.setState((byte)0);
					}
					else if(stateCur==STATE_FIRE2&&light.stateCur!=1){
						light.setState((byte)1);
					}
					else if(stateCur==STATE_FIRE3&&light.stateCur!=2){
						light.setState((byte)2);
					}
					light.draw(g, zx, zy, isDrawSwf);
				}
				break;
			}
		}
		else{
			super.draw(g, zx, zy, isDrawSwf);
		}
	}

	/**
	 * Loads a slot's animation on the first frame its status is on and gives it back with a
	 * counted release on the first frame it is off, so the cache count tracks whether the buff is
	 * shown.
	 */
	public void drawBuff(Graphics g, int zx, int zy, boolean isDrawSwf) {
		for (int i = 0; i < entity.buffStatus.length; i++) {
			if (entity.buffStatus[i]) {
				if (buff[i] == null) {
					buff[i] = new DCharacter(ResManager.getDAnimat(BUFF_RES[i], 3));
				}
				else if(BUFF_RES[i].equals("/bingbao")){
					 buff[i] = new DCharacter(ResManager.getDAnimat(BUFF_RES[i], 3));
					 BUFF_RES[i]  = "/star";
				}
				// Height above the anchor by slot: 0 at 100 pixels, 1 at 50, 4 at 130; 6, 9, 11
				// and 13 sit at the anchor; the rest sit at 50.
				switch (i) {
				case 0:
					buff[i].draw(g, zx, zy - 100, isDrawSwf);
					break;
				case 1:
					buff[i].draw(g, zx,  zy -50, isDrawSwf);
					break;
				case 2:
					if (buff[i] != null) {
						if (BUFF_RES[i] == "/bingqiang") {
							buff[i].setDire((byte) 1);
							buff[i].draw(g, zx, zy - 20, isDrawSwf);
						} else{
							buff[i].setDire((byte) 0);
							buff[i].draw(g, zx,  zy - 50, isDrawSwf);
						}
					}
					break;
				case 4:
					buff[i].draw(g, zx,  zy - 130, isDrawSwf);
					break;
				case 6:
				case 9:
				case 11:
				case 13:
					buff[i].draw(g, zx, zy, isDrawSwf);
					break;
				default:
					buff[i].draw(g, zx,  zy - 50, isDrawSwf);
					break;
				}
			} else {
				// buff已结束,释放该buff
				if (buff[i] != null) {
					ResManager.delAnimat(BUFF_RES[i], false);
					buff[i] = null;
				}
			}
		}
	}

	public void drawHP(Graphics g, int zx, int zy, boolean isDrawSwf) {
		// Players with playerID 100 or more get their bar 100 pixels above the anchor, others 50.
		int pz = entity.playerID>=100?-100:-50;
		Tool.drawImage(g, hpFrame, zx, zy + pz, 0, isDrawSwf);
		// The maxHP check avoids division by zero. Example: a 60-pixel bar with curHP 30 and maxHP
		// 120 fills 60*30/120 = 15 pixels; multiplying first keeps integer division from cutting
		// the ratio to zero.
		if (hpBar != null && maxHP != 0) {
			Tool.drawRegion(g, hpBar, 0, 0, hpBar.getWidth()*curHP/maxHP, hpBar.getHeight(), 0, zx+2 , zy + pz+2, 0, isDrawSwf);
		}
	}

	/**
	 * After drawing, each number drifts 4 pixels sideways per frame. While falling is set, dy
	 * shrinks by 2 and is subtracted from y; once dy hits 0 it grows by 2 and is added. Example:
	 * dy 6 moves y by -4, -2, 0, then +2, +4, +6 and so on, until y reaches 100 and the number is
	 * removed.
	 */
	public void drawHpNum(Graphics g, boolean isDrawSwf) {
		// 画血量数字

		if (hpNumVector != null) {
			// A copy is walked, so a number removed below does not make the next one skipped.
			Enumeration<ABHpNum> em = new Vector<ABHpNum>(hpNumVector).elements();
			while (em.hasMoreElements()) {
				ABHpNum hnum = em.nextElement();
				// Numbers sit 20 pixels right of and 80 above their stored position; ordinary and
				// healing numbers also add their running x and y offsets.
				int zx = hnum.getPx() + 20;
				int zy = hnum.getPy() - 80;
				switch (hnum.getType()) {
				// 扣血
				case 0:
					if(hnum.isCrit()){
						Tool.drawNumber(g, "" + hnum.getNum(), subNum2, "0123456789-+", zx, zy, 0, 2, isDrawSwf);
					}
					else
						Tool.drawNumber(g, "" + hnum.getNum(), subNum, "0123456789-+",zx + hnum.getX(), zy + hnum.getY(), 0,2, isDrawSwf);
					break;
				// 加血
				case 1:
					Tool.drawNumber(g, "" + hnum.getNum(), addNum, "0123456789-+", zx + hnum.getX(), zy + hnum.getY(), 0,2, isDrawSwf);
					break;
				case 2:

					break;
				}
				// 左右移动
				if (hnum.isLeft())
					hnum.setX(hnum.getX() + 4);
				else
					hnum.setX(hnum.getX() - 4);
				// 上下移动
				if (hnum.isFall()) {
					hnum.setDy(hnum.getDy() - 2);
					hnum.setY(hnum.getY() - hnum.getDy());
					if (hnum.getDy() == 0)
						hnum.setFall(false);
				} else {
					hnum.setDy(hnum.getDy() + 2);
					hnum.setY(hnum.getY() + hnum.getDy());
					if (hnum.getY() >= 100)
						hpNumVector.removeElement(hnum);
				}

			}
		}
	}

	public int getCurHP() {
		return curHP;
	}

	public void setCurHP(int curHP) {
		this.curHP = curHP;
	}

	public int getMaxHP() {
		return maxHP;
	}

	public void setMaxHP(int maxHP) {
		this.maxHP = maxHP;
	}

	/**
	 * Queues a number for drawHpNum; hpNumVector exists only after init.
	 */
	public void addHpNpm(ABHpNum hnum) {
		hpNumVector.addElement(hnum);
	}

	public DCharacter getHorse() {
		return horse;
	}

	/**
	 * A null argument is ignored, so this cannot remove a mount; setLight below behaves the same
	 * way.
	 */
	public void setHorse(DCharacter horse) {
		if(horse!=null){
			this.horse = horse;
			setHasHorse(true);
		}
	}

	public boolean isHasHorse() {
		return hasHorse;
	}

	public void setHasHorse(boolean hasHorse) {
		this.hasHorse = hasHorse;
	}

	public DCharacter getLight() {
		return light;
	}

	public void setLight(DCharacter light) {
		if(light!=null){
			this.light = light;
			setHasLight(true);
		}
	}

	public boolean isHasLight() {
		return hasLight;
	}

	public void setHasLight(boolean hasLight) {
		this.hasLight = hasLight;
	}

	public boolean isHasShadow() {
		return hasShadow;
	}

	public void setHasShadow(boolean hasShadow) {
		this.hasShadow = hasShadow;
	}
	/**
	 * Keeps the glow's looping in step with the player's.
	 */
	public void setLoop(boolean isLoop) {
		super.setLoop(isLoop);
		if(hasLight){
			this.light.setLoop(isLoop);
		}
	}

}
