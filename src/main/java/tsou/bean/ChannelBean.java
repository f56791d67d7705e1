package tsou.bean;

/**
 * A channel of the portal: its type and typeid pick the screen that Skip opens.
 */
public class ChannelBean {
	/** The area that the channel's screen filters by, where the build has areas. */
	public String area;
	private String chid;
	private String type;
	private String typeid;
	private String title;
	private String content;
	private String needsType;
	private String logo;

	public ChannelBean() {
	}

	/** A channel that the app makes itself, such as the home menu, id "0". */
	public ChannelBean(String chid, String type, String typeid, String title) {
		this.chid = chid;
		this.type = type;
		this.typeid = typeid;
		this.title = title;
	}

	public String getChid() {
		return chid;
	}

	public String getType() {
		return type;
	}

	public String getTypeid() {
		return typeid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getNeedsType() {
		return needsType;
	}

	public String getLogo() {
		return logo;
	}
}
