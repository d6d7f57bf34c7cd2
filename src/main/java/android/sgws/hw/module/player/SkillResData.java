/*
 * Lists each skill animation resource as a row of a numeric ID string and a resource path, which
 * Skill.initAllSkillRes reads to build its shared lookup list.
 */
package android.sgws.hw.module.player;

public class SkillResData 
{
	/**
	 * Column 0 must be a decimal integer because SkillRes parses it with Integer.parseInt, and
	 * column 1 is what Skill.getSkillRes returns. The IDs here run from 0 to 50 and each equals
	 * its row index, but lookup compares the ID value, so row order does not matter. If an ID were
	 * repeated, only its first row could be reached.
	 */
	static final public String[][] SKILL_RES_DATA=
	{		
		{"0","skill/skill/45jian"},											//45°角剑光
		{"1","skill/90jian"},													//90°直剑
		{"2","skill/45jian01"},												//45°角剑光
		{"3","skill/huoyan"},
		{"4","skill/baozha1"},
		{"5","skill/wuahuangjineng"},
		{"6","skill/huohuan"},
		{"7","skill/rongyanhuozhu"},											//熔岩火柱
		{"8","skill/tx_leij"},												//雷击
		{"9","skill/nuhou"},													//怒吼
		{"10","skill/shifa"},													//火球
		{"11","skill/bingjian"},												//火焰，实为冰箭
		{"12","skill/bingqiang"},												//冰墙
		{"13","skill/bingzhui"},												//火海，实为冰锥
		{"14","skill/dashui"},												//雷纵，实为大水
		{"15","skill/tiejiachongji_2"},												//铁甲，实为铁甲冲击
		{"16","skill/sanyanjineng2_2"},												//冰区
		{"17","skill/fenliyiji"},												//冰防
		{"18","skill/banyuezhan_1"},											//冰攻
		{"19","skill/zhaohuan"},												//冰箭
		{"20","skill/huoqiu"},													//冰墙
		{"21","skill/nb6zidan1"},												//冰山
		{"22","skill/bingbao"},												//水淹七军,冰暴
		{"23","skill/chaofeng"},												//震地，效果为“巨响”
		{"24","skill/bingdun"},												//剑雨,实为冰盾
		{"25","skill/anyingpao_2"},											//标记预警
		{"26","skill/dizhen"},												//金钟罩
		{"27","skill/jianguang"},												//攻击上升
		{"28","skill/jianqi"},												//加速
		{"29","skill/jufeng"},												//技能加速
		{"30","skill/chongfeng"},
		{"31","skill/biaoji"},												//掩杀，采用飚击
		{"32","skill/xixue1"},												//猛虎下山型,采用吸血效果
		{"33","skill/xiexuq"},												//千刃破,穿透一条直线
		{"34","skill/xixue2"},												//需从四个方向分别释放	
		{"35","skill/baozou2"},
		{"36","skill/star"},
		{"37","skill/luori1"},												//蓄力瞬移，日落技能
		{"38","skill/luori2"},
		{"39","skill/wushuangsun"},		
		{"40","skill/wushuangsun2"},	
		{"41","skill/zhushifa"},	
		{"42","skill/wushuangguan"},	
		{"43","skill/wushuangzhao"},											//无双:召唤技能
		{"44","skill/chongfeng1"},
		{"45","skill/chongfeng2"},
		{"46","skill/bamenjinsuo"},
		{"47","skill/lrqg"},
		{"48","skill/htmd"},
		{"49","skill/jtsl"},
		{"50","skill/wdzn"},
	};
	
	
}
