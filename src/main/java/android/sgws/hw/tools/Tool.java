package android.sgws.hw.tools;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.gameui.UIImage;
import android.sgws.hw.scene.DCharacter;
import android.sgws.hw.scene.ResManager;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tool {
	/** 绘制左/上对齐 */
	public static final int LEFTTOP = 20;

	/** 绘制左/下对齐 */
	public static final int LEFTBOM = 6;

	/** 绘制右/下对齐 */
	public static final int RIGHTBOM = 10;

	/** 绘制右/上对齐 */
	public static final int RIGHTTOP = 24;

	/** 绘制中/上对齐 */
	public static final int CENTERTOP = 80;

	/** 绘制中/下对齐 */
	public static final int CENTERBOM = 66;

	/** 绘制中/中对齐 */
	public static final int CENTER = 96;

	/** 绘制左/中对齐 */
	public static final int LEFTCENTER = 36;

	/** 绘制左/上对齐 */
	public static final int ANCHOR_LEFTTOP = 20;

	/** 绘制左/下对齐 */
	public static final int ANCHOR_LEFTBOM = 6;

	/** 绘制右/下对齐 */
	public static final int ANCHOR_RIGHTBOM = 10;

	/** 绘制右/上对齐 */
	public static final int ANCHOR_RIGHTTOP = 24;

	/** 绘制中/上对齐 */
	public static final int ANCHOR_CENTERTOP = 80;

	/** 绘制中/下对齐 */
	public static final int ANCHOR_CENTERBOM = 66;

	/** 绘制中/中对齐 */
	public static final int ANCHOR_CENTER = 96;

	/** 绘制左/中对齐 */
	public static final int ANCHOR_LEFTCENTER = 36;

	/**
	 * These transform values are the same as the javax.microedition.lcdui.game.Sprite constants.
	 */
	public static final int TRANS_NONE = 0;

	public static final int TRANS_MIRROR_ROT180 = 1;

	public static final int TRANS_MIRROR_ROT90 = 7;

	public static final int TRANS_MIRROR_ROT270 = 4;

	public static final int TRANS_MIRROR = 2;

	public static final int TRANS_ROT180 = 3;

	public static final int TRANS_ROT90 = 5;

	public static final int TRANS_ROT270 = 6;

	/**
	 * The arguments are face, style and size. Style 0 is plain and 1 is bold. Sizes 8, 0 and 16
	 * are small, medium and large.
	 */
	public static final Font FontSmall = Font.getFont(0, 0, 8);

	public static final Font FontSmallBold = Font.getFont(0, 1, 8);

	public static final Font FontMedium = Font.getFont(0, 0, 0);

	public static final Font FontMediumBold = Font.getFont(0, 1, 0);

	public static final Font FontLarge = Font.getFont(0, 0, 16);

	public static final Font FontLargeBold = Font.getFont(0, 1, 16);

	public static int framenum = 0;

	public static int WIDTH = 1280;

	public static int HEIGHT = 720;

	/* 所有使用多行显示函数存储的数据容器 */
	private static Hashtable<String, String[]> strHashtable = new Hashtable<String, String[]>();

	/** 行间距 */
	public static int lineSpace = 2;

	/**
	 * These are eight unit directions, clockwise from straight up in screen coordinates where y
	 * points down. 0.707 is the cosine of 45 degrees.
	 */
	private static final double[][] NUM_COORD = { { 0, -1 }, { 0.707, -0.707 },
			{ 1, 0 }, { 0.707, 0.707 }, { 0, 1 }, { -0.707, 0.707 },
			{ -1, 0 }, { -0.707, -0.707 } };

	private static int loadTime = 0;

	private static int[] loadNum = { 0, 1, 2, 3, 4, 5, 6, 7 };

	/** 抖动偏移量 */
	public static int crashNum = 0;

	/** 抖动计数器 */
	public static int crashCount = 0;

	/** 起始抖动值 */
	public static int startCrash = 0;

	/** 是否抖动 */
	public static boolean isCrash;

	/** 是否全面抖动 */
	public static boolean allCrash;

	/**
	 * @param dos
	 *            DataOutputStream
	 * @param str
	 *            写入的字符串
	 */
	public static void writeUTF(DataOutputStream dos, String str) {
		try {
			// The length goes in two bytes before the bytes. readUTF must decode with the same
			// GB2312 charset.
			byte[] data = str.getBytes("GB2312");
			dos.writeShort(data.length);
			dos.write(data);
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
		}
	}

	/**
	 * @param dis
	 *            DataInputStream
	 * @return 读入的字符串
	 */
	public static String readUTF(DataInputStream dis) {
		String str = "";
		try {
			// The length is read as an unsigned short. On any failure the method returns the empty
			// string instead of throwing.
			int len = dis.readUnsignedShort();
			byte[] data = new byte[len];
			dis.read(data);
			str = new String(data, "GB2312");
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
		}
		return str;
	}

	/**
	 * 方法描述：绘制图片区域
	 *
	 * @param g
	 *            Graphics画笔
	 * @param im
	 *            绘图Image
	 * @param srcX
	 *            需绘制部分图片矩形左顶点X坐标
	 * @param srcY
	 *            需绘制部分图片矩形左顶点Y坐标
	 * @param srcWidth
	 *            需绘制部分图片的矩形宽度
	 * @param srcHeight
	 *            需绘制部分图像的矩形高度
	 * @param transform
	 *            需绘制图片的变换类型， TRANS_NONE、 TRANS_ROT90、 TRANS_ROT180、 TRANS_ROT270、
	 *            TRANS_MIRROR TRANS_MIRROR_ROT90、 TRANS_MIRROR_ROT180、
	 *            TRANS_MIRROR_ROT270
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 */

	public static void drawRegion(Graphics g, Image im, int srcX, int srcY,
			int srcWidth, int srcHeight, int transform, int x, int y, int anchor) {
		if (im != null) {
			drawRegion(g, im, srcX, srcY, srcWidth, srcHeight, transform, x, y,
					anchor, true);
		}
	}

	/**
	 * needCrash adds crashNum to both x and y, so the shake moves diagonally. The shorter overload
	 * shakes by default, which the drawImage overloads do not.
	 */
	public static void drawRegion(Graphics g, Image im, int srcX, int srcY,
			int srcWidth, int srcHeight, int transform, int x, int y,
			int anchor, boolean needCrash) {
		if (im != null) {
			// drawNum counts only the draws actually issued. A null image adds nothing.
			MainCanvas.drawNum++;
			if (needCrash) {
				g.drawRegion(im, srcX, srcY, srcWidth, srcHeight, transform, x
						+ crashNum, y + crashNum, anchor);
			} else {
				g.drawRegion(im, srcX, srcY, srcWidth, srcHeight, transform, x,
						y, anchor);
			}
		}
	}

	/**
	 * 方法描述：绘制图片区域
	 *
	 * @param g
	 *            Graphics画笔
	 * @param id
	 *            图片ID
	 * @param srcX
	 *            需绘制部分图片矩形左顶点X坐标
	 * @param srcY
	 *            需绘制部分图片矩形左顶点Y坐标
	 * @param srcWidth
	 *            需绘制部分图片的矩形宽度
	 * @param srcHeight
	 *            需绘制部分图像的矩形高度
	 * @param transform
	 *            需绘制图片的变换类型， TRANS_NONE、 TRANS_ROT90、 TRANS_ROT180、 TRANS_ROT270、
	 *            TRANS_MIRROR TRANS_MIRROR_ROT90、 TRANS_MIRROR_ROT180、
	 *            TRANS_MIRROR_ROT270
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 */
	public static void drawRegion(Graphics g, int id, int srcX, int srcY,
			int srcWidth, int srcHeight, int transform, int x, int y, int anchor) {
		Image im = UIImage.getImage(id);
		if (im != null) {
			drawRegion(g, im, srcX, srcY, srcWidth, srcHeight, transform, x, y,
					anchor);
		}
	}

	/**
	 * 方法描述：绘制动画
	 *
	 * @param g
	 *            Graphics画笔
	 * @param c
	 *            传入Character动画实据
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 */
	public static void drawAni(Graphics g, DCharacter c, int x, int y) {
		drawAni(g, c, x, y, true);
	}

	/**
	 * 方法描述：绘制动画
	 *
	 * @param g
	 *            Graphics画笔
	 * @param c
	 *            传入Character动画实据
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 * @param needCrash
	 *            是否根据抖动数值抖动
	 */
	public static void drawAni(Graphics g, DCharacter c, int x, int y,
			boolean needCrash) {
		if (c != null) {
			c.draw(g, x, y, needCrash);
		}
	}

	/**
	 * 方法描述：绘制图片
	 *
	 * @param g
	 *            Graphics画笔
	 * @param im
	 *            绘制Image
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 */
	public static void drawImage(Graphics g, Image im, int x, int y, int anchor) {
		// Plain images do not shake unless needCrash is passed.
		drawImage(g, im, x, y, anchor, false);
	}

	/**
	 * @param g
	 *            Graphics画笔
	 * @param im
	 *            绘制Image
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 * @param needCrash
	 *            是否根据抖动数值抖动
	 */
	public static void drawImage(Graphics g, Image im, int x, int y,
			int anchor, boolean needCrash) {
		if (im != null) {
			MainCanvas.drawNum++;
			if (needCrash) {
				g.drawImage(im, crashNum + x, crashNum + y, anchor);
			} else {
				g.drawImage(im, x, y, anchor);
			}
		}
	}

	/**
	 * 方法描述：绘制图片
	 *
	 * @param g
	 *            Graphics画笔
	 * @param id
	 *            图片ID
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 */
	public static void drawImage(Graphics g, int id, int x, int y, int anchor) {
		Image img = UIImage.getImage(id);
		drawImage(g, img, x, y, anchor);
	}

	/**
	 * 方法描述：绘制图片
	 *
	 * @param g
	 *            Graphics画笔
	 * @param id
	 *            图片ID
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 * @param scale
	 *            缩放比例
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 */
	public static void drawImage(Graphics g, int id, int x, int y, float scale,
			int anchor) {
		Image img = UIImage.getImage(id);
		drawImage(g, img, x, y, scale, anchor);
	}

	/**
	 * 方法描述：绘制图片
	 *
	 * @param g
	 *            Graphics画笔
	 * @param im
	 *            绘制Image
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 * @param scale
	 *            缩放比例
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 */
	public static void drawImage(Graphics g, Image im, int x, int y,
			float scale, int anchor) {
		drawImage(g, im, x, y, scale, anchor, false);
	}

	/**
	 * 方法描述：绘制图片
	 *
	 * @param g
	 *            Graphics画笔
	 * @param im
	 *            绘制Image
	 * @param x
	 *            放置图片的左顶点X坐标
	 * @param y
	 *            放置图片的左顶点Y坐标
	 * @param scale
	 *            缩放比例
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 * @param needCrash
	 *            是否根据抖动数值抖动
	 */
	public static void drawImage(Graphics g, Image im, int x, int y,
			float scale, int anchor, boolean needCrash) {
		if (im != null) {
			MainCanvas.drawNum++;
			if (needCrash) {
				g.drawImage(im, x + crashNum, y + crashNum, scale, anchor);
			} else {
				g.drawImage(im, x, y, scale, anchor);
			}
		}
	}

	/**
	 * 方法描述：绘制文字
	 *
	 * @param g
	 *            Graphics画笔
	 * @param str
	 *            绘制字符串
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param color
	 *            文字颜色RGB
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 */
	public static void drawString(Graphics g, String str, int x, int y,
			int color, int anchor) {
		g.setColor(color);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * 方法描述：绘制文字
	 *
	 * @param g
	 *            Graphics画笔
	 * @param str
	 *            绘制字符串
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param color
	 *            文字颜色RGB
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 * @param f
	 *            字体
	 */
	public static void drawString(Graphics g, String str, int x, int y,
			int color, int anchor, Font f) {
		// The caller's font is put back so the change does not carry over to later draws.
		Font tempFont = g.getFont();
		g.setFont(f);
		drawString(g, str, x, y, color, anchor);
		g.setFont(tempFont);
	}

	/**
	 * 方法描述：绘制镶边文字
	 *
	 * @param g
	 *            Graphics画笔
	 * @param string
	 *            绘制字符串
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param strokeColor
	 *            镶边颜色RGB
	 * @param fontColor
	 *            文字颜色RGB
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 */
	public static void drawStrokeString(Graphics g, String string, int x, int y,
			int strokeColor, int fontColor, int anchor) {
		g.setColor(strokeColor);
		// The four one-pixel offsets form the outline. The fill goes last so it stays on top.
		g.drawString(string, x - 1, y, anchor);
		g.drawString(string, x + 1, y, anchor);
		g.drawString(string, x, y - 1, anchor);
		g.drawString(string, x, y + 1, anchor);
		g.setColor(fontColor);
		g.drawString(string, x, y, anchor);
	}

	/**
	 * 方法描述：绘制镶边文字
	 *
	 * @param g
	 *            Graphics画笔
	 * @param string
	 *            绘制字符串
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param strokeColor
	 *            镶边颜色RGB
	 * @param fontColor
	 *            文字颜色RGB
	 * @param anchor
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 * @param f
	 *            字体
	 */
	public static void drawStrokeString(Graphics g, String string, int x, int y,
			int strokeColor, int fontColor, int anchor, Font f) {
		Font tempFont = g.getFont();
		g.setFont(f);
		drawStrokeString(g, string, x, y, strokeColor, fontColor, anchor);
		g.setFont(tempFont);
	}

	/**
	 * 方法描述：绘制长文本
	 *
	 * @param g
	 *            Graphics画笔
	 * @param str
	 *            绘制字符串
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param color
	 *            文字颜色RGB
	 * @param width
	 *            文字宽度
	 */
	public static void drawMultiString(Graphics g, String str, int x, int y,
			int color, int width) {
		drawMultiString(g, str, x, y, color, width, 0);
	}

	/**
	 * 方法描述：绘制长文本
	 *
	 * @param g
	 *            Graphics画笔
	 * @param str
	 *            绘制字符串
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param color
	 *            文字颜色RGB
	 * @param width
	 *            文字宽度
	 * @param isCenter
	 *            文字是否居中
	 */
	public static void drawMultiString(Graphics g, String str, int x, int y,
			int color, int width, int isCenter) {
		drawMultiString(g, str, x, y, color, width, isCenter, FontLarge);
	}

	/**
	 * 方法描述：绘制长文本
	 *
	 * @param g
	 *            Graphics画笔
	 * @param str
	 *            绘制字符串
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param color
	 *            文字颜色RGB
	 * @param width
	 *            文字宽度
	 * @param isCenter
	 *            文字是否居中
	 * @param f
	 *            字体
	 */
	public static void drawMultiString(Graphics g, String str, int x, int y,
			int color, int width, int isCenter, Font f) {
		drawMultiString(g, str, x, y, color, -1, width, isCenter, f);
	}

	/**
	 * 方法描述：绘制长文本
	 *
	 * @param g
	 *            Graphics画笔
	 * @param str
	 *            绘制字符串
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param color1
	 *            文字颜色RGB
	 * @param color2
	 *            镶边颜色RGB，-1 为不镶边
	 * @param width
	 *            文字宽度
	 * @param isCenter
	 *            文字是否居中
	 * @param f
	 *            字体
	 */
	public static void drawMultiString(Graphics g, String str, int x, int y,
			int color1, int color2, int width, int isCenter, Font f) {
		Font tempFont = g.getFont();
		// The cache is keyed only by the text. After the first call, later calls with the same
		// text reuse the saved lines even if width or font differ. Every distinct string stays in
		// the table.
		String[] lines = strHashtable.get(str);
		if (lines == null) {
			lines = getStrByWidth(g, str, width, f);
			strHashtable.put(str, lines);
		}
		// A color2 of -1 means no outline. Any other value is drawn as the outline, with color1 as
		// the fill.
		if (color2 != -1) {
			for (int i = 0; i < lines.length; i++) {
				if (isCenter == 1) {
					drawStrokeString(g, lines[i], x
							+ (width - strWidth(g, lines[i], f)) / 2, y
							+ (f.getHeight() + lineSpace) * i, color2, color1,
							0, f);
				} else {
					drawStrokeString(g, lines[i], x, y
							+ (f.getHeight() + lineSpace) * i, color2, color1,
							0, f);
				}
			}
		} else {
			for (int i = 0; i < lines.length; i++) {
				if (isCenter == 1) {
					// "#RRGGBB" 之后的文字用该颜色绘制
					if (lines[i].indexOf("#") != -1) {
						int index = lines[i].indexOf("#");
						String s1 = lines[i].substring(0, index);
						String s2 = lines[i].substring(index + 7);
						String color = lines[i].substring(index + 1,
								index + 7);
						int w1 = strWidth(g, s1, f);
						int w2 = strWidth(g, s2, f);
						// Both pieces are centred together as one run of width w1 + w2. The
						// coloured piece starts right after the first.
						drawString(g, s1, x + (width - w1 - w2) / 2, y
								+ (f.getHeight() + lineSpace) * i, color1, 0, f);
						drawString(g, s2, (width - w1 - w2) / 2 + x + w1, y
								+ (f.getHeight() + lineSpace) * i, Integer
								.parseInt(color, 16), 0, f);
					} else {
						drawString(g, lines[i], x
								+ (width - strWidth(g, lines[i], f)) / 2, y
								+ (f.getHeight() + lineSpace) * i, color1, 0, f);
					}
				} else {
					drawString(g, lines[i], x, y
							+ (f.getHeight() + lineSpace) * i, color1, 0, f);
				}
			}
		}
		g.setFont(tempFont);
	}

	/**
	 * 方法描述：获取字符串宽度
	 *
	 * @param g
	 *            Graphics画笔
	 * @param s
	 *            字符串
	 * @param f
	 *            字体
	 * @return 字符串宽度，s 为 null 时返回 -1
	 */
	public static int strWidth(Graphics g, String s, Font f) {
		int stringWidth;
		if (s != null) {
			Font tempFont = g.getFont();
			g.setFont(f);
			// Width is measured with font f. The Graphics font is swapped and restored around the
			// measurement. A null string gives -1.
			stringWidth = g.getFont().stringWidth(s);
			g.setFont(tempFont);
		} else {
			stringWidth = -1;
		}
		return stringWidth;
	}

	/**
	 * 方法描述：按指定宽度把字符串分成多行
	 *
	 * @param g
	 *            Graphics画笔
	 * @param s
	 *            输入字符串
	 * @param drawWidth
	 *            指定宽度
	 * @param f
	 *            字体
	 * @return 分行后的字符串数组
	 */
	public static String[] getStrByWidth(Graphics g, String s, int drawWidth,
			Font f) {
		Font tempFont = g.getFont();

		g.setFont(f);

		int begin = 0;
		String line;

		Vector<String> lines = new Vector<String>();
		// The added '\n' makes sure the last piece is emitted as a line. Embedded '\n' characters
		// end a line and are dropped.
		String text = s + '\n';
		int textLen = text.length();
		int i;

		for (i = 0; i < textLen; i++) {
			line = text.substring(begin, i);
			// A line ends before the character at i would take it past drawWidth; that character
			// starts the next line, so a line can be exactly drawWidth wide. Example: drawWidth 20
			// and characters 6 wide give lines of 3 characters, because 24 > 20 ends the line
			// before the fourth character.
			if (f.stringWidth(line + text.charAt(i)) > drawWidth || text.charAt(i) == '\n') {
				lines.addElement(line);
				begin = i;
				// Skip the newline so it does not begin the next line.
				if (text.charAt(i) == '\n') {
					begin++;
				}
			}
		}

		String[] strs = new String[lines.size()];
		for (i = 0; i < lines.size(); i++) {
			strs[i] = lines.elementAt(i);
		}
		lines.removeAllElements();

		g.setFont(tempFont);

		return strs;
	}

	/**
	 * @param input
	 *            byte数组
	 * @param offset
	 *            偏移量
	 * @return 从 offset 起按大端读出的 int
	 */
	public static int bytes2Int(byte[] input, int offset) {

		if (input == null)
			throw new NullPointerException("output array is null");

		// Four bytes must be available from offset on.
		if (offset + 4 > input.length)
			throw new IndexOutOfBoundsException(
					"offset or size of input array is not correct");

		// Big-endian: the byte at offset is the high byte. Each byte is masked with 0xff so
		// negative bytes do not sign-extend. Example: 00 00 01 02 gives 258.
		return ((input[offset] & 0xff) << 24)
				| ((input[offset + 1] & 0xff) << 16)
				| ((input[offset + 2] & 0xff) << 8) | (input[offset + 3] & 0xff);

	}

	/**
	 * @param str
	 *            打印的字符串
	 */
	public static void println(String str) {
		if (MainMIDlet.debug)
			Log.v("System.out.println", str);
	}

	/**
	 * @param str
	 *            打印的字符串
	 */
	public static void print(String str) {
		if (MainMIDlet.debug)
			Log.v("System.out.print", str);
	}

	/**
	 * 方法描述：绘制正框
	 *
	 * @param id
	 *            边框ID
	 * @param w
	 *            矩形宽度
	 * @param h
	 *            矩形高度
	 * @param x
	 *            左顶点X坐标
	 * @param y
	 *            左顶点Y坐标
	 */
	public static void drawSquares(Graphics g, int id, int w, int h, int x, int y) {
		Image image = UIImage.getImage(id);
		if (image != null) {
			drawSquares(g, image, w, h, x, y);
		}
	}

	/**
	 * @param g
	 *            Graphics画笔
	 * @param image
	 *            边框Image
	 * @param w
	 *            矩形宽度
	 * @param h
	 *            矩形高度
	 * @param x
	 *            矩形左顶点X坐标
	 * @param y
	 *            矩形左顶点Y坐标
	 */
	public static void drawSquares(Graphics g, Image image, int w, int h, int x,
			int y) {
		if (image != null) {
			// The image is a 3 x 3 grid of equal cells: corners, edges and a centre. The corners
			// are drawn once and the edge and centre cells are repeated to reach w x h.
			int dw = image.getWidth() / 3;
			int dh = image.getHeight() / 3;
			// m is the number of middle tiles needed to cover w - 2 * dw, rounded up. Example: dw
			// 10, w 45 gives m = (45 - 20 - 1) / 10 + 1 = 3. Two tiles go at x + 10 and x + 20,
			// and the last one is pinned to x + w - 20 = x + 25, overlapping the one before. The
			// right corner goes at x + 35.
			int m = (w - dw * 2 - 1) / dw + 1;
			int n = (h - dh * 2 - 1) / dh + 1;
			// When the corners alone fill the width there are no middle tiles. The two corners
			// then touch or overlap.
			if (w <= dw * 2)
				m = 0;
			if (h <= dh * 2)
				n = 0;

			// 上边
			drawRegion(g, image, dw * 0, 0, dw, dh, 0, x, y, 0);
			for (int j = 0; j < m - 1; j++) {
				drawRegion(g, image, dw * 1, 0, dw, dh, 0, x + dw + dw * j, y,
						0);
			}
			// The last middle tile is right-aligned against the right corner so the edge has no
			// gap when the width is not a whole number of cells. The tiles may overlap instead.
			if (m >= 1)
				drawRegion(g, image, dw * 1, 0, dw, dh, 0, x + w - dw * 2, y, 0);
			drawRegion(g, image, dw * 2, 0, dw, dh, 0, x + w - dw, y, 0);

			for (int i = 0; i < n - 1; i++) {
				drawRegion(g, image, dw * 0, dh * 1, dw, dh, 0, x, y + dh + dh
						* i, 0);
				for (int j = 0; j < m - 1; j++) {
					drawRegion(g, image, dw * 1, dh * 1, dw, dh, 0, x + dw + dw
							* j, y + dh + dh * i, 0);
				}

				if (m >= 1)
					drawRegion(g, image, dw * 1, dh * 1, dw, dh, 0, x + w - dw
							* 2, y + dh + dh * i, 0);
				drawRegion(g, image, dw * 2, dh * 1, dw, dh, 0, x + w - dw, y
						+ dh + dh * i, 0);
			}

			// The last row of the middle band is pinned to y + h - 2 * dh, just above the bottom
			// row, in the same way as the last column.
			if (n >= 1) {
				drawRegion(g, image, dw * 0, dh * 1, dw, dh, 0, x, y + h - dh
						* 2, 0);
				for (int j = 0; j < m - 1; j++) {
					drawRegion(g, image, dw * 1, dh * 1, dw, dh, 0,
							x + dw + dw * j, y + h - dh * 2, 0);
				}
				if (m >= 1)
					drawRegion(g, image, dw * 1, dh * 1, dw, dh, 0, x + w - dw
							* 2, y + h - dh * 2, 0);
				drawRegion(g, image, dw * 2, dh * 1, dw, dh, 0, x + w - dw, y
						+ h - dh * 2, 0);

			}

			drawRegion(g, image, dw * 0, dh * 2, dw, dh, 0, x, y + h - dh, 0);
			for (int j = 0; j < m - 1; j++) {
				drawRegion(g, image, dw * 1, dh * 2, dw, dh, 0, x + dw + dw * j,
						y + h - dh, 0);
			}
			if (m >= 1)
				drawRegion(g, image, dw * 1, dh * 2, dw, dh, 0, x + w - dw * 2,
						y + h - dh, 0);
			drawRegion(g, image, dw * 2, dh * 2, dw, dh, 0, x + w - dw, y + h
					- dh, 0);
		}
	}

	/**
	 * 方法描述：绘制框
	 *
	 * @param id
	 *            边框ID
	 * @param w
	 *            矩形宽度
	 * @param x
	 *            左顶点X坐标
	 * @param y
	 *            左顶点Y坐标
	 */
	public static void drawFrames(Graphics g, int id, int w, int x, int y) {
		drawFrames(g, id, w, x, y, 0);
	}

	/**
	 * 方法描述：绘制框
	 *
	 * @param id
	 *            边框ID
	 * @param w
	 *            矩形宽度
	 * @param x
	 *            左顶点X坐标
	 * @param y
	 *            左顶点Y坐标
	 * @param anchor
	 *            锚点：CENTERTOP 水平居中，CENTER 水平垂直居中，其余不偏移
	 */
	public static void drawFrames(Graphics g, int id, int w, int x, int y,
			int anchor) {
		Image image = UIImage.getImage(id);
		if (image != null) {
			drawFrames(g, image, w, x, y, anchor);
		}
	}

	/**
	 * 方法描述：绘制框
	 *
	 * @param g
	 *            Graphics画笔
	 * @param image
	 *            边框Image
	 * @param w
	 *            矩形宽度
	 * @param x
	 *            左顶点X坐标
	 * @param y
	 *            左顶点Y坐标
	 */
	public static void drawFrames(Graphics g, Image image, int w, int x, int y) {
		drawFrames(g, image, w, x, y, 0);
	}

	/**
	 * 方法描述：绘制框
	 *
	 * @param g
	 *            Graphics画笔
	 * @param image
	 *            边框Image
	 * @param w
	 *            矩形宽度
	 * @param x
	 *            左顶点X坐标
	 * @param y
	 *            左顶点Y坐标
	 * @param anchor
	 *            锚点：CENTERTOP 水平居中，CENTER 水平垂直居中，其余不偏移
	 */
	public static void drawFrames(Graphics g, Image image, int w, int x, int y,
			int anchor) {
		if (image != null) {
			int dw = image.getWidth() / 3;
			int dh = image.getHeight();

			// Only CENTERTOP and CENTER shift the origin. Every other anchor value draws from x, y
			// as the top-left corner.
			if (anchor == CENTERTOP) {
				x = x - w / 2;
			} else if (anchor == CENTER) {
				x = x - w / 2;
				y = y - dh / 2;
			}

			// Same tile count as drawSquares, for one row. The image is split into three cells
			// across: left cap, repeated middle, right cap.
			int m = (w - dw * 2 - 1) / dw + 1;
			if (w <= dw * 2) {
				m = 0;
			}
			drawRegion(g, image, dw * 0, 0, dw, dh, 0, x, y, 0);
			for (int j = 0; j < m - 1; j++) {
				drawRegion(g, image, dw * 1, 0, dw, dh, 0, x + dw + dw * j, y,
						0);
			}
			if (m > 0) {
				drawRegion(g, image, dw * 1, 0, dw, dh, 0, x + w - dw * 2, y, 0);
			}
			drawRegion(g, image, dw * 2, 0, dw, dh, 0, x + w - dw, y, 0);
		}
	}

	/**
	 * 方法描述：绘制数字
	 *
	 * @param g
	 *            Graphics画笔
	 * @param string
	 *            绘制字符串
	 * @param image
	 *            绘制Image
	 * @param imgStr
	 *            图片数组String
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param space
	 *            字间距
	 * @param anchor
	 *            对齐方式：0 左对齐，1 右对齐，2 居中
	 * @param needCrash
	 *            是否根据抖动数值抖动
	 */
	public static void drawNumber(Graphics g, String string, Image image,
			String imgStr, int x, int y, int space, int anchor,
			boolean needCrash) {
		if (image != null) {
			int length = imgStr.length();
			int n = string.length();
			int i;
			int[] cells = new int[n];
			for (i = 0; i < n; i++) {
				char ch = string.charAt(i);
				// Any character missing from imgStr aborts the call before anything is drawn.
				cells[i] = imgStr.indexOf(ch);
				if (cells[i] == -1)
					return;
			}
			// The glyph image is a strip of equal cells, one per character of imgStr, in the same
			// order. dx is one cell's width.
			int dx = image.getWidth() / length;
			if (anchor == 0) {
				for (i = 0; i < n; i++) {
					drawRegion(g, image, cells[i] * dx, 0, dx, image.getHeight(),
							0, x + (dx + space) * i, y, 0, needCrash);
				}
			} else if (anchor == 1) {
				// With right alignment, x is the left edge of the last glyph and earlier glyphs
				// step left.
				for (i = n - 1; i >= 0; i--) {
					drawRegion(g, image, cells[i] * dx, 0, dx, image.getHeight(),
							0, x - (dx + space) * (n - i - 1), y, 0, needCrash);
				}
			} else if (anchor == 2) {
				for (i = 0; i < n; i++) {
					// Centring uses dx * n and leaves out the spacing, so with a nonzero space the
					// run is off-centre by about (n - 1) * space / 2.
					drawRegion(g, image, cells[i] * dx, 0, dx, image.getHeight(),
							0, x - (dx * n) / 2 + (dx + space) * i, y, 0,
							needCrash);
				}
			}
		}
	}

	/**
	 * 方法描述：绘制数字
	 *
	 * @param g
	 *            Graphics画笔
	 * @param string
	 *            绘制字符串
	 * @param image
	 *            绘制Image
	 * @param imgStr
	 *            图片数组String
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param space
	 *            字间距
	 * @param anchor
	 *            对齐方式：0 左对齐，1 右对齐，2 居中
	 */
	public static void drawNumber(Graphics g, String string, Image image,
			String imgStr, int x, int y, int space, int anchor) {
		drawNumber(g, string, image, imgStr, x, y, space, anchor, false);
	}

	/**
	 * 方法描述：绘制数字
	 *
	 * @param g
	 *            Graphics画笔
	 * @param string
	 *            绘制字符串
	 * @param id
	 *            绘制图片ID
	 * @param imgStr
	 *            图片数组String
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param space
	 *            字间距
	 * @param anchor
	 *            对齐方式：0 左对齐，1 右对齐，2 居中
	 */
	public static void drawNumber(Graphics g, String string, int id,
			String imgStr, int x, int y, int space, int anchor) {
		Image image = UIImage.getImage(id);
		if (image != null) {
			drawNumber(g, string, image, imgStr, x, y, space, anchor);
		}
	}

	/**
	 * 方法描述：绘制实时页面需要的字符
	 *
	 * @param g
	 *            Graphics画笔
	 * @param string
	 *            绘制字符串
	 * @param realTimeNumber
	 *            实数库
	 * @param imgStr
	 *            图片数组String
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param space
	 *            字间距
	 * @param anchor
	 *            对齐方式：0 左对齐，1 右对齐
	 * @param needCrash
	 *            是否根据抖动数值抖动
	 */
	public static void drawRTLoadNumber(Graphics g, String string,
			RealTimeNumber realTimeNumber, String imgStr, int x, int y,
			int space, int anchor, boolean needCrash) {
		if (realTimeNumber != null) {
			// Every glyph in use is marked before reloadImage, so only those are prepared for this
			// call. Marks from earlier calls are cleared first.
			realTimeNumber.resetUse();
			int i;
			int n = string.length();

			int[] cells = new int[n];
			for (i = 0; i < n; i++) {
				char ch = string.charAt(i);
				cells[i] = imgStr.indexOf(ch);
				if (cells[i] == -1)
					return;
				realTimeNumber.setUse(cells[i], true);
			}
			realTimeNumber.reloadImage();
			int crash = 0;
			if (needCrash) {
				crash = Tool.crashNum;
			}
			if (anchor == 0) {
				for (i = 0; i < n; i++) {
					// Here space is the full pitch between glyph centres, not a gap added to a
					// glyph width, and each glyph is centred on its x. The shake is added here,
					// and drawImage is called without its own shake so it is not applied twice.
					drawImage(g, realTimeNumber.getImage(cells[i]), space * i + x
							+ crash, y + crash, CENTERTOP);
				}
			} else if (anchor == 1) {
				for (i = n - 1; i >= 0; i--) {
					drawImage(g, realTimeNumber.getImage(cells[i]), x - (n - 1 - i)
							* space + crash, y + crash, CENTERTOP);
				}
			}
		}
	}

	/**
	 * 方法描述：以指定字号绘制字符串
	 *
	 * @param g
	 *            Graphics画笔
	 * @param string
	 *            绘制字符串
	 * @param x
	 *            文字左顶点X坐标
	 * @param y
	 *            文字左顶点Y坐标
	 * @param fontColor
	 *            文字颜色RGB
	 * @param fontSize
	 *            字号
	 * @param isStroke
	 *            是否镶边
	 * @param strokeColor
	 *            镶边颜色RGB
	 * @param align
	 *            锚点，取本类 LEFTTOP、CENTER 等锚点常量
	 */
	public static void drawString(Graphics g, String string, int x, int y,
			int fontColor, int fontSize, boolean isStroke, int strokeColor,
			int align) {
		Font f = Font.getFont(0, 0, fontSize);

		g.setFont(f);
		if (isStroke) {
			g.setColor(strokeColor);
			for (int i = 0; i < 2; i++) {
				// These four passes draw at x - 1, x + 1, y - 1 and y + 1 for the outline. The
				// font set here is left on g afterwards.
				g.drawString(string, i * 2 + x - 1, y, align);
				g.drawString(string, x, i * 2 + y - 1, align);
			}
		}

		g.setColor(fontColor);
		g.drawString(string, x, y, align);
	}

	/**
	 * @param string
	 *            rcm文件名
	 * @return Image，载入失败时为 null
	 */
	public static Image createImage(String string) {
		Image image;
		try {
			// A failed load is logged and returns null. Callers that draw with it then do nothing,
			// because the draw methods skip null images.
			image = Image.createImage(ResManager.openFileStream(string));
			image.setResource(string);
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);
			println("资源载入错误：" + string);
			image = null;
		}
		return image;
	}

	/**
	 * @param all
	 *            以 "/" 分隔的路径
	 * @param separator
	 *            每段之后追加的分隔串
	 * @return 去掉最后一段后重新拼接的路径
	 */
	public static String getNameAll(String all, String separator) {
		// Example: "a/b/c.png" with "/" gives "a/b/". The last segment is dropped and each kept
		// segment is followed by separator.
		String[] parts = spiltString(all, "/");
		String nameAll = "";
		for (int i = 0; i < parts.length - 1; i++) {
			nameAll += parts[i];
			if (parts[i].length() > 0) {
				nameAll += separator;
			}
		}
		return nameAll;
	}

	/**
	 * 方法描述：字符分割，空段会被丢弃
	 *
	 * @param str
	 *            输入字符串
	 * @param c
	 *            分隔符
	 * @return String数组
	 */
	public static String[] spiltString(String str, String c) {
		Vector<String> vector = new Vector<String>();
		String[] resultStr;
		String piece;
		int index;
		while (true) {
			index = str.indexOf(c);
			if (index == -1) {
				if (!str.equals("")) {
					vector.addElement(str);
				}
				break;
			}
			piece = str.substring(0, index);
			// Only one character is skipped after a match, so c is expected to be a single
			// character. Empty pieces from repeated or edge separators are dropped.
			str = str.substring(index + 1);
			if (!piece.equals("")) {
				vector.addElement(piece);
			}
		}
		resultStr = new String[vector.size()];
		vector.copyInto(resultStr);
		return resultStr;
	}

	/**
	 * 方法描述：判断两框是否碰撞
	 *
	 * @param ch1
	 *            动画碰框1
	 * @param ch2
	 *            动画碰框2
	 * @return 是否碰撞
	 */
	public static boolean checkCollision(DCharacter ch1, DCharacter ch2) {
		if (ch1 != null && ch2 != null) {
			int ch1X = ch1.bodyX[0];
			int ch1Y = ch1.bodyY[0];

			int widthA = ch1.bodyX[1] - ch1X;
			int heightA = ch1.bodyY[1] - ch1Y;

			int ch2X = ch2.bodyX[0];
			int ch2Y = ch2.bodyY[0];

			int widthB = ch2.bodyX[1] - ch2X;
			int heightB = ch2.bodyY[1] - ch2Y;

			// The boxes are treated as bodyX/bodyY [0] = left/top and [1] = right/bottom. Edges
			// that only touch do not count as a collision, because the comparisons are strict.
			if ((ch1X + widthA > ch2X) && (ch1X < ch2X + widthB)
					&& (ch1Y + heightA > ch2Y) && (ch1Y < ch2Y + heightB)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 方法描述：在界面上显示转动的载入动画
	 *
	 * @param g
	 *            Graphics画笔
	 * @param image
	 *            绘制转动Image
	 * @param x
	 *            绘制左顶点X坐标
	 * @param y
	 *            绘制左顶点Y坐标
	 */
	public static void drawLoad(Graphics g, Image[] image, int x, int y) {
		// The eight dots advance one position every third call. The counters wrap from 8 back to 0
		// so they always index NUM_COORD.
		loadTime++;
		if (loadTime % 3 == 0) {
			for (int i = 0; i < 8; i++) {
				loadNum[i]++;
			}
		}
		for (int i = 0; i < 8; i++) {
			if (loadNum[i] > 7) {
				loadNum[i] = 0;
			}
		}

		if (image != null) {
			Tool.drawImage(g, image[0], x, y, 0);

			for (int i = 0; i < 4; i++) {
				// Each dot sits on a circle around the centre of image[0] with a radius of half
				// its width (or height) minus 20. image must hold at least two entries, and
				// image[1] is a strip of five equal frames.
				int dx = (int) ((image[0].getWidth() / 2) + x + (image[0]
						.getWidth() / 2 - 20)
						* NUM_COORD[loadNum[i]][0]);
				int dy = (int) ((image[0].getHeight() / 2) + y + (image[0]
						.getHeight() / 2 - 20)
						* NUM_COORD[loadNum[i]][1]);
				// The first four dots all use frame 0. The next loop gives the other four dots
				// frames 1 to 4.
				drawRegion(g, image[1], image[1].getWidth() * 0 / 5, 0,
						image[1].getWidth() / 5, image[1].getHeight(), 0,
						dx - 5, dy - 5, 0);
			}

			for (int i = 1; i <= 4; i++) {
				int dx = (int) ((image[0].getWidth() / 2) + x + (image[0]
						.getWidth() / 2 - 20)
						* NUM_COORD[loadNum[8 - i]][0]);
				int dy = (int) ((image[0].getHeight() / 2) + y + (image[0]
						.getHeight() / 2 - 20)
						* NUM_COORD[loadNum[8 - i]][1]);
				drawRegion(g, image[1], image[1].getWidth() * i / 5, 0,
						image[1].getWidth() / 5, image[1].getHeight(), 0,
						dx - 5, dy - 5, 0);
			}
		}
	}

	/**
	 * 方法描述：设定抖动
	 *
	 * @param num
	 *            抖动幅度
	 * @param all
	 *            是否全面抖动
	 */
	public static void setCrash(int num, boolean all) {
		// startCrash keeps the starting size so runCrash can shrink the offset by a fixed step.
		// crashCount restarts so the first runCrash flips at once.
		crashNum = num;
		startCrash = num;
		crashCount = 0;
		isCrash = true;
		allCrash = all;
	}

	/**
	 * 方法描述：停止抖动
	 */
	public static void resetCrash() {
		crashNum = 0;
		startCrash = 0;
		crashCount = 0;
		isCrash = false;
		allCrash = false;
	}

	/**
	 * 方法描述：抖动
	 */
	public static void runCrash() {
		// In partial mode the offset flips sign every second call and shrinks by startCrash / 2,
		// not below 0, each time it turns from negative back to positive. Example with startCrash
		// 6: 6, -6, 3, -3, 0, and each value holds for two calls. Reaching 0 clears isCrash. In
		// all mode the sign flips on every call and the size never shrinks, so it keeps shaking
		// until resetCrash.
		if (isCrash) {
			if (allCrash) {
				crashNum = -crashNum;
			} else {
				if (crashCount == 0) {
					if (crashNum > 0) {
						crashNum = -crashNum;
					} else if (crashNum < 0) {
						// Negative to positive is the step that loses amplitude, for example -6
						// becomes 6 - 3 = 3.
						crashNum = Math.max(0, -crashNum - startCrash / 2);
					} else if (crashNum == 0) {
						isCrash = false;
					}
				}
				crashCount++;
				// crashCount only cycles 0, 1, so the sign changes on every other frame.
				if (crashCount == 2) {
					crashCount = 0;
				}
			}
		}
	}

	/** 每月天数 */
	public static final int[] MONTH_DAY = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
			31, 30, 31 };

	/**
	 * 方法描述：获得时间差，按每年 365 天计算 <br>
	 *
	 * @param startYYYYMMDDHHMMSS
	 *            起始时间的字符串 <br>
	 * @param endYYYYMMDDHHMMSS
	 *            结束时间的字符串 <br>
	 * @return 差值(单位:秒) <br>
	 */
	public static long getZetDeltaTime(String startYYYYMMDDHHMMSS,
			String endYYYYMMDDHHMMSS) {
		// 获取结束时间的年月日时间
		int _cyy = Integer.parseInt(endYYYYMMDDHHMMSS.substring(0, 4));
		int _cmm = Integer.parseInt(endYYYYMMDDHHMMSS.substring(4, 6));
		int _cdd = Integer.parseInt(endYYYYMMDDHHMMSS.substring(6, 8));
		int _chh = Integer.parseInt(endYYYYMMDDHHMMSS.substring(8, 10));
		int _cmi = Integer.parseInt(endYYYYMMDDHHMMSS.substring(10, 12));
		int _css = Integer.parseInt(endYYYYMMDDHHMMSS.substring(12, 14));

		// 获取起始时间的年月日时间
		int _oyy = Integer.parseInt(startYYYYMMDDHHMMSS.substring(0, 4));
		int _omm = Integer.parseInt(startYYYYMMDDHHMMSS.substring(4, 6));
		int _odd = Integer.parseInt(startYYYYMMDDHHMMSS.substring(6, 8));
		int _ohh = Integer.parseInt(startYYYYMMDDHHMMSS.substring(8, 10));
		int _omi = Integer.parseInt(startYYYYMMDDHHMMSS.substring(10, 12));
		int _oss = Integer.parseInt(startYYYYMMDDHHMMSS.substring(12, 14));

		// 获取起始时间的天数
		int _daysS = 0;
		// Leap days are ignored: February always has 28 days and every year has 365. Example:
		// 20200301000000 minus 20200228000000 gives 1 day, 86400 seconds.
		for (int j = 0; j < _omm - 1; j++) {
			_daysS += MONTH_DAY[j];
		}
		_daysS += _odd;

		// 获取结束时间的天数
		int _daysE = 0;
		for (int j = 0; j < _cmm - 1; j++) {
			_daysE += MONTH_DAY[j];
		}
		_daysE += _cdd;

		// 获取天数差值
		int _deltaDay = (_cyy - _oyy) * 365 + (_daysE - _daysS);

		// 获取天内的时间差值
		long _deltaSecond1 = _chh * 60 * 60 + _cmi * 60 + _css;
		long _deltaSecond2 = _ohh * 60 * 60 + _omi * 60 + _oss;

		// 计算总的时间差值(秒)
		long _deltaSecond = _deltaDay * 24 * 60 * 60
				+ (_deltaSecond1 - _deltaSecond2);
		println(endYYYYMMDDHHMMSS + " - " + startYYYYMMDDHHMMSS + " = "
				+ _deltaSecond);
		return _deltaSecond;

	}
}
