/*
 * Holds one modal dialog: its text, a type that chooses between one centred button (tips) and two
 * focusable buttons (reply), and an event code that callers read to decide what confirm does. A
 * caller fills it with setMsg, then showMsg loads the images and makes it visible. draw renders
 * the centred box and key handles closing and focus. closeMsg resets the text, size, event and
 * focus and frees the focus widget, but leaves the type as it was.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Message {
	public static final byte TYPE_TIPS	= 1;//提示消息
	public static final byte TYPE_REPLY	= 2;//回复消息
	
	public static final int EVENT_CHARGEOK = 99;//充值成功
	public static final int EVENT_NETERROR = 98;//网络错误
	public static final int EVENT_GETHUANBIERROR = 89;//获取欢币出错
	public static final int EVENT_HUANBIRECHARGE = 88;//欢币充值
	public static final int EVENT_HUANBICONSUME = 87;//欢币消费
	public static final int EVENT_HUANBICONSUMEFAIL = 86;//欢币消费失败
	public static final int EVENT_HUANBICONSUMENO = 85;//欢币消费终止
	
	private String msgTitle;
	private String msgInfo;
	/**
	 * Focused button in a reply dialog, kept within 0..1 by key.
	 */
	private int cmdID = 0;
	private int width, height;
	private boolean isShow = false;
	private byte msgType = -1;
	private int msgEvent = -1;
	
	public Message(){
		setMsgTitle("");
		setMsgInfo("");
		setWidth(700);
		setHeight(200);
	}
	
	/**
	 * Keeps the current size, which after closeMsg is 350 by 200 rather than the 700 set in the
	 * constructor.
	 */
	public void setMsg(String msg, byte type, int event){
		setMsgInfo(msg);
		setMsgType(type);
		setMsgEvent(event);
	}
	
	public void setMsg(String msg, byte type, int event, int width, int height){
		setMsgInfo(msg);
		setMsgType(type);
		setMsgEvent(event);
		setWidth(width);
		setHeight(height);
	}
	
	private BtnFocus btnFocus;
	
	/**
	 * Runs on every showMsg and builds a new BtnFocus each time.
	 */
	public void loadRes(){
		btnFocus = new BtnFocus();
		UIImage.loadImg(3);
		UIImage.loadImg(9);
		UIImage.loadImg(14);
		UIImage.loadImg(24);
		UIImage.loadImg(25);
		UIImage.loadImg(113);
		UIImage.loadImg(128);
		UIImage.loadAllImage();
	}
	
	public void draw(Graphics g){
		run();
		// There is a 20-pixel margin on each side, so a 700-wide box gives a 660-wide text column.
		// A title moves the text 20 down, and the body starts 40 below that.
		int textW = width-40;
		int textX = (Tool.WIDTH-textW)/2;
		int textY = (Tool.HEIGHT-height)/2;
		switch(getMsgType()){
		case TYPE_TIPS:
			drawKuang(g);
			if(!getMsgTitle().equals("")){
				textY += 20;
				Tool.drawString(g, getMsgTitle(), Tool.WIDTH/2, textY, 0xffffff, 80, Tool.FontLargeBold);
			}
			Tool.drawMultiString(g, getMsgInfo(), textX, textY+40, 0xffffff, textW, 1, Tool.FontLargeBold);
			break;
		case TYPE_REPLY:
			drawKuang(g);
			if(!getMsgTitle().equals("")){
				textY += 20;
				Tool.drawString(g, getMsgTitle(), Tool.WIDTH/2, textY, 0xffffff, 80, Tool.FontLargeBold);
			}
			Tool.drawMultiString(g, getMsgInfo(), textX, textY+40, 0xffffff, textW, 1, Tool.FontLargeBold);
			break;
		}
	}

	public void drawKuang(Graphics g){
		// The box is centred on screen; each edge decoration is drawn as is on one side and again
		// with transform 2 on the opposite side.
		int sx = (Tool.WIDTH - width)/2;
		int sy = (Tool.HEIGHT - height)/2;
		Tool.drawSquares(g, 14, width, height, sx, sy);//画背景
		Image image = UIImage.getImage(3);
		Tool.drawImage(g, image, sx+width-UIImage.getImgWidth(3)-2, sy-10, 0);
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, sx+2, sy-10, 0);
		image = UIImage.getImage(25);
		Tool.drawImage(g, image, sx+width-image.getWidth()-10, sy+height/2-image.getHeight()/2, 0);
		Tool.drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), 2, sx+10, sy+height/2-image.getHeight()/2, 0);
		int dx = 280;
		int dx2 = 300;
		int centerX = Tool.WIDTH/2;
		int leftX = Tool.WIDTH/2-10-140;
		// Buttons sit 50 above the box's bottom edge. Reply buttons are 300 apart starting 150
		// left of centre, and only the one at cmdID gets the focus highlight.
		int btnY = height+sy-50;
		switch(msgType){
		case TYPE_TIPS:
			btnFocus.draw(g, dx, centerX, btnY, 96);
			Tool.drawImage(g, 113, centerX, btnY-17, 80);
			break;
		case TYPE_REPLY:
			for(int i=0; i<2; i++){
				if(i == getCmdID()){
					btnFocus.draw(g, dx, leftX+i*dx2 , btnY, 96);
				}else{
					Tool.drawFrames(g, 9, 274 , leftX+i*dx2 , btnY, 96);
				}
			}
			Tool.drawImage(g, 113, leftX, btnY-17, 80);
			Tool.drawImage(g, 128, leftX+dx2, btnY-17, 80);
			break;
		}
	}
	
	public void key(int keyCode){
		switch(getMsgType()){
		case TYPE_TIPS:
			// Tips close on confirm or back. Replies close only on back, and confirm is left to
			// the caller, which reads cmdID.
			switch(keyCode){
			case 23:
			case 4:
				closeMsg();
				break;
			}
			break;
		case TYPE_REPLY:
			switch(keyCode){
			case 4:
				closeMsg();
				break;
			case 19:
			// 19/21 and 20/22 move the focus, stopping at 0 and 1 instead of wrapping.
			case 21:
				if(getCmdID()>0){
					setCmdID(getCmdID() - 1);
				}
				break;
			case 20:
			case 22:
				if(getCmdID()<1){
					setCmdID(getCmdID() + 1);
				}
				break;
			}
			break;
		}
	}
	
	public void run(){
		
	}
	
	public void closeMsg(){
		setMsgTitle("");
		setMsgInfo("");
		setWidth(350);
		setHeight(200);
		setMsgEvent(-1);
		setShow(false);
		setCmdID(0);
		free();
	}
	
	public void free(){
		if(btnFocus != null){
			btnFocus.free();
		}
	}

	public void showMsg(){
		loadRes();
		// Type 0 leaves the box hidden, though the images are still loaded.
		if(getMsgType() != 0){
			setShow(true);
		}
	}
	
	public int getCmdID() {
		return cmdID;
	}
	public void setCmdID(int index) {
		cmdID = index;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public int getMsgEvent() {
		return msgEvent;
	}
	public void setMsgEvent(int msgEvent) {
		this.msgEvent = msgEvent;
	}
	public byte getMsgType() {
		return msgType;
	}
	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public String getMsgInfo() {
		return msgInfo;
	}
	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}
}
