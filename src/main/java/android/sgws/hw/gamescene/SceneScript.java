/*
 * Runs the scripted part of a battle scene. Each frame, run() sends control by map ID to an
 * offense, defense, special-event or tutorial routine, and key() sends key presses the same way to
 * a matching key handler. Both halves share stageLogicStep: logic routines show text and wait, and
 * key handlers move the waiting steps on. stateLogicRun marks a scripted sequence that runs while
 * the scene is paused by gameStop() and ends with gameResume(). Bosses are built from Role data by
 * addBoss and put into the scene's NPC list, while bossVector queues roles still to spawn.
 */
package android.sgws.hw.gamescene;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.gamescene.module.ABCreature;
import android.sgws.hw.gamescene.module.ABDialogue;
import android.sgws.hw.gamescene.module.ABEffect;
import android.sgws.hw.gamescene.module.ABUiName;
import android.sgws.hw.module.city.EventData;
import android.sgws.hw.module.player.Players;
import android.sgws.hw.module.player.Role;
import android.sgws.hw.tools.GameTime;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SceneScript
{
	public static final byte TYPE_SPECIAL1 = 1;
	public static final byte TYPE_SPECIAL2 = 2;
	
	// 当前的地图ID 
	private int mapID;
	
	// 标志位
	private boolean stateLogicRun;
	/**
	 * Keeps step 1 of the offense and defense scripts from spawning the boss twice, since that
	 * step runs every frame until the 2000 wait ends; only the offense script resets it to false
	 * in step 0.
	 */
	private boolean hasAddBoss;
	
	/**
	 * Its meaning depends on the routine the map ID selects; for example, the offense script acts
	 * in steps 0, 1, 3 and 5, and only key handlers leave steps 2 and 4.
	 */
	private int stageLogicStep; 		//关卡运行的状态
	/**
	 * Boss being introduced: its name fills the dialogue line, and on map 22 its id picks the
	 * introduction text.
	 */
	private Role addBoss; 					//要添加的Boss的数据
	/**
	 * Restarted when a scripted sequence begins; scripts compare getDeltaTime() with 2000 before
	 * enabling the next step.
	 */
	private GameTime dialogTime;		//剧情之间的间隔  
	private int killNum;						//杀敌数量
	/**
	 * Counts tutorial attacks: reset to 0 when step 60 shows its text, and step 80 waits until it
	 * reaches 3.
	 */
	private int newAttIndex;				//新手教程中的攻击次数
	/**
	 * Five tallies indexed by kind 0 to 4; addScore and getScore do no range check, so any other
	 * kind throws ArrayIndexOutOfBoundsException.
	 */
	private int[] score = new int[5];//游戏数据  
	
	// Boss的容器
	public Vector<Role> bossVector = new Vector<Role>(); 
	
	// 剧情对话框
	private ABDialogue dialogue;
	
	/**
	 * Owning scene, whose map, NPC list, player and pause and resume calls every routine here
	 * reads or changes.
	 */
	private SceneRisk sceneRisk;
	
	/**
	 * Only stores the scene and creates the dialogue box; map-dependent state waits for init().
	 */
	public SceneScript(SceneRisk sr)
	{
		sceneRisk = sr;
		dialogue = new ABDialogue();
	}
	
	/**
	 * Must run after the scene's current map is set, because initEvent reads its ID; stateLogicRun
	 * is left as it is.
	 */
	public void init()
	{
		// 初始化事件
		initEvent();
		
		killNum = 0;
		stageLogicStep = 0;
		dialogTime = new GameTime();
		dialogTime.start();
		for(int i = 0; i < score.length; i++){
			score[i] = 0;
		}
	}
	
	/**
	 * 初始化事件中的Boss
	 */
	public void initEvent()
	{
		//清空
		bossVector.removeAllElements();
		int[] bossID;
		// stageLogic branches on this cached ID, while keyMain reads the map ID afresh each time.
		mapID = sceneRisk.curMap.getMapID();
		
		// Only maps 60 to 72 and map 22 queue bosses. The loop does not stop at the first match,
		// so every EVENT_MAP_ID entry equal to the map appends its boss list, in order; other maps
		// leave bossVector empty.
		if( (mapID >= 60 && mapID <= 72) || mapID == 22)
		{
			for(int i = 0; i < EventData.EVENT_MAP_ID.length; i++)
			{
				if(mapID == EventData.EVENT_MAP_ID[i])
				{
					bossID = EventData.EVENT_BOSS_ID[i];
					//将角色添加到Vector
					Role r;
					int num = bossID.length;
					for(int j = 0; j < num; j++)
					{
						r = MainCanvas.getNpcRoleByID(bossID[j]);
						addBossInVector(r);
					}
				}
			}
		}
	}
	
	public void draw(Graphics g)
	{
		this.drawMain(g);
	}
	
	public void run()
	{
		this.stageLogic();
	}
	
	public void key(int keycode)
	{
		this.keyMain(keycode);
	}
	
	/**
	 * 关卡逻辑
	 */
	public void stageLogic()
	{
		// Ranges: 0–21 offense, 30–51 defense, 60–72 and 22 special events, 73 tutorial; any other
		// ID runs no script logic.
		if(mapID >= 0 && mapID <= 21){
			this.commonStageOffenseLogic();
		}
		else if(mapID >= 30 && mapID <= 51){
			this.commonStageDefenseLogic();
		}
		else if((mapID >= 60 && mapID <= 72) || mapID == 22){
			this.commonSpecialLogic();
		}
		else if(mapID == 73){//新手教程
			this.newPlayerLogic();
		}
		
	}
	
	public void keyMain(int keycode)
	{
		int id = 0;
		// Uses the same ranges as stageLogic, so each map's key handler matches its logic routine.
		id = sceneRisk.curMap.getMapID();
		if(id >= 0 && id <= 21){
			this.commonStageOffenseKey(keycode);
		}
		else if(id >= 30 && id <= 51){
			this.commonStageDefenseKey(keycode);
		}
		else if((id >= 60 && id <= 72) || id == 22){
			this.commonSpecialKey(keycode);
		}
		else if(id == 73){
			this.newPlayerKey(keycode);
		}
	}
	
	public void drawMain(Graphics g)
	{
		// The dialogue box is the only thing the script draws; nothing is drawn while it is
		// hidden.
		if(dialogue.isShow()){
			dialogue.draw(g);
		}
	}
	
	/**
	 * 城池逻辑,剧情绘制, 对话框显示等
	 */
	public void commonStageOffenseLogic()
	{
		// While stateLogicRun is set: step 0 shows the opening line, step 1 spawns the boss and
		// after 2000 marks the text done, key 23 leads to step 3, which shows the boss's line, and
		// key 23 again leads to step 5, which ends the script. Otherwise the routine checks for a
		// win during the boss fight, or waits for the soldiers to be cleared before starting the
		// script.
		if(this.isStateLogicRun())
		{
			switch(stageLogicStep)
			{
				case 0:
				{
					// 初始化对话框, 设置文本未显示完
					dialogue.init();	
					dialogue.setMsg("敌将何人，报上名来！");
					// The text stays marked as not fully shown until step 1's wait has passed.
					dialogue.setDrawOK(false);
					dialogue.show();
					
					stageLogicStep = 1;
					// Makes step 1's 2000 wait count from the moment the opening line appears.
					dialogTime.restart();
					
					hasAddBoss = false;
				}
				break;
				case 1:
				{
					//添加BOSS
					if(hasAddBoss == false)
					{	
						// The city's first role becomes the boss, placed at the map's first boss
						// position; cityRoleVector must hold at least one role, or elementAt
						// throws.
						Role role = sceneRisk.curCity.cityRoleVector.elementAt(0);
						int[][] mapBossPos = sceneRisk.curMap.getMapBossPos();
						addBoss(role, mapBossPos[0]);
						addBoss = role;
						hasAddBoss = true;
					}
					
					//显示Boss对话
					if(dialogTime.getDeltaTime() >= 2000)
					{
						stageLogicStep = 2;
						dialogue.setDrawOK(true);
					}
				}
				break;
				case 3:
				{
					// Reads the boss saved in step 1, so this step depends on step 1 having run
					// first.
					String bossMsg = "我乃曹军大将" + addBoss.name + "，准备受死吧！";
					dialogue.setMsg(bossMsg);
					stageLogicStep = 4;
				}
				break;
				case 5:
				{
					// Ending the script here means the next frames take the else branch;
					// isBattleBoss then routes them to the win check.
					dialogue.close();
					dialogue.free();
					sceneRisk.gameResume();
					this.setStateLogicRun(false);
					sceneRisk.isBattleBoss = true;
				}
				break;
				default:break;
			}
		}
		else
		{
			if(sceneRisk.isBattleBoss)
			{
				// For maps 0–21 initEvent never fills bossVector, so in practice the win waits for
				// npcContain, which holds the spawned boss, to empty.
				if(bossVector.isEmpty() && sceneRisk.npcContain.isEmpty())
				{
					sceneRisk.gameOver(SceneRisk.OVER_WIN);
				}
			}
			else
			{
				//士兵全部生成
				if(sceneRisk.randomNpcNum <= 0)
				{
					if(sceneRisk.isReadyBoss == false){
						sceneRisk.isReadyBoss = true;
					}
					
					//全灭怪事件才会打开停止更新
					if(sceneRisk.npcContain.size() == 0 && SceneRisk.isMusonOn == false)
					{
						// Reached only when every random soldier has spawned, no NPC is left and
						// isMusonOn is false; the scene pauses and the script restarts at step 0.
						sceneRisk.gameStop();
						this.setStateLogicRun(true);
						stageLogicStep = 0;
						
						// 移除所有ZB动画
						sceneRisk.removeAllZBAni();
					}
				}
			}
		}
	}
	
	//剧情走动
	public void commonStageOffenseKey(int keycode)
	{
		// Key 23 only leaves the waiting steps 2 and 4; other keys, and presses during steps 0, 1,
		// 3 or 5, do nothing.
		switch(stageLogicStep)
		{
		case 2:
			if(keycode == 23){
				stageLogicStep = 3;
			}
			break;
		case 4:
			if(keycode == 23){
				stageLogicStep = 5;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same script as the offense routine, but the boss is the canvas's attNpcRole, and step 0
	 * leaves hasAddBoss as it is, so step 1 adds a boss only while that flag is false.
	 */
	public void commonStageDefenseLogic()
	{
		if(this.isStateLogicRun())
		{
			switch(stageLogicStep)
			{
				case 0:
				{
					// 初始化对话框
					dialogue.init();
					dialogue.setMsg("敌将何人，报上名来！");
					dialogue.setDrawOK(false);
					dialogue.show();
					
					stageLogicStep = 1;
					dialogTime.restart();
				}
				break;
				case 1:
				{
					//添加BOSS
					if(hasAddBoss == false)
					{
						Role role = sceneRisk.mainCanvas.attNpcRole;
						int[][] mapBossPos = sceneRisk.curMap.getMapBossPos();
						addBoss(role, mapBossPos[0]);
						
						addBoss = role;
						hasAddBoss = true;
					}
					
					//显示Boss对话
					if(dialogTime.getDeltaTime() >= 2000)
					{
						stageLogicStep = 2;
						dialogue.setDrawOK(true);
					}
				}
				break;
				case 3:
				{
					String bossMsg = "我乃曹军大将" + addBoss.name + "，准备受死吧！";
					dialogue.setMsg(bossMsg);
					stageLogicStep = 4;
				}
				break;
				case 5:
				{
					dialogue.close();
					dialogue.free();
					sceneRisk.gameResume();
					this.setStateLogicRun(false);
					sceneRisk.isBattleBoss = true;
				}
				break;
				default:break;
			}
		}
		else
		{
			if(sceneRisk.isBattleBoss)
			{
				if(bossVector.isEmpty() && sceneRisk.npcContain.isEmpty())
				{
					sceneRisk.gameOver(SceneRisk.OVER_WIN);
				}
			}
			else
			{
				//士兵全部生成
				if(sceneRisk.randomNpcNum <= 0)
				{
					if(sceneRisk.isReadyBoss == false){
						sceneRisk.isReadyBoss = true;
					}
					
					//全灭怪事件才会打开停止更新
					if(sceneRisk.npcContain.size() == 0 && SceneRisk.isMusonOn == false)
					{
						sceneRisk.gameStop();
						this.setStateLogicRun(true);
						stageLogicStep = 0;
						sceneRisk.removeAllZBAni();
					}
				}
			}
		}
	}
	
	public void commonStageDefenseKey(int keycode)
	{
		switch(stageLogicStep)
		{
		case 2:
			if(keycode == 23){
				stageLogicStep = 3;
			}
			break;
		case 4:
			if(keycode == 23){
				stageLogicStep = 5;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Used by map 22's script: key 23 in step 1 moves to step 2, which spawns the boss that was
	 * introduced.
	 */
	public void commonSpecialKey(int keycode)
	{
		switch(stageLogicStep)
		{
		case 1:
			if(keycode == 23){
				stageLogicStep = 2;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Before the boss phase, it waits for the soldiers to clear and then sets isBattleBoss without
	 * pausing. In the boss phase, maps 70, 61 and 67 spawn the whole queue whenever no NPC
	 * remains. Map 22 introduces one boss at a time in a paused dialogue, and other event maps
	 * spawn the next queued boss each time the field is empty. Every branch ends with a win once
	 * both the queue and the NPC list are empty.
	 */
	public void commonSpecialLogic()
	{
		if(sceneRisk.isBattleBoss)
		{
			//特殊关卡70
			if(sceneRisk.curMap.getMapID() == 70)
			{
				if(bossVector.isEmpty() && sceneRisk.npcContain.isEmpty()){
					sceneRisk.gameOver(SceneRisk.OVER_WIN);
				}else{
					if(sceneRisk.npcContain.size() == 0)
					{
						int idx = 0;
						int[][] mapBossPos = sceneRisk.curMap.getMapBossPos();
						// Positions are reused round-robin: with three queued bosses and two
						// positions, the bosses go to positions 0, 1 and 0.
						while(bossVector.size() > 0)
						{
							Role role = bossVector.elementAt(0);
							addBoss(role, mapBossPos[idx]);
							bossVector.removeElementAt(0);
							idx++;
							if(idx > mapBossPos.length - 1){
								idx = 0;
							}
						}
					}
				}
			}
			else if(sceneRisk.curMap.getMapID() == 61)
			{
				if(bossVector.isEmpty() && sceneRisk.npcContain.isEmpty()){
					sceneRisk.gameOver(SceneRisk.OVER_WIN);
				}else{
					if(sceneRisk.npcContain.size() == 0)
					{
						int idx = 0;
						int[][] mapBossPos = sceneRisk.curMap.getMapBossPos();
						while(bossVector.size() > 0)
						{
							Role role = bossVector.elementAt(0);
							addBoss(role, mapBossPos[idx]);
							bossVector.removeElementAt(0);
							idx++;
							if(idx > mapBossPos.length - 1){
								idx = 0;
							}
						}
					}
				}
			}
			else if(sceneRisk.curMap.getMapID() == 67)
			{
				if(bossVector.isEmpty() && sceneRisk.npcContain.isEmpty()){
					sceneRisk.gameOver(SceneRisk.OVER_WIN);
				}else{
					if(sceneRisk.npcContain.size() == 0)
					{
						int idx = 0;
						int[][] mapBossPos = sceneRisk.curMap.getMapBossPos();
						while(bossVector.size() > 0)
						{
							Role role = bossVector.elementAt(0);
							addBoss(role, mapBossPos[idx]);
							bossVector.removeElementAt(0);
							idx++;
							if(idx > mapBossPos.length - 1){
								idx = 0;
							}
						}
					}
				}
			}
			else if(sceneRisk.curMap.getMapID() == 22)
			{
				if(this.isStateLogicRun())
				{
					switch(stageLogicStep)
					{
						case 0:{
							//初始化对话  
							dialogue.init();
							
							// The line is picked by boss ids 995 to 1000; any other id sets no
							// message here.
							switch(addBoss.id){
								case 995:dialogue.setMsg("我乃五子良将"+addBoss.name+"，前来讨教！"); break;
								case 996:dialogue.setMsg("换我来！我乃五子良将"+addBoss.name+"！"); break;
								case 997:dialogue.setMsg("没想到你有两下子，我乃五子良将"+addBoss.name+"！"); break;
								case 998:dialogue.setMsg("你欺人太甚！看我如何将你斩落马下！我乃五子良将"+addBoss.name+"！"); break;
								case 999:dialogue.setMsg("我来与你大战三百回合！我乃五子良将"+addBoss.name+"！"); break;
								case 1000:dialogue.setMsg("堂堂五子良将，居然都被你打败！看来我"+addBoss.name+"要拿出点真本事了！ "); break;
							}  
							//默认状态下对话框文字未显示完 
							dialogue.setDrawOK(false);
							dialogue.show();
							
							// Until the 2000 wait passes, this step calls init, setMsg and show
							// again every frame; the timer was restarted when the previous boss
							// died.
							if(dialogTime.getDeltaTime() >= 2000)
							{
								stageLogicStep = 1; 
								dialogue.setDrawOK(true);
							}
						}
						break;
						case 2:{//下一boss
							int[][] mapBossPos = sceneRisk.curMap.getMapBossPos();
							// addBoss holds bossVector's first element, stored when the field
							// emptied, so spawning it and then removing index 0 keeps the queue in
							// step.
							addBoss(addBoss, mapBossPos[0]);
							
							bossVector.removeElementAt(0);
							dialogue.close();
							dialogue.free();
							sceneRisk.gameResume();
							this.setStateLogicRun(false);
						}
						break;
						default:break;
					}
				}
				else
				{
					if(bossVector.isEmpty() && sceneRisk.npcContain.isEmpty()){
						//获胜 
						sceneRisk.gameOver(SceneRisk.OVER_WIN);
					}else{
						//boss死亡
						if(sceneRisk.npcContain.size() == 0 && sceneRisk.skillVector.size() == 0)
						{
							// Waits for an empty NPC list and no active skills; the boss is only
							// read here, and it leaves the queue in step 2.
							Role role = bossVector.elementAt(0);
							addBoss = role;
							sceneRisk.gameStop();
							this.setStateLogicRun(true);
							stageLogicStep = 0;
							dialogTime.restart();//重置计时
						}
					}
				}
			}
			else
			{
				if(bossVector.isEmpty() && sceneRisk.npcContain.isEmpty())
				{
					sceneRisk.gameOver(SceneRisk.OVER_WIN);
				}
				else
				{
					if(sceneRisk.npcContain.size() == 0)
					{
						int[][] mapBossPos = sceneRisk.curMap.getMapBossPos();
						Role role = bossVector.elementAt(0);
						// One boss per empty field: the head of the queue goes to the first boss
						// position and is removed from the queue.
						addBoss(role, mapBossPos[0]);
						bossVector.removeElementAt(0);
					}
				}
			}
		}
		else
		{
			//士兵全部生成
			if(sceneRisk.randomNpcNum <= 0){
				if(sceneRisk.isReadyBoss == false){
					sceneRisk.isReadyBoss = true;
				}
			}
			
			//全灭怪事件才会打开停止更新
			if(sceneRisk.npcContain.size() == 0 && SceneRisk.isMusonOn == false)
			{
				// No pause happens here; map 22 starts its dialogue from the boss-phase branch on
				// a later frame.
				sceneRisk.isBattleBoss = true; 
				sceneRisk.removeAllZBAni();
			}
		}
	}
	
	/**
	 * 新手引导的逻辑, 指示玩家操作
	 */
	public void newPlayerLogic()
	{
		// The first call, while stateLogicRun is false, sets up the tutorial: the player faces
		// direction 2 and one enemy is added at tile (9, 11). After that, logic steps show text or
		// wait for a condition, and newPlayerKey moves the waiting steps (10, 40, 50, 70, 90, 95
		// and so on) on only for the expected key.
		if(!this.isStateLogicRun())
		{
			this.setStateLogicRun(true);
			stageLogicStep = 0;
			sceneRisk.curPlayer.setDire((byte)2);
			//敌方创建
			sceneRisk.addRandomNPC((byte)-1, 9, 11);
		}
		else
		{ 
			switch(stageLogicStep)
			{
			//对话	
			case 0:{
				// Expects the enemy added during setup to be first in npcContain.
				ABCreature c = sceneRisk.npcContain.elementAt(0);
				c.p.setDire((byte)3);
				
				//初始化对话  
				dialogue.init();
				dialogue.setMsg("诸葛亮：\n发现敌人！咦~为何他们穿着曹军的衣服？难道。。。。我们去看看怎么回事！请按“方向键”移动到这里。");
				dialogue.show();
				stageLogicStep = 10;
			}
			break;
			//在目标位置创建特效
			case 20:{
				ABEffect att = new ABEffect(2, "skill/nb6zidan1");
				att.build();
				// Marks tile (8, 11), the exact tile step 30 waits for the player to reach.
				att.setXY(8, 11);
				att.setBoard(true);
				sceneRisk.addEffect(att);
				
				dialogue.close();
				
				stageLogicStep = 30;
			}
			break;
			case 50:
				// Step 50 only hides the dialogue; newPlayerKey performs the attack on key 23 and
				// moves to step 60.
				if(dialogue.isShow()){
					dialogue.close();
				}
				break;	
			// 玩家移动到目标位置后, 诸葛亮提示攻击
			case 30:
				// Needs the player exactly on (8, 11) with the move finished; then the player and
				// the enemy turn to face each other, and the enemy's HP is set to 400.
				if(sceneRisk.curPlayer.getX() == 8 && sceneRisk.curPlayer.getY() == 11 && sceneRisk.curPlayer.character.moveOver())
				{
					stageLogicStep = 40;
					sceneRisk.curPlayer.setDire((byte)3);
					ABCreature c = sceneRisk.npcContain.elementAt(0);
					c.p.setDire((byte)1);
					c.maxHP = 400;
					c.curHP = 400;
					dialogue.setMsg("诸葛亮：\n不好！被曹兵发现了，该是将军一展所长的时候了，请按OK键攻击敌人。");
					dialogue.show();
				}				
				break;
				
			case 60:
				if(sceneRisk.curPlayer.onStand()){
					dialogue.setMsg("诸葛亮：\n没想到曹兵如此训练有素，将军需要更加强力的攻击才可以，连续按3下OK键攻击敌人。");
					dialogue.show();
					stageLogicStep = 70;
					newAttIndex = 0;
				}
				break;
			// 三次攻击后, 在玩家周围播放召唤特效
			case 80:
				if(dialogue.isShow()){
					dialogue.close();
				}
				// Waits for three attacks and the player standing still, then plays a summon
				// effect on each of the eight tiles around the player (i and j from -1 to 1,
				// skipping 0, 0).
				if(newAttIndex == 3 && sceneRisk.curPlayer.onStand())
				{
					ABEffect feffect = null;
					for(int i = -1; i <= 1; i++){
						for(int j = -1; j <= 1; j++){
							if(i != 0 || j != 0){
								feffect = new ABEffect(0, "skill/zhaohuan");
								feffect.build();
								feffect.setXY(sceneRisk.curPlayer.getX() + i,
												sceneRisk.curPlayer.getY() + j);
								sceneRisk.addEffect(feffect);
							}
						}
					}
					stageLogicStep = 85;
				}
				break;
				
			case 85:
				// Enemies appear only after effectVector is empty. Eight NPCs are then added
				// around the player, and every NPC in the list, including any left from before,
				// turns to the player with 200 HP.
				if(sceneRisk.effectVector.size() == 0){
					//在玩家周围创建敌人
					for(int i = -1; i <= 1; i++){
						for(int j = -1; j <= 1; j++)
						{
							if(i != 0 || j != 0){
								sceneRisk.addRandomNPC((byte)-1, 
										sceneRisk.curPlayer.getX() + i, sceneRisk.curPlayer.getY() + j);
							}
						}
					}
					
					//敌人转向玩家, 并设置血量
					for(int i = 0; i < sceneRisk.npcContain.size(); i++)
					{
						ABCreature c = sceneRisk.npcContain.elementAt(i);
						c.p.setDireTo(sceneRisk.curPlayer);
					
						c.maxHP = 200;
						c.curHP = 200;
					}
					
					dialogue.show();
					dialogue.setMsg("诸葛亮：\n嗯?没想到招来如此多的曹军，是时候施展无双技了，现在请按MENU键。");
					stageLogicStep = 90;
				}
				break;
			case 95:
				if(dialogue.isShow()){
					dialogue.close();
					// Sets newIconIndex to 0 while step 95 waits for key 82; step 100 sets it back
					// to -1.
					sceneRisk.sceneUI.newIconIndex = 0;
				}
				break;
			case 100:
				// Waits for the skill started in step 95 to finish, that is, for skillVector to
				// empty.
				if(sceneRisk.skillVector.size() == 0)
				{
					dialogue.setMsg("诸葛亮：\n将军！无双技还有另外一个功能，可以抵消敌将一切技能，切记！");
					dialogue.show();
					sceneRisk.sceneUI.newIconIndex = -1;
					stageLogicStep = 101;
					
				}
				break;
				
			case 104:
			{
				// Repeats the summon ring from step 80 without waiting for attacks.
				ABEffect feffect = null;
				for(int i = -1; i <= 1; i++){
					for(int j = -1; j <= 1; j++){
						if(i != 0 || j != 0){
							feffect = new ABEffect(0, "skill/zhaohuan");
							feffect.build();
							feffect.setXY(sceneRisk.curPlayer.getX() + i,
											sceneRisk.curPlayer.getY() + j);
							sceneRisk.addEffect(feffect);
						}
					}
				}
				stageLogicStep = 105;
			}
			break;
			case 105:
				if(sceneRisk.effectVector.size() == 0){
					//在玩家周围创建敌人
					for(int i = -1; i <= 1; i++){
						for(int j = -1; j <= 1; j++)
						{
							if(i != 0 || j != 0){
								sceneRisk.addRandomNPC((byte)-1, 
										sceneRisk.curPlayer.getX() + i, sceneRisk.curPlayer.getY() + j);
							}
						}
					}
					
					//敌人转向玩家, 并设置血量
					for(int i = 0; i < sceneRisk.npcContain.size(); i++)
					{
						ABCreature c = sceneRisk.npcContain.elementAt(i);
						c.p.setDireTo(sceneRisk.curPlayer);
					
						c.maxHP = 200;
						c.curHP = 200;
					}
					
					dialogue.setMsg("诸葛亮：\n真是没完没了，我们必须要尽快突出重围，利用坐骑技进行突围，现在请按数字键2");
					dialogue.show();
					stageLogicStep = 110;
				}
				break;
			case 115:
				if(dialogue.isShow()){
					dialogue.close();
					// Sets newIconIndex to 1 while step 115 waits for key 9; step 120 sets it back
					// to -1.
					sceneRisk.sceneUI.newIconIndex = 1;
				}
				break;
			case 120:
				if(sceneRisk.skillVector.size() == 0)
				{
					// Integer division: a maxHP of 301 leaves curHP at 150.
					sceneRisk.curCreature.curHP = sceneRisk.curCreature.maxHP / 2;
					dialogue.setMsg("诸葛亮：\n在将军生命危急的时候，可以按数字键3使用治疗技能来补充血量。");
					dialogue.show();
					stageLogicStep = 130;
					sceneRisk.sceneUI.newIconIndex = -1;
				}
				break;
			case 140:
				if(dialogue.isShow()){
					dialogue.close();
					// Sets newIconIndex to 2 while step 140 waits for key 10; step 150 sets it
					// back to -1.
					sceneRisk.sceneUI.newIconIndex = 2;
				}
				break;
			case 150:
				dialogue.setMsg("诸葛亮：\n将军果然英明神武，真乃我军之幸!看来曹军似乎有意来犯，必须马上回城禀告主公！我们走！");
				dialogue.show();
				sceneRisk.sceneUI.newIconIndex = -1;
				stageLogicStep = 155;
				break;
			case 160:
				if(dialogue.isShow()){
					// Step 170 then ends the tutorial with a win on a frame when the dialogue is
					// hidden.
					dialogue.close();
					stageLogicStep = 170;
				}
				break;
			case 170:{
				if(!dialogue.isShow())
				sceneRisk.gameOver(SceneRisk.OVER_WIN);
			}
			break;
			default:break;
			}
		}
	}
	
	/**
	 * In step 30, keys 19 to 22 move the player in directions 0, 2, 1 and 3 without changing the
	 * step, because newPlayerLogic checks the position itself.
	 */
	public void newPlayerKey(int keycode)
	{
		switch(stageLogicStep)
		{
		//点击玩家操作 
		case 10: 
			if(keycode == 23){
				stageLogicStep = 20;
			}
			break;
		case 30:
			switch(keycode)
			{
			case 19:
				sceneRisk.playerMove((byte)0, false);
				break;
			case 20:
				sceneRisk.playerMove((byte)2, false);
				break;
			case 21:
				sceneRisk.playerMove((byte)1, false);
				break;
			case 22:
				sceneRisk.playerMove((byte)3, false);
				break;
			}
			break;
		case 40:
			if(keycode == 23)
			{
				stageLogicStep = 50;
			}
			break;
		case 50:
			if(keycode == 23){
				sceneRisk.keyMain(keycode);
				stageLogicStep = 60;
			}
			break;
		case 70:
			if(keycode == 23)
			{
				stageLogicStep = 80;
			}
			break;
			
		case 80: 
				// Presses set danIndex to 0, 1 and then 2 before each attack; they are ignored
				// while canAttack() is false and after the third attack.
				if(keycode == 23 && newAttIndex != 3 && sceneRisk.curPlayer.canAttack())
				{
					sceneRisk.curPlayer.danIndex = newAttIndex;
					sceneRisk.playerAttack(false, false);
					newAttIndex ++;
				}
			break;
		case 90: 
			if(keycode == 23)
			{
				stageLogicStep = 95;
			}
			break;
		case 95: 
			// MENU键施放无双
			if(keycode == 82)
			{
				sceneRisk.playerMusou(false);
				stageLogicStep = 100;
			}
			break;  
		case 101: 
			if(keycode == 23)
			{
				stageLogicStep = 104;
			}
			break;
		case 110:
			if(keycode == 23)
			{
				stageLogicStep = 115;
			}
			break;
		case 115:
			// 数字键2施放坐骑技
			if(keycode == 9)
			{
				sceneRisk.playerHorseSkill();
				stageLogicStep = 120;
			}
			break;
		case 130:
			if(keycode == 23)
			{
				stageLogicStep = 140;
			}
			break;
		case 140:
			// 数字键3使用治疗技能
			if(keycode == 10)
			{
				// Heals maxHP * ADDHP_RATIO / 100; the product is formed first, so integer
				// division truncates only once.
				sceneRisk.setAddHP(sceneRisk.curCreature, sceneRisk.curCreature.maxHP * SceneRisk.ADDHP_RATIO / 100);
				stageLogicStep = 150;
			}
			break;
		case 155:
			if(keycode == 23)
			{
				stageLogicStep = 160;
			}
			break;
		default:break;
		}
	}
	
	public void addBossInVector(Role r)
	{
		// Appends to the spawn queue; duplicate roles are kept.
		bossVector.addElement(r);
	}
	
	/**
	 * Builds a boss from a Role: resource slots 0..2 of boss.res must exist, and
	 * boss.hpStage/attStage/defStage are indexed by gameStage - 1, so gameStage must be at least 1
	 * and within those arrays. bossPos holds x, y and facing at indexes 0, 1 and 2.
	 */
	public void addBoss(Role boss, int[] bossPos)
	{
		//Boss
		Players p = new Players(boss.id, boss.res[0], (byte)0, boss);
		p.setLightRes(boss.res[1]);
		p.setHorseRes(boss.res[2]);
		p.setHasShadow(true);
		
		//添加Boss武技
		switch(boss.id){
			// Boss ids listed here get one or two skills; any other id gets none.
			case 106:p.addSkill(19); p.addSkill(16); break;
			case 107:p.addSkill(31); p.addSkill(44); break;
			case 108:p.addSkill(34); p.addSkill(43); break;
			case 109:p.addSkill(35); p.addSkill(11); break;
			case 110:p.addSkill(17); p.addSkill(21); break;
			case 111:p.addSkill(24); p.addSkill(43); break;
			case 112:p.addSkill(27); p.addSkill(46); break;
			case 113:p.addSkill(18); p.addSkill(14); break;
			case 114:p.addSkill(28); p.addSkill(34); break;
			case 115:p.addSkill(37); p.addSkill(38); break;
			case 116:p.addSkill(26); p.addSkill(23); break;
			case 117:p.addSkill(48); p.addSkill(35); break;
			case 118:p.addSkill(39); p.addSkill(14); break;
			case 119:p.addSkill(10); p.addSkill(45); break;
			case 120:p.addSkill(27); p.addSkill(33); break;
			case 121:p.addSkill(30); p.addSkill(32); break;
			case 122:p.addSkill(12); p.addSkill(41); break;
			case 123:p.addSkill(22); p.addSkill(11); break;
				
			case 201:p.addSkill(47); p.addSkill(43); break;
			case 202:p.addSkill(23); p.addSkill(32); break;
			case 203:p.addSkill(14); p.addSkill(47); break;
			case 204:p.addSkill(40); p.addSkill(32); break;
			case 205:p.addSkill(13); break;
			case 206:p.addSkill(19); break;
			case 207:p.addSkill(38); p.addSkill(39); break;
			case 208:p.addSkill(33); p.addSkill(17); break;
			case 209:p.addSkill(41); p.addSkill(36); break;
			case 210:p.addSkill(20); p.addSkill(43); break;
			
			case 995:p.addSkill(34); p.addSkill(37); break;
			case 996:p.addSkill(37); p.addSkill(46); break;
			case 997:p.addSkill(25); p.addSkill(33); break;
			case 998:p.addSkill(31); p.addSkill(14); break;
			case 999:p.addSkill(36); p.addSkill(12); break;
			case 1000:p.addSkill(42); p.addSkill(11); break;
		}
		
		if(p != null)
		{
			p.setEyeShot((byte)-1);
			//Boss
			ABCreature creature = new ABCreature(p);
			creature.moveSpeed = 5;
			creature.p.character.setMoveSpeed(creature.moveSpeed);
			// Stats come from the per-stage arrays; with gameStage 2, the boss uses index 1 of
			// hpStage, attStage and defStage.
			creature.maxHP = boss.hpStage[sceneRisk.gameStage - 1];
			creature.curHP = creature.maxHP; 
			creature.orgAtt = boss.attStage[sceneRisk.gameStage - 1];
			creature.orgDef = boss.defStage[sceneRisk.gameStage - 1];
			creature.attack = creature.orgAtt;
			creature.defense = creature.orgDef;
			creature.isBoss = true;
			
			// 地图61中三个Boss血量减半
			if(sceneRisk.curMap.getMapID() == 61 &&(boss.id == 111 || boss.id == 113 || boss.id == 112))
			{
				// On map 61, bosses 111, 112 and 113 get half HP by integer division, so 1001
				// becomes 500.
				creature.maxHP = boss.hpStage[sceneRisk.gameStage - 1] / 2;
				creature.curHP = creature.maxHP; 
			}
			
			creature.setDrawHP(creature.curHP, creature.maxHP);
			
			//UI
			ABUiName uiName = new ABUiName(boss.id);
			sceneRisk.sceneUI.npcNameVector.addElement(uiName);
			
			//设置方向 
			creature.p.setDire((byte)bossPos[2]);
			
			//添加
			sceneRisk.addPlayer(creature, bossPos[0], bossPos[1], 0);
			// Being in npcContain makes the boss count in the win checks and be returned by
			// getBoss.
			sceneRisk.npcContain.addElement(creature);
		}
	}
	
	/**
	 * 获得所有Boss
	 */
	public Vector<ABCreature> getBoss()
	{
		// Returns a new Vector of the NPCs flagged isBoss, including those made by addBoss; it is
		// empty if there are none.
		Vector<ABCreature> v = new Vector<ABCreature>();
		for(int i = 0; i < sceneRisk.npcContain.size(); i ++){
			ABCreature c = sceneRisk.npcContain.elementAt(i);
			if(c.isBoss){
				v.addElement(c);
			}
		}
		return v;
	}

	public boolean isStateLogicRun() {
		return stateLogicRun;
	}

	public void setStateLogicRun(boolean stateLogicRun) {
		this.stateLogicRun = stateLogicRun;
	}
	
	public void addKillNum(){
		killNum ++;
	}

	public int getKillNum() {
		return killNum;
	}
	
	public void addScore(int value,int kind){
		score[kind] += value;
	}
	
	public int getScore(int kind){
		return score[kind];
	}
}
