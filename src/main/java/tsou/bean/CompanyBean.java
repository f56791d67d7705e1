/*
 * Gson fills each field from the JSON key of the same name; maplat and maplng stay strings, as
 * sent, and are not parsed into numbers.
 */
package tsou.bean;

/**
 * A company with its position.
 */
public class CompanyBean {
	private String id;
	private String title;
	private String logo;
	private String maplat;
	private String maplng;

	public String getId() {
		return id;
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
