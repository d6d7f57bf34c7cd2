/*
 * request builds each outgoing message with the command and USER_ID. Each handler checks the reply
 * through reply and ignores it when the command differs. Results start at "-1" and take the
 * server's result code, and the *_over flags let callers poll for completion. A successful login
 * chains a bulletin request, and a load works out offline time only once a service reply has set
 * DateTime. The Huanbi methods call the payment SDK directly and report through mainCanvas.msg.
 */
package android.sgws.hw.zet;

import android.sgws.hw.game.MainCanvas;
import android.sgws.hw.game.MainMIDlet;
import android.sgws.hw.tools.Tool;

import javax.microedition.lcdui.Image;

import tv.huan.sdk.HuanClientInterface;

/**
 * 网络数据：登录、存档、排行、公告和欢币。每个send_*发一条带command的请求，
 * 所有回复都经MainCanvas.onFinish交给每个*_protocols，各自只处理command相同的回复。
 */
public class GameData {
	public MainCanvas mainCanvas;
	public HttpConnet httpConnet;
	//玩家ID
	public static final String USER_ID = System.getProperty("sgws.user", "sgws");

	//登录
	public static String READY_RESULT = "-1";
	public boolean ready_over;
	public static String LOGIN_RESULT = "-1";
	public boolean login_over;
	//服务器时间
	public String Service_Result = "-1";
	public boolean Service_over;
	public String DateTime = "-1";
	//存档
	public static String load_Result = "-1";
	public static String load_DataValue;
	public boolean load_over;
	public static String save_Result = "-1";
	private boolean saveWait;
	//排行
	public static String[][] PASS_RankList;
	public static String PASS_MyRankNo;
	public static String PASS_MyScore;
	public static String PASS_Result = "-1";
	//公告
	public String[] img0_url;
	public Image img;
	//欢币
	public static String serialNo;
	public boolean huanbiQueryResult;

	public GameData(MainCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		httpConnet = new HttpConnet(mainCanvas);
	}

	//服务器地址：系统属性sgws.server，否则为MainMIDlet.getServerAddress()
	public static String getURL() {
		String server = System.getProperty("sgws.server");
		return "http://" + (server != null ? server : MainMIDlet.instance.getServerAddress()) + "/sgws";
	}

	private Protocols request(String command) {
		Protocols pt = new Protocols(getURL());
		pt.write("command", command);
		pt.write("userid", USER_ID);
		return pt;
	}

	//只返回command相同的回复，否则为null
	private static ContextString reply(String text, String command) {
		ContextString cs = new ContextString(text);
		// Every handler gets every reply, so this check keeps, for example, a save reply from
		// being read by load_protocols.
		return Protocols.getValue("command", cs).equals(command) ? cs : null;
	}

	public void send_ready() {
		httpConnet.addConnet(request("ready"));
	}

	public void ready_protocols(String text) {
		ContextString cs = reply(text, "ready");
		if (cs == null) return;
		READY_RESULT = Protocols.getValue("result", cs);
		ready_over = true;
	}

	public void send_login() {
		httpConnet.addConnet(request("login"));
	}

	public void login_protocols(String text) {
		ContextString cs = reply(text, "login");
		if (cs == null) return;
		LOGIN_RESULT = Protocols.getValue("result", cs);
		//登录后取公告列表
		if (LOGIN_RESULT.equals("0")) Bulletin_send();
		login_over = true;
	}

	public void Service_send() {
		// Reset to "-1" so a caller polling it sees the new answer and not the previous one.
		Service_Result = "-1";
		httpConnet.addConnet(request("service"));
	}

	public void Service_protocols(String text) {
		ContextString cs = reply(text, "service");
		if (cs == null) return;
		String result = Protocols.getValue("result", cs);
		// DateTime changes only on success; otherwise it keeps its old value, which is "-1" at
		// first.
		if (result.equals("0")) DateTime = Protocols.getValue("datetime", cs);
		Service_Result = result;
		Service_over = true;
	}

	public void send_load(String key) {
		Protocols pt = request("load");
		pt.write("key", key);
		httpConnet.addConnet(pt);
	}

	public void load_protocols(String text) {
		ContextString cs = reply(text, "load");
		if (cs == null) return;
		String result = Protocols.getValue("result", cs);
		if (result.equals("0")) {
			load_DataValue = Protocols.getValue("datavalue", cs);
			//离线时间：存档0号数据第3项为上次存档时的服务器时间
			String[] s = load_DataValue.split(";")[0].split(",");
			// Both the saved field and DateTime must be 14 characters long, or offlineTime is left
			// unchanged; a load before any successful service reply skips this.
			if (s.length > 3 && s[3].length() == 14 && DateTime.length() == 14) {
				MainCanvas.offlineTime = Tool.getZetDeltaTime(s[3], DateTime);
			}
		}
		// Set after load_DataValue, so the data is already in place when the result changes.
		load_Result = result;
		load_over = true;
	}

	public void send_save(String key, String data, boolean wait) {
		save_Result = "-1";
		Protocols pt = request("save");
		pt.write("key", key);
		pt.write("datavalue", data);
		if (wait) {
			// Only a waiting save sets saveWait, so only its reply clears the HTTP wait flag that
			// is set here.
			saveWait = true;
			MainCanvas.setWaitHttp(true);
		}
		httpConnet.addConnet(pt);
	}

	public void save_protocols(String text) {
		ContextString cs = reply(text, "save");
		if (cs == null) return;
		save_Result = Protocols.getValue("result", cs);
		if (saveWait) {
			saveWait = false;
			MainCanvas.setWaitHttp(false);
		}
	}

	//服务器不发购买回复
	public void Buy_protocols(String text) {
	}

	public void See_send(String type, String page, String size) {
		PASS_Result = "-1";
		Protocols pt = request("see");
		pt.write("type", type);
		pt.write("page", page);
		pt.write("size", size);
		httpConnet.addConnet(pt);
	}

	public void See_protocols(String text) {
		ContextString cs = reply(text, "see");
		if (cs == null) return;
		String result = Protocols.getValue("result", cs);
		if (result.equals("0")) {
			// A count that is not a number throws NumberFormatException. The rows are filled by
			// successive getValue calls on the same ContextString, and PASS_RankList is replaced
			// only once the whole list is built.
			String[][] list = new String[Integer.parseInt(Protocols.getValue("count", cs))][];
			for (int i = 0; i < list.length; i++) {
				list[i] = new String[] { Protocols.getValue("rank", cs), Protocols.getValue("id", cs),
						Protocols.getValue("title", cs), Protocols.getValue("score", cs) };
			}
			PASS_MyRankNo = Protocols.getValue("myrank", cs);
			PASS_MyScore = Protocols.getValue("myscore", cs);
			PASS_RankList = list;
		}
		// See and pass replies both write PASS_Result.
		PASS_Result = result;
	}

	public void pass_send(String score) {
		Protocols pt = request("pass");
		pt.write("score", score);
		httpConnet.addConnet(pt);
	}

	public void pass_protocols(String text) {
		ContextString cs = reply(text, "pass");
		if (cs == null) return;
		PASS_Result = Protocols.getValue("result", cs);
	}

	public void Bulletin_send() {
		httpConnet.addConnet(request("bulletin"));
	}

	public void Bulletin_protocols(String text) {
		ContextString cs = reply(text, "bulletin");
		// A failed or mismatched reply leaves img0_url unchanged.
		if (cs == null || !Protocols.getValue("result", cs).equals("0")) return;
		String[] urls = new String[Integer.parseInt(Protocols.getValue("count", cs))];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = Protocols.getValue("img0_url", cs);
		}
		img0_url = urls;
	}

	//公告图片
	public void send_img(String url) {
		// A plain request with no command and no userid.
		httpConnet.addConnet(new Protocols(url));
	}

	public void onFinish(Image img) {
		this.img = img;
		// The image is stored and MainCanvas.noDraw is set.
		MainCanvas.noDraw = true;
	}

	//没有文本请求
	public void onFinishText(String text) {
	}

	//消费流水
	public void send_Consume(String itemCode, String reason) {
		Protocols pt = request("consume");
		pt.write("itemcode", itemCode);
		pt.write("reason", reason);
		httpConnet.addConnet(pt);
	}

	public void Consume_protocols(String text) {
		ContextString cs = reply(text, "consume");
		if (cs == null) return;
		Tool.println("消费流水：" + Protocols.getValue("result", cs));
	}

	/*----------------------欢币------------------------*/
	private void showMsg(String text, byte type, int event) {
		mainCanvas.msg.setMsg(text, type, event, 700, 250);
		mainCanvas.msg.showMsg();
	}

	public void huanbi_update() {
		try {
			// On any exception the player is asked to retry (event 89).
			MainCanvas.setGameMoney(HuanClientInterface.getBalance());
		} catch (Exception e) {
			showMsg("获取欢币余额失败，是否重试？", (byte) 2, 89);
		}
	}

	public void huanbi_consume(int itemId) {
		// Cleared here, so only a later huanbi_query that gets PAID sets it to true.
		huanbiQueryResult = false;
		// itemId indexes the parallel arrays ITEM_CODE, ITEM_NUM and ITEM_NAME in GameSave.
		serialNo = HuanClientInterface.consume(GameSave.ITEM_CODE[itemId], GameSave.ITEM_NUM[itemId]);
		Tool.println(GameSave.ITEM_NAME[itemId] + " 流水号：" + serialNo);
	}

	public void huanbi_query(String serialNo) {
		int status = HuanClientInterface.query(serialNo);
		// There are three outcomes: PAID reports success, UNPAID offers to query again, and any
		// other status offers to consume again.
		if (status == HuanClientInterface.PAID) {
			huanbiQueryResult = true;
			showMsg("消费成功！", (byte) 1, 99);
		} else if (status == HuanClientInterface.UNPAID) {
			showMsg("欢币消费未成功，是否重新查询？", (byte) 2, 86);
		} else {
			showMsg("欢币消费已终止，是否重新消费？", (byte) 2, 85);
		}
	}

	public void huanbi_recharge(int coins) {
		HuanClientInterface.recharge(coins);
		showMsg("请在弹出的窗口中完成充值操作。\n充值结束后请点击确认按钮。", (byte) 1, 88);
	}
}
