/*
 * A news item as Gson reads it: iid identifies it, and maplat and maplng keep its position as the
 * strings the server sends.
 */
package tsou.bean;

/**
 * An information item of a news list.
 */
public class NewsBean {
	private String iid;
	private String title;
	private String logo;
	private String maplat;
	private String maplng;

	public String getIid() {
		return iid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getMaplat() {
		return maplat;
	}

	public String getMaplng() {
		return maplng;
	}
}
