package tsou.bean;

/**
 * A comment on an item.
 */
public class WebMessageCommentBean {
	private String username;
	private String content;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}
}
