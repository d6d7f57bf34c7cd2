/*
 * Holds one sequence entry, an id and a duration, read as two big-endian shorts or copied from
 * another entry.
 */
package android.sgws.hw.scene;

import java.io.DataInputStream;
import java.io.IOException;

public class DSequence {
    public int id;
    public int duration;     //持续时间

    public DSequence(DataInputStream dis) throws IOException{
        //  存入成员类精准的顺序必须与读取存入的顺序一致！！！  ！！！  ！！！
        id = dis.readShort() ;
        duration = dis.readShort() ;
    }

    public DSequence( DSequence se)
    {
    	this.id = se.id;
    	this.duration = se.duration;
    }

}
