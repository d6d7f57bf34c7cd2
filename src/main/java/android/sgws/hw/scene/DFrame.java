/*
 * Animation frame read from a stream. First comes a count-prefixed list of att/bea short pairs,
 * then a count-prefixed list of sprites, each parsed by DSprite in turn. The read order must match
 * the stream layout. tran passes a direction on to every sprite.
 */
package android.sgws.hw.scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DFrame {
	public	short[]		att;
	public	short[]		bea;
	public	DSprite[]	sprite;
	
	public DFrame(DataInputStream is)throws IOException{
		int i=0;
		int count=is.readShort();
		att=new short[count];
		bea=new short[count];
		for(i=0;i<count;++i){
			att[i]=is.readShort();
			bea[i]=is.readShort();
		}
		count=is.readShort();
		sprite=new DSprite[count];
		for(i=0;i<count;++i)
			sprite[i]=new DSprite(is);
	}
	
	/**
	 * Makes a deep copy: arrays and sprites are new objects, so changes to the copy leave source
	 * alone.
	 */
	public DFrame(DFrame source){
		this.att=new short[source.att.length];
		this.bea=new short[source.bea.length];
		int i=0;
		for(i=0;i<att.length;++i){
			att[i]=source.att[i];
			bea[i]=source.bea[i];
		}
		this.sprite=new DSprite[source.sprite.length];
		for(i=0;i<sprite.length;++i)
			sprite[i]=new DSprite(source.sprite[i]);
	}
	
	/**
	 * Only left, down and right are passed on. DIRE_UP and every other code leave the sprites
	 * unchanged.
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
