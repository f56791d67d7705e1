package tsou.activity.list;

public class ShopProductCidListActivity extends TsouListActivity {
}
