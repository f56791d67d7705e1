package tsou.activity.list;

public class ShopListActivity extends TsouListActivity {
}
