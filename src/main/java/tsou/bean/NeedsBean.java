package tsou.bean;

/**
 * A supply or demand item.
 */
public class NeedsBean {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
