package tsou.bean;

/**
 * One of the user's own comments with the item it was posted on.
 */
public class MyCommentsBean {
	private String iid;
	private String ititle;
	private String proid;
	private String ptitle;
	private String bid;
	private String btitle;
	private String content;

	public String getIid() {
		return iid;
	}

	public String getItitle() {
		return ititle;
	}

	public String getProid() {
		return proid;
	}

	public String getPtitle() {
		return ptitle;
	}

	public String getBid() {
		return bid;
	}

	public String getBtitle() {
		return btitle;
	}

	public String getContent() {
		return content;
	}
}
