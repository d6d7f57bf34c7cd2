/*
 * Keeps a screen-sized off-screen copy of the map and its elements and scrolls it by wrapping
 * instead of redrawing everything. On the first draw the map and every element are rendered into
 * im_buffer. On later draws with a changed offset, only the newly exposed strip is rendered by
 * map.drawBrink into a temporary image. That strip is stamped into im_buffer at a moving seam
 * (CarmackW, CarmackH), and the buffer is then copied to the target in four pieces so the seam
 * lands on the screen edges. screenFinX/screenFinY hold the previous offset; mapMove and
 * getBrinkDire compare against them, so draw must record the new offset at its end.
 */
package android.sgws.hw.scene;

import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.tools.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DCarmack {
	 // 以下两个参数用来标记更新屏幕所需移动的距离
    public  int  CarmackW  = 0;
    public  int  CarmackH  = 0;
    // 以下两个屏幕左上角的坐标
    public  int  screenFinX;
    public  int  screenFinY;
    
    /**
     * Graphics for im_buffer; im_buffer stays null until the first draw, which is how draw knows
     * to build it.
     */
    public Graphics g_buffer;
	public Image    im_buffer;
    
    public Graphics g_brinkr;    // 缓冲屏幕左上角相对于地图的移动图块的图形绘图环境
	public Image    im_brinkr;   // 根据地图移动的方向更新的图块缓冲屏幕
	
	/**
	 * Source of both the full first render and the per-move strips.
	 */
	public  DMap   map;
	
	/**
	 * The constructor replaces this empty vector with the caller's vector, so both share one list;
	 * its elements are drawn into the buffer only on the first draw.
	 */
	public Vector<DElement> pvElementPos = new Vector<DElement>();
    public DCarmack(Vector<DElement> pvElementPos, DMap map){
    	this.pvElementPos = pvElementPos;
    	this.map          = map;
    }
	
    /**
     * Called only from draw when im_buffer is null; the buffer has exactly the screen size, which
     * the seam arithmetic relies on.
     */
    public void define2BufferMap(){
    	im_buffer = Image.createImage(MainMIDlet.WIDTH, MainMIDlet.HEIGHT);
    	g_buffer  = im_buffer.getGraphics();
    }
    
    /**
     * Each call ends with the four-piece copy and records the offset. For example, with WIDTH 240
     * and CarmackW 40, buffer columns 40 to 239 go to screen x 0 and columns 0 to 39 go to screen
     * x 200.
     */
    public  void draw(Graphics g, int screenX, int screenY){
    	if( im_buffer==null ){ // 首次绘制时构造缓冲屏幕并绘制地图和元素
    	   define2BufferMap();
		   map.draw(g_buffer, screenX, screenY);
		   int count = pvElementPos.size();
		   DElement elm;
		   for( int i=0; i<count; i++ ){
			   elm = pvElementPos.elementAt(i);
			   elm.draw(g_buffer, screenX, screenY); 
		   }
       }else if( mapMove(screenX, screenY) ) {
    	   // getBrinkDire picks x before y, so a diagonal move patches the x strip first and the
    	   // y strip below.
    	   if( screenFinX!=screenX && screenFinY!=screenY ) draw(g, screenX, screenFinY);
    	   // After the diagonal recursion screenFinX already equals screenX, so here dw is 0 and
    	   // only the vertical strip remains.
    	   int dw = Math.abs(screenFinX-screenX); // 地图移动的距离
    	   int dh = Math.abs(screenFinY-screenY);
    	  
    	   // 根据地图移动的方向和距离, 构造需要更新的缓冲屏幕
    	   buildBrinkBuffer(getBrinkDire(screenX, screenY), dw, dh);
    	   
    	   // 根据地图移动的方向, 将地图中需要更新的图块缓冲到im_brinkr中
    	   map.drawBrink( g_brinkr, screenFinX, screenFinY,
    			          getBrinkDire(screenX, screenY),
    			          im_brinkr.getWidth(), im_brinkr.getHeight() );
    	   
		   // 根据地图移动的方向, 更新缓冲地图到缓冲图形buffer
    	   switch( getBrinkDire(screenX, screenY) ){
    	   	
    	    // Moving up, the seam moves first and the strip is drawn at the new seam. With
    	    // CarmackH 3 and dh 8 the seam becomes -5, so the first draw fills rows 0 to 2; after
    	    // adding HEIGHT, the second draw fills the last five rows.
    	    case DElement.DIRE_UP : CarmackH -= dh;
        	                   g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.TOP|Graphics.LEFT);
        	                   g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.TOP|Graphics.RIGHT);
        	                   if( CarmackH<0 ){
            	                 CarmackH+=MainMIDlet.HEIGHT;
            	          	     g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.TOP|Graphics.LEFT);
            	          	     g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.TOP|Graphics.RIGHT);
            	               } break;
        	           
    	    // Same wrapping as the up case, along x: the seam moves left by dw first, and a
    	    // negative seam gets WIDTH added before the strip is drawn a second time.
    	    case DElement.DIRE_LEFT : CarmackW -= dw;
    	                       g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.TOP|Graphics.LEFT);
    	                       g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.VCENTER|Graphics.LEFT);
    	                       if( CarmackW<0 ){
    	        	               CarmackW+=MainMIDlet.WIDTH;
                	               g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.TOP|Graphics.LEFT);
                	               g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.VCENTER|Graphics.LEFT);
    	                       
                	           } break;
                	           
    	    // Moving down: the strip is written at the old seam before it advances. Past HEIGHT
    	    // the seam wraps and the strip is drawn again at the new seam minus dh, for example dh
    	    // 8 and seam 3 gives row -5.
    	    case DElement.DIRE_DOWN : g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.TOP|Graphics.LEFT);
    	                       g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.TOP|Graphics.RIGHT); 
    	                       CarmackH+=dh;
    	                       if( CarmackH>MainMIDlet.HEIGHT ){
         	          	           CarmackH-=MainMIDlet.HEIGHT;
               	          	       g_buffer.drawImage(im_brinkr, CarmackW, CarmackH-dh, Graphics.TOP|Graphics.LEFT);
               	          	       g_buffer.drawImage(im_brinkr, CarmackW, CarmackH-dh, Graphics.TOP|Graphics.RIGHT);
               	               } break;
               	           
    	    // The strip goes at the old seam before the seam advances. With WIDTH 240, seam 236
    	    // and dw 8, the first draw covers columns 236 to 239; the seam becomes 4, and the
    	    // second draw at -4 fills columns 0 to 3.
    	    case DElement.DIRE_RIGHT : g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.TOP|Graphics.LEFT);
    	                        g_buffer.drawImage(im_brinkr, CarmackW, CarmackH, Graphics.VCENTER|Graphics.LEFT);
                                CarmackW+=dw;
                                if( CarmackW>MainMIDlet.WIDTH ){
                   	               CarmackW-=MainMIDlet.WIDTH;
             	               	   g_buffer.drawImage(im_brinkr, CarmackW-dw, CarmackH, Graphics.TOP|Graphics.LEFT);
             	               	   g_buffer.drawImage(im_brinkr, CarmackW-dw, CarmackH, Graphics.VCENTER|Graphics.LEFT);
             	                } break;
    	   }  
       }
    	
       // 释放缓冲屏幕
       im_brinkr = null;
       // 将缓冲屏幕im_buffer分四块打印到g
       Tool.drawRegion( g, im_buffer,
    		            CarmackW, CarmackH, MainMIDlet.WIDTH-CarmackW, MainMIDlet.HEIGHT-CarmackH,
    			        0, 0, 0, Graphics.TOP|Graphics.LEFT );
      
       // Columns left of the seam are placed at the right edge of the screen.
       Tool.drawRegion( g, im_buffer, 
    		            0, CarmackH, CarmackW, MainMIDlet.HEIGHT-CarmackH,
    		            0, MainMIDlet.WIDTH-CarmackW, 0, Graphics.TOP|Graphics.LEFT );
       
       // Rows above the seam are placed at the bottom of the screen.
       Tool.drawRegion( g, im_buffer, 
    		            CarmackW, 0, MainMIDlet.WIDTH-CarmackW, CarmackH,
    		            0, 0, MainMIDlet.HEIGHT-CarmackH, Graphics.TOP|Graphics.LEFT );
       
       // The top-left corner block of the buffer goes to the bottom-right corner of the screen.
       Tool.drawRegion( g, im_buffer,
    		              0, 0, CarmackW, CarmackH,
    		              0, MainMIDlet.WIDTH-CarmackW, MainMIDlet.HEIGHT-CarmackH, Graphics.TOP|Graphics.LEFT );

       // Without this update, mapMove would report a move on every later call and the same strip
       // would be stamped again.
       screenFinX = screenX;
       screenFinY = screenY;
    }
    
    // 判断屏幕坐标是否变化, 即地图是否需要更新
    public  boolean  mapMove(int screenX, int screenY){
    	return screenFinX-screenX!=0 || screenFinY-screenY!=0;
    }
    
    // 构造图块缓冲屏幕
    public  void buildBrinkBuffer(byte dire, int dw, int dh){
    	 // Horizontal moves need a dw-wide strip of full screen height; vertical moves need a
    	 // full-width strip dh tall.
    	 if( dire==DElement.DIRE_RIGHT || dire==DElement.DIRE_LEFT ){
   		     im_brinkr = Image.createImage( dw, MainMIDlet.HEIGHT ); 
    	 }else if( dire==DElement.DIRE_DOWN || dire==DElement.DIRE_UP ){
    		    im_brinkr = Image.createImage( MainMIDlet.WIDTH, dh );
    	 }else{
    		    // 方向无效
    		    im_brinkr = Image.createImage(0, 0);
    	 }
    	 
    	 g_brinkr = im_brinkr.getGraphics(); 
    }
     
    // 确定地图移动的方向
    public  byte  getBrinkDire(int screenX, int screenY){
   	         // x is tested before y, so a diagonal move reports its horizontal direction. An
   	         // offset that decreases (for example from 0 to -8) gives DIRE_RIGHT, and an unchanged
   	         // offset gives -1.
   	         return screenFinX-screenX > 0 ? DElement.DIRE_RIGHT :
			        (screenFinX-screenX < 0 ? DElement.DIRE_LEFT : 
			   	     (screenFinY-screenY > 0 ? DElement.DIRE_DOWN : 
				   	     (screenFinY-screenY < 0 ? DElement.DIRE_UP : (byte) -1))); 
    }
    	
}
