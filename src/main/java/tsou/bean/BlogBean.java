/*
 * A forum post as Gson fills it from a Blog_List page: only id and title.
 */
package tsou.bean;

/**
 * A forum post.
 */
public class BlogBean {
	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
