package tsou.constant;

/**
 * The content server. port_serve is the base URL that every request and page is relative to, and
 * ends in '/'. It is not final, so it can be pointed at another server at run time.
 */
public class NETWORK_CONST
{
	public static String port_serve = "http://127.0.0.1:8080/";
}
