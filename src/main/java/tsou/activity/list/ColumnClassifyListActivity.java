package tsou.activity.list;

public class ColumnClassifyListActivity extends TsouListActivity {
}
