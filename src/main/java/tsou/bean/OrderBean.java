package tsou.bean;

/**
 * An order made from the cart.
 */
public class OrderBean {
	private String id;
	private String addr;
	private String total;

	public String getId() {
		return id;
	}

	public String getAddr() {
		return addr;
	}

	public String getTotal() {
		return total;
	}
}
