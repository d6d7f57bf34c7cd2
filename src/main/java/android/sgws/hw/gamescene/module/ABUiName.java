/*
 * Finds roleId in NpcData.NPC_ID and loads the name image stored at the same index. The first
 * match wins, and when nothing matches, image stays null.
 */
package android.sgws.hw.gamescene.module;

import android.sgws.hw.module.player.NpcData;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Image;

/**
 * 战斗界面中Boss的姓名图片
 */
public class ABUiName {

	private int id;
	private Image image;

	public ABUiName(int roleId) {
		id = roleId;
		// 姓名图片与NPC_ID同下标
		for (int i = 0; i < NpcData.NPC_ID.length; i++) {
			if (NpcData.NPC_ID[i] == roleId) {
				// Loads from the path /ui/<NPC_NAME_RES entry>.png.
				image = Tool.createImage("/ui/" + NpcData.NPC_NAME_RES[i] + ".png");
				break;
			}
		}
	}

	public int getId() {
		return id;
	}

	public Image getImage() {
		return image;
	}
}
