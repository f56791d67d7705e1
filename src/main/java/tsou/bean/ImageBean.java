package tsou.bean;

/**
 * An item of an image, product, group or company picture list.
 */
public class ImageBean {
	private String iid;
	private String title;
	private String logo;

	public String getIid() {
		return iid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
