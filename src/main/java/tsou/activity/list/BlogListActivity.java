package tsou.activity.list;

public class BlogListActivity extends TsouListActivity {
}
