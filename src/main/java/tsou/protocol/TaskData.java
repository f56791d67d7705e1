package tsou.protocol;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One request to the content server and, once TsouAsyncTask has run it, its result.
 */
public class TaskData {
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;
	
	/** Relative to NETWORK_CONST.port_serve; a full http URL is used as it is. */
	public String mUrl;
	public int mMethod = METHOD_GET;
	/** The Gson type that the answer is parsed into. */
	public Type mDataType;
	/** The form fields of a POST. */
	public List<NameValuePair> mRequestParams = new ArrayList<NameValuePair>();
	/** With false the answer's text itself is the result. */
	public boolean mShouldParseByGson = true;
	
	/** One of CONST.GET_SERVER_DATA_FAIL, _SUCCESS_NORMAL and _SUCCESS_END. */
	public int mResultCode;
	public Object mResultData;
}
