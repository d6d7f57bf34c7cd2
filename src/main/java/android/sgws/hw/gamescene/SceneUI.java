/*
 * Battle HUD drawn over SceneRisk each frame: HP and MP bars, avatar, money, remaining time, kill
 * and enemy counts, combo counter, skill slot and a timed boss-skill banner. Each part reads live
 * state from the shared SceneRisk, so only images, the name list and timers are held here. init
 * must run first: it loads the images, picking the avatar by curRole.id, and it creates
 * npcNameVector and the boss timer that draw uses. musouIndex advances once per draw and cycles
 * 0..5; values 0-2 pick one blink colour and 3-5 the other. freeRes drops the image references.
 */
package android.sgws.hw.gamescene;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.module.ABCreature;
import android.sgws.hw.gamescene.module.ABUiName;
import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.ResManager;
import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.RealTimeNumber;
import android.sgws.hw.tools.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SceneUI {

	/**
	 * Compared with bossSkillImageTime.getDeltaTime(); the banner is cleared once at least this
	 * much has passed since it was set.
	 */
	private static final int BOSS_SKILL_TIME = 3000;
	/**
	 * Indexed by the current role id, so that id must be 0..4.
	 */
	public static final String[] avaString = {
			"/battle/gtx.png",
			"/battle/ztx.png",
			"/battle/zytx.png",
			"/battle/htx.png",
			"/battle/sstx.png",
	};
	
	/**
	 * Digit images for the combo counter, indexed 0..9 in the order of the "0123456789" charset
	 * passed to drawRTLoadNumber.
	 */
	public static final String[] COMBO_STRING = { 
		"/battle/lianji_0.png",
		"/battle/lianji_1.png",
		"/battle/lianji_2.png",
		"/battle/lianji_3.png",
		"/battle/lianji_4.png",
		"/battle/lianji_5.png",
		"/battle/lianji_6.png",
		"/battle/lianji_7.png",
		"/battle/lianji_8.png",
		"/battle/lianji_9.png",
	};
	private Image hpBar;
	private Image mpBar;
	private Image avaFrame;
	private Image timeString;
	private Image timeNumber;
	private Image skillFrame;
	private Image[] skillText;
	private Image[] skillIcon;
	private Image killImg;
	private Image npcNumImg;
	public Image moneyImg;
	private Image[] skillNum;
	private Image skillNo;
	private Image bossSkillImage;
	private Image avaImage;
	private Image comboImage;
	private DCharacter comboShader;
	private RealTimeNumber comboNumber;
	
	private GameTime bossSkillImageTime;
	private int musouIndex=0;//霸王色图标烁动
	/**
	 * Together with map 73, this selects which skill slot is outlined; -1 matches no slot.
	 */
	public int newIconIndex=-1;
	/**
	 * Name images listed beside the enemy count during boss fights or while the script's state
	 * logic runs.
	 */
	public Vector<ABUiName> npcNameVector;
	public SceneRisk sceneRisk;
	
	public SceneUI(SceneRisk sr) {
		sceneRisk = sr;
		
	}

	public void init() {
		loadRes();
		
		npcNameVector=new Vector<>();
		
		bossSkillImageTime=new GameTime();
	}

	public void free() {
		freeRes();
	}

	public void loadRes() {
		avaFrame = Tool.createImage("/battle/xuecao.png");
		
		hpBar = Tool.createImage("/battle/xuecao1.png");
		mpBar = Tool.createImage("/battle/xuecao2.png");
		timeString = Tool.createImage("/battle/zd_z45.png");
		timeNumber = Tool.createImage("/battle/zd_s10.png");
		
		
		skillFrame=Tool.createImage("/battle/ui_v04.png");
		
		skillText=new Image[4];
		skillNo=Tool.createImage("/battle/zhand_15.png");
		killImg=Tool.createImage("/battle/zd_z49.png");
		npcNumImg=Tool.createImage("/battle/zd_z52.png");
		avaImage=Tool.createImage(avaString[sceneRisk.curRole.id]);
		moneyImg=Tool.createImage("/ui/ui_z48.png");
		comboNumber = new RealTimeNumber(COMBO_STRING);
		comboImage = Tool.createImage("/battle/lianji_10.png");

		skillText=new Image[3];
		skillNum=new Image[3];
		skillIcon=new Image[3];
		skillIcon[0]=Tool.createImage("/battle/jic1.png");
		skillIcon[1]=Tool.createImage("/battle/jic2.png");
		skillIcon[2]=Tool.createImage("/battle/jic3.png");
		
		skillText[0]=Tool.createImage("/battle/zd_z43.png");
		skillText[1]=Tool.createImage("/battle/zd_z44.png");
		skillText[2]=Tool.createImage("/battle/zd_z41.png");
		skillNum[0]=Tool.createImage("/battle/zd_s11.png");
		skillNum[1]=Tool.createImage("/battle/zd_s12.png");
		skillNum[2]=Tool.createImage("/battle/zd_s13.png");
	}

	public void freeRes() {

		avaFrame=null;
		hpBar=null;
		mpBar=null;
		avaImage=null;
		timeNumber=null;
		timeString=null;
		killImg=null;
		npcNumImg=null;
		moneyImg=null;
		skillNo=null;
		// comboNumber is dereferenced here, so this must follow a loadRes.
		comboNumber.freeImage();
		comboNumber=null;
		comboImage=null;
		bossSkillImage=null;
		int i;
		if(skillText!=null){
			for( i=0;i<skillText.length;i++){
				skillText[i]=null;
			}
			skillText=null;
		}
		if(skillIcon!=null){
			for( i=0;i<skillIcon.length;i++){
				skillIcon[i]=null;
			}
			skillIcon=null;
		}
		
		if(skillNum!=null){
			for( i=0;i<skillNum.length;i++){
				skillNum[i]=null;
			}
			skillNum=null;
		}
	}

	public void draw(Graphics g) {
		drawPlayer(g);
		drawTime(g);
		drawKill(g);
		drawCombo(g);
		drawSkill(g);
		drawBossSkillImage(g);
		musouIndex++;
		if(musouIndex>=6)musouIndex=0;
	}


	
	public void drawPlayer(Graphics g) {
		int x = 10;
		int y = 10;
		if (hpBar != null) {
			// Bar width is scaled by current over max, multiplying first so integer division keeps
			// precision: width 200, curHP 30, maxHP 120 gives 200*30/120 = 50 px. maxHP and maxMP
			// must be nonzero.
			Tool.drawRegion(g, hpBar, 0, 0, hpBar.getWidth()
					* sceneRisk.curCreature.curHP/sceneRisk.curCreature.maxHP, hpBar.getHeight(), 0, 175 ,
					 23, 0,false);

		}
		if (mpBar != null) {
			// At exactly 100 MP a solid rectangle of the bar's size replaces the bar, yellow for
			// musouIndex 0-2 and red for 3-5.
			if(sceneRisk.curCreature.curMP==100){//气槽满时闪动
				if(musouIndex<3){
					g.setColor(0xffff00);
				}else{
					g.setColor(0xff0000);
				}
				g.fillRect(174 ,
						63, mpBar.getWidth(),
						mpBar.getHeight());
			}else{
			Tool.drawRegion(g, mpBar, 0, 0, mpBar.getWidth()
					* sceneRisk.curCreature.curMP/sceneRisk.curCreature.maxMP, mpBar.getHeight(), 0, 174 ,
					 63, 0,false);
			}
		}
		Tool.drawImage(g, avaFrame, x, y, 0);
		Tool.drawImage(g, avaImage, 17, 17, 0);
		Tool.drawImage(g,moneyImg,30,Tool.HEIGHT-50,0,false);
		Tool.drawNumber(g, (int)MainCanvas.getGameMoney()+"", timeNumber, "0123456789:",
				30+moneyImg.getWidth()+2, Tool.HEIGHT-50, 0, 0);

	}
	public void drawTime(Graphics g) {

		String time;
		// gameLimitTime is in milliseconds: 125000 gives minute 2 and second 5, drawn as ":02:05".
		// A negative value draws nothing, and 100 or more minutes gives three digits.
		int minute = sceneRisk.gameLimitTime / (60 * 1000);
		int second = (sceneRisk.gameLimitTime / 1000) % 60;
		if(sceneRisk.gameLimitTime>=0)
		{
			time = ((minute < 10) ? "0" + minute : minute + "") + ":"
					+ ((second < 10) ? "0" + second : second+"");
			time=":"+time;
			Tool.drawImage(g, timeString, Tool.WIDTH-250, 18, 0);
			Tool.drawNumber(g, time, timeNumber, "0123456789:",Tool.WIDTH-180, 20, 2, 0, false);		
		}
	
	}
	
	public void drawSkill(Graphics g){
		int y=Tool.HEIGHT-130;
		int dx=150;
		int dw=skillFrame.getWidth();
		int dh=skillFrame.getHeight();
		int x=Tool.WIDTH-dw-30;
		// Slot i sits dx*i to the right of the first slot, with icon, text and number positioned
		// relative to the slot frame.
		for(int i=0;i<1;i++){
			Tool.drawImage(g, skillFrame, x+dx*i, y, 0,false);
			Tool.drawImage(g, skillIcon[i], 
					dx*i+x+(dw-skillIcon[i].getWidth())/2, 
					(dh-skillIcon[i].getHeight())/2+y, 0);
			
			// Slot 2 is outlined when HP is at most half off map 73, or when newIconIndex is 2 on
			// map 73; skillNo is drawn over it while HP is full.
			if(i==2){
				if((sceneRisk.curCreature.curHP<=sceneRisk.curCreature.maxHP/2&&sceneRisk.curMap.getMapID()!=73)||
						newIconIndex==2&&sceneRisk.curMap.getMapID()==73){
					if(musouIndex<3){
						g.setColor(0xff0000);
					}else{
						g.setColor(0xffffff);
					}
					// Three nested rectangles, 1 to 3 px outside the icon, make the blinking
					// outline.
					for(int j=1;j<4;j++)g.drawRect(dx*i+x+
							(dw-skillIcon[i].getWidth())/2-j,
							(dh-skillIcon[i].getHeight())/2+y-j, 
							skillIcon[i].getWidth()+j*2, 
							skillIcon[i].getHeight()+j*2);
					
				}
				if(sceneRisk.curCreature.isFullHP()){
					Tool.drawImage(g, skillNo, dx*i+x+(dw-skillNo.getWidth())/2, 
							(dh-skillNo.getHeight())/2+y, 0);
				}
			}
			
			if(i==0){
				// Slot 0 is outlined when musou is off (off map 73) or newIconIndex is 0 (on map
				// 73), and MP is 100 or at least 8 NPCs are on screen.
				if(((!SceneRisk.isMusonOn&&sceneRisk.curMap.getMapID()!=73)||
						newIconIndex==0&&sceneRisk.curMap.getMapID()==73)&&
						(sceneRisk.curCreature.curMP==100||sceneRisk.getScreenNpcNum()>=8 )){
					if(musouIndex<3){
						g.setColor(0xff0000);
					}else{
						g.setColor(0xffffff);
					}
					for(int j=1;j<4;j++)g.drawRect(dx*i+x+
							(dw-skillIcon[i].getWidth())/2-j,
							(dh-skillIcon[i].getHeight())/2+y-j, 
							skillIcon[i].getWidth()+j*2, 
							skillIcon[i].getHeight()+j*2);
					
				}
			}
			if(i==1){
				if(newIconIndex==1&&sceneRisk.curMap.getMapID()==73){
					if(musouIndex<3){
						g.setColor(0xff0000);
					}else{
						g.setColor(0xffffff);
					}
					for(int j=1;j<4;j++)g.drawRect(dx*i+x+
							(dw-skillIcon[i].getWidth())/2-j,
							(dh-skillIcon[i].getHeight())/2+y-j, 
							skillIcon[i].getWidth()+j*2, 
							skillIcon[i].getHeight()+j*2);
					
				}
				// Slot 1 shows the skillNo overlay while curHorse is 0.
				if(sceneRisk.curHorse==0){
					Tool.drawImage(g, skillNo, dx*i+x+(dw-skillNo.getWidth())/2, 
							(dh-skillNo.getHeight())/2+y, 0);
				}
			}
			
			
			Tool.drawImage(g, skillText[i], 
					dx*i+x+(dw-skillText[i].getWidth())/2, 
					y+dh-30, 0);
			
			Tool.drawImage(g, skillNum[i], 
					dx*i+x+dw-100, 
					y+6, 0);
		}
	}
	
	public void drawCombo(Graphics g) {
		int x =1100;
		int y = 300;
		int num = sceneRisk.curPlayer.comboNum;
			// The counter appears only from 5 hits on; below that, any combo animation is released
			// through ResManager and dropped.
			if (num >= 5) {
			Tool.drawRTLoadNumber(g, num + "", comboNumber, "0123456789", x , y ,60, 1,false);
			Tool.drawImage(g, comboImage, 1140, y, 0);
			} else {
				if (comboShader != null) {
					ResManager.delAnimat(comboShader.name, true);
					comboShader = null;
				}
			}
		
	}
	public void resetComboShader() {
		if(comboShader != null) {
			// Rewinds the combo animation to frame 0 if one is held; it does nothing otherwise.
			comboShader.frame = 0;
		}
	}
	
	public void drawKill(Graphics g) {

		int dw=250;
		Tool.drawImage(g,killImg,Tool.WIDTH-dw,50,0);
		Tool.drawNumber(g, ":"+sceneRisk.sceneScript.getKillNum(), timeNumber, "0123456789:",Tool.WIDTH-dw+110, 52, 2, 0, false);		
		Tool.drawImage(g,npcNumImg,Tool.WIDTH-dw,82,0);
		// In a boss fight or while the script's state logic runs, names replace the count. Each
		// list entry is drawn once for every non-avatar creature with the same role id, 25 px
		// apart, so one name can repeat.
		if(sceneRisk.isBattleBoss||sceneRisk.sceneScript.isStateLogicRun()){
			Tool.drawNumber(g, ":", timeNumber, "0123456789:",Tool.WIDTH-dw+136, 85, 2, 0, false);		
			int index=0;
			for(int i=0;i<npcNameVector.size();i++){
				ABUiName uiName=npcNameVector.elementAt(i);
				for(int j=0;j<sceneRisk.npcContain.size();j++){
					ABCreature creature=sceneRisk.npcContain.elementAt(j);
					if(uiName.getId()==creature.p.role.id&&!creature.isAvatar){
						Tool.drawImage(g, uiName.getImage(),Tool.WIDTH-dw+156, 83+index*25, 0);
						index++;
					}
				}
			}
			
		}else{
			// Otherwise the count is the pending random NPCs plus those already in npcContain.
			int npcNum =sceneRisk.randomNpcNum+sceneRisk.npcContain.size();
			Tool.drawNumber(g, ":"+npcNum, timeNumber, "0123456789:",Tool.WIDTH-dw+136, 85, 2, 0, false);
		}

	}
	
	/**boss 技能图像*/
	public void drawBossSkillImage(Graphics g){
		// The banner stays centred near the top until the timer passes BOSS_SKILL_TIME, then is
		// dropped so a new one can be set.
		if(bossSkillImage!=null){
			Tool.drawImage(g, bossSkillImage, Tool.WIDTH/2, 100, 80);
			if(bossSkillImageTime.getDeltaTime()>=BOSS_SKILL_TIME){
					bossSkillImage=null;
			}
		}
	}
	public void setBossSkillImage(String res){
		// A request is ignored while a banner is showing; the image is not replaced and the timer
		// is not restarted.
		if(bossSkillImage==null){
			bossSkillImage=Tool.createImage(res);
			bossSkillImageTime.restart();
		}
	}
}
