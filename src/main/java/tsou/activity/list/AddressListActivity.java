package tsou.activity.list;

public class AddressListActivity extends TsouListActivity {
}
