/*
 * Gson fills each field from the JSON key of the same name, and every value stays a string, ids
 * included.
 */
package tsou.bean;

/**
 * A product of one company.
 */
public class CompanyProductBean {
	private String id;
	private String companyid;
	private String title;
	private String logo;

	public String getId() {
		return id;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
