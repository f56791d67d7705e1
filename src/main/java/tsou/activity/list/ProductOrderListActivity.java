package tsou.activity.list;

public class ProductOrderListActivity extends TsouListActivity {
}
