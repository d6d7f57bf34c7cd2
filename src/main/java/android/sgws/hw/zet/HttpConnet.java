/*
 * Runs network requests one at a time on a background thread started by the constructor. Callers
 * queue Protocols objects with addConnet. The thread takes the head of the queue, picks an image
 * GET, a text GET or an XML POST from the URL, and sends the result back through MainCanvas
 * callbacks. The field lock is false while a send is in progress. The connection and stream fields
 * are shared by every send and are reset by closeConnect.
 */
package android.sgws.hw.zet;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.tools.Tool;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class HttpConnet implements Runnable {
	public MainCanvas mainCanvas;
	public Vector<Protocols> httpQueue = new Vector<Protocols>();
	public DataOutputStream dos = null;
	public DataInputStream dis = null;
	public boolean alive; // 是否运行主循环

	public static final int CON_TYPE_DRCT = 0; // 直接
	public static final int CON_TYPE_AGENT = 1; // 代理
	public static final int CON_TYPE_SOCKET = 2; // SOCKET

	public int conType;
	public boolean ConnetNot;

	public HttpURLConnection hcon;
	public boolean lock = true; // 数据发送完毕才释放

	public HttpConnet(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		// The worker thread starts here, so requests can be queued as soon as construction
		// returns.
		new Thread(this).start();
	}
	
	public void setConType(int conType){
		this.conType=conType;
	}

	public void addConnet(Protocols pt) {
		this.httpQueue.addElement(pt);
	}

	@Override
	public void run() {
		this.alive = true;
		while (alive) {
			try {
				// Only the head item is handled on each pass, and it leaves the queue only after
				// its send method returns. The 100 ms wait sets the polling rate.
				if (httpQueue.size() > 0 && lock) {
					Protocols pt = httpQueue.elementAt(0);
					// A URL containing ".png" is checked first, so a URL containing both ".png"
					// and ".txt" is fetched as an image.
					if(pt.serverURL.indexOf(".png")>=0){
						sendPTImage(pt);
					}else if(pt.serverURL.indexOf(".txt")>=0){
						sendPTText(pt);
					}else{
						sendPT(pt);
					}
					httpQueue.removeElementAt(0);
				}
				synchronized (this) {
					wait(100);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void sendPT(Protocols pt) {
		lock = false;
		// Starting at 1 allows exactly one attempt. After a non-200 reply or an exception, the
		// counter reaches -1 on the next pass, ConnetNot is set and the loop ends.
		int num_reConnect = 1;// 重连次数
		do {
			byte data[] = pt.getData();
			num_reConnect--;
			try {
				if (num_reConnect < 0) {
					ConnetNot = true;
					break;
				}
				switch (conType) {
					case CON_TYPE_DRCT:
						hcon = (HttpURLConnection) new URL(pt.serverURL).openConnection();
						hcon.setRequestProperty("Connection", "Keep-Alive");
						hcon.setRequestProperty("Content-Type", "text/xml");
						hcon.setRequestProperty("Content-Length", String.valueOf(data.length));
						hcon.setRequestMethod("POST");
						hcon.setDoInput(true);
						hcon.setDoOutput(true);
						hcon.setUseCaches(false);
						hcon.setInstanceFollowRedirects(false);
						hcon.connect();
						Tool.println(pt.serverURL);
						break;
				}	
				dos = new DataOutputStream(hcon.getOutputStream());
				dos.write(data);
				dos.close();
	
				int code = hcon.getResponseCode();
	
				if (code == 200) {// 如果返回码是200则读取文件
					dis = new DataInputStream(hcon.getInputStream());
					// All bytes are collected before the UTF-8 decode, so multibyte characters are
					// never cut apart.
					ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 定义一个ByteArrayOutputStream
	
					while (true) { // 循环读取
						int current = dis.read(); // 读取1个byte
						if (current == -1) {
							break;
						}
						baos.write((byte) current);
					}
					String context = new String(baos.toByteArray(), "utf-8");
					if(context.length()>0)mainCanvas.onFinish(context);
					
					break;
				}
			} catch (Exception e) {
				// Any failure also clears waitHttp and raises netError for the canvas.
				MainCanvas.waitHttp=false;
				MainCanvas.netError=true;
				e.printStackTrace();
			} finally {
				closeConnect();
			}
		} while (true);
		lock = true;

	}
	public void sendPTText(Protocols pt) {
		lock = false;
		int num_reConnect = 1;// 重连次数
		do {
			num_reConnect--;
			try {
				if (num_reConnect < 0) {
					ConnetNot = true;
					MainCanvas.waitHttp=false;
					break;
				}
				hcon = (HttpURLConnection) new URL(pt.serverURL).openConnection();
				hcon.setRequestMethod("GET");
				Tool.println(pt.serverURL);
				int code = hcon.getResponseCode();
				if (code == 200) {// 如果返回码是200则读取文件
					dis = new DataInputStream(hcon.getInputStream());
					ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 定义一个ByteArrayOutputStream
					while (true) { // 循环读取
						int current = dis.read(); // 读取1个byte
						if (current == -1) {
							break;
						}
						baos.write((byte) current);
					}
					String context = new String(baos.toByteArray(), "utf-8");
					// Unlike sendPT, an empty body is still passed on.
					mainCanvas.onFinishText(context);
					Tool.println(context);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeConnect();
			}
		} while (true);
		lock = true;
	}
	public void sendPTImage(Protocols pt) {
		lock = false;
		int num_reConnect = 1;// 重连次数
		do {
			num_reConnect--;
			try {
				// Giving up here sets no flag, unlike the POST and text paths.
				if (num_reConnect < 0) {
					break;
				}
				hcon = (HttpURLConnection) new URL(pt.serverURL).openConnection();
				hcon.setRequestMethod("GET");
				Tool.println(pt.serverURL);
				int code = hcon.getResponseCode();
				if (code == 200) {// 如果返回码是200则读取文件
					dis = new DataInputStream(hcon.getInputStream());
					Image image = Image.createImage(dis);
					mainCanvas.onFinish(image);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeConnect();
			}
		} while (true);
		lock = true;
	}


	/**
	 * Closes whatever is still open and nulls each field so the next send starts clean. Errors
	 * while closing are ignored.
	 */
	private void closeConnect() {
		try {
			if (dis != null) {
				dis.close();
				dis = null;
			}
			if (dos != null) {
				dos.close();
				dos = null;
			}
			if (hcon != null) {
				hcon.disconnect();
				hcon = null;
			}

		} catch (Exception e) {

		}
	}

	public void close() {
		// The loop exits at its next check, after the current send and wait finish.
		this.alive = false;
	}
}
