/*
 * A cart row as Gson reads it: proid is kept apart from the row's own id, and price and num stay
 * strings that must be parsed for any arithmetic.
 */
package tsou.bean;

/**
 * A row of the cart.
 */
public class ProductCartBean {
	private String id;
	private String proid;
	private String title;
	private String price;
	private String num;

	public String getId() {
		return id;
	}

	public String getProid() {
		return proid;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getNum() {
		return num;
	}
}
