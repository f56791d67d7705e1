/*
 * A show as ShowListActivity reads it from Show_List; all six fields are strings, and status, time
 * and master are joined into the row's second text.
 */
package tsou.bean;

/**
 * A show with its status, time and master.
 */
public class ShowBean {
	private String id;
	private String title;
	private String logo;
	private String status;
	private String time;
	private String master;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getMaster() {
		return master;
	}
}
