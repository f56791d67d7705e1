package tsou.activity;

public class MyInfoActivity extends TsouActivity {
}
