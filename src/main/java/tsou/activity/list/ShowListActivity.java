package tsou.activity.list;

public class ShowListActivity extends TsouListActivity {
}
