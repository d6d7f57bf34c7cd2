/*
 * Shows a modal reminder panel with one or two buttons. setRmd stores the message, the button
 * layout and an event code. showRmd loads the images and marks the panel visible; draw and key
 * then render it and handle input, and closeRmd resets focus, hides it and frees the button focus.
 * When hasTime is set, buttons are drawn and keys are accepted only once canDo sees DELAY_TIME
 * elapsed on a timer that init restarts.
 */
package android.sgws.hw.gameui;

import android.sgws.hw.tools.GameTime;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Graphics;

public class Remind
{
	private String strRmd; 
	/**
	 * Holds ONEBUT or TWOBUT; while it is still -1, draw shows no buttons and keyRmd ignores every
	 * key.
	 */
	private byte rmdType = -1;
	/**
	 * Set by setRmd and returned by getRmdEvent; nothing in this class reads it.
	 */
	private byte rmdEvent = -1;
	
	// 按钮焦点索引 0,1
	private int indexRmd;
	
	public final static byte	ONEBUT = 1;
	public final static byte	TWOBUT = 2;
	
	private BtnFocus btnFocus;
	
	private GameTime delayTime;
	
	/**
	 * Threshold compared with delayTime.getDeltaTime() in canDo; it only matters while hasTime is
	 * true.
	 */
	public final static int DELAY_TIME = 2000;
	
	private boolean showRmd;
	
	/**
	 * When true, drawing and key handling wait for canDo; this class never clears it, so it stays
	 * on for later reminders until setHasTime(false).
	 */
	private boolean hasTime;
	
	public Remind()
	{
		delayTime = new GameTime("rmd.delayTime");

		rmdType = -1;
		rmdEvent = -1;
	}
	
	/**
	 * The timer restarts only if hasTime is already set, so setHasTime(true) must come before
	 * showRmd for the delay to count from this showing.
	 */
	public void init()
	{
		if (hasTime)
		{
			delayTime.restart();	
		}
		loadRes();
	}
	
	public void loadRes()
	{
		// A new BtnFocus is made on each load, and freeRes releases it again when the reminder
		// closes.
		btnFocus = new BtnFocus();
		
		UIImage.loadImg(9);
		UIImage.loadImg(10);
		UIImage.loadImg(14);
		UIImage.loadImg(24);
		UIImage.loadImg(25);
		UIImage.loadImg(99);
		UIImage.loadImg(113);
		UIImage.loadImg(128);
		
		UIImage.loadAllImage();
	}
	
	public void freeRes()
	{
		if (btnFocus != null)
			btnFocus.free();
	}
	
	public void draw(Graphics g)
	{
		int w = 800;
		int h = 250;
		int x = Tool.WIDTH - w - 30;
		int y = Tool.HEIGHT - h - 30;
		Tool.drawSquares(g, 14, w, h, x, y);
		
		y = Tool.HEIGHT - UIImage.getImgHeight(99) - 30;
		Tool.drawImage(g, 99, x, y, 0);
		
		// Text starts 30 below the panel top (HEIGHT-h-30); buttons sit at y+h-80, which is
		// HEIGHT-80.
		y = Tool.HEIGHT  - h;
		Tool.drawMultiString(g, "主公，"+getStrRmd(), x + 230, y, 16777215, 500, 0, Tool.FontLargeBold);
		
		boolean drawButton = false;
		if (hasTime)
		{
			if (canDo())
				drawButton = true;
		} else {
			
			drawButton = true;
		}
		if (drawButton)
        {
        	w = 280;
        	int dx = 300;
    		// Two-button example: buttons at x+330 and x+630; the one at getIndexRmd() gets the
    		// focus look and the other a plain frame.
    		switch(getRmdType()){
				case Remind.ONEBUT:
					btnFocus.draw(g, w, x+440, y+h - 80, 96);
					Tool.drawImage(g, 113, x + 440, y+h - 80, 96);
					break;
				case Remind.TWOBUT:
						for(int i=0;i<2;i++)
						{
							if(getIndexRmd() == i){
								btnFocus.draw(g, w, x+330+i*dx, y+h - 80, 96);
							}else{
								Tool.drawFrames(g, 9, w, x+330+i*dx, y+h - 80, 96);
							}
						}
						Tool.drawImage(g, 113, x+330, y+h - 80, 96);	
						Tool.drawImage(g, 128, x+330+dx, y+h - 80, 96);	
					break;
    			}
        }
	
	}
	
	public void key(int keycode)
	{
		boolean keyButton = false;
		if (hasTime)
		{
			if (canDo())
				keyButton = true;
		} else {
			keyButton = true;
		}
		
		if (keyButton)
			keyRmd(keycode);
	}
	
	public void keyRmd(int keycode)
	{
		switch(getRmdType()){			
			case Remind.ONEBUT:
				break;
			case Remind.TWOBUT:
				switch(keycode){
				// Keys 21 and 22 move focus down and up, clamped to the range 0..1.
				case 21:
					if(indexRmd>0)indexRmd--;
					break;
				case 22:
					if(indexRmd<1)indexRmd++;
					break;
				// Confirming with focus 0 changes no state here; only focus 1 closes the reminder.
				case 23:
					switch(getIndexRmd())
					{
						case 0://战斗
							break;
						case 1://放弃
							closeRmd();
							break;
					}
					break;
				}
				break;
		}
	}
	
	public boolean canDo()
	{
		return (delayTime.getDeltaTime() >= DELAY_TIME);
	}
	
	public void free()
	{
		freeRes();
	}
	
	//-------------------------------------------------------
	public void setRmd(String str, byte rmdType, byte rmdCmd)
	{
		// Delegates with an empty title.
		setRmd("",str, rmdType, rmdCmd);
	}
	
	public void setRmd(String title, String str, byte rmdType, byte rmdEvent)
	{
		setStrRmd(str);
		setRmdType(rmdType);
		setRmdEvent(rmdEvent);
	}
	
	public void showRmd()
	{
		init();
		setShowRmd(true);
	}
	
	public void closeRmd()
	{
		// Resetting focus to 0 makes the next two-button reminder start on the first button.
		setIndexRmd(0);
		setShowRmd(false);
		free();
	}
	
	public String getStrRmd() {
		return strRmd;
	}

	public void setStrRmd(String strRmd) {
		this.strRmd = strRmd;
	}

	public byte getRmdEvent() {
		return rmdEvent;
	}

	public void setRmdEvent(byte rmdEvent) {
		this.rmdEvent = rmdEvent;
	}

	public byte getRmdType() {
		return rmdType;
	}

	public void setRmdType(byte rmdType) {
		this.rmdType = rmdType;
	}

	public int getIndexRmd() {
		return indexRmd;
	}

	public void setIndexRmd(int indexRmd) {
		this.indexRmd = indexRmd;
	}

	public boolean isShowRmd() {
		return showRmd;
	}

	public void setShowRmd(boolean showRmd) {
		this.showRmd = showRmd;
	}

	public boolean isHasTime() {
		return hasTime;
	}

	public void setHasTime(boolean hasTime) {
		this.hasTime = hasTime;
	}
}
