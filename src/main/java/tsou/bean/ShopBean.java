package tsou.bean;

/**
 * A user shown as a shop or a famous person, and the user object of UserView_Info.
 */
public class ShopBean {
	private String uid;
	private String title;
	private String logo;
	private String shop;
	private String des;

	public String getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getShop() {
		return shop;
	}

	public String getDes() {
		return des;
	}
}
