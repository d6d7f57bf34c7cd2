package android.sgws.hw.scene;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/** animat action editor information */
public class DAction {
	/** force animate mechanization mode */
	public DMechMode mechmode;

	/** animat frame number */
	public int FrameNum = 0;

	/** animat action */
	public DSequence[] seques;

	/**
	 * animat action editor construction
	 * @param dis data file stream
	 * @throws IOException
	 */
	public DAction(DataInputStream dis) throws IOException {
		mechmode = new DMechMode(dis);
		// A negative count from the stream makes the array allocation throw.
		int num = dis.readShort();
		DSequence[] sequences = new DSequence[num];
		for (int i = 0; i < num; i++) {
			sequences[i] = new DSequence(dis);
		}
		Vector<DSequence> vecSeq = new Vector<DSequence>();
		for (int i = 0; i < sequences.length; i++) {
			// A sequence with duration n is copied n times so each frame takes one slot; e.g.
			// durations 2 and 0 give FrameNum 3.
			if (sequences[i].duration > 0) {
				for (int j = 0; j < sequences[i].duration; j++) {
					vecSeq.addElement(new DSequence(sequences[i]));
				}
			} else {
				vecSeq.addElement(sequences[i]);
			}
		}
		FrameNum = vecSeq.size();
		seques = new DSequence[FrameNum];
		for (int i = 0; i < FrameNum; i++) {
			seques[i] = vecSeq.elementAt(i);
		}
	}

	/**
	 * A deep copy, so rebuild_action can renumber the copy's frame ids without touching the source
	 * action.
	 */
	public DAction(DAction action){
		mechmode = new DMechMode(action.mechmode);
		FrameNum = action.FrameNum;
		seques = new DSequence[FrameNum];
		for(int i=0;i<FrameNum;i++){
			seques[i] = new DSequence(action.seques[i]);
		}
	}

	/**
	 * animat action for south-east north-west transform
	 *
	 * @param vec frame list, transformed frames are appended to it
	 * @param dire direction, 1 to 3 are transformed
	 * @param Modules front each unit module definition
	 */
	public void rebuild_action(Vector<DFrame> vec, int dire, short[][] Modules) {
		switch(dire){
			// Every other direction leaves the frame list and ids unchanged.
			case 1:case 2:case 3:{
				for(int i=0;i<FrameNum;i++){
					DFrame frame = new DFrame(vec.elementAt(seques[i].id));
					frame.tran(dire,Modules);
					vec.addElement(frame);
					// Each sequence is pointed at its newly appended transformed frame, so the id
					// indexes the grown list rather than the original frames.
					seques[i].id = vec.size()-1;
				}
				break;
			}
		}
	}

}
