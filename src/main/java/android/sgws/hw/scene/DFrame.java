package android.sgws.hw.scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DFrame {
	public	short[]		att;
	public	short[]		bea;
	public	DSprite[]	sprite;
	
	public DFrame(DataInputStream is)throws IOException{
		int i=0;
		int j=is.readShort();
		att=new short[j];
		bea=new short[j];
		for(i=0;i<j;++i){
			att[i]=is.readShort();
			bea[i]=is.readShort();
		}
		j=is.readShort();
		sprite=new DSprite[j];
		for(i=0;i<j;++i)
			sprite[i]=new DSprite(is);
	}
	
	/**
	 * Makes a deep copy: arrays and sprites are new objects, so changes to the copy leave obj
	 * alone.
	 */
	public DFrame(DFrame obj){
		this.att=new short[obj.att.length];
		this.bea=new short[obj.bea.length];
		int i=0;
		for(i=0;i<att.length;++i){
			att[i]=obj.att[i];
			bea[i]=obj.bea[i];
		}
		this.sprite=new DSprite[obj.sprite.length];
		for(i=0;i<sprite.length;++i)
			sprite[i]=new DSprite(obj.sprite[i]);
	}
	
	/**
	 * Only left, down and right are passed to the sprites; any other value leaves the frame as it
	 * is.
	 */
	public void tran(int trans,short[][] Positions){
		switch(trans){
		case DElement.DIRE_LEFT:
		case DElement.DIRE_DOWN:
		case DElement.DIRE_RIGHT:
			for(int i=0;i<sprite.length;++i)
				sprite[i].tran(trans,Positions);
			break;
		}
	}
}
