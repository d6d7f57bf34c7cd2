/*
 * Holds one line of event dialogue. roleID and roleName can be changed later, but roleMsg is set
 * only by the constructor.
 */
package android.sgws.hw.gameui;

/**
 * 事件对话中的一句：说话者ID(-1为无头像)、名字、内容
 */
public class EventBase {

	private int roleID;
	private String roleName;
	private String roleMsg;

	public EventBase(int roleID, String roleName, String roleMsg) {
		this.roleID = roleID;
		this.roleName = roleName;
		this.roleMsg = roleMsg;
	}

	public int getRoleID() {
		return roleID;
	}

	public void setRoleID(int roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleMsg() {
		return roleMsg;
	}
}
