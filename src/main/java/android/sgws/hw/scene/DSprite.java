/*
 * Holds one sprite placement, with an id, a transform code and an offset read as four shorts. tran
 * can turn it in quarter steps.
 */
package android.sgws.hw.scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DSprite {
    public int id;
    public short trans;
    public int x;
    public int y;

    public DSprite(DataInputStream dis) throws IOException{
        //  存入成员类精准的顺序必须与读取存入的顺序一致！！！  ！！！  ！！！
        id = dis.readShort() ;
        trans = dis.readShort();
        x = dis.readShort();
        y = dis.readShort();
    }

    public DSprite( DSprite ds)
    {
    	this.id = ds.id;
    	this.trans = ds.trans;
    	this.x = ds.x;
    	this.y = ds.y;
    }

    /**
     * Rotates the offset about the origin and remaps trans by a fixed table. Dire 0 and values
     * outside 0 to 3 change nothing, and trans codes outside 0 to 7 stay as they are. Example:
     * dire 1 turns (3, 5) into (5, -3).
     */
    public void tran(int dire, short Modules[][])
    {
    	// x is saved because it is overwritten before y is computed from it.
    	int oldX = x;
    	switch(dire)
    	{
    	case 0:
    		return;
    	case 1: //顺时针90°
    		x = y;
    		y = -oldX;
    		switch(trans)
    		{
    		case 0:trans = 6;break;
    		case 1:trans = 7;break;
    		case 2:trans = 4;break;
    		case 3:trans = 5;break;
    		case 4:trans = 1;break;
    		case 5:trans = 0;break;
    		case 6:trans = 3;break;
    		case 7:trans = 2;break;
    		}
    		break;
    	case 2:
    		x = -x;
    		y = -y;
    		switch(trans)
    		{
    		case 0:trans = 3;break;
    		case 1:trans = 2;break;
    		case 2:trans = 1;break;
    		case 3:trans = 0;break;
    		case 4:trans = 7;break;
    		case 5:trans = 6;break;
    		case 6:trans = 5;break;
    		case 7:trans = 4;break;
    		}
    		break;
    	case 3:
    		x = -y;
    		y = oldX;
    		switch(trans)
    		{
    		case 0:trans = 5;break;
    		case 1:trans = 4;break;
    		case 2:trans = 7;break;
    		case 3:trans = 6;break;
    		case 4:trans = 2;break;
    		case 5:trans = 3;break;
    		case 6:trans = 0;break;
    		case 7:trans = 1; break;
    		}
    		break;
    	}
    }

    public void Rotate(short trans)
    {
    }

}
